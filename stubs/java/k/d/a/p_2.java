// Stand-in for the OkHttp downloader of Android-HttpDownloadManager (obfuscated k.d.a.p_2, not
// served): requests go through the OkHttpClient handed in.
package k.d.a;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class p_2 {
    private final OkHttpClient client;

    public p_2(OkHttpClient client) {
        this.client = client;
    }

    Call newCall(String url) {
        return client.newCall(new Request.Builder().url(url).build());
    }
}
