/*
 * Daemon for BackgroundService. Its init always registers an offline server connectivity detector
 * and adds a service heartbeat sender only when the feature check allows it.
 */
package com.melrolix.classroom.std.service;

import com.melrolix.classroom.std.service.postLoginService.OfflineServerConnectivityDetector;
import com.melrolix.classroom.std.service.postLoginService.ServiceHeartbeatSender;
import com.melrolix.classroom.std.utils.FeatureUtils;

public class ServiceDaemon extends DaemonBase<BackgroundService> {
    private static String TAG = "ServiceDaemon";

    public void init() {

        // Added first, so start runs it before the heartbeat sender.
        services.add(new OfflineServerConnectivityDetector());

        // When the check fails, only the detector is started and stopped.
        if (FeatureUtils.enableServiceHeartbeat()) {
            services.add(new ServiceHeartbeatSender());
        }
    }

    public String tag() {
        return TAG;
    }
}
