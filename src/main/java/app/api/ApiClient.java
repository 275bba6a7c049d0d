/*
 * Builds a new Retrofit instance on every call from the api_base_url string, read through
 * App.instance, which must already be set; Gson maps the JSON bodies to the response types.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import com.melsazo.musicbit.Utilities.App;
import com.melsazo.musicbit.videostatusmaker.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the server named by the api_base_url string resource. Callbacks run on the
 * main thread, as Retrofit does by default on Android (set here so that hosts Retrofit does not
 * recognise as Android behave the same).
 */
public class ApiClient {

    public static Retrofit getClient() {
        // Because every callback is posted to a Handler on the main looper, response listeners may
        // touch views directly.
        return new Retrofit.Builder()
                .baseUrl(App.instance.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
