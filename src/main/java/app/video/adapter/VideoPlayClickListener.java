package app.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.melsazo.musicbit.Activity.Activity_VideoPlayer;
import com.melsazo.musicbit.Retrofit.ApiInterface;
import com.melsazo.musicbit.Utilities.App;

import app.api.ApiClient;

/**
 * Plays a listed video. It checks connectivity, stores the video in App.currentVideo, starts the
 * player, then reports a view.
 */
public class VideoPlayClickListener implements View.OnClickListener
{

    public final VideoListAdapter adapter;
    public final int position;

    public VideoPlayClickListener(VideoListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) adapter.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, which is handled as
            // offline.
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected())
            {
                // App.currentVideo is set before the checks, so it keeps a null or URL-less entry
                // even after the toast.
                App.currentVideo = adapter.videos.get(position);
                if ((App.currentVideo == null) || (App.currentVideo.getVideo_url() == null)) {
                    Toast.makeText(adapter.context, "Slow Network Connection. Try Again.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Intent intent = new Intent(adapter.context, Activity_VideoPlayer.class);
                        intent.putExtra("video_file", App.currentVideo.getVideo_url());
                        adapter.context.startActivity(intent);
                        // The view count is sent only after the player has started, and its result
                        // goes to NoOpVideoCallback.
                        ApiClient.getClient().create(ApiInterface.class).ViewIncrease(App.currentVideo.getId()).enqueue(new NoOpVideoCallback(adapter));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(adapter.context, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e) {
            // Every exception, including an out-of-range position, is printed, and the tap then
            // ends with no message.
            e.printStackTrace();
        }
    }
}
