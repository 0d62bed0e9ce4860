/*
 * Detects YunOS from the VM name first, then from a system property read through reflection,
 * because SystemProperties is a hidden class.
 */
package com.melrolix.commons.utils;

import java.lang.reflect.Method;

public class CoreUtils {

    /** True on YunOS, which names its VM "lemur" or sets the ro.yunos.version property. */
    public static boolean isYunOS() {
        String vm = System.getProperty("java.vm.name");
        if (vm != null && vm.toLowerCase().contains("lemur")) {
            return true;
        }
        try {
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Method get = sp.getMethod("get", String.class);
            String version = (String) get.invoke(null, "ro.yunos.version");
            return version != null && !version.trim().isEmpty();
        } catch (Throwable e) {
            return false;
        }
    }
}
