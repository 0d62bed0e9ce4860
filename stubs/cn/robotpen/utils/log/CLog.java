// Stand-in for cn.robotpen.utils.log.CLog, from a pen vendor's SDK not served by Maven Central:
// hands debug messages to android.util.Log.
package cn.robotpen.utils.log;

import android.util.Log;

public class CLog {
    private static final String TAG = "CLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
