/*
 * Gson fills this model from JSON. Its fields mix values named for a paged listing (total and the
 * previous and next page URLs) with values for one video: id, category, name, thumbnail, zip and
 * video URL, plus download and view counts. The class declares no constructor, so it has the
 * default no-argument one. Any key missing from the JSON leaves its field at the Java default: 0
 * for int and null for String.
 */
package com.melsazo.musicbit.Model;

import com.google.gson.annotations.SerializedName;

public class VideoData {

    /**
     * total, prev_page_url and next_page_url are read from the same object as the video fields, so
     * each instance carries its own copy of them.
     */
    @SerializedName("total")
    public int total;
    @SerializedName("prev_page_url")
    public String prev_page_url;
    @SerializedName("next_page_url")
    public String next_page_url;
    @SerializedName("id")
    public int id;
    @SerializedName("category_id")
    public int category_id;
    @SerializedName("name")
    public String name;
    @SerializedName("thumbnail")
    public String thumbnail;
    /**
     * zip and video_url are stored as given strings; nothing in this class fetches or checks them.
     */
    @SerializedName("zip")
    public String zip;
    @SerializedName("video_url")
    public String video_url;
    /**
     * downloads and views are plain int counts, and they stay 0 when the response leaves them out.
     */
    @SerializedName("downloads")
    public int downloads;
    @SerializedName("views")
    public int views;

    public int getCategory_id() {
        return category_id;
    }

    public int getDownloads() {
        return downloads;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNext_page_url() {
        return next_page_url;
    }

    public String getPrev_page_url() {
        return prev_page_url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getTotal() {
        return total;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getViews() {
        return views;
    }

    public String getZip() {
        return zip;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNext_page_url(String next_page_url) {
        this.next_page_url = next_page_url;
    }

    public void setPrev_page_url(String prev_page_url) {
        this.prev_page_url = prev_page_url;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
