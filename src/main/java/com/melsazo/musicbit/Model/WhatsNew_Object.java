package com.melsazo.musicbit.Model;

import org.json.JSONArray;

/**
 * Holds the given JSON arrays by reference, so changes made through prefix or postfix are seen by
 * every holder of those arrays.
 */
public class WhatsNew_Object {
    public String name;
    public int height;
    public int width;
    public String path;
    public JSONArray prefix;
    public JSONArray postfix;
    /**
     * label stays null and checked stays false until their setters are called.
     */
    public String label = null;
    public boolean checked = false;

    /**
     * width comes before height here, the reverse of the field order.
     */
    public WhatsNew_Object(String name, int width, int height, String path, JSONArray prefix, JSONArray postfix) {
        this.name = name;
        this.height = height;
        this.width = width;
        this.path = path;
        this.prefix = prefix;
        this.postfix = postfix;
    }

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    public String getLabel() {
        return label;
    }

    public JSONArray getPostfix() {
        return postfix;
    }

    public JSONArray getPrefix() {
        return prefix;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
