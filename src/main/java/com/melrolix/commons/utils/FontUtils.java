/*
 * Loads font Typefaces from the app's assets under fonts/ and keeps each one after the first load.
 * Three fixed fonts each have their own static field, created once behind a synchronized check.
 * getFont loads any named asset into a map keyed by file name. With a null name it falls back to
 * the W5 font.
 */
package com.melrolix.commons.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontUtils {
    private static Typeface w5;
    private static Typeface noto;

    private static Typeface zhengKai;
    /**
     * Only getFont uses this cache, and it has its own keys. So getFont("noto.ttf") creates a
     * separate Typeface from the one getNotoFont stores.
     */
    private static Map<String, Typeface> cachedTypefaces = new HashMap<>();

    public static Typeface getW5Font(Context context) {
        // The field is checked again inside the lock, so two threads racing here create the font
        // only once.
        if (w5 == null) {
            synchronized (FontUtils.class) {
                if (w5 == null) {
                    w5 = Typeface.createFromAsset(context.getAssets(), "fonts/w5.ttf");
                }
            }
        }
        return w5;
    }

    public static Typeface getNotoFont(Context context) {
        if (noto == null) {
            synchronized (FontUtils.class) {
                if (noto == null) {
                    noto = Typeface.createFromAsset(context.getAssets(), "fonts/noto.ttf");
                }
            }
        }
        return noto;
    }

    public static Typeface getFont(Context context, String typeface) {
        // A name seen before is taken from the map. A new name is loaded from fonts/<name> and
        // stored, so later calls reuse the same instance.
        Typeface tf = null;
        if (typeface != null) {
            if (cachedTypefaces.containsKey(typeface)) {
                tf = cachedTypefaces.get(typeface);
            } else {
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + typeface);
                cachedTypefaces.put(typeface, tf);
            }
        } else {
            tf = FontUtils.getW5Font(context);
        }

        return tf;
    }

    public static Typeface getZhengKaiFont(Context context) {
        if (zhengKai == null) {
            synchronized (FontUtils.class) {
                if (zhengKai == null) {
                    zhengKai = Typeface.createFromAsset(context.getAssets(), "fonts/zhengKai.ttf");
                }
            }
        }
        return zhengKai;
    }
}
