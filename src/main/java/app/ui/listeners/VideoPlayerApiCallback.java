/*
 * Retrofit callback for a video list request. Both its success and failure handlers leave their
 * arguments unused, so completing the call changes nothing in the activity.
 */
package app.ui.listeners;

import com.melsazo.musicbit.Activity.Activity_VideoPlayer;

import app.api.VideoListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPlayerApiCallback implements Callback<VideoListResponse> {
    public final Activity_VideoPlayer activity;

    public VideoPlayerApiCallback(Activity_VideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {}

    @Override
    public void onFailure(Call<VideoListResponse> call, Throwable t) {}
}
