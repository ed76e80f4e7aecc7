/*
 * Process-wide SharedPreferences access under the file name "weijian". The type of each read or
 * write is chosen from the runtime class of the value passed: Boolean, Integer, Long and Float map
 * to their own calls, and anything else goes through the string path.
 */
package com.example.weijian.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.weijian.WjApplication;

/**
 * SharedPreferences wrapper. getValue returns the stored value typed by the default value.
 */
public class Sputil {
    private static final String NAME = "weijian";
    private static final Sputil instance = new Sputil();

    public static Sputil getInstance() {
        return instance;
    }

    /**
     * The preferences are fetched on each call, so WjApplication.context must be set before any
     * use.
     */
    private SharedPreferences sp() {
        return WjApplication.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * For example, getValue("k", 0) reads an int and getValue("k", false) reads a boolean. A
     * String or null default falls through to getString, and any other type fails the String cast.
     * A key stored as another type makes SharedPreferences throw ClassCastException.
     */
    public Object getValue(String key, Object defValue) {
        if (defValue instanceof Boolean) {
            return sp().getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp().getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp().getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp().getFloat(key, (Float) defValue);
        }
        return sp().getString(key, (String) defValue);
    }

    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Every other type is stored as its String.valueOf text, so a null value is stored as
            // "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes in the background, but a later read in the same process already sees the
        // new value.
        editor.apply();
    }
}
