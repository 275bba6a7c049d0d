/*
 * Retrofit callback for a video list request whose response and failure handlers both do nothing,
 * so the call's outcome is dropped.
 */
package app.video.adapter;

import app.api.VideoListResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoOpVideoCallback implements Callback<VideoListResponse> {
    public NoOpVideoCallback(VideoListAdapter adapter) {
    }

    @Override
    public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {

    }

    @Override
    public void onFailure(Call<VideoListResponse> call, Throwable t) {

    }
}
