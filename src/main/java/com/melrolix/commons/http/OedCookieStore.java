/*
 * Persists cookies for a persistent cookie jar. saveAll and removeAll write or drop entries under
 * the key that key(c) builds, and loadAll rebuilds each cookie by parsing the stored Set-Cookie
 * text against the URL found before the last "|".
 */
package com.melrolix.commons.http;

import android.content.SharedPreferences;

import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the HTTP client's cookies in the given preferences, one entry per cookie: the key names
 * the cookie's scheme, domain, path and name, the value is the cookie in Set-Cookie form.
 */
public class OedCookieStore implements CookiePersistor {
    private final SharedPreferences prefs;

    public OedCookieStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private static String key(Cookie c) {
        return (c.secure() ? "https" : "http") + "://" + c.domain() + c.path() + "|" + c.name();
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            // Only the part before the last bar is the URL. Entries without a bar, or with a value
            // that is not a string, are skipped rather than removed.
            int bar = e.getKey().lastIndexOf('|');
            if (bar < 0 || !(e.getValue() instanceof String)) {
                continue;
            }
            HttpUrl url = HttpUrl.parse(e.getKey().substring(0, bar));
            // A cookie whose text no longer parses is left out of the result but stays in the
            // preferences.
            Cookie c = url == null ? null : Cookie.parse(url, (String) e.getValue());
            if (c != null) {
                cookies.add(c);
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor ed = prefs.edit();
        for (Cookie c : cookies) {
            ed.putString(key(c), c.toString());
        }
        // apply writes in the background, so this returns before the entries reach disk.
        ed.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor ed = prefs.edit();
        for (Cookie c : cookies) {
            ed.remove(key(c));
        }
        ed.apply();
    }

    @Override
    public void clear() {
        // Removes every entry in these preferences, not only the cookie entries.
        prefs.edit().clear().apply();
    }
}
