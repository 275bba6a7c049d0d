/*
 * Gson fills both fields from the JSON keys data and next_page_url of one list page.
 */
package app.api;

import com.google.gson.annotations.SerializedName;
import com.melsazo.musicbit.Model.VideoData;

import java.util.List;

/**
 * One page of videos; nextPageUrl is null on the last page.
 */
public class VideoListResponse {

    @SerializedName("data")
    public List<VideoData> data;

    @SerializedName("next_page_url")
    public String nextPageUrl;
}
