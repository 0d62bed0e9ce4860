// Stand-in for danikula's video cache (com.danikula.videocache), which no reachable registry serves. It
// runs no local caching proxy: the player is given the original URL, which plays as it is.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    private final long maxCacheSize;

    private HttpProxyCacheServer(long maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    /** The URL for the player to open: here the given one. */
    public String getProxyUrl(String url) {
        return url;
    }

    public static class Builder {
        private long maxCacheSize = 512 * 1024 * 1024;

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(maxCacheSize);
        }
    }
}
