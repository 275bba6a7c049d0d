/*
 * Handles a category next-page answer much like the home one: it adds the page, reshuffles the
 * whole list, stops the refresh spinner, shows the grid, saves the next page URL and redraws. Any
 * exception ends it quietly after the steps already done; a network failure undoes the page
 * increment.
 */
package app.video.fragment;

import android.view.View;

import java.util.Collections;

import app.api.VideoListResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPageAppendCallback implements Callback<VideoListResponse> {

    public final VideoListFragment fragment;

    public VideoPageAppendCallback(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
        // Cleared first, outside the try, so a failed parse cannot block further page requests.
        fragment.isLoading = false;
        try {
            fragment.progressBar.setVisibility(View.INVISIBLE);
            VideoListResponse video_response = response.body();
            fragment.videos.addAll(video_response.data);
            Collections.shuffle(fragment.videos);
            fragment.swipeRefreshLayout.setRefreshing(false);
            fragment.animationView.setVisibility(View.INVISIBLE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.pageInfo.setNext_page_url(response.body().nextPageUrl);
            fragment.adapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onFailure(Call<VideoListResponse> call, Throwable t) {
        // The page is asked for again on the next scroll to the end.
        fragment.isLoading = false;
        fragment.pageNumber--;
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
