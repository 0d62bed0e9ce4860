// Stand-in for Tencent MTA statistics (com.tencent.stat), which no reachable registry serves. Nothing is
// collected or sent: the settings are only kept.
package com.tencent.stat;

public class StatConfig {
    private static volatile boolean debugEnable;
    private static volatile boolean autoExceptionCaught;
    private static volatile boolean enableSmartReporting;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setAutoExceptionCaught(boolean caught) {
        autoExceptionCaught = caught;
    }

    public static void setEnableSmartReporting(boolean enable) {
        enableSmartReporting = enable;
    }
}
