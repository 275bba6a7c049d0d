/*
 * Gson fills this model from JSON, with each SerializedName annotation naming the key for its
 * field. The keys created_at and updated_at map to the fields create and update. The constructor
 * lets code build an instance directly, with all seven values given at once.
 */
package com.melsazo.musicbit.Model;

import com.google.gson.annotations.SerializedName;

public class TabData {

    @SerializedName("app_id")
    public int app_id;
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    /**
     * The timestamps are kept as the raw strings from the JSON; nothing here parses them as dates.
     */
    @SerializedName("created_at")
    public String create;
    @SerializedName("updated_at")
    public String update;
    @SerializedName("category_image")
    public String category_image;
    @SerializedName("position")
    public int position;

    /**
     * The parameters put id before app_id, the reverse of the field order; since both are int,
     * swapping them by mistake still compiles.
     */
    public TabData(int id, int app_id, String name, String create, String update, String category_image, int position) {
        this.id = id;
        this.app_id = app_id;
        this.name = name;
        this.create = create;
        this.update = update;
        this.category_image = category_image;
        this.position = position;
    }

    public int getApp_id() {
        return app_id;
    }

    public String getCategory_image() {
        return category_image;
    }

    public String getCreate() {
        return create;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public String getUpdate() {
        return update;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
