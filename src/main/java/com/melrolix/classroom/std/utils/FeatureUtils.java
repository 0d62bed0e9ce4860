/*
 * Turns the service heartbeat on only when the configured vendor name equals RayVendors.dayup.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.classroom.std.Constants;
import com.melrolix.model.core.RayVendors;

public class FeatureUtils {
    public static boolean enableServiceHeartbeat() {
        return Constants.vendorName.equals(RayVendors.dayup);
    }
}
