// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar), which no reachable registry
// serves: an okhttp3 CookieJar whose cookies can be dropped at once.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
    /** Forgets every cookie, in memory and in the persistor. */
    void clear();
}
