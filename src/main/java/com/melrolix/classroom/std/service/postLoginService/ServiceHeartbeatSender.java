/*
 * Calls the background service's sendHeartbeat every 5 seconds from start until stop unsubscribes,
 * and logs and reports any failure.
 */
package com.melrolix.classroom.std.service.postLoginService;

import android.util.Log;

import com.melrolix.classroom.std.service.BackgroundService;
import com.melrolix.classroom.std.service.IDaemonService;
import com.melrolix.classroom.std.support.SupportUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class ServiceHeartbeatSender implements IDaemonService<BackgroundService> {

	private static String TAG = "ServiceHeartbeatSender";
	private Subscription subscription;
	private static int heartbeatInterval = 5;

	@Override
	public void start(BackgroundService svc) {
		// onBackpressureDrop discards ticks that arrive while the subscriber is not ready instead
		// of queueing them.
		subscription = Observable.interval(heartbeatInterval, TimeUnit.SECONDS).onBackpressureDrop().subscribe(v -> {
			Log.i(TAG, "sending background service heartbeat...");
			// Catching here keeps one failed heartbeat from ending the interval; the error handler
			// below runs only if the stream itself fails.
			try {
				svc.sendHeartbeat();
			} catch (Exception ex) {
				Log.e(TAG, "failed to handle heartbeat!", ex);
				SupportUtils.reportEvent(BackgroundService.getHttpUtils(), "pad_std_background_service_heartbeat_failed", ex.getMessage());
			}
		}, e -> {
			Log.e(TAG, "failed to handle heartbeat!", e);
			SupportUtils.reportEvent(BackgroundService.getHttpUtils(), "pad_std_background_service_heartbeat_failed", e.getMessage());
		});
	}

	@Override
	public void stop() {
		// The null check makes stop do nothing before start or when called a second time.
		if (subscription != null) {
			subscription.unsubscribe();
			subscription = null;
		}
	}
}
