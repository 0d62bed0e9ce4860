package com.melrolix.classroom.std.widget.networkdetection;

import android.content.pm.PackageManager;

import com.melrolix.classroom.std.AppContext;

import rx.Observable;

/**
 * Reports whether WPS, the office app documents are opened with, is installed: the standard
 * package or the pro package that OEdResourceUtils prefers.
 */
public class PackageTestItem implements TestItem {
    private static final String[] WPS_PACKAGES = {"cn.wps.moffice_eng", "com.kingsoft.moffice_pro"};

    @Override
    public Observable<TestResult> test() {
        TestResult result = new TestResult();
        result.setTestItem(this);
        result.setInstallWPS(isAnyInstalled(WPS_PACKAGES));
        return Observable.just(result);
    }

    @Override
    public void cancel() {

    }

    private boolean isAnyInstalled(String[] packageNames) {
        PackageManager pm = AppContext.getInstance().getPackageManager();
        for (String packageName : packageNames) {
            try {
                pm.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed, try the next one
            }
        }
        return false;
    }
}
