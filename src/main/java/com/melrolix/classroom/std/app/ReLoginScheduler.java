/*
 * Sends the user back to the login screen, unless too many login attempts have happened within a
 * short window. Timestamps of attempts sit in a static list shared by every instance, guarded by a
 * named lock from LockUtils. scheduleLogin first counts recent attempts, then either opens the
 * login activity and records a new timestamp, or shows a warning toast and reports an event. The
 * check and the record take the lock separately, so two callers racing at the limit can both pass
 * the check.
 */
package com.melrolix.classroom.std.app;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.commons.utils.LockUtils;
import com.melrolix.commons.widget.OEdToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;

public class ReLoginScheduler {

    private static final String LOCK_LOGIN_ATTEMPT = "LOCK_LOGIN_ATTEMPT";
    private static List<Long> loginAttempt = new ArrayList<>();

    public void scheduleLogin() {
        if (!shouldStopLoginAttempt()) {
            AppContext.toLoginActivity(true);
            onLoginAttempt();
        } else {
            OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_service_start_fail));
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_service_stop_login_attempt", "maximum login attempt reached");
        }
    }

    private static void onLoginAttempt() {
        Lock lock = LockUtils.getLock(LOCK_LOGIN_ATTEMPT);
        try {
            lock.lock();
            loginAttempt.add(System.currentTimeMillis());
        } finally {
            lock.unlock();
        }
    }

    private static boolean shouldStopLoginAttempt() {
        // The cutoff is 30 seconds before now, and five attempts at or after it stop further
        // logins.
        long ago2min = System.currentTimeMillis() - 30 * 1000;
        int maxLoginAttemptCount = 5;
        int count = 0;
        boolean result = false;
        Lock lock = LockUtils.getLock(LOCK_LOGIN_ATTEMPT);
        try {
            lock.lock();
            // Scans from the newest entry backward and stops at the first one older than the
            // cutoff; this relies on onLoginAttempt always appending current times, which keeps
            // the list in time order. Example: entries at now-40s, now-25s, now-20s, now-10s,
            // now-5s, now-1s count five from the end, so the result is true and no login is
            // opened.
            for (int i = loginAttempt.size() - 1; i >= 0; i--) {
                Long time = loginAttempt.get(i);
                if (time < ago2min) break;
                count++;
                if (count >= maxLoginAttemptCount) {
                    break;
                }
            }
            result = count >= maxLoginAttemptCount;
        } finally {
            lock.unlock();
        }
        return result;
    }
}
