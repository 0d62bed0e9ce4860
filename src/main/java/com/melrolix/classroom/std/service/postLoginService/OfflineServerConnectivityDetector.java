/*
 * Polls, on a timer, whether the server named in the saved login result answers pings, and when it
 * does, asks the background service to log in again. start builds one Rx chain: the emitter source
 * gets a tick after each timer, each tick runs checkServerStatus, and each result re-arms the
 * timer while started is true, so a new check starts only after the previous one has finished.
 * Only true results reach the subscriber, which reports an event and sends message 40. stop clears
 * started and completes the emitter to end the chain.
 */
package com.melrolix.classroom.std.service.postLoginService;

import android.support.annotation.NonNull;
import android.util.Log;

import com.melrolix.classroom.std.service.BackgroundService;
import com.melrolix.classroom.std.service.IDaemonService;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.commons.service.ApiService;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.model.LoginResultInfoDTO;
import com.melrolix.model.PingResultDTO;
import com.melrolix.model.ServerInfoDTO;
import com.melrolix.model.server.EffectiveServerInfoDTO;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.BooleanUtils;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A service to detect change to offline signal. When detected, will relogin.
 */
public class OfflineServerConnectivityDetector implements IDaemonService<BackgroundService> {

	private static String TAG = "OfflineSvcDetector";

	private Emitter<Integer> emitter;

	private static int checkInterval = 60;
	private static int serviceTimeout = 20;
	private boolean started = false;

	@Override
	public void start(final BackgroundService bgSvc) {
		started = true;
		Log.i(TAG, "starting offline service detector");

		Observable.<Integer>fromEmitter(emitter -> {
			// The emitter is kept in a field so that scheduleOnce and stop, outside this lambda,
			// can push ticks into the stream and complete it.
			OfflineServerConnectivityDetector.this.emitter = emitter;
			scheduleOnce();
		}, Emitter.BackpressureMode.BUFFER)
				.flatMap(v -> checkServerStatus())
				.map(isOnline -> {
					// Because the timer is re-armed only here, the next check starts checkInterval
					// (60) seconds after this result arrives, not on a fixed clock.
					if (started) {
						scheduleOnce();
					} else {
						Log.i(TAG, "service stopped, will not schedule next check");
					}
					Log.i(TAG, "got result: " + isOnline);
					return isOnline;
				})
				.filter(v -> v)
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribe(v -> {
					if (started) {
						Log.i(TAG, "offline server online, will relogin");
						SupportUtils.reportEvent(BackgroundService.getHttpUtils(), "pad_std_offline_server_connected", "offline server connected, will relogin");
						// 40: relogin message
						bgSvc.sendMessage(40, null);
					}
				}, (e) -> {
					Log.e(TAG, "got error....", e);
				});
	}

	@Override
	public void stop() {
		this.started = false;
		if (emitter != null) {
			emitter.onCompleted();
		}
	}

	private Observable<Boolean> checkServerStatus() {
		LoginResultInfoDTO loginInfo = BackgroundService.getCommonSharedPref().getJson("oed_std_login_result_info", LoginResultInfoDTO.class);
		Observable<Boolean> checkOfflineServerStatus;

		if (loginInfo == null) {
			checkOfflineServerStatus = Observable.just(false);
		} else if (BooleanUtils.isNotTrue(loginInfo.getBackupLogin()) && (loginInfo.getOfflineServerInfo() == null || !loginInfo.getOfflineServerInfo().getIsOfflineServer() || !loginInfo.getMasterLogin())) {
			checkOfflineServerStatus = Observable.just(false);
		} else if (BooleanUtils.isTrue(loginInfo.getBackupLogin())) {
			if (loginInfo.getTargetServerInfo() == null) {
				Log.w(TAG, "invalid target server info!!! should not happen");
				checkOfflineServerStatus = Observable.just(false);
			} else {
				checkOfflineServerStatus = checkServer1Available(loginInfo.getTargetServerInfo());
			}
		} else  {
			ApiService apiService = new ApiService(new EffectiveServerInfoDTO(loginInfo.getOfflineServerInfo(), false), BackgroundService.getHttpUtils().getClient(), false);
			// The second check, built with the true flag, runs only when the first reports offline
			// and hasServer2 is true, so the result is true if either check passes.
			checkOfflineServerStatus = checkServiceStatus(apiService).flatMap((v) -> {
				if (v) {
					return Observable.just(true);
				} else {
					if (loginInfo.getOfflineServerInfo().hasServer2()) {
						ApiService apiService2 = new ApiService(new EffectiveServerInfoDTO(loginInfo.getOfflineServerInfo(), true), BackgroundService.getHttpUtils().getClient(), false);
						return checkServiceStatus(apiService2);
					} else {
						return Observable.just(false);
					}
				}
			});
		}

		return checkOfflineServerStatus;
	}

	@NonNull
	private Observable<Boolean> checkServiceStatus(ApiService apiService) {
		Observable<PingResultDTO> fleafResult = apiService.getFleafServiceJackson().ping();
		Observable<PingResultDTO> rayResult = apiService.getRayServiceJackson().ping();
		// zip waits for both pings, and the server counts as online only if both pass
		// isServerOnline. The 20-second timeout and onErrorReturn turn a slow or failing ping into
		// false, so one bad check never ends the polling chain.
		return Observable.zip(fleafResult, rayResult, (f1, f2) -> isServerOnline(f1) && isServerOnline(f2))
				.timeout(serviceTimeout, TimeUnit.SECONDS)
				.onErrorReturn((e) -> false);
	}

	private Observable<Boolean> checkServer1Available(ServerInfoDTO info) {
		ApiService apiService = new ApiService(new EffectiveServerInfoDTO(info, false), BackgroundService.getHttpUtils().getClient(), false);
		return checkServiceStatus(apiService);
	}

	private static boolean isServerOnline(PingResultDTO result) {
		// The status comparison ignores case, so "ok" also counts; a null server time makes the
		// result offline.
		return StringUtils.equalsIgnoreCase("OK", result.getStatus()) && result.getServerTime() != null;
	}

	/**
	 * Sends exactly one tick after checkInterval seconds; the empty error handler ignores timer
	 * errors.
	 */
	private void scheduleOnce() {
		Observable.timer(checkInterval, TimeUnit.SECONDS).subscribe(v -> {
			emitter.onNext(1);
		}, e -> {
		});
	}
}
