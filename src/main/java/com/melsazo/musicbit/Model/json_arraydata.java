package com.melsazo.musicbit.Model;

import org.json.JSONArray;

/**
 * Name, description and two JSON arrays, stored by reference.
 */
public class json_arraydata {
    public String name, description;
    public JSONArray items, extras;

    public json_arraydata(String name, String description, JSONArray items, JSONArray extras) {
        this.name = name;
        this.description = description;
        this.items = items;
        this.extras = extras;
    }

    public JSONArray getExtras() {
        return extras;
    }

    public JSONArray getItems() {
        return items;
    }

    public String getDescription() {
        return description;
    }
}
