/*
 * Queues user-activity events in the default Realm and uploads them in batches from a background
 * daemon thread. Each on* method builds a Realm record and passes it to saveRealm, which writes it
 * on a shared single-thread executor, off the caller's thread. The worker loop calls the four
 * process* methods in turn. Each of these posts up to ten stored records of one type to its own
 * log endpoint and then deletes them. The loop sleeps only when none of the four uploaded
 * anything, and every constructed reporter starts its own worker.
 */
package com.melrolix.commons.log;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.github.underscore.$;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.utils.HttpUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AsyncEventReporter {

    private static final String ERROR_PERMISSION_DENIED = "Permission denied";

    public static final String TAG = "AsyncEvent";

    /**
     * Static, so writes from every reporter instance share one thread and are applied in
     * submission order.
     */
    private static Executor singleThreadExecutor = Executors.newSingleThreadExecutor();

    private Context mCtx;

    private final int MAX_DURATION_IN_MILLIS = 10 * 1000;
    /**
     * Caps the records posted per request; with 25 waiting, successive passes send 10, 10, then 5.
     */
    private final int BATCH_SIZE = 10;

    private Thread eventWorker;

    public AsyncEventReporter(Context ctx) {

        eventWorker = new Thread(() -> {
            Log.i(TAG, "Event worker is now running.");

            boolean preResIdle, analysisIdle, studentSegmentIdle, studentSocialIdle;

            while (true) {

                try {
                    preResIdle = processPreResSessionViews();
                    analysisIdle = processAnalysisViews();
                    studentSegmentIdle = processStudentSegment();
                    studentSocialIdle = processStudentSocial();

                    // sleep only when no queue had anything to upload
                    if (preResIdle
                            && analysisIdle
                            && studentSegmentIdle
                            && studentSocialIdle) {
                        Thread.sleep(MAX_DURATION_IN_MILLIS);
                    }

                } catch (Exception e) {
                    // Any exception, including an interrupt during sleep, is ignored and the loop
                    // starts its next pass without sleeping.
                    continue;
                }
            }
        });

        mCtx = ctx;
        // Daemon, so the endless loop does not keep the process alive.
        eventWorker.setDaemon(true);
        eventWorker.start();
    }

    private void saveRealm(RealmObject item) {
        singleThreadExecutor.execute(() -> {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // copyToRealm stores a copy of the unmanaged item; on failure the event is dropped
                // and only the Realm is closed.
                realm.copyToRealm(item);
                realm.commitTransaction();
                realm.close();
            } catch (Exception ex) {
                if (realm != null) {
                    realm.close();
                }
            }
        });
    }

    /**
     * Uploads and deletes one batch of stored items.
     * Returns false when a batch was uploaded (more may be waiting), true when the worker may sleep.
     */
    private <T extends RealmObject> boolean processRealm(HttpUtils httpUtils, String url, Class<T> itemClass) {
        Realm realm = null;

        try {
            realm = Realm.getDefaultInstance();
            // Makes this thread's Realm see writes committed by the executor thread.
            realm.refresh();

            RealmResults<T> allItems = realm.where(itemClass).findAll();
            int total = allItems.size();

            if (total > 0) {
                int targetSize = (total > BATCH_SIZE ? BATCH_SIZE : total);

                List<T> items = allItems.subList(0, targetSize);

                // Each record is mapped to its toPlainItem result by reflection; a class without
                // that method, or a failing call, contributes null to the posted list.
                httpUtils.httpPostWithObject(url, $.map(items, o -> {
                    try {
                        Method m = itemClass.getDeclaredMethod("toPlainItem");
                        if (m != null) {
                            return (Object) m.invoke((T) o);
                        }
                    } catch (Exception e) { }
                    return null;
                }));

                // Records are deleted only after the post call returns; if it throws, the catch
                // skips the deletion and the batch is sent again on a later pass.
                realm.beginTransaction();
                $.each(items, o -> o.deleteFromRealm());
                realm.commitTransaction();

                realm.close();
                realm = null;
                // false tells the worker loop not to sleep, so further batches go out straight
                // away.
                return false;
            }

            realm.close();
            realm = null;
            return true;

        } catch (Throwable ev) {
            // The recovery below runs only when close also throws; otherwise the method reports
            // idle by returning true.
            if (realm != null) {
                try {
                    realm.close();
                } catch (Exception e) {
                    e.printStackTrace();

                    String msg = ev.getMessage();
                    // If the original error mentions a permission denial, then on API 19 and above
                    // the app's user data is cleared through ActivityManager.
                    if (null != msg && msg.contains(ERROR_PERMISSION_DENIED)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Object am = AppContext.getInstance().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                            if (am instanceof ActivityManager) {
                                ((ActivityManager) am).clearApplicationUserData();
                            }
                        }
                    }

                    android.util.Log.w(TAG, "Failed to create event: " + ev);
                    return false;
                }
            }
            return true;
        } finally {
            // The success paths set realm to null after closing it, so this close is skipped for
            // them.
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Queues a view event for a preRes item; the method returns before the write, which happens on
     * the executor.
     */
    public void onPreResSessionViews(long classSessionId, Long preResSessionId, long preResItemId,
                                     long uid, long startMills, long endMills) {
        try {
            PreResSessionViewsRealm item = new PreResSessionViewsRealm();
            item.setClassSessionId(classSessionId);
            item.setPreResSessionId(preResSessionId);
            item.setPreResItemId(preResItemId);
            item.setUid(uid);
            // The start time doubles as the primary key, so each event of one type needs a
            // distinct start millis.
            item.setId(startMills);
            item.setStartTime(startMills);
            item.setEndTime(endMills);

            saveRealm(item);

        } catch (Exception ev) {
            android.util.Log.e(TAG, "Caught exception when serialize event object: " + ev);
        }
    }

    /**
     * Each record type posts to its own endpoint under the host reported by HttpUtils.
     */
    private boolean processPreResSessionViews() {
        HttpUtils httpUtils = AppContext.getHttpUtils();
        String url = httpUtils.getHost() + "api/b/log/preResSessionViewsV2";
        return processRealm(httpUtils, url, PreResSessionViewsRealm.class);
    }

    public void onAnalysisViews(Long testSessionId, Long questionId, Long boardSessionId, long uid,
                                long startMills, long endMills) {
        try {
            AnalysisViewsRealm item = new AnalysisViewsRealm();
            item.setTestSessionId(testSessionId);
            item.setQuestionId(questionId);
            item.setBoardSessionId(boardSessionId);
            item.setUid(uid);
            item.setId(startMills);
            item.setStartTime(startMills);
            item.setEndTime(endMills);

            saveRealm(item);

        } catch (Exception ev) {
            android.util.Log.e(TAG, "Caught exception when serialize event object: " + ev);
        }
    }

    private boolean processAnalysisViews() {
        HttpUtils httpUtils = AppContext.getHttpUtils();
        String url = httpUtils.getHost() + "api/b/log/analysisViews";
        return processRealm(httpUtils, url, AnalysisViewsRealm.class);
    }

    public void onStudentSegment(Long testSessionId, Long boardSessionId, long uid,
                                 long startMills, long endMills) {
        try {
            StudentSegmentRealm item = new StudentSegmentRealm();
            item.setTestSessionId(testSessionId);
            item.setBoardSessionId(boardSessionId);
            item.setUid(uid);
            item.setId(startMills);
            item.setStartTime(startMills);
            item.setEndTime(endMills);

            saveRealm(item);

        } catch (Exception ev) {
            android.util.Log.e(TAG, "Caught exception when serialize event object: " + ev);
        }
    }

    private boolean processStudentSegment() {
        HttpUtils httpUtils = AppContext.getHttpUtils();
        String url = httpUtils.getHost() + "api/b/log/segments";
        return processRealm(httpUtils, url, StudentSegmentRealm.class);
    }

    /**
     * action is stored as given; apart from it, this method differs from the other on* methods
     * only in which ids it records.
     */
    public void onStudentSocial(String action, Long boardSessionId, long uid,
                                long startMills, long endMills) {
        try {
            StudentSocialRealm item = new StudentSocialRealm();
            item.setAction(action);
            item.setBoardSessionId(boardSessionId);
            item.setUid(uid);
            item.setId(startMills);
            item.setStartTime(startMills);
            item.setEndTime(endMills);

            saveRealm(item);

        } catch (Exception ev) {
            android.util.Log.e(TAG, "Caught exception when serialize event object: " + ev);
        }
    }

    private boolean processStudentSocial() {
        HttpUtils httpUtils = AppContext.getHttpUtils();
        String url = httpUtils.getHost() + "api/b/log/socials";
        return processRealm(httpUtils, url, StudentSocialRealm.class);
    }
}
