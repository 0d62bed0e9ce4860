/*
 * Reports the Wi-Fi state as one of three string codes in a TestResult: radio off, radio on but
 * Wi-Fi not the active network, or the active network is Wi-Fi. test queries the system services
 * synchronously and emits the result at once through Observable.just. cancel does nothing.
 */
package com.melrolix.classroom.std.widget.networkdetection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.melrolix.classroom.std.AppContext;

import rx.Observable;

public class WifiTestItem implements TestItem {
    public static final String WIFI_NOT_OPEN = "1";
    public static final String WIFI_NOT_CONNECTION = "2";
    public static final String WIFI_IS_CONNECTION = "3";

    @Override
    public Observable<TestResult> test() {
        TestResult result = new TestResult();
        result.setTestItem(this);
        if (!isWifiEnabled()) {
            result.setWifiStatus(WIFI_NOT_OPEN);
        } else if (isWifiEnabled() && !isWifiConnected()) {
            result.setWifiStatus(WIFI_NOT_CONNECTION);
        } else if (isWifiConnected()) {
            result.setWifiStatus(WIFI_IS_CONNECTION);

        }
        return Observable.just(result);
    }

    @Override
    public void cancel() {

    }

    public boolean isWifiEnabled() {
        WifiManager mWifiManager = (WifiManager) AppContext.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return mWifiManager.isWifiEnabled();
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi counts as connected only when it is the active default network; with mobile data
        // active, this returns false even if Wi-Fi is associated.
        return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }
}
