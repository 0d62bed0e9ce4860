// Stand-in for Tencent MTA location statistics (com.tencent.stat.lbs), which no reachable registry serves:
// the client that the given LocationHandler calls on its looper. No location is read and nothing is sent;
// each request is only logged.
package com.tencent.stat.lbs;

import android.util.Log;

public class StatLbsClient {
    /** The log the handler writes to. */
    static final Logger g = new Logger();

    /** Clear request. */
    static void access$4700(StatLbsClient client, StatLbsClearOption option) {
        g.d("clear: " + option);
    }

    /** Location request. */
    static void access$4800(StatLbsClient client, StatLbsRequestOption option) {
        g.d("request: " + option);
    }

    /** Register request. */
    void a(StatUser user, StatLbsRegisterOption option) {
        g.d("register: " + user + ", " + option);
    }

    /** Message 3. */
    void g() {
        g.d("message 3");
    }

    /** Message 4. */
    void j() {
        g.d("message 4");
    }

    static class Logger {
        private static final String TAG = "StatLbsClient";

        void d(String message) {
            Log.d(TAG, message);
        }

        void w(Throwable t) {
            Log.w(TAG, t);
        }
    }
}
