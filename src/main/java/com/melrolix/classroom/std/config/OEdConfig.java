package com.melrolix.classroom.std.config;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings read from a raw resource in java.util.Properties form (res/raw/http, res/raw/message).
 */
public class OEdConfig {

    private final Properties properties = new Properties();

    public OEdConfig(Context context, int rawResId) {
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            properties.load(in);
        } catch (IOException e) {
            Log.e("oed.std", "Failed to read config resource " + rawResId, e);
        }
    }

    /**
     * The value for the key, or null when the resource has no such key.
     */
    public String getProperty(String key) {
        return properties.getProperty(key);
    }
}
