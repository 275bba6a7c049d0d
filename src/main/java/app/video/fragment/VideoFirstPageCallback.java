package app.video.fragment;

import android.view.View;

import java.util.Collections;

import app.api.VideoListResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First-page response for the home category: clears the list, adds the page shuffled and shows the
 * grid. Any exception, such as a null body, ends it with the grid redrawn and the no-connection
 * animation shown; steps already done still apply.
 */
public class VideoFirstPageCallback implements Callback<VideoListResponse> {

    public final VideoListFragment fragment;

    public VideoFirstPageCallback(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
        try {
            fragment.videos.clear();
            fragment.progressBar.setVisibility(View.INVISIBLE);
            fragment.swipeRefreshLayout.setRefreshing(false);
            VideoListResponse video_response = response.body();
            fragment.videos.addAll(video_response.data);
            Collections.shuffle(fragment.videos);
            fragment.animationView.setVisibility(View.INVISIBLE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.pageInfo.setNext_page_url(response.body().nextPageUrl);
            fragment.adapter.notifyDataSetChanged();
        } catch (Exception ignored) {
            // An error answer (no body) leaves the list empty: the grid shows so, with the
            // no-connection animation.
            fragment.animationView.setVisibility(View.VISIBLE);
            fragment.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailure(Call<VideoListResponse> call, Throwable t) {

    }
}
