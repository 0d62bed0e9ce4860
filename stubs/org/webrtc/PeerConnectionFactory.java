// Stand-in for WebRTC's Android library (org.webrtc), which no reachable registry serves: there is no
// native WebRTC engine to set up, so the global set-up only notes the application context.
package org.webrtc;

import android.content.Context;

public class PeerConnectionFactory {
    private static Context applicationContext;

    /** Always true: nothing here can fail. */
    public static boolean initializeAndroidGlobals(Context context, boolean videoHwAcceleration) {
        applicationContext = context.getApplicationContext();
        return true;
    }
}
