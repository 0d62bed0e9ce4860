// Stand-in for Tencent X5 (com.tencent.smtt), which no reachable registry serves. The web engine here is
// android.webkit's, which is always there: initialising it has nothing to load.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        /** true: web views can be made. */
        void onViewInitFinished(boolean ready);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(true);
        }
    }
}
