/*
 * Daemon that fills DaemonBase's services list when initialised. The service connection detector
 * is always added, and the heartbeat detector only when FeatureUtils turns heartbeat checking on.
 */
package com.melrolix.classroom.std.app;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.service.DaemonBase;
import com.melrolix.classroom.std.utils.FeatureUtils;

public class AppServiceClientDaemon extends DaemonBase<AppContext> {
    private String TAG = "AppServiceClientDaemon";
    @Override
    public void init() {
        services.add(new ServiceDetector());

        if(FeatureUtils.enableServiceHeartbeat())  {
            services.add(new ServiceHeartbeatDetector());
        }
    }


    @Override
    public String tag() {
        return TAG;
    }
}
