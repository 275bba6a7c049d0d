/*
 * Bundles a name and a path with two JSON arrays, keeping them in public fields that code can also
 * set or read directly.
 */
package com.melsazo.musicbit.Model;

import org.json.JSONArray;

/**
 * Name, path and two JSON arrays, stored by reference.
 */
public class json_arraydata {
    public String name, path;
    public JSONArray prefix, postfix;

    /**
     * No argument is checked, so any of them may be null, and the matching getter then returns
     * null.
     */
    public json_arraydata(String name, String path, JSONArray prefix, JSONArray postfix) {
        this.name = name;
        this.path = path;
        this.prefix = prefix;
        this.postfix = postfix;
    }

    public JSONArray getPostfix() {
        return postfix;
    }

    public JSONArray getPrefix() {
        return prefix;
    }

    public String getPath() {
        return path;
    }
}
