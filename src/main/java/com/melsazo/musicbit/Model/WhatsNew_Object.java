package com.melsazo.musicbit.Model;

import org.json.JSONArray;

/**
 * Holds the given JSON arrays by reference, so changes made through items or extras are seen by
 * every holder of those arrays.
 */
public class WhatsNew_Object {
    public String name;
    public int count;
    public int kind;
    public String description;
    public JSONArray items;
    public JSONArray extras;
    /**
     * label stays null and checked stays false until their setters are called.
     */
    public String label = null;
    public boolean checked = false;

    /**
     * kind comes before count here, the reverse of the field order.
     */
    public WhatsNew_Object(String name, int kind, int count, String description, JSONArray items, JSONArray extras) {
        this.name = name;
        this.count = count;
        this.kind = kind;
        this.description = description;
        this.items = items;
        this.extras = extras;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }

    public JSONArray getExtras() {
        return extras;
    }

    public JSONArray getItems() {
        return items;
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
