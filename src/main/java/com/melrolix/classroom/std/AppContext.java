package com.melrolix.classroom.std;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.fasterxml.jackson.core.type.TypeReference;
import com.cysano.foxutils.media.BitmapManager;
import com.cysano.foxutils.model.FoxAudio;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;
import com.github.underscore.$;
import com.github.underscore.Optional;
import com.melrolix.binding.MyInfoObs;
import com.melrolix.blankboard.sketchpadview.ImageResource;
import com.melrolix.classroom.std.app.PostLoginStates;
import com.melrolix.classroom.std.app.ReLoginScheduler;
import com.melrolix.classroom.std.cast.CastingManager;
import com.melrolix.classroom.std.config.OEdConfig;
import com.melrolix.classroom.std.listener.ExecutorProxy;
import com.melrolix.classroom.std.listener.OEdActivityLifecycleCallbacks;
import com.melrolix.classroom.std.listener.OEdOverLayMoveListener;
import com.melrolix.classroom.std.resource.FleafService;
import com.melrolix.classroom.std.resource.FleafServiceJackson;
import com.melrolix.classroom.std.resource.ImageService;
import com.melrolix.classroom.std.resource.RayService;
import com.melrolix.classroom.std.resource.RayServiceJackson;
import com.melrolix.classroom.std.service.AppServiceClient;
import com.melrolix.classroom.std.service.ServiceUtils;
import com.melrolix.classroom.std.service.WritingPadService;
import com.melrolix.classroom.std.support.BatchSupportUtils;
import com.melrolix.classroom.std.support.HttpExpEvent;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.FileCache;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.classroom.std.utils.ImageUtils;
import com.melrolix.classroom.std.utils.LogUtils;
import com.melrolix.classroom.std.utils.ServerInfoStore;
import com.melrolix.classroom.std.view.OEdActivity;
import com.melrolix.classroom.std.view.OEdBlankboardActivity;
import com.melrolix.classroom.std.view.OEdLoginActivity;
import com.melrolix.classroom.std.view.OEdMainActivity;
import com.melrolix.classroom.std.view.OEdObjectiveTestActivity;
import com.melrolix.classroom.std.view.OEdObjectiveTestHistoryActivity;
import com.melrolix.classroom.std.view.OEdObjectiveTestReviewActivity;
import com.melrolix.classroom.std.view.OEdObjectiveTestStatActivity;
import com.melrolix.classroom.std.view.OEdObjectiveTestStatGraphActivity;
import com.melrolix.classroom.std.view.OEdObjectiveTestSubmittedActivity;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.classroom.std.view.OEdSubjectiveTestActivity;
import com.melrolix.classroom.std.view.OEdSubjectiveTestBoardEndedActivity;
import com.melrolix.classroom.std.view.OEdSubjectiveTestBoardSubmittedActivity;
import com.melrolix.classroom.std.view.OEdTmActivity;
import com.melrolix.classroom.std.view.exam.OEdExamActivity;
import com.melrolix.classroom.std.view.exam.OEdExamGraphActivity;
import com.melrolix.classroom.std.view.exam.OEdExamSubmittedActivity;
import com.melrolix.classroom.std.view.group.OEdIndependentJoinGroupActivity;
import com.melrolix.classroom.std.view.presentresource.OEdClassPresentResourceActivity;
import com.melrolix.classroom.std.view.presentresource.OEdPresentResItemActivity;
import com.melrolix.classroom.std.view.sbjtest.OEdSbjTestActivity;
import com.melrolix.classroom.std.widget.OEdOverLayView;
import com.melrolix.commons.Contants;
import com.melrolix.commons.http.OedCookieStore;
import com.melrolix.commons.log.Action;
import com.melrolix.commons.log.AsyncEventReporter;
import com.melrolix.commons.log.AsyncLogger;
import com.melrolix.commons.media.MediaPlayerImpl;
import com.melrolix.commons.media.MediaPlayerListener;
import com.melrolix.commons.media.OedMediaPlayer;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.commons.service.ApiService;
import com.melrolix.commons.service.PlayerService;
import com.melrolix.commons.utils.Closer;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.LockUtils;
import com.melrolix.commons.utils.ObjectHolder;
import com.melrolix.commons.utils.SharedPreferenceUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.utils.VersionUtils;
import com.melrolix.commons.utils.ViewUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.BehaviorFlagDTO;
import com.melrolix.model.BlankBoardSetting;
import com.melrolix.model.BoardSessionDTO;
import com.melrolix.model.BoardSessionInteractsMDTO;
import com.melrolix.model.BoardSessionInteractsOfUserMDTO;
import com.melrolix.model.ClassSessionDTO;
import com.melrolix.model.FlSchoolClassDTO;
import com.melrolix.model.FlSchoolDTO;
import com.melrolix.model.MyInfo;
import com.melrolix.model.PresentResourceItemDTO;
import com.melrolix.model.SubjectiveTestDTO;
import com.melrolix.model.TestAnswerDTO;
import com.melrolix.model.TestDTO;
import com.melrolix.model.TestSessionDTO;
import com.melrolix.model.TestSessionDetailsDTO;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.UserStateDetailsDTO;
import com.melrolix.model.UserStatus;
import com.melrolix.writingpad.ObjTestWritingPad;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.stat.StatConfig;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;

/**
 * Holds strong static references to itself and to its singletons for the life of the process.
 * getInstance returns null until onCreate passes the process-name check.
 */
public class AppContext extends MultiDexApplication {
    private static final String TAG = "AppContext";

    /**
     * Set to true only from the X5 init callback, when view init succeeds; it stays false on
     * failure and until that callback runs.
     */
    public static boolean isX5Core=false;

    /**
     * Created in onCreate only in the UI process; getExecutor returns null before that and in the
     * service process.
     */
    private static ExecutorProxy executor;

    /**
     * Cache for getUserAgent; it stays null while the package lookup fails, so each call tries to
     * build it again.
     */
    private static String userAgent;
    /**
     * The supplier builds the client from the effective server info and the OkHttp client of
     * getHttpUtils, so serverInfoStore must already be loaded when it first runs; resetApiClient
     * resets this holder.
     */
    private static ObjectHolder<ApiClient> apiClientHolder = new ObjectHolder<>("lock_api_client",
        () -> new ApiClient(AppContext.getServerInfoStore().getEffectiveServerInfo(), AppContext.getHttpUtils().getClient()));

    /**
     * Built once by getToolboxWindow; its click handlers dismiss the popup through this static
     * reference.
     */
    private static PopupWindow windowToolbox = null;
    /**
     * Monitor for the double-checked creation of the toolbox popup in getToolboxWindow.
     */
    private static final Object windowToolboxLockObj = new Object();

    /**
     * Assigned in onCreate before initFresco, because the first getHttpUtils call copies this
     * reference into the HttpUtils it builds; whatever value is here at that moment is the one
     * HttpUtils keeps.
     */
    private static ServerInfoStore serverInfoStore;

    /**
     * Created once and acquired again on each keepAliveOnLockScreen call; reference counting is
     * turned off, so repeated acquires do not stack up.
     */
    private static WifiManager.WifiLock wifiLock;
    /**
     * Partial CPU wake lock, created and acquired the same way as wifiLock and also with reference
     * counting off.
     */
    private static PowerManager.WakeLock powerLock;

    /**
     * Monitor shared by waitForStartingActivity and notifyFinishStartingActivity. It carries no
     * flag, so only a notify that arrives while a thread is already waiting wakes that thread.
     */
    private static Object startActivityObj = new Object();

    /**
     * Handler bound to the main looper, for posting work onto the UI thread from other threads.
     */
    public static Handler uiThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Floating overlay view, attached to WindowManager while no activity is started; null whenever
     * it is not attached.
     */
    private OEdOverLayView oEdOverLayView;

    /**
     * Plain holder for a bitmap passed between screens through setSnapshot and getSnapshot;
     * nothing in this class recycles it.
     */
    private Bitmap snapshot;

    /**
     * Created lazily by getBitmapManager with double-checked locking on bitmapManagerLockObj.
     */
    private static BitmapManager bitmapManager;

    private static final Object bitmapManagerLockObj = new Object();

    /**
     * Both suppliers read AppContext.instance, so the first get on either holder must come after
     * onCreate assigns instance. initSharedPreference resets the app holder so a wiped store gets
     * a fresh SharedPreferenceUtils.
     */
    private static ObjectHolder<SharedPreferenceUtils> appSharedPrefHolder = new ObjectHolder<>("lock_app_shared_pref",
        () -> new SharedPreferenceUtils(AppContext.instance));
    /**
     * Common preference holder; user state, the launcher flag, the login-request flag and the
     * stored login result are kept through it rather than through the app holder.
     */
    private static ObjectHolder<SharedPreferenceUtils> commonSharedPrefHolder = new ObjectHolder<>("lock_shared_pref_commons",
        () -> new SharedPreferenceUtils(AppContext.instance));

    /** 持久保存的连接id，首次使用时生成 */
    private static String constConnId;

    /**
     * Cookie persistor backed by its own private preference file; the cookie jar built in
     * httpUtilsHolder reads and writes cookies through it.
     */
    private static ObjectHolder<CookiePersistor> cookiePersistorHolder = new ObjectHolder<>("lock_cookie_persister",
        () -> new OedCookieStore(AppContext.getInstance().getSharedPreferences("oed_std_shared_pref_cookies_okhttp", Context.MODE_PRIVATE)));

    /**
     * Builds the HTTP helper on first use: client config from the raw http resource, a persistent
     * cookie jar with an in-memory SetCookieCache in front of the cookie persistor, the app name,
     * the local version and serverInfoStore.
     */
    private static ObjectHolder<HttpUtils> httpUtilsHolder = new ObjectHolder<>("lock_http_utils",() ->{
        OEdConfig clientConfig = new OEdConfig(AppContext.getInstance(), R.raw.http);
        HttpUtils httpUtils = new HttpUtils();
        ClearableCookieJar persistentCookieJar = new PersistentCookieJar(new SetCookieCache(),
            AppContext.getCookiePersistor());
        httpUtils.init(clientConfig, persistentCookieJar);

        httpUtils.setAppName("OedPadStudent");
        String localVersion =  VersionUtils.getLocalVersion(AppContext.getInstance());
        httpUtils.setAppVersion(localVersion);

        // Copies the serverInfoStore reference as it is at build time, so the first getHttpUtils
        // call must come after onCreate has loaded the server info.
        httpUtils.setServerInfoStore(serverInfoStore);
        return httpUtils;});

    /**
     * Set in onCreate only after the process-name check passes; in any other process it stays null
     * and static helpers that call getInstance receive null.
     */
    private static AppContext instance;

    /**
     * Created on first getOpenMediaPlayer call; forwards to mediaPlayer when one is set and falls
     * back to PlayerService for play.
     */
    private IntentMediaPlayer mIntentPlayer;
    /**
     * Concrete player supplied through setConcreteMediaPlayer. While it is null, stop, pause,
     * forward and rewind on IntentMediaPlayer do nothing and isPlaying returns false.
     */
    private MediaPlayerImpl mediaPlayer;
    /**
     * Last audio given to IntentMediaPlayer.setAudio, kept even with no concrete player so one
     * attached later can read it through getBindedAudioSource.
     */
    private FoxAudio audio;
    /**
     * Tag passed along with the audio in setAudio; read back by getTag and getBindedTag.
     */
    private Object tag;
    /**
     * Listeners registered through IntentMediaPlayer or registMediaListener, held without
     * duplicates; getBindPlayerListener hands out this same list.
     */
    private List<MediaPlayerListener> mPlayerListeners = new ArrayList<>();

    /**
     * Created by initBoardImageCacheDir in onCreate; it stays null in the service process, where
     * that step is skipped.
     */
    private FileCache boardImageCache;

    /**
     * Resource UUID to local media path map, created on the first cacheMediaPathByResUUId call and
     * kept only in memory.
     */
    private Map<String, String> cachedMediaPathMap;

    /**
     * Divisor used by dpNotFound; screenResolution sets it from smallestScreenWidthDp, and it is
     * 1.0 until then.
     */
    private float screenScale = 1.0F;

    /**
     * Video proxy cache server, created on the first getVideoCacheProxy call.
     */
    private HttpProxyCacheServer videoCacheProxy;
    /**
     * Stays null if Realm setup in onCreate throws, so callers of getEventReporter can receive
     * null.
     */
    private AsyncEventReporter eventReporter;
    /**
     * Created in onCreate for the UI process; the lifecycle callbacks log every activity start and
     * stop through it.
     */
    private AsyncLogger logger;


    /**
     * Started minus stopped activities, changed by the lifecycle callbacks on the main thread; it
     * decides when the floating overlay is shown.
     */
    private int activityCount = 0;

    public Integer writePadUseCount = 0;
    /**
     * Weak so a destroyed activity can be collected; read and written under this object's monitor
     * by getCurrentActivity and setCurrentActivity.
     */
    private volatile WeakReference<OEdActivity> currentActivity=null;
    /**
     * Strong list of activities passed to setCurrentActivity; exit finishes every entry before
     * killing the process.
     */
    private List<OEdActivity> activityStack=new ArrayList<>();

    /**
     * Per-instance holder; getLoginScheduler reaches it through getInstance, so it needs onCreate
     * to have set instance.
     */
    private ObjectHolder<ReLoginScheduler> loginScheduler = new ObjectHolder<>("lock_relogin_scheduler", () ->{
        return new ReLoginScheduler();
    });

    /** 最后一次收到后台服务心跳的时间戳 */
    private volatile long lastServiceHeartbeat = 0;

    /**
     * Reset by logout and clearPostLoginStates; getPostLoginStates reads it through the holder.
     */
    private ObjectHolder<PostLoginStates> postLoginStates = new ObjectHolder<>("lock_post_login_state",
        () -> new PostLoginStates());

    /**
     * Created on the first getWritingPadService call and reused afterwards.
     */
    private WritingPadService writingPadService;

    /**
     * Finds this pid among the running app processes and returns its name, or an empty string when
     * no entry matches; onCreate relies on that empty result failing its prefix test.
     */
    private String getCurrentProcessName() {
        String processName = "";
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        return processName;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // Setup runs only when the process name starts with the classroom package prefix; in other
        // processes instance and every singleton stay unset.
        if (!getCurrentProcessName().toLowerCase().startsWith("com.melrolix.classroom")) {
            LogUtils.d("not student package, skip initialize...");
        } else {

            // Must come first: the preference, cookie and HTTP holders and getInstance all read
            // this field.
            instance = this;

            SharedPreferenceUtils commonSharedPreferenceUtils = getCommonSharedPref();
            // Saves in the common preferences whether the com.android.launcher3 package is
            // installed.
            isAppRunningInLinSpirer();
            // Sets app_request_login to true in the common preferences on every start of this
            // process.
            commonSharedPreferenceUtils.put("app_request_login", true);

            // The third argument false turns off the crash SDK's debug mode.
            CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", false);

            // Checks that the app preferences can keep a value. The result is reported only near
            // the end of setup, after server info and the HTTP helper exist.
            final boolean initError = initSharedPreference();

            // Server info has to be loaded before initFresco, whose getHttpUtils call builds
            // HttpUtils holding this store.
            serverInfoStore = ServerInfoStore.newInstance(this);
            serverInfoStore.loadCurrentServerInfo(getAppSharedPref());

            initFresco();

            // Runs in both the UI and the service process, before the service check below.
            Global.init();

            //如果不是service进程而是UI进程，额外执行一些操作
            Boolean isService = ServiceUtils.isCurrentProcessService(instance);
            // In the background service process setup ends here, so appHandler, executor, logger,
            // Realm, the caches and the lifecycle callbacks exist only in the UI process. A null
            // result from isCurrentProcessService counts as the UI process.
            if (isService != null && isService == true) {
                return;
            }
            // Dedicated looper thread for MyAppHandler, so its blocking waits of up to 5 seconds
            // stay off the main thread.
            HandlerThread handlerThread = new HandlerThread("App Handler");
            handlerThread.start();
            appHandler = new MyAppHandler(handlerThread.getLooper());

            executor = new ExecutorProxy();
            logger = new AsyncLogger(this);
            // Takes the wifi lock and the partial wake lock; nothing in this class releases them.
            keepAliveOnLockScreen();
            OEdMsgSynchronizer.startHandleMessages();
            //开启service
            AppServiceClient.ensureBackgroundService();

            //SupportUtils初始化
            initSupportUtils();


            try {
                Realm.init(this);
                // Realm store named events.realm; deleteRealmIfMigrationNeeded drops stored events
                // when the schema changes instead of migrating them.
                RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                    .name("events.realm")
                    .deleteRealmIfMigrationNeeded()
                    .build();

                Realm.setDefaultConfiguration(realmConfig);
                // Created only after Realm is configured. If any step in this block throws,
                // eventReporter stays null and a realm-init failure event is reported instead.
                eventReporter = new AsyncEventReporter(this);
            } catch (Exception e) {
                SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_student_realm_init_fail",
                    "can't init realm: " + e.toString());
            }

            // Parser preloading runs on the executor, so onCreate does not wait for it.
            executor.execute(() -> ConvertUtils.preloadParsers());

            // Empties the board snapshot directory on each start, so files written by
            // setOriginalTestSnapshot do not survive a restart.
            cleanBoardSnapshot();

            // Sets up the board image cache after the snapshot cleanup; both finish before any
            // activity starts.
            initBoardImageCacheDir();

            initX5Core();

            // The shared-preference check from earlier is reported only here, once the HTTP helper
            // used by reportEvent has been set up.
            if (initError) {
                SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_student_invalid_shared_pref",
                    "can't write values to shared preference, will clear it");
            }

            // Fills the Contants screen size and screenScale before any activity starts.
            screenResolution();

            registerActivityLifecycleCallbacks(new OEdActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    // After the increment the count is positive under normal start and stop
                    // pairing, so each start removes the overlay if one is shown.
                    activityCount++;
                    if (activityCount > 0) {
                        removeOverLayView();
                    }

                    // CastingManager is told of each start and stop, alongside the activity log
                    // entry.
                    CastingManager.onActivityStarted(activity);
                    AppContext.getInstance().getLogger().log(activity.getClass().getSimpleName(), Action.ACTIVITY_START);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // When the last started activity stops there is no visible screen and the
                    // overlay is added. Example: A starts (1), B starts (2), A stops (1) keeps it
                    // hidden; B stops (0) adds it.
                    activityCount--;
                    if (activityCount <= 0) {
                        addOverLayView();
                    }

                    CastingManager.onActivityStopped(activity);
                    AppContext.getInstance().getLogger().log(activity.getClass().getSimpleName(), Action.ACTIVITY_END);
                }
            });
        }
    }

    /**
     * Starts X5 web core setup; the outcome arrives later in onViewInitFinished.
     */
    private void initX5Core(){
        QbSdk.PreInitCallback cb=new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {
                // False means the X5 view could not initialize; the failure is logged and
                // reported, and isX5Core stays false.
                if(!b){
                    String msg="can't init tencent x5 core";
                    Log.e(TAG, msg);
                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_student_x5_core_init_fail",msg);
                }else {
                    isX5Core=true;
                    Log.e(TAG,"init tencent x5 core succeed");
                }
            }
        };
        QbSdk.initX5Environment(this,cb);
    }
    /**
     * Creates one WritingPadService bound to this application on first call and returns the same
     * one afterwards.
     */
    public WritingPadService getWritingPadService() {
        if(writingPadService==null){
            writingPadService=new WritingPadService(this);
        }
        return writingPadService;
    }

    public AsyncEventReporter getEventReporter() {
        return eventReporter;
    }

    /**
     * True only when the oed_env string resource equals beta ignoring case; a blank or any other
     * value gives false.
     */
    public static boolean isBeta() {
        String oedEnv = AppContext.getInstance().getString(R.string.oed_env);
        return !StringUtils.isNullOrWhiteSpaces(oedEnv) && oedEnv.equalsIgnoreCase("beta");
    }


    /**
     * Detaches the overlay and clears the field, so the next addOverLayView creates a fresh view;
     * does nothing when no overlay is attached.
     */
    private void removeOverLayView() {
        if (oEdOverLayView != null) {
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
            wm.removeView(oEdOverLayView);
            oEdOverLayView = null;
        }
    }

    public AsyncLogger getLogger() {
        return this.logger;
    }

    /**
     * Creates and attaches the overlay only when none is held. If the new view already has a
     * parent it is not added and the field is cleared, so the next stop of the last activity tries
     * again.
     */
    private void addOverLayView() {
        if (oEdOverLayView == null) {
            oEdOverLayView = OEdOverLayView.create(getApplicationContext());
            if (oEdOverLayView.getParent() != null) {
                oEdOverLayView = null;
            } else {
                WindowManager wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
                wm.addView(oEdOverLayView, OEdOverLayView.createLayoutParams());
                // Touches on the root layout go to the move listener, which is given the
                // WindowManager so it can reposition the floating view.
                oEdOverLayView.getRootLayout().setOnTouchListener(new OEdOverLayMoveListener(wm, oEdOverLayView));
            }
        }
    }

    private void screenResolution() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        //保存屏幕高宽
        Contants.screenHeight = Math.min(point.x, point.y);
        Contants.screenWidth = Math.max(point.x, point.y);
        Configuration handConfig = getResources().getConfiguration();

        // Scale is 800 divided by smallestScreenWidthDp capped at 1600: 800 dp gives 1.0, 600 dp
        // about 1.333, and 1600 dp or more gives 0.5. dpNotFound divides pixel sizes by it.
        screenScale = 800F / Math.min(handConfig.smallestScreenWidthDp, 1600);

    }

    private void isAppRunningInLinSpirer() {
        PackageManager packageManager = getPackageManager();
        boolean isLinSpirer = false;
        try {
            // getPackageInfo throws NameNotFoundException when com.android.launcher3 is absent, so
            // reaching the next line means the package is installed; the flag is saved either way.
            packageManager.getPackageInfo("com.android.launcher3", PackageManager.GET_ACTIVITIES);
            isLinSpirer = true;
            Log.d(TAG, "app is running in linSpirer device");
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "app is not running in linSpirer device");
        }
        SharedPreferenceUtils commonSharedPreferenceUtils = getCommonSharedPref();
        commonSharedPreferenceUtils.put("key_shared_preference_run_in_lin_spirer", isLinSpirer);
    }

    /**
     * Writes a random value under a pid-specific key and reads it back to prove the app
     * preferences persist; returns true when they did not.
     */
    private boolean initSharedPreference() {
        boolean hasErrors = true;
        SharedPreferenceUtils sharedPreferenceUtils = getAppSharedPref();
        // The pid in the key gives each process its own probe entry.
        final String randomKeyName = "key_random_value" + android.os.Process.myPid();
        Random random = new Random();
        // nextInt(10000) yields 0 to 9999, so the -1 default on read can only mean the value was
        // not kept.
        int randomValue = random.nextInt(10000);

        sharedPreferenceUtils.put(randomKeyName, randomValue);
        String tag = "AppContext";
        Log.i(tag, String.format("putting random value %d to shared preference", randomValue));
        int readOutRandomValue = sharedPreferenceUtils.getInt(randomKeyName, -1);
        // On a mismatch the store is wiped and the holder reset, and getAppSharedPref then builds
        // a new SharedPreferenceUtils. For example, writing 4821 and reading back -1 takes this
        // branch.
        if (randomValue != readOutRandomValue) {
            Log.e(tag, String.format("shared preference can't save value correctly!"));
            if (!sharedPreferenceUtils.wipe()) {
                Log.e(tag, "wipe data from disk failed...");
            }

            appSharedPrefHolder.reset();
            getAppSharedPref();
        } else {
            hasErrors = false;
            // The probe key is removed on success so it does not stay in the preferences.
            sharedPreferenceUtils.remove(randomKeyName);
        }
        return hasErrors;
    }

    private void initFresco() {
        // Fresco's main disk cache allows 200 MiB, dropping to 40 MiB when free disk space runs
        // low.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)

            .setMaxCacheSize(200 * 1024 * 1024)

            // If the available disk space drops below certain limit, switches to smaller cache size
            .setMaxCacheSizeOnLowDiskSpace(40 * 1024 * 1024)

            .build();

        MemoryTrimmableRegistry memoryTrimmableRegistry=NoOpMemoryTrimmableRegistry.getInstance();
        // The callback compares only the suggested ratio: any trim type whose ratio equals one of
        // the three listed types clears Fresco's memory caches, while other levels only log.
        memoryTrimmableRegistry.registerMemoryTrimmable(trimType -> {
            double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
            Log.e(TAG, String.format("fresco trim memory: %f", suggestedTrimRatio));

            if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio()
                == suggestedTrimRatio
                || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio()
                == suggestedTrimRatio) {
                Fresco.getImagePipeline().clearMemoryCaches();
            }
        });
        // Image fetches go through the OkHttp client of getHttpUtils, so serverInfoStore must be
        // loaded before this runs.
        ImagePipelineConfig imagePipelineConfig = OkHttpImagePipelineConfigFactory
            .newBuilder(this, getHttpUtils().getClient())
            .setMainDiskCacheConfig(diskCacheConfig)
            .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
            .build();
        Fresco.initialize(this, imagePipelineConfig);
    }

    void initBoardImageCacheDir() {
        // FileCache under the boardImages name; cleanup is called with 4 hours here, while
        // clearBoardImageCache uses 1 second.
        boardImageCache = new FileCache(this, AppContext.BoardImageDir);
        boardImageCache.cleanup(4, TimeUnit.HOURS);
    }

    /**
     * Turns the dimen named dp plus size into pixels, then back into density-independent units
     * through px2dp; a dimen of 40 px at 320 dpi gives 20.
     */
    public int textSize(int size) {
        return px2dp(dp(size));
    }

    /**
     * Fallback for a missing dp dimen: converts inputDp to pixels for this display and divides by
     * screenScale. For example 20 dp at density 2 gives 40 px, and with a scale of 1.333 the
     * result is 30.
     */
    @Deprecated
    private int dpNotFound(float inputDp) {
        int standardPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, inputDp, getResources().getDisplayMetrics());
        return (int) (standardPx / screenScale);
    }

    public int dp(int id) {
        // getIdentifier returns 0 for an unknown name, and getDimensionPixelSize then throws
        // NotFoundException; that path reports an event and falls back to dpNotFound.
        int resourceId = getResources().getIdentifier("dp" + id, "dimen", "com.melrolix.classroom.std");
        int px = 0;
        try {
            px = getResources().getDimensionPixelSize(resourceId);
        } catch (Resources.NotFoundException ex) {
            Log.e("AppContext", "dp: " + ex.toString());
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_resource_id_not_found", ex.getMessage());
            px = dpNotFound(id);
        }
        return px;
    }

    /**
     * Divides by densityDpi/160 in float arithmetic, so 320 dpi gives a factor of 2 and 40 px
     * becomes 20; the int cast truncates toward zero.
     */
    public int px2dp(float pxValue) {
        Resources r = getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        final float densityDpi = dm.densityDpi;
        return (int) (pxValue / (densityDpi / 160));
    }

    /**
     * Deletes the contents of the board snapshot directory but keeps the directory itself; any
     * failure is only printed.
     */
    private void cleanBoardSnapshot() {
        File snapshotDir = ImageUtils.getBoardCachedImageBaseDir();
        if (snapshotDir.exists()) {
            try {
                FileUtils.cleanDirectory(snapshotDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Debug mode enables StatConfig debug output and disables its automatic exception capture;
     * otherwise debug output is off, automatic exception capture is on and smart reporting is
     * enabled.
     */
    private void initMTAConfig(boolean debugMode) {
        if (debugMode) {

            StatConfig.setDebugEnable(true);
            StatConfig.setAutoExceptionCaught(false);
        } else {
            StatConfig.setDebugEnable(false);
            StatConfig.setAutoExceptionCaught(true);
            StatConfig.setEnableSmartReporting(true);
        }
    }

    /**
     * 持有wifi锁和CPU唤醒锁，使锁屏待机时程序仍能保持网络连接和运行。
     */
    public static void keepAliveOnLockScreen() {
        // Each lock is created on the first call and both are acquired on every call; with
        // reference counting off, extra acquires do not stack. Needs getInstance, so onCreate must
        // have run.
        if (wifiLock == null) {
            //获取wifi锁，关闭引用计数
            wifiLock = ((WifiManager) AppContext.getInstance().getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "com.melrolix.classroom.std");
            wifiLock.setReferenceCounted(false);
        }
        // A full-mode wifi lock keeps wifi active while the screen is locked.
        wifiLock.acquire();

        if (powerLock == null) {
            PowerManager pm = (PowerManager) AppContext.getInstance().getSystemService(Context.POWER_SERVICE);
            // 使用CPU锁保持后台运行
            powerLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.melrolix.classroom.std");
            powerLock.setReferenceCounted(false);
        }
        powerLock.acquire();
    }

    /**
     * Null until onCreate passes the process check, and null for good in processes that fail it.
     */
    public static AppContext getInstance() {
        return instance;
    }

    /**
     * 获取请求使用的User-Agent
     */
    public static String getUserAgent() {
        // Built on the first call and cached; if the package lookup fails the null result is not
        // cached, so the next call tries again.
        if (StringUtils.isEmpty(userAgent)) {
            StringBuilder ua = new StringBuilder("Mozilla/5.0 (Linux; U; Android %s; zh-cn; %s Build/%s)");
            ua.append(" AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");

            String formatStr = ua.toString();
            try {
                PackageInfo info = AppContext.getInstance().getPackageManager().getPackageInfo(AppContext.getInstance().getPackageName(), 0);
                // Fills the three slots with the Android release followed by slash, package name,
                // version name, underscore and version code, then the device model, then the build
                // id. The package name runs straight into the version name with no separator.
                formatStr = String.format(formatStr, Build.VERSION.RELEASE + "/" + info.packageName + info.versionName + "_" + info.versionCode, Build.MODEL, Build.ID);
                userAgent = formatStr;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return userAgent;
    }


    /**
     * Resets the API client holder; the next getApiClient goes through the holder's supplier again
     * with the current server info and HTTP client.
     */
    public static void resetApiClient() {
        apiClientHolder.reset();
    }

    public static ApiClient getApiClient() {
        return apiClientHolder.get();
    }

    /**
     * Returns the client's effective API service; the Fleaf, Ray, Jackson and Image getters below
     * all go through it, while getApiServiceMaster returns the master one.
     */
    public static ApiService getApiService() {

        return getApiClient().getApiServiceEffective();
    }

    public static ApiService getApiServiceMaster() {
        return getApiClient().getApiServiceMaster();
    }

    public static FleafService getFleafService() {
        return getApiService().getFleafService();
    }

    public static RayService getRayService() {
        return getApiService().getRayService();
    }

    public static FleafServiceJackson getFleafServiceJackson() {
        return getApiService().getFleafServiceJackson();
    }

    public static RayServiceJackson getRayServiceJackson() {
        return getApiService().getRayServiceJackson();
    }

    public static ImageService getImageService() {
        return getApiService().getImageService();
    }

    /**
     * 获取悬浮菜单popup资源
     */
    public static PopupWindow getToolboxWindow() {
        // Double-checked creation: inflates the toolbox layout once, wires its buttons and wraps
        // it in a wrap-content PopupWindow; later calls return the same window.
        if (windowToolbox == null) {
            synchronized (windowToolboxLockObj) {
                if (windowToolbox == null) {
                    //加载toolbar的视图
                    View viewToolBox = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.view_oed_std_toolbox, null, false);
                    ImageView ivToolBoard = (ImageView) viewToolBox.findViewById(R.id.ivToolBoard);
                    ImageView ivToolFlower = (ImageView) viewToolBox.findViewById(R.id.ivToolFlower);
                    ImageView ivToolFlash = (ImageView) viewToolBox.findViewById(R.id.ivToolFlash);
                    ImageView ivToolPlay = (ImageView) viewToolBox.findViewById(R.id.ivToolPlay);
                    ImageView ivToolAnnotation = (ImageView) viewToolBox.findViewById(R.id.ivToolAnnotation);
                    ImageView ivToolConnectWritingPad = (ImageView) viewToolBox.findViewById(R.id.ivToolConnectWritingPad);

                    ivToolBoard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (windowToolbox != null) {
                                windowToolbox.dismiss();
                            }
                            // A class session with a positive id counts as being in a group; no
                            // session or a null id leaves 0. Session id 42 enables submit with a
                            // custom handler and question refresh, while 0 disables submit.
                            long clsSessionId =0;
                            if(AppContext.getClassSession()!=null){
                                ClassSessionDTO session = AppContext.getClassSession();
                                clsSessionId = session.getId()!=null?session.getId():0L;
                            }
                            boolean isInGroup = (clsSessionId > 0);
                            BlankBoardSetting blankBoardSetting = new BlankBoardSetting
                                .Builder()
                                .exitHandler(BlankBoardSetting.ExitHandler.BOARD_EXIT_FINISH_WITH_REMOVE)
                                .reloadHandler(BlankBoardSetting.ReloadHandler.BOARD_DISABLE_RELOAD)
                                .submitHandler(isInGroup ? BlankBoardSetting.SubmitHandler
                                    .BOARD_ENABLE_SUBMIT_WITH_CUSTOM_SUBMIT_HANDLER : BlankBoardSetting.SubmitHandler.BOARD_DISABLE_SUBMIT)
                                .refreshQuestion(isInGroup)
                                .enableAttach(false)
                                .blockBackPress(false)
                                .autoSubmit(false)
                                .build();
                            // Opens a free board with no board session (sent as 0) and no sync
                            // message id, keeping the current task, against the effective service.
                            AppContext.toBoardActivity(null, null, false, blankBoardSetting, ApiClient.ServiceType.svcEffective);

                        }
                    });

                    ivToolAnnotation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (windowToolbox != null) {
                                windowToolbox.dismiss();
                            }
                            // Annotation opens only when the current activity is an
                            // OEdPostLoginActivity; otherwise the click just dismisses the popup.
                            Activity activity = AppContext.getInstance().getCurrentActivity();
                            if (activity != null && activity instanceof OEdPostLoginActivity) {
                                OEdPostLoginActivity postLoginActivity = (OEdPostLoginActivity) activity;
                                postLoginActivity.showAnnotationBlankboardView();
                            }
                        }
                    });

                    ivToolConnectWritingPad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the other buttons this handler does not dismiss the popup; it
                            // opens the device list only from an OEdPostLoginActivity.
                            Activity activity = AppContext.getInstance().getCurrentActivity();
                            if (activity != null && activity instanceof OEdPostLoginActivity) {
                                OEdPostLoginActivity postLoginActivity = (OEdPostLoginActivity) activity;
                                postLoginActivity.showBleDevices();
                            }
                        }
                    });
                    // The writing-pad button is hidden right after its handler is wired.
                    ivToolConnectWritingPad.setVisibility(View.GONE);
                    ivToolFlower.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (windowToolbox != null) {
                                windowToolbox.dismiss();
                            }
                            // Flower, flash and play share one behavior: dismiss, then warn that
                            // the feature is not supported; each icon is grayed after its listener
                            // is set.
                            OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_general_not_supported));
                        }
                    });
                    ViewUtils.grayImageView(ivToolFlower);

                    ivToolFlash.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (windowToolbox != null) {
                                windowToolbox.dismiss();
                            }
                            OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_general_not_supported));
                        }
                    });
                    ViewUtils.grayImageView(ivToolFlash);

                    ivToolPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (windowToolbox != null) {
                                windowToolbox.dismiss();
                            }
                            OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_general_not_supported));
                        }
                    });
                    ViewUtils.grayImageView(ivToolPlay);

                    // Created last; the listeners above read windowToolbox only when clicked, by
                    // which time this assignment has happened.
                    windowToolbox = new PopupWindow(viewToolBox, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                }
            }
        }
        return windowToolbox;
    }

    /*
     * 用于异步处理的handler，可以处理前台的通知
     * */
    private static MyAppHandler appHandler;

    public static void toBoardActivity(Long boardSessionId,
                                       String msgUnqId,
                                       boolean clearTask,
                                       BlankBoardSetting boardSetting,
                                       ApiClient.ServiceType svcType) {
        Message msg = new Message();
        msg.what = MyAppHandler.MSG_START_BOARD_ACTIVITY;
        Bundle data = new Bundle();
        // A null boardSessionId is sent as 0, and the board setting travels as a Serializable.
        data.putLong("msg_data_key_board_session_id", (boardSessionId == null ? 0l : boardSessionId));
        data.putString("msg_data_key_sync_msg_unq_id", msgUnqId);
        data.putBoolean("msg_data_key_clear_task", clearTask);
        data.putSerializable("msg_data_key_board_setting", boardSetting);
        msg.setData(data);

        // The master flag is added from svcType inside sendStartSvcAwareActivityMessage.
        appHandler.sendStartSvcAwareActivityMessage(msg, svcType);
    }

    public static void showErrorMessage(String errorMessage) {
        Message msg = new Message();
        msg.what = MyAppHandler.MSG_OP_RESULT;

        Bundle data = new Bundle();
        data.putString("msg_data_key_error_message", errorMessage);
        msg.setData(data);
        // MyAppHandler's MSG_OP_RESULT case shows this text as a warning toast.
        appHandler.sendMessage(msg);
    }

    public static void toLoginActivity() {
        toLoginActivity(false);
    }

    public static void toLoginActivity(boolean fromService) {
        // fromService becomes the launched-by-service extra on the login intent.
        toLoginActivity(fromService, null);
    }

    public static void toLoginActivity(boolean fromService, String toastMsg) {
        Message msg = new Message();
        msg.what = MyAppHandler.MSG_START_LOGIN_ACTIVITY;

        Bundle data = new Bundle();
        data.putBoolean("msg_data_key_auto_login", fromService);
        // Blank or whitespace toast text is left out of the bundle, so the login screen then gets
        // no toast extra.
        if (!StringUtils.isNullOrWhiteSpaces(toastMsg)) {
            data.putString("msg_data_key_toast_message", toastMsg);
        }

        msg.setData(data);
        appHandler.sendMessage(msg);
    }


    public static void toMainActivity(Long classSessionId, Boolean lockScreen) {
        toMainActivity(classSessionId, null, lockScreen);
    }

    public static void toMainActivity(Long classSessionId, String msgUnqId, Boolean lockScreen) {
        // Clears the test session, board session and board interacts first, so the main screen
        // starts without them.
        setTestSession(null);
        setBoardSession(null);
        setBoardSessionInteracts(null);

        Message msgToMain = new Message();
        msgToMain.what = MyAppHandler.MSG_START_MAIN_ACTIVITY;
        Bundle bundle = new Bundle();
        // A null classSessionId is sent as 0 and a null lockScreen as false.
        bundle.putLong("msg_data_key_class_session_id", (classSessionId == null ? 0L : classSessionId));
        bundle.putString("msg_data_key_sync_msg_unq_id", msgUnqId);
        bundle.putBoolean("msg_data_key_lock_screen", lockScreen == null ? false : lockScreen);
        msgToMain.setData(bundle);
        appHandler.sendMessage(msgToMain);
    }

    public static void toTmSessionActivity(Long tmSessionId, String msgUnqId) {
        Message msg = new Message();
        msg.what = MyAppHandler.MSG_START_TM_SESSION_ACTIVITY;
        Bundle data = new Bundle();
        // tmSessionId must not be null, since putLong unboxes it.
        data.putLong("msg_data_key_tm_session_id", tmSessionId);
        data.putString("msg_data_key_sync_msg_unq_id", msgUnqId);
        msg.setData(data);
        appHandler.sendMessage(msg);
    }

    public static void toObjTestHistoryActivity() {
        // Posts a bare message code; the handler opens history in a cleared task against the
        // master service.
        appHandler.sendEmptyMessage(MyAppHandler.MSG_START_OBJ_TEST_HISTORY_ACTIVITY);
    }

    public static void toWritingPadActivityAnswerPaper(Long testSessionId, String msgUnqId, ApiClient.ServiceType svcType) {
        // Unlike most launchers this starts the activity directly on the calling thread and then
        // blocks that thread for up to 5 seconds in waitForStartingActivity.
        Intent intent = new Intent(AppContext.getInstance(), ObjTestWritingPad.class);
        intent.putExtra("TEST_SESSION_ENTRANCE", testSessionId);
        intent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AppContext.getInstance().startSvcAwareActivity(intent, svcType);
        AppContext.waitForStartingActivity();
    }

    public static void toObjTestSessionActivity(Long testSessionId, Long tmSessionId, String msgUnqId, ApiClient.ServiceType svcType) {
        // Defaults to a non-practice run.
        toObjTestSessionActivity(testSessionId, tmSessionId, msgUnqId, svcType, false);
    }

    public static void toObjTestSessionActivity(Long testSessionId, Long tmSessionId, String msgUnqId, ApiClient.ServiceType svcType, Boolean practice) {
        // Defaults to not revising.
        toObjTestSessionActivity(testSessionId, tmSessionId, msgUnqId, svcType, practice, false);
    }

    public static void toObjTestSessionActivity(Long testSessionId, Long tmSessionId, String msgUnqId, ApiClient.ServiceType svcType, Boolean practice, Boolean isForRevise) {
        Message msg = new Message();
        msg.what = MyAppHandler.MSG_START_OBJ_TEST_SESSION_ACTIVITY;
        Bundle data = new Bundle();
        data.putLong("msg_data_key_test_session_id", testSessionId);
        // Only the test session id is required; a null tmSessionId is omitted and read back as 0
        // by the handler, which then picks task flags from practice and revise.
        if (tmSessionId != null) {
            data.putLong("msg_data_key_tm_session_id", tmSessionId);
        }
        data.putString("msg_data_key_sync_msg_unq_id", msgUnqId);
        // practice and isForRevise must not be null, as putBoolean unboxes them.
        data.putBoolean("msg_data_key_practice", practice);
        data.putBoolean("msg_data_key_revise", isForRevise);
        msg.setData(data);
        appHandler.sendStartSvcAwareActivityMessage(msg, svcType);

    }




    public static void toObjTestSubmittedActivity(Long testSessionId) {
        // Defaults to clearing the task.
        toObjTestSubmittedActivity(testSessionId, true);
    }

    public static void toExamSessionActivity(Long testSessionId, String msgUnqId, ApiClient.ServiceType svcType) {
        Message msg = new Message();
        msg.what = MyAppHandler.MSG_START_EXAM_SESSION_ACTIVITY;
        Bundle data = new Bundle();
        // testSessionId is stored under the exam session key and must not be null.
        data.putLong("msg_data_key_exam_session_id", testSessionId);
        data.putString("msg_data_key_sync_msg_unq_id", msgUnqId);
        msg.setData(data);
        appHandler.sendStartSvcAwareActivityMessage(msg, svcType);
    }

    public static void toObjTestSubmittedActivity(Long testSessionId, boolean clearTask) {
        Message msgToMain = new Message();
        msgToMain.what = MyAppHandler.MSG_START_OBJ_TEST_SUBMITTED_ACTIVITY;

        Bundle data = new Bundle();
        data.putLong("msg_data_key_test_session_id", testSessionId);
        // clearTask true makes the handler add CLEAR_TASK to NEW_TASK; this launch does not carry
        // a master or effective choice.
        data.putBoolean("msg_data_key_clear_task", clearTask);

        msgToMain.setData(data);
        appHandler.sendMessage(msgToMain);
    }

    public static void toSbjTestBoardSubmittedActivity(Long boardSessionId) {
        // Defaults to clearing the task.
        toSbjTestBoardSubmittedActivity(boardSessionId, true);
    }

    public static void toSbjTestBoardSubmittedActivity(Long boardSessionId, boolean clearTask) {
        Message msgToMain = new Message();
        msgToMain.what = MyAppHandler.MSG_START_SBJ_TEST_BOARD_SUBMITTED_ACTIVITY;
        Bundle data = new Bundle();
        data.putLong("msg_data_key_board_session_id", boardSessionId);
        // The handler launches this screen with the master flag false regardless of any service
        // choice.
        data.putBoolean("msg_data_key_clear_task", clearTask);

        msgToMain.setData(data);
        appHandler.sendMessage(msgToMain);
    }

    public static void toSbjTestInteractsActivity(Long boardSessionId, ApiClient.ServiceType svcType) {
        // Defaults to an editable view that is not from history.
        toSbjTestInteractsActivity(boardSessionId, false, svcType);
    }

    public static void toSbjTestInteractsActivity(Long boardSessionId, boolean readOnly, ApiClient.ServiceType svcType) {
        toSbjTestInteractsActivity(boardSessionId, readOnly, false, svcType);
    }

    public static void toSbjTestInteractsActivity(Long boardSessionId, boolean readOnly, boolean isFromHistory, ApiClient.ServiceType svcType) {
        Message msgToMain = new Message();
        msgToMain.what = MyAppHandler.MSG_START_SBJ_TEST_INTERACTS_ACTIVITY;
        Bundle data = new Bundle();
        data.putLong("msg_data_key_board_session_id", boardSessionId);
        // readOnly and isFromHistory become intent extras; the handler keeps the current task and
        // does not wait for the start.
        data.putBoolean("msg_data_key_board_session_interacts_readonly", readOnly);
        data.putBoolean("msg_data_key_board_session_interacts_from_history", isFromHistory);
        msgToMain.setData(data);
        appHandler.sendStartSvcAwareActivityMessage(msgToMain, svcType);
    }

    public static void toSbjTestBoardEndedActivity(Long boardSessionId) {
        Message msg = new Message();
        msg.what = MyAppHandler.MSG_START_SBJ_TEST_BOARD_ENDED_ACTIVITY;

        Bundle data = new Bundle();
        // The handler always clears the task for this screen and waits for it to start.
        data.putLong("msg_data_key_board_session_id", boardSessionId);
        msg.setData(data);
        appHandler.sendMessage(msg);
    }

    public static void toSbjTestActivity(Long testSessionId) {
        // Starts directly from the calling thread instead of through MyAppHandler, clearing the
        // task; a null testSessionId is sent as 0 and no master flag is added.
        Intent intent = new Intent(getInstance(), OEdSubjectiveTestActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("intent_extra_test_session_id", testSessionId == null ? 0L : testSessionId);
        getInstance().startActivity(intent);
    }

    public static void toObjTestStatActivity(Long testSessionId, String msgUnqId, ApiClient.ServiceType svcType) {
        // Defaults to clearing the task.
        toObjTestStatActivity(testSessionId, msgUnqId, true, svcType);
    }

    public static void toObjTestStatActivity(Long testSessoinId, String msgUnqId, boolean clearTask, ApiClient.ServiceType svcType) {
        Message msg = new Message();
        msg.what = MyAppHandler.MSG_START_OBJ_TEST_STAT_ACTIVITY;
        Bundle data = new Bundle();
        // Despite the parameter's spelling, the id goes under the test session key.
        data.putLong("msg_data_key_test_session_id", testSessoinId);
        data.putString("msg_data_key_sync_msg_unq_id", msgUnqId);
        data.putBoolean("msg_data_key_clear_task", clearTask);
        msg.setData(data);
        appHandler.sendStartSvcAwareActivityMessage(msg, svcType);
    }

    public static void toObjTestReviewActivity(Long sessionId, ApiClient.ServiceType svcType) {
        // Defaults to showing all questions.
        toObjTestReviewActivity(sessionId, false, svcType);
    }

    public static void toObjTestReviewActivity(Long sessionId, Boolean filterCorrectQues, ApiClient.ServiceType svcType) {
        Message msg = new Message();
        msg.what = MyAppHandler.MSG_START_OBJ_TEST_REVIEW_ACTIVITY;
        Bundle data = new Bundle();
        data.putLong("msg_data_key_test_session_id", sessionId);
        // filterCorrectQues is unboxed here and must not be null; the handler does not wait for
        // the review screen to start.
        data.putBoolean("msg_data_key_filter_correct_ques", filterCorrectQues);
        msg.setData(data);
        appHandler.sendStartSvcAwareActivityMessage(msg, svcType);
    }

    public static void toObjTestStatGraphActivity(Long testSessionId) {
        Message msg = new Message();
        msg.what = MyAppHandler.MSG_START_OBJ_TEST_STAT_GRAPH_ACTIVITY;
        Bundle data = new Bundle();
        data.putLong("msg_data_key_test_session_id", testSessionId);
        msg.setData(data);
        // The handler uses plain startActivity for the graph, so no master flag is set, and it
        // does not wait.
        appHandler.sendMessage(msg);
    }

    public static void toPreResItemSessionActivity(Long preResItemSessionId, String msgUnqId) {
        Message msg = new Message();
        msg.what = MyAppHandler.MSG_START_PRE_RES_ITEM_ACTIVITY;

        Bundle data = new Bundle();
        data.putLong("msg_data_key_pre_res_item_session_id", preResItemSessionId);
        data.putString("msg_data_key_sync_msg_unq_id", msgUnqId);
        msg.setData(data);
        // Sent with plain sendMessage, so the handler's read of the master flag finds none and
        // falls back to false.
        appHandler.sendMessage(msg);
    }

    public static void toPreResSessionActivity(Long preResSessionId, String msgUnqId, ApiClient.ServiceType svcType) {
        // Defaults to clearing the task.
        toPreResSessionActivity(preResSessionId, msgUnqId, true, svcType);
    }

    public static void toPreResSessionActivity(Long preResSessionId, String msgUnqId, boolean clearTask, ApiClient.ServiceType svcType) {
        // Defaults to not coming from favourites.
        toPreResSessionActivity(preResSessionId, msgUnqId, clearTask,false,svcType);
    }

    public static void toPreResSessionActivity(Long preResSessionId, String msgUnqId, boolean clearTask,boolean fromFavourite,ApiClient.ServiceType svcType) {
        Message msg = new Message();
        msg.what = MyAppHandler.MSG_START_PRE_RES_SESSION_ACTIVITY;

        Bundle data = new Bundle();
        data.putLong("msg_data_key_pre_res_session_id", preResSessionId);
        data.putBoolean("msg_data_key_clear_task",clearTask);
        data.putBoolean("msg_data_key_from_favourite",fromFavourite);
        data.putString("msg_data_key_sync_msg_unq_id", msgUnqId);
        msg.setData(data);
        appHandler.sendStartSvcAwareActivityMessage(msg, svcType);
    }

    public static void toGroupSelectActivity(long groupId, ApiClient.ServiceType svcType) {
        Message msg = new Message();
        msg.what = MyAppHandler.MSG_START_GROUP_SELECT_ACTIVITY;
        Bundle data = new Bundle();
        data.putLong("msg_data_key_group_id", groupId);
        msg.setData(data);
        // The handler keeps the current task and passes the group id through.
        appHandler.sendStartSvcAwareActivityMessage(msg, svcType);
    }

    public static void toObjExamSubmittedActivity(Long examSessionId, ApiClient.ServiceType svcType) {
        UserStateDTO userState = getUserState();
        // Before launching, moves the cached user state from the in-progress exam status to
        // submitted (case-insensitive match) and persists it; other statuses are left unchanged.
        if (userState != null && userState.getStatus().equalsIgnoreCase(UserStatus.EXAM_SESSION_IN_PROGRESS.getName())) {
            userState.setStatus(UserStatus.EXAM_SESSION_SUBMITTED.getName());
            setUserState(userState);
        }

        Message msgToMain = new Message();
        msgToMain.what = MyAppHandler.MSG_START_OBJ_EXAM_SUBMITTED_ACTIVITY;

        Bundle data = new Bundle();
        data.putLong("msg_data_key_exam_session_id", examSessionId);
        msgToMain.setData(data);
        appHandler.sendStartSvcAwareActivityMessage(msgToMain, svcType);
    }

    public static void toObjExamGraphActivity(Long examSessionId, ApiClient.ServiceType svcType) {
        Message msg = new Message();
        msg.what = MyAppHandler.MSG_START_OBJ_EXAM_GRAPH_ACTIVITY;
        Bundle data = new Bundle();
        data.putLong("msg_data_key_exam_session_id", examSessionId);
        msg.setData(data);
        // The handler keeps the current task for the exam graph.
        appHandler.sendStartSvcAwareActivityMessage(msg, svcType);
    }

    public static void showVoteDialog(Long classSessionId, Boolean lockScreen,
        Long voteId, Boolean isStart) {
        // Queues a main-screen launch and then the vote broadcast. MyAppHandler handles them in
        // order, so the broadcast goes out only after the main launch returns from its wait of up
        // to 5 seconds.
        toMainActivity(classSessionId, null, lockScreen);
        showVoteDialog(voteId, isStart);
    }

    public static void showVoteDialogNew(Long classSessionId, Boolean lockScreen,
        Long voteId, Boolean isStart) {
        // Unlike showVoteDialog this queues no main-screen launch; classSessionId and lockScreen
        // are not used, and the broadcast action gets the _new suffix.
        showVoteDialog(voteId, isStart, "_new");
    }

    private static void showVoteDialog(Long voteId, Boolean isStart) {
        showVoteDialog(voteId, isStart, "");
    }

    private static void showVoteDialog(Long voteId, Boolean isStart, String actionSuffix) {
        Message msgToMain = new Message();
        msgToMain.what = MyAppHandler.MSG_SHOW_VOTE_DIALOG;
        Bundle bundle = new Bundle();
        // The action is intent_join_vote or intent_end_vote plus the suffix, so isStart true with
        // _new gives intent_join_vote_new; a null voteId is sent as 0 and isStart must not be
        // null.
        bundle.putLong("msg_data_key_vote_id", (voteId == null ? 0l : voteId));
        bundle.putBoolean("msg_data_key_vote_is_start", isStart);
        bundle.putString("msg_data_key_action_suffix", actionSuffix);
        msgToMain.setData(bundle);
        appHandler.sendMessage(msgToMain);
    }

    public static void showQuizDialog(Long classSessionId, Boolean lockScreen,
        Long quizId, Boolean isStart) {
        // Both quiz variants queue a main-screen launch before the quiz broadcast.
        toMainActivity(classSessionId, null, lockScreen);
        showQuizDialog(quizId, isStart);
    }

    public static void showQuizDialogNew(Long classSessionId, Boolean lockScreen,
        Long quizId, Boolean isStart) {
        toMainActivity(classSessionId, null, lockScreen);
        // Same as showQuizDialog but with the _new suffix on the action.
        showQuizDialog(quizId, isStart, "_new");
    }

    private static void showQuizDialog(Long quizId, Boolean isStart) {
        showQuizDialog(quizId, isStart, "");
    }

    private static void showQuizDialog(Long quizId, Boolean isStart, String actionSuffix) {
        Message msgToMain = new Message();
        msgToMain.what = MyAppHandler.MSG_SHOW_QUIZ_DIALOG;
        Bundle bundle = new Bundle();
        // The action is intent_start_quiz or intent_end_quiz plus the suffix; a null quizId is
        // sent as 0.
        bundle.putLong("msg_data_key_quiz_id", (quizId == null ? 0l : quizId));
        bundle.putBoolean("msg_data_key_quiz_is_start", isStart);
        bundle.putString("msg_data_key_action_suffix", actionSuffix);
        msgToMain.setData(bundle);
        appHandler.sendMessage(msgToMain);
    }

    public synchronized OEdActivity getCurrentActivity() {
        // Returns null both when none was set and when the referenced activity has been collected.
        return currentActivity == null ? null : currentActivity.get();
    }

    public synchronized void setCurrentActivity(OEdActivity activity) {
        // Null removes the current activity from activityStack and clears the reference; a
        // non-null activity becomes current and is appended to the stack once. Activities leave
        // the stack only through this null call while they are current.
        if (activity == null) {
            if (currentActivity != null) {
                if (currentActivity != null && currentActivity.get() != null) {
                    this.activityStack.remove(currentActivity.get());
                }
            }
            this.currentActivity = null;
        } else {
            this.currentActivity = new WeakReference<OEdActivity>(activity);
            if(!this.activityStack.contains(activity)){
                this.activityStack.add(activity);
            }
        }
    }

    public static void waitForStartingActivity() {
        try {
            synchronized (startActivityObj) {
                // Blocks the caller until notifyFinishStartingActivity runs or 5 seconds pass.
                // With no completed flag, a notify issued before the wait begins is missed and the
                // full 5 seconds elapse.
                startActivityObj.wait(5 * 1000);
            }
        } catch (Exception ex) {
            Log.w("oed.std", "Exception when waiting for activity start. " + ExceptionUtils.stackTraceToString(ex));
        }
    }

    public static void notifyFinishStartingActivity() {
        try {
            synchronized (startActivityObj) {
                // Wakes every thread waiting in waitForStartingActivity at this moment.
                startActivityObj.notifyAll();
            }
        } catch (Exception ex) {
            Log.w("oed.std", "Exception when notifiying activity start finish. " + ExceptionUtils.stackTraceToString(ex));
        }
    }

    public Bitmap getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(Bitmap snapshot) {
        this.snapshot = snapshot;
    }

    /**
     * 获取图片管理类资源
     */
    public static BitmapManager getBitmapManager() {
        // Double-checked creation on bitmapManagerLockObj; later calls return the same manager.
        if (bitmapManager == null) {
            synchronized (bitmapManagerLockObj) {
                if (bitmapManager == null) {
                    bitmapManager = new BitmapManager(AppContext.getInstance());
                }
            }
        }
        return bitmapManager;
    }

    public static String getConstConnId() {
        // Gives an id that stays the same across restarts: read from the app preferences or, when
        // blank, generated as a random UUID and saved, then cached in the static.
        if (StringUtils.isNullOrWhiteSpaces(constConnId)) {
            constConnId = getAppSharedPref().getString("key_shared_preference_const_connection_id", "");
            if (StringUtils.isNullOrWhiteSpaces(constConnId)) {
                constConnId = UUID.randomUUID().toString();
                getAppSharedPref().put("key_shared_preference_const_connection_id", constConnId);
            }
        }

        return constConnId;
    }

    public static SharedPreferenceUtils getAppSharedPref() {
        // App preference holder; most session state, credentials and flags read and write through
        // it.
        return appSharedPrefHolder.get();
    }

    public static SharedPreferenceUtils getCommonSharedPref() {
        return commonSharedPrefHolder.get();
    }

    public static ServerInfoStore getServerInfoStore() {
        return serverInfoStore;
    }
    public static CookiePersistor getCookiePersistor() {
        return cookiePersistorHolder.get();
    }

    public static HttpUtils getHttpUtils() {
        // Builds the helper on first call through httpUtilsHolder; serverInfoStore must be loaded
        // by then.
        return httpUtilsHolder.get();
    }

    public static void clearHttpUtils() {
        // Resets the HTTP helper holder with a callback that clears the helper's cookie store.
        httpUtilsHolder.reset(httpUtils -> {
            httpUtils.clearCookieStore();
        });
    }

    /**
     * Name of the directory used by the board image FileCache.
     */
    private static final String BoardImageDir = "boardImages";

    /** 在此初始化SupportUtils相关设置 */
    private static void initSupportUtils() {
        // Installs the helper SupportUtils uses for the user id and for HTTP exception history,
        // kept as a JSON list in the app preferences, then starts batch reporting with the shared
        // HTTP helper.
        SupportUtils.setSupportUtilsHelper(new SupportUtils.SupportUtilsHelper() {
            @Override
            public Long getUid() {
                String uidStr = AppContext.getUid();
                // A blank uid gives null; a non-numeric uid makes parseLong throw
                // NumberFormatException.
                if (StringUtils.isNullOrWhiteSpaces(uidStr)) {
                    return null;
                }
                return Long.parseLong(uidStr);
            }

            @Override
            public List<HttpExpEvent> getAndClearHttpExceptions() {
                SharedPreferenceUtils pref = AppContext.getAppSharedPref();
                List<HttpExpEvent> exceptions = pref.getJson("key_shared_preference_last_http_exceptions",
                        new TypeReference<List<HttpExpEvent>>() {});

                // The key is removed after reading, so each stored exception is handed out once;
                // the returned list is null when nothing was stored.
                pref.remove("key_shared_preference_last_http_exceptions");

                return exceptions;
            }

            @Override
            public void addNewHttpException(HttpExpEvent exp) {
                SharedPreferenceUtils pref = AppContext.getAppSharedPref();
                List<HttpExpEvent> exceptions = pref.getJson("key_shared_preference_last_http_exceptions",
                        new TypeReference<List<HttpExpEvent>>() {});

                // Read, append and write of the whole list; a missing entry starts a new list.
                if (exceptions == null) {
                    exceptions = new ArrayList<>();
                }

                exceptions.add(exp);
                pref.putJson("key_shared_preference_last_http_exceptions", exceptions);
            }
        });

        BatchSupportUtils.start(AppContext.getHttpUtils());
    }

    public static ExecutorProxy getExecutor() {
        return executor;
    }

    /*
     * 以下为一些全局信息方法
     * */
    public static Map<Long, FlSchoolDTO> mapSchool = new HashMap<>();  // 学校id对应的学校
    /**
     * Teacher id to name map read by getTeaNameByTeaId; mapSchool is read by updateClassInfo.
     */
    public static Map<Long,String> mapTeacher = new HashMap<>();  //老师id对应老师名字

    /**
     * Cached user info, loaded from preferences on first getMyInfo and replaced by setMyInfo.
     */
    private static volatile MyInfo myInfo;

    /**
     * Observable seeded from getMyInfo on first use; setMyInfo and updateClassInfo push later
     * changes into it.
     */
    private static ObjectHolder<MyInfoObs> myInfoObsHolder = new ObjectHolder<>("lock_my_info_pm", () -> {
        MyInfoObs obs = new MyInfoObs();
        obs.update(getMyInfo());
        return obs;
    });

    public static MyInfoObs getMyInfoObs() {
        return myInfoObsHolder.get();
    }

    public static String getUid() {
        // The user id lives under the user_name key; getLoginUsername falls back to it when no
        // login name was saved.
        return getAppSharedPref().getString("key_shared_preference_user_name", null);
    }

    public static void setUid(String uid) {
        getAppSharedPref().put("key_shared_preference_user_name", uid);
    }

    public static String getLoginUsername() {
        return getAppSharedPref().getString("key_shared_preference_LOGIN_NAME", getUid());
    }

    public static void setLoginUsername(String loginUsername) {
        getAppSharedPref().put("key_shared_preference_LOGIN_NAME", loginUsername);
    }

    public static String getPassword() {
        return getAppSharedPref().getString("key_shared_preference_password", null);
    }

    public static void setPassword(String password) {
        getAppSharedPref().put("key_shared_preference_password", password);
    }

    public static String getExamRank() {
        return getAppSharedPref().getString("KEY_SHARED_PREFERENCE_EXAM_RANK", null);
    }

    public static void setExamRank(String rank) {
        getAppSharedPref().put("KEY_SHARED_PREFERENCE_EXAM_RANK", rank);
    }

    public static int getLoginMethod() {
        // Returns 0 when no login method was ever saved.
        return getAppSharedPref().getInt("key_shared_preference_login_method", 0);
    }

    public static void setLoginMethod(int method) {
        getAppSharedPref().put("key_shared_preference_login_method", method);
    }

    public static void setIsRememberAccount(boolean isChecked){
        getAppSharedPref().put("key_is_remember_account", isChecked);
    }

    public static boolean getIsRememberMeChecked(){
        return getAppSharedPref().getBoolean("key_is_remember_account", false);
    }
    public static MyInfo getMyInfo() {

        // Double-checked load under lock_my_info: tries the JSON entry, and when it is absent uses
        // a new MyInfo with uid "0", which is cached but not written back.
        if (myInfo == null) {
            Lock lock = LockUtils.getLock("lock_my_info");
            try {
                lock.lock();

                if (myInfo == null) {
                    myInfo = getAppSharedPref().getJson("key_shared_preference_my_info", MyInfo.class);

                }

                if (myInfo == null) {
                    myInfo = new MyInfo();
                    myInfo.uid = "0";
                }
            } finally {
                lock.unlock();
            }
        }
        return myInfo;
    }

    // 根据老师的id判断老师名字
    public static String getTeaNameByTeaId(Long teaId){
        // Returns an empty string for a null or unknown id, otherwise the mapped name.
        String teacherName ="";
        if (mapTeacher==null || teaId==null){
            return teacherName;
        }
        if(!mapTeacher.containsKey(teaId)){
            return teacherName;
        }else {
            return mapTeacher.get(teaId);
        }
    }
    public static void setMyInfo(MyInfo info) {
        // Replaces the cache, then removes or rewrites the JSON entry and passes the new value,
        // null included, to the observable, all under lock_my_info.
        Lock lock = LockUtils.getLock("lock_my_info");
        try {
            lock.lock();
            myInfo = info;


            if (myInfo == null) {
                getAppSharedPref().remove("key_shared_preference_my_info");
            } else {
                getAppSharedPref().putJson("key_shared_preference_my_info", myInfo);
            }

            getMyInfoObs().update(myInfo);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Class list of the user, loaded lazily from its JSON entry and refreshed by setClassInfo.
     */
    private static volatile List<FlSchoolClassDTO> classInfo;

    private static void updateClassInfo() {
        List<FlSchoolClassDTO> classInfoList = getClassInfo();
        ClassSessionDTO session = getClassSession();

        // A null or empty class list changes nothing.
        if (classInfoList == null || classInfoList.isEmpty()) {
            return;
        }

        // With no class session, shows the school name of the first class's school if mapSchool
        // has it; with a session, pushes the class whose id equals the session's class id into the
        // observable.
        if (session == null) {
            if(mapSchool.containsKey(classInfoList.get(0).getSchoolId())){
                getMyInfoObs().setClassInfo(mapSchool.get(classInfoList.get(0).getSchoolId()).getSchoolName());
            }
        } else {
            Optional<FlSchoolClassDTO> optional = $.find(classInfoList, c -> c.getId().equals(session.getClassId()));
            if (optional.isPresent()) {
                getMyInfoObs().update(optional.get());
            }
        }
    }
    public static List<FlSchoolClassDTO> getClassInfo() {

        // Loads the list once under lock_my_class_info; it stays null while nothing is stored, so
        // later calls read the preference again.
        if (classInfo == null) {
            Lock lock = LockUtils.getLock("lock_my_class_info");
            try {
                lock.lock();

                if (classInfo == null) {
                    classInfo = getAppSharedPref().getJson("key_shared_preference_my_class_info",
                            new TypeReference<List<FlSchoolClassDTO>>() {});
                }

            } finally {
                lock.unlock();
            }
        }

        return classInfo;
    }

    public static void setClassInfo(List<FlSchoolClassDTO> info) {
        Lock lock = LockUtils.getLock("lock_my_class_info");
        try {
            lock.lock();
            // The cache and the stored entry change under the lock; the observable is refreshed
            // after the lock is released.
            classInfo = info;

            if (classInfo == null) {
                getAppSharedPref().remove("key_shared_preference_my_class_info");
            } else {
                getAppSharedPref().putJson("key_shared_preference_my_class_info", classInfo);
            }
        } finally {
            lock.unlock();
        }

        updateClassInfo();
    }

    public static void logout(boolean toLoginActivity) {
        // Marks the user logged out in the common preferences and stops background jobs, then
        // clears the writing pad id, user state, post-login states, user info, class, test and
        // board state, exam rank, interacts and app white list.
        ServiceUtils.markUserLoggedOut(getCommonSharedPref());
        AppServiceClient.stopBackgroundJobs();


        WritingPadService.setUserPadId(null);


        setUserState(null);
        AppContext.getInstance().postLoginStates.reset();
        setMyInfo(null);
        setClassSession(null);
        setTestSession(null);
        setTest(null);
        setBoardSession(null);
        setExamRank(null);
        setBoardSessionInteracts(null, false);
        setBoardSessionInteractsMine(null);
        setWhiteAppNameList(null);
        // The stored login result is overwritten with a JSON null rather than removed.
        getCommonSharedPref().putJson("oed_std_login_result_info", null);

        if (toLoginActivity) {
            AppContext.toLoginActivity();
        }
    }

    public static void exit(){
        // Clears most of the state logout does, but not exam rank, the white list or the writing
        // pad id, and it resets the status machine instead of the post-login holder.
        setUserState(null);
        AppContext.getInstance().getPostLoginStates().getStatusStm().reset();
        setMyInfo(null);
        setClassSession(null);
        setTestSession(null);
        setTest(null);
        setBoardSession(null);
        setBoardSessionInteracts(null,false);
        setBoardSessionInteractsMine(null);

        if (instance!=null) {
            // Finishes every tracked activity, then kills its own process.
            for (OEdActivity oEdActivity : instance.activityStack) {
                oEdActivity.finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static void restoreState(UserStateDetailsDTO userStateDetails) {
        // Rebuilds cached state from a server snapshot: user state first, then the post-login
        // status from it, then class session, the first test session's test, subjective test and
        // this user's answers, then the board session. Parts that are absent leave existing cached
        // values as they were.
        setUserState(userStateDetails.getUserState());
        AppContext.getInstance().getPostLoginStates().getStatusStm().resetWith(userStateDetails.getUserState());

        if (userStateDetails.getClassSessionDetails() != null) {
            setClassSession(userStateDetails.getClassSessionDetails().getClassSession());
        }
        if (userStateDetails.getTestSessionDetailsList() != null
            && !userStateDetails.getTestSessionDetailsList().isEmpty()) {
            TestSessionDetailsDTO testSessionDetails = userStateDetails.getTestSessionDetailsList().get(0);
            setTestSession(testSessionDetails.getTestSession());
            setTest(testSessionDetails.getTest());
            setSubjTest(testSessionDetails.getSbjTest());
            if (testSessionDetails.getAnswers() != null && !testSessionDetails.getAnswers().isEmpty()) {
                // Keeps only answers whose studentId equals the uid of the user state set just
                // above; with uid 1001, answers by student 1001 stay while those by 1002 or with
                // no student id are dropped.
                List<TestAnswerDTO> testAnswers = new ArrayList<>(CollectionUtils.select(testSessionDetails.getAnswers(),
                        a -> a.getStudentId() == null ? false : a.getStudentId().equals(getUserState().getUid())));
                setTestAnswers(testAnswers);
            }
        }
        if (userStateDetails.getBoardSessionDetails() != null) {
            setBoardSession(userStateDetails.getBoardSessionDetails().getSession());
        }
    }

    /**
     * User state, kept in the common preferences unlike most other session state.
     */
    private static volatile UserStateDTO userState;

    public static UserStateDTO getUserState() {
        // When nothing is stored a LOGGED_OUT state with uid 0 is cached, so this getter does not
        // return null.
        if (userState == null) {
            Lock lock = LockUtils.getLock("lock_user_state");
            try {
                lock.lock();
                if (userState == null) {
                    userState = getCommonSharedPref().getJson("key_shared_preference_user_state", UserStateDTO.class);
                }
                if (userState == null) {
                    userState = new UserStateDTO();
                    userState.setStatus(UserStatus.LOGGED_OUT.getName());
                    userState.setUid(0L);
                }
            } finally {
                lock.unlock();
            }
        }

        return userState;
    }

    public static void setUserState(UserStateDTO newState) {
        // A null state removes the stored entry; the next getUserState then falls back to the
        // LOGGED_OUT default.
        Lock lock = LockUtils.getLock("lock_user_state");
        try {
            lock.lock();
            userState = newState;

            if (userState == null) {
                getCommonSharedPref().remove("key_shared_preference_user_state");
            } else {
                getCommonSharedPref().putJson("key_shared_preference_user_state", userState);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Player front handed out by getOpenMediaPlayer: forwards to the concrete player when one is
     * set, otherwise play starts PlayerService with action play and the other controls do nothing.
     */
    public class IntentMediaPlayer implements OedMediaPlayer {
        private IntentMediaPlayer() {
        }

        private void startAction(String action) {
            // Explicit intent to PlayerService carrying only an action string.
            Intent intent = new Intent(AppContext.this, PlayerService.class);
            intent.setAction(action);
            AppContext.this.startService(intent);
        }

        @Override
        public void play() {
            if (mediaPlayer != null) {
                mediaPlayer.play();
            } else {
                startAction("play");
            }
        }

        @Override
        public void setAudio(FoxAudio ao, Object t) {
            // Audio and tag are stored even with no concrete player, so one attached later can
            // read them.
            audio = ao;
            tag = t;
            if (mediaPlayer != null) {
                mediaPlayer.setAudio(audio, tag);
            }
        }

        @Override
        public FoxAudio getAudio() {
            return audio;
        }

        @Override
        public Object getTag() {
            return tag;
        }

        @Override
        public boolean isPlaying() {
            return (mediaPlayer == null) ? false : mediaPlayer.isPlaying();
        }

        @Override
        public void stop() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        }

        @Override
        public void pause() {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }

        /**
         * next and prev do nothing here.
         */
        @Override
        public void next() {
        }

        @Override
        public void prev() {
        }

        @Override
        public void setListener(MediaPlayerListener mediaplayerListener) {
            // Listeners go into the application's shared list, not into the concrete player.
            registMediaListener(mediaplayerListener);
        }

        @Override
        public void removeListener(MediaPlayerListener mediaplayerListener) {
            unregistMediaListener(mediaplayerListener);
        }

        @Override
        public void forward(int time) {
            if (mediaPlayer != null) {
                mediaPlayer.forward(time);
            }
        }

        @Override
        public void rewind(int time) {
            if (mediaPlayer != null) {
                mediaPlayer.rewind(time);
            }
        }
    }

    public void setConcreteMediaPlayer(MediaPlayerImpl mediaPlayer) {
        // Attaching a player does not replay audio stored earlier; it can fetch it through
        // getBindedAudioSource and getBindedTag.
        this.mediaPlayer = mediaPlayer;
    }

    public FoxAudio getBindedAudioSource() {
        return audio;
    }

    public Object getBindedTag() {
        return tag;
    }

    public List<MediaPlayerListener> getBindPlayerListener() {
        // Returns the live list itself, so changes by the caller affect every later reader.
        return mPlayerListeners;
    }

    public void registMediaListener(MediaPlayerListener mediaplayerListener) {
        // A listener already in the list is ignored, so each is registered at most once.
        if (!mPlayerListeners.contains(mediaplayerListener)) {
            mPlayerListeners.add(mediaplayerListener);
        }
    }

    public void unregistMediaListener(MediaPlayerListener mediaplayerListener) {
        if (mPlayerListeners.contains(mediaplayerListener)) {
            mPlayerListeners.remove(mediaplayerListener);
        }
    }

    public IntentMediaPlayer getOpenMediaPlayer() {
        // Created on first call and reused afterwards.
        if (mIntentPlayer == null) {
            mIntentPlayer = new IntentMediaPlayer();
        }

        return mIntentPlayer;
    }

    public HttpProxyCacheServer getVideoCacheProxy() {
        // Created once with a 1 GiB cache limit.
        if (videoCacheProxy == null) {

            videoCacheProxy = new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                .build();
        }
        return videoCacheProxy;
    }

    public String getCachedMediaPathByResUUId(String resUuid) {
        // Returns null for a null or empty uuid, before any path was cached, or for an unknown
        // uuid.
        if (!TextUtils.isEmpty(resUuid) && cachedMediaPathMap != null &&
            cachedMediaPathMap.containsKey(resUuid)) {
            return cachedMediaPathMap.get(resUuid);
        } else {
            return null;
        }
    }

    public void cacheMediaPathByResUUId(String resUuid, String path) {
        if (cachedMediaPathMap == null) {
            cachedMediaPathMap = new HashMap<>();
        }
        // A later call with the same uuid overwrites the earlier path.
        cachedMediaPathMap.put(resUuid, path);
    }

    /**
     * Bitmap of the user's board for the current board session, held in memory only.
     */
    private static volatile ImageResource boardSessionUserBitmap;

    public static ImageResource getBoardSessionUserBitmap() {
        return boardSessionUserBitmap;
    }

    public static void setBoardSessionUserBitmap(Bitmap bmp) {
        // Wraps a bitmap in an ImageResource with its other two fields null; null clears the
        // value.
        if (bmp == null) {
            boardSessionUserBitmap = null;
        } else {
            boardSessionUserBitmap = new ImageResource(bmp, null, null);
        }
    }

    public static void setBoardSessionUserBitmap(ImageResource imageResource) {
        boardSessionUserBitmap = imageResource;
    }

    /**
     * Saves the bitmap as the session id plus .jpeg at JPEG quality 80 in the board cache
     * directory, creating the directory if needed; session 5 writes 5.jpeg. Errors are logged and
     * the stream is closed in finally.
     */
    public void setOriginalTestSnapshot(Bitmap bitmap, long sessionId) {

        String fileName = sessionId + ".jpeg";

        File snapshotsDir = ImageUtils.getBoardCachedImageBaseDir();
        if (!snapshotsDir.exists()) {
            snapshotsDir.mkdirs();
        }

        String filePath = snapshotsDir.getAbsolutePath() + File.separator + fileName;

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (Exception ex) {
            Log.w("oed.std", "Exception when writing image file. " + ExceptionUtils.stackTraceToString(ex));
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Reads the session's .jpeg back; returns null when the directory or file is missing or the
     * data cannot be decoded.
     */
    public Bitmap getOriginalTestSnapshot(long sessionId) {
        Bitmap bitmap = null;

        String fileName = sessionId + ".jpeg";
        File snapshotsDir = ImageUtils.getBoardCachedImageBaseDir();
        if (snapshotsDir.exists()) {
            String filePath = snapshotsDir.getAbsolutePath() + File.separator + fileName;
            FileInputStream fis = null;
            try {
                File file = new File(filePath);
                fis = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(fis);
            } catch (FileNotFoundException e) {

            } finally {
                Closer.close(fis);
            }
        }

        return bitmap;
    }

    /**
     * Current board session, loaded lazily from its JSON entry.
     */
    private static volatile BoardSessionDTO boardSession;

    public static BoardSessionDTO getBoardSession() {
        // Double-checked load under lock_board_session; a null result is not cached, so later
        // calls read the preference again until a session is stored.
        if (boardSession == null) {
            Lock lock = LockUtils.getLock("lock_board_session");
            try {
                lock.lock();
                if (boardSession == null) {
                    boardSession = getAppSharedPref().getJson("key_shared_preference_board_session",
                        BoardSessionDTO.class);
                }
            } finally {
                lock.unlock();
            }
        }

        return boardSession;
    }

    public static void setBoardSession(BoardSessionDTO session) {
        Lock lock = LockUtils.getLock("lock_board_session");

        try {
            lock.lock();
            boardSession = session;


            if (boardSession == null) {
                getAppSharedPref().remove("key_shared_preference_board_session");
            } else {
                // Applies interacts-on and review-on values parked for this session's id, then
                // deletes those entries. Example: setBoardSessionInteractsOn(7, true) while
                // session 5 is current parks "true"; a later setBoardSession for session 7 sets
                // interactsOn on the given object and removes that key.
                String prefStr = getAppSharedPref().getString("key_shared_preference_board_session_interacts_on_" + boardSession.getId(), null);
                if (!StringUtils.isNullOrWhiteSpaces(prefStr)) {
                    boardSession.setInteractsOn(Boolean.parseBoolean(prefStr));
                    getAppSharedPref().remove("key_shared_preference_board_session_interacts_on_" + boardSession.getId());
                }

                prefStr = getAppSharedPref().getString("key_shared_preference_subjective_test_analyze_on_" + boardSession.getId(), null);
                if (!StringUtils.isNullOrWhiteSpaces(prefStr)) {
                    boardSession.setReviewOn(Boolean.parseBoolean(prefStr));
                    getAppSharedPref().remove("key_shared_preference_subjective_test_analyze_on_" + boardSession.getId());
                }

                getAppSharedPref().putJson("key_shared_preference_board_session", boardSession);
            }

        } finally {
            lock.unlock();
        }
    }

    public static void setBoardSessionInteractsOn(Long boardSessionId, boolean isOn) {
        Lock lock = LockUtils.getLock("lock_board_session");
        try {
            lock.lock();

            // A matching id updates and re-saves the current session; otherwise the value is
            // parked as a string under an id-suffixed key for setBoardSession to apply later.
            if (AppContext.boardSession != null && AppContext.boardSession.getId().equals(boardSessionId)) {
                AppContext.boardSession.setInteractsOn(isOn);
                getAppSharedPref().putJson("key_shared_preference_board_session", AppContext.boardSession);
            } else {
                getAppSharedPref().put("key_shared_preference_board_session_interacts_on_" + boardSessionId, String.valueOf(isOn));
            }
        } finally {
            lock.unlock();
        }
    }

    public static void setSubjectiveTestAnalyzeOn(Long boardSessionId, boolean subjectiveTestAnalyzeOn) {
        Lock lock = LockUtils.getLock("lock_board_session");
        try {
            lock.lock();

            // Same parking scheme as setBoardSessionInteractsOn, for the review flag.
            if (AppContext.boardSession != null && AppContext.boardSession.getId().equals(boardSessionId)) {
                AppContext.boardSession.setReviewOn(subjectiveTestAnalyzeOn);
                getAppSharedPref().putJson("key_shared_preference_board_session", AppContext.boardSession);
            } else {
                getAppSharedPref().put("key_shared_preference_subjective_test_analyze_on_" + boardSessionId, String.valueOf(subjectiveTestAnalyzeOn));
            }
        } finally {
            lock.unlock();
        }
    }

    private static volatile BoardSessionInteractsMDTO boardSessionInteracts;

    public static BoardSessionInteractsMDTO getBoardSessionInteracts() {
        if (boardSessionInteracts == null) {
            Lock lock = LockUtils.getLock("lock_board_session_interacts");
            try {
                lock.lock();

                if (boardSessionInteracts == null) {
                    boardSessionInteracts = getAppSharedPref().getJson("key_shared_preference_board_session_interacts", BoardSessionInteractsMDTO.class);
                }
            } finally {
                lock.unlock();
            }
        }

        return boardSessionInteracts;
    }

    public static void setBoardSessionInteracts(BoardSessionInteractsMDTO data) {
        // Defaults to not coming from history, so the board session is left alone.
        setBoardSessionInteracts(data, false);
    }

    public static void setBoardSessionInteracts(BoardSessionInteractsMDTO data, boolean fromHistory) {
        Lock lock = LockUtils.getLock("lock_board_session_interacts");
        try {
            lock.lock();
            boardSessionInteracts = data;
            if (boardSessionInteracts == null) {
                getAppSharedPref().remove("key_shared_preference_board_session_interacts");
            } else {
                getAppSharedPref().putJson("key_shared_preference_board_session_interacts", boardSessionInteracts);
            }

            // With fromHistory, also replaces the board session with the one inside data and
            // re-applies its review flag, which now matches the current id and is saved with it.
            // The board-session lock is taken while the interacts lock is held.
            if (fromHistory) {
                AppContext.setBoardSession(data == null ? null : data.getBoardSession());
                if (data != null && data.getBoardSession() != null) {
                    AppContext.setSubjectiveTestAnalyzeOn(data.getBoardSession().getId(), data.getBoardSession().getReviewOn());
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * The user's own interacts for the board session, stored under its own JSON key.
     */
    private static volatile BoardSessionInteractsOfUserMDTO boardSessionInteractsMine;

    public static BoardSessionInteractsOfUserMDTO getBoardSessionInteractsMine() {
        if (boardSessionInteractsMine == null) {
            Lock lock = LockUtils.getLock("lock_board_session_interacts_mine");
            try {
                lock.lock();

                if (boardSessionInteractsMine == null) {
                    boardSessionInteractsMine = getAppSharedPref().getJson("key_shared_preference_board_session_interacts_mine", BoardSessionInteractsOfUserMDTO.class);
                }
            } finally {
                lock.unlock();
            }
        }

        return boardSessionInteractsMine;
    }

    public static void setBoardSessionInteractsMine(BoardSessionInteractsOfUserMDTO data) {
        Lock lock = LockUtils.getLock("lock_board_session_interacts_mine");
        try {
            lock.lock();


            boardSessionInteractsMine = data;
            if (boardSessionInteractsMine == null) {
                getAppSharedPref().remove("key_shared_preference_board_session_interacts_mine");
            } else {
                getAppSharedPref().putJson("key_shared_preference_board_session_interacts_mine", boardSessionInteractsMine);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Current class session; the toolbox board button reads it to decide group mode.
     */
    private static volatile ClassSessionDTO classSession;

    public static ClassSessionDTO getClassSession() {
        if (classSession == null) {
            Lock lock = LockUtils.getLock("lock_class_session");
            try {
                lock.lock();

                if (classSession == null) {
                    classSession = getAppSharedPref().getJson("key_shared_preference_class_session", ClassSessionDTO.class);
                }
            } finally {
                lock.unlock();
            }
        }

        return classSession;
    }

    public static void setClassSession(ClassSessionDTO newSession) {
        Lock lock = LockUtils.getLock("lock_class_session");
        try {
            lock.lock();
            classSession = newSession;


            if (classSession == null) {
                getAppSharedPref().remove("key_shared_preference_class_session");
            } else {
                getAppSharedPref().putJson("key_shared_preference_class_session", classSession);
            }
        } finally {
            lock.unlock();
        }

        // After saving, refreshes the class shown in the observable from the new session.
        updateClassInfo();
    }

    /**
     * Current test session, loaded lazily from its JSON entry.
     */
    private static volatile TestSessionDTO testSession;

    public static TestSessionDTO getTestSession() {
        if (testSession == null) {
            Lock lock = LockUtils.getLock("lock_test_session");
            try {
                lock.lock();

                if (testSession == null) {
                    testSession = getAppSharedPref().getJson("key_shared_preference_test_session", TestSessionDTO.class);
                }
            } finally {
                lock.unlock();
            }
        }

        return testSession;
    }

    public static void setTestSession(TestSessionDTO newSession) {
        Lock lock = LockUtils.getLock("lock_test_session");
        try {
            lock.lock();
            testSession = newSession;


            if (testSession == null) {
                getAppSharedPref().remove("key_shared_preference_test_session");
            } else {
                // Applies and removes a review-on value parked for this test session's id before
                // saving, in the same way as setBoardSession.
                String prefStr = getAppSharedPref().getString(
                    "key_shared_preference_Objective_test_session_review_on_" + testSession.getId(), null);
                if (!StringUtils.isNullOrWhiteSpaces(prefStr)) {
                    testSession.setReviewOn(Boolean.parseBoolean(prefStr));
                    getAppSharedPref().remove("key_shared_preference_Objective_test_session_review_on_" + testSession.getId());
                }
                getAppSharedPref().putJson("key_shared_preference_test_session", testSession);
            }
        } finally {
            lock.unlock();
        }
    }

    public static void setObjectiveTestSessionReviewon(Long testSessionId, boolean reviewOn) {
        Lock lock = LockUtils.getLock("lock_test_session");
        try {
            lock.lock();

            // A matching id updates and re-saves the current test session; otherwise the flag is
            // parked as a string for setTestSession.
            if (testSession != null && testSession.getId().equals(testSessionId)) {
                testSession.setReviewOn(reviewOn);
                getAppSharedPref().putJson("key_shared_preference_test_session", testSession);
            } else {
                getAppSharedPref().put("key_shared_preference_Objective_test_session_review_on_" + testSessionId, String.valueOf(reviewOn));
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Current objective test, cleared by logout, exit and toMainActivity through setTestSession's
     * neighbors.
     */
    private static volatile TestDTO test;

    public static TestDTO getTest() {
        if (test == null) {
            Lock lock = LockUtils.getLock("lock_test");
            try {
                lock.lock();

                if (test == null) {
                    test = getAppSharedPref().getJson("key_shared_preference_test", TestDTO.class);
                }
            } finally {
                lock.unlock();
            }
        }

        return test;
    }

    public static void setTest(TestDTO newTest) {
        Lock lock = LockUtils.getLock("lock_test");
        try {
            lock.lock();
            test = newTest;


            if (test == null) {
                getAppSharedPref().remove("key_shared_preference_test");
            } else {
                getAppSharedPref().putJson("key_shared_preference_test", test);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Uses the same lock name as test, so its loads and saves share that lock.
     */
    private static volatile SubjectiveTestDTO subjTest;

    public static SubjectiveTestDTO getSubjTest() {
        if (subjTest == null) {
            Lock lock = LockUtils.getLock("lock_test");
            try {
                lock.lock();

                if (subjTest == null) {
                    subjTest = getAppSharedPref().getJson("key_shared_preference_subj_test", SubjectiveTestDTO.class);
                }
            } finally {
                lock.unlock();
            }
        }

        return subjTest;
    }

    public static void setSubjTest(SubjectiveTestDTO newTest) {
        Lock lock = LockUtils.getLock("lock_test");
        try {
            lock.lock();
            subjTest = newTest;


            if (subjTest == null) {
                getAppSharedPref().remove("key_shared_preference_subj_test");
            } else {
                getAppSharedPref().putJson("key_shared_preference_subj_test", subjTest);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * App white list, loaded from and saved to its own JSON key; logout clears it.
     */
    private static volatile List<String> whiteAppNameList;

    public static List<String> getWhiteAppNameList() {
        if (whiteAppNameList == null) {
            Lock lock = LockUtils.getLock("lock_white_app_list");
            try {
                lock.lock();

                if (whiteAppNameList == null) {
                    whiteAppNameList = getAppSharedPref().getJson("key_shared_white_app_list",
                        new TypeReference<List<String>>() {});
                }
            } finally {
                lock.unlock();
            }
        }

        return whiteAppNameList;
    }

    public static void setWhiteAppNameList(List<String> list) {
        Lock lock = LockUtils.getLock("lock_white_app_list");
        try {
            lock.lock();
            whiteAppNameList = list;


            if (whiteAppNameList == null) {
                getAppSharedPref().remove("key_shared_white_app_list");
            } else {
                getAppSharedPref().putJson("key_shared_white_app_list", whiteAppNameList);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Presented resource items, stored under their own JSON key and lock.
     */
    private static volatile List<PresentResourceItemDTO> presentResourceItems;

    public static List<PresentResourceItemDTO> getPresentResourceItems() {
        if (presentResourceItems == null) {
            Lock lock = LockUtils.getLock("lock_pre_res_item_session");
            try {
                lock.lock();

                if (presentResourceItems == null) {
                    presentResourceItems = getAppSharedPref().getJson("key_shared_preference_pre_res_items",
                        new TypeReference<List<PresentResourceItemDTO>>() {});
                }
            } finally {
                lock.unlock();
            }
        }

        return presentResourceItems;
    }

    public static void setPresentResourceItems(List<PresentResourceItemDTO> items) {
        Lock lock = LockUtils.getLock("lock_pre_res_item_session");
        try {
            lock.lock();
            presentResourceItems = items;


            if (presentResourceItems == null) {
                getAppSharedPref().remove("key_shared_preference_pre_res_items");
            } else {
                getAppSharedPref().putJson("key_shared_preference_pre_res_items", presentResourceItems);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Test answers; restoreState fills it with only this user's answers.
     */
    private static volatile List<TestAnswerDTO> testAnswers;

    public static List<TestAnswerDTO> getTestAnswers() {
        if (testAnswers == null) {
            Lock lock = LockUtils.getLock("lock_test_answers");
            try {
                lock.lock();

                if (testAnswers == null) {
                    testAnswers = getAppSharedPref().getJson("key_shared_preference_test_answers",
                        new TypeReference<List<TestAnswerDTO>>() {});
                }
            } finally {
                lock.unlock();
            }
        }

        return testAnswers;
    }

    public static void setTestAnswers(List<TestAnswerDTO> newAnswers) {
        Lock lock = LockUtils.getLock("lock_test_answers");
        try {
            lock.lock();
            testAnswers = newAnswers;


            if (testAnswers == null) {
                getAppSharedPref().remove("key_shared_preference_test_answers");
            } else {
                getAppSharedPref().putJson("key_shared_preference_test_answers", testAnswers);
            }
        } finally {
            lock.unlock();
        }
    }

    public void startSvcAwareActivity(Intent intent, boolean useMaster) {
        // Marks the intent with intent_use_master_api before starting it.
        intent.putExtra("intent_use_master_api", useMaster);
        startActivity(intent);
    }

    public void startSvcAwareActivity(Intent intent, ApiClient.ServiceType svcType) {
        // Only svcMaster gives true; svcEffective and null give false.
        startSvcAwareActivity(intent, ApiClient.ServiceType.svcMaster.equals(svcType));
    }

    /**
     * Behavior flags, cached with the same lazy pattern as the other state.
     */
    public static List<BehaviorFlagDTO> behaviorFlags;

    public static List<BehaviorFlagDTO> getBehaviorFlags() {
        if (behaviorFlags == null) {
            Lock lock = LockUtils.getLock("lock_behavior_flags");
            try {
                lock.lock();

                if (behaviorFlags == null) {
                    behaviorFlags = getAppSharedPref().getJson("key_shared_behavior_flags", new TypeReference<List<BehaviorFlagDTO>>() {});
                }

                // The return inside the try still unlocks through finally.
                return behaviorFlags;
            } finally {
                lock.unlock();
            }
        }
        return behaviorFlags;
    }

    public static void updateBehaviorFlags(List<BehaviorFlagDTO> flags) {
        Lock lock = LockUtils.getLock("lock_behavior_flags");
        try {
            lock.lock();
            behaviorFlags = flags;
            // Unlike the other setters, writes even a null list through putJson instead of
            // removing the key.
            getAppSharedPref().putJson("key_shared_behavior_flags", flags);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_MODERATE and above, COMPLETE included, clear Fresco's memory caches; lighter
        // levels such as UI_HIDDEN and BACKGROUND only reach the superclass.
        if (level >= TRIM_MEMORY_MODERATE) {
            Log.i(TAG, "trimming memory");
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    public FileCache getBoardImageCache() {
        // Null in the service process, where initBoardImageCacheDir does not run.
        return boardImageCache;
    }

    public synchronized void clearBoardImageCache() {
        // Cleans the board image cache with a 1-second argument instead of the 4 hours used at
        // start.
        boardImageCache.cleanup(1, TimeUnit.SECONDS);
    }


    public static ReLoginScheduler getLoginScheduler() {
        return getInstance().loginScheduler.get();
    }

    public static void refreshServiceHeartbeat() {
        // Stores the current wall-clock time in the volatile field read back by
        // getLastServiceHeartbeat.
        getInstance().lastServiceHeartbeat = System.currentTimeMillis();
    }

    public static long getLastServiceHeartbeat() {
        return getInstance().lastServiceHeartbeat;
    }

    public static void clearPostLoginStates() {
        // Resets the holder so later getPostLoginStates calls go through its supplier again.
        getInstance().postLoginStates.reset();
    }

    public static PostLoginStates getPostLoginStates() {
        return getInstance().postLoginStates.get();
    }

    /**
     * 在独立的后台线程上处理界面跳转与广播等消息。
     */
    static class MyAppHandler extends Handler {
        /**
         * Each code pairs with one static launcher above and one case in handleMessage.
         */
        public static final int MSG_OP_RESULT = 0;
        //启动login activity
        public static final int MSG_START_LOGIN_ACTIVITY = 10;
        //启动mainActivity
        public static final int MSG_START_MAIN_ACTIVITY = 11;
        //启动客观题测试
        public static final int MSG_START_OBJ_TEST_SESSION_ACTIVITY = 12;
        //提交了objective test
        public static final int MSG_START_OBJ_TEST_SUBMITTED_ACTIVITY = 13;
        //查看objective test统计
        public static final int MSG_START_OBJ_TEST_STAT_ACTIVITY = 14;
        //查看objective test回顾
        public static final int MSG_START_OBJ_TEST_REVIEW_ACTIVITY = 15;
        public static final int MSG_START_OBJ_TEST_STAT_GRAPH_ACTIVITY = 16;
        //启动黑板活动
        public static final int MSG_START_BOARD_ACTIVITY = 17;
        //启动查看objective test入口
        public static final int MSG_START_OBJ_TEST_HISTORY_ACTIVITY = 20;
        //主观题黑板已提交
        public static final int MSG_START_SBJ_TEST_BOARD_SUBMITTED_ACTIVITY = 21;
        //启动主观题互动界面
        public static final int MSG_START_SBJ_TEST_INTERACTS_ACTIVITY = 22;
        //启动黑板答题结束活动
        public static final int MSG_START_SBJ_TEST_BOARD_ENDED_ACTIVITY = 24;
        //启动资源条目活动
        public static final int MSG_START_PRE_RES_ITEM_ACTIVITY = 27;
        //启动资源session活动
        public static final int MSG_START_PRE_RES_SESSION_ACTIVITY = 28;
        public static final int MSG_START_TM_SESSION_ACTIVITY = 29;
        public static final int MSG_START_GROUP_SELECT_ACTIVITY = 30;
        //开始一场考试
        public static final int MSG_START_EXAM_SESSION_ACTIVITY = 31;

        public static final int MSG_START_OBJ_EXAM_SUBMITTED_ACTIVITY = 32;

        public static final int MSG_START_OBJ_EXAM_GRAPH_ACTIVITY = 33;

        public static final int MSG_SHOW_QUIZ_DIALOG = 34;
        public static final int MSG_SHOW_VOTE_DIALOG = 35;

        //返回登录界面
        public static final int MSG_EXIT_CLIENT = 401;


        /**
         * Built in onCreate on the App Handler thread's looper, so every case below runs off the
         * main thread and can block in waitForStartingActivity without stalling the UI.
         */
        public MyAppHandler(Looper looper) {
            super(looper);
        }

        /**
         * Adds the master flag to the message's bundle; the launcher cases read it back with a
         * false default.
         */
        public void sendStartSvcAwareActivityMessage(Message message, ApiClient.ServiceType svcType) {

            Bundle data = message.getData();
            data.putBoolean("intent_use_master_api", ApiClient.ServiceType.svcMaster.equals(svcType));

            sendMessage(message);
        }

        @Override
        public void handleMessage(Message msg) {

            // Cases that end in waitForStartingActivity hold this thread, so each later message,
            // such as a queued broadcast, can be delayed up to 5 seconds per preceding launch.
            AppContext context = AppContext.getInstance();
            switch (msg.what) {
                case MSG_OP_RESULT:
                    Bundle data = msg.getData();
                    String message = data.getString("msg_data_key_error_message");
                    OEdToastUtils.warn(context, message);
                    break;
                case MSG_START_LOGIN_ACTIVITY:
                    Intent intentToLogin = new Intent(context, OEdLoginActivity.class);
                    intentToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentToLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Bundle loginData = msg.getData();
                    // The fromService flag arrives as the launched-by-service extra; an absent
                    // flag counts as false.
                    intentToLogin.putExtra("intent_extra_launched_by_service", loginData.getBoolean("msg_data_key_auto_login", false));
                    String toastMsg = loginData.getString("msg_data_key_toast_message", "");
                    if (!StringUtils.isNullOrWhiteSpaces(toastMsg)) {
                        intentToLogin.putExtra("intent_extra_toast_message", toastMsg);
                    }
                    context.startActivity(intentToLogin);
                    AppContext.waitForStartingActivity();
                    break;
                case MSG_START_MAIN_ACTIVITY:
                    // The main screen always starts in a cleared task with class session id, sync
                    // message id and lock-screen flag.
                    Intent intent = new Intent(context, OEdMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Bundle bundle = msg.getData();
                    intent.putExtra("intent_extra_class_session_id",
                        bundle.getLong("msg_data_key_class_session_id", 0l));
                    intent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", bundle.getString(
                        "msg_data_key_sync_msg_unq_id"));
                    intent.putExtra("intent_extra_lock_screen",
                        bundle.getBoolean("msg_data_key_lock_screen", false));
                    context.startActivity(intent);
                    AppContext.waitForStartingActivity();
                    break;
                case MSG_START_TM_SESSION_ACTIVITY:
                    Intent  tmIntent = new Intent(context, OEdTmActivity.class);
                    tmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    tmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Bundle data1 = msg.getData();
                    tmIntent.putExtra("intent_extra_tm_session_id",
                        data1.getLong("msg_data_key_tm_session_id", 0l));
                    tmIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", data1.getString(
                        "msg_data_key_sync_msg_unq_id"));
                    context.startActivity(tmIntent);
                    AppContext.waitForStartingActivity();
                    break;
                case MSG_START_OBJ_TEST_SESSION_ACTIVITY:
                    Intent objTestIntent = new Intent(context, OEdObjectiveTestActivity.class);
                    Bundle objTestSessionData = msg.getData();

                    Long tmSessionId = objTestSessionData.getLong("msg_data_key_tm_session_id", 0l);
                    boolean isPractice = objTestSessionData.getBoolean("msg_data_key_practice", false);
                    boolean isForRevise = objTestSessionData.getBoolean("msg_data_key_revise",false);
                    // A non-zero tm session id, or a practice or revise run, keeps the current
                    // task with NEW_TASK only; otherwise the task is cleared. With tm 0, practice
                    // false and revise false the task is cleared.
                    if(tmSessionId!=null && tmSessionId!=0l){
                        objTestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }else if(isPractice || isForRevise){
                        objTestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }else {
                        objTestIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        objTestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    objTestIntent.putExtra("intent_extra_test_session_id",
                        objTestSessionData.getLong("msg_data_key_test_session_id", 0l));
                    objTestIntent.putExtra("intent_extra_tm_session_id",tmSessionId);
                    objTestIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", objTestSessionData.getString(
                        "msg_data_key_sync_msg_unq_id"));
                    objTestIntent.putExtra("intent_extra_practice",objTestSessionData.getBoolean("msg_data_key_practice",false));
                    objTestIntent.putExtra("intent_extra_revise",objTestSessionData.getBoolean("msg_data_key_revise",false));
                    context.startSvcAwareActivity(objTestIntent, objTestSessionData.getBoolean("intent_use_master_api", false));
                    AppContext.waitForStartingActivity();
                    break;
                case MSG_START_OBJ_TEST_SUBMITTED_ACTIVITY:
                    Intent objTestSubmittedIntent = new Intent(context, OEdObjectiveTestSubmittedActivity.class);
                    Bundle submittedData = msg.getData();
                    // clearTask true adds CLEAR_TASK to NEW_TASK; otherwise the screen joins the
                    // current task.
                    if (submittedData.getBoolean("msg_data_key_clear_task", false)) {
                        objTestSubmittedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        objTestSubmittedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        objTestSubmittedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    objTestSubmittedIntent.putExtra("intent_extra_test_session_id", submittedData.getLong("msg_data_key_test_session_id", 0l));
                    context.startActivity(objTestSubmittedIntent);
                    AppContext.waitForStartingActivity();
                    break;
                case MSG_START_OBJ_TEST_STAT_ACTIVITY:
                    Intent objTestStatIntent = new Intent(context, OEdObjectiveTestStatActivity.class);
                    Bundle statData = msg.getData();
                    if (statData.getBoolean("msg_data_key_clear_task", false)) {
                        objTestStatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        objTestStatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        objTestStatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // getLong without a default returns 0 when the key is absent.
                    objTestStatIntent.putExtra("intent_extra_test_session_id", statData.getLong("msg_data_key_test_session_id"));
                    objTestStatIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", statData.getString("msg_data_key_sync_msg_unq_id"));
                    context.startSvcAwareActivity(objTestStatIntent, statData.getBoolean("intent_use_master_api", false));
                    AppContext.waitForStartingActivity();
                    break;
                case MSG_START_OBJ_TEST_REVIEW_ACTIVITY:
                    Intent objTestReviewIntent = new Intent(context, OEdObjectiveTestReviewActivity.class);
                    // The review screen keeps the current task and is not waited for.
                    objTestReviewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle ReviewData = msg.getData();
                    objTestReviewIntent.putExtra("intent_extra_test_session_id", ReviewData.getLong("msg_data_key_test_session_id"));
                    objTestReviewIntent.putExtra("intent_extra_filter_correct_ques",
                        ReviewData.getBoolean("msg_data_key_filter_correct_ques", false));
                    context.startSvcAwareActivity(objTestReviewIntent, ReviewData.getBoolean("intent_use_master_api", false));
                    break;
                case MSG_START_OBJ_TEST_STAT_GRAPH_ACTIVITY:
                    Intent objTestGMapIntent = new Intent(context, OEdObjectiveTestStatGraphActivity.class);
                    // The stat graph uses plain startActivity, so no master flag is set, and there
                    // is no start wait.
                    objTestGMapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle graphData = msg.getData();
                    objTestGMapIntent.putExtra("intent_extra_test_session_id", graphData.getLong("msg_data_key_test_session_id"));
                    context.startActivity(objTestGMapIntent);
                    break;
                case MSG_START_BOARD_ACTIVITY:
                    Bundle blankBoardSessionData = msg.getData();
                    Intent blackBoardIntent = new Intent(context, OEdBlankboardActivity.class);
                    // clearTask decides whether the board replaces the task; the board setting is
                    // copied through as a Serializable and no start wait follows.
                    boolean clearTask = blankBoardSessionData.getBoolean("msg_data_key_clear_task");
                    if (clearTask) {
                        blackBoardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        blackBoardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        blackBoardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    blackBoardIntent.putExtra("intent_extra_board_session_id", blankBoardSessionData.getLong("msg_data_key_board_session_id"));
                    blackBoardIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", blankBoardSessionData.getString("msg_data_key_sync_msg_unq_id"));
                    blackBoardIntent.putExtra("intent_com_melrolix_std_blank_board_setting", blankBoardSessionData.getSerializable("msg_data_key_board_setting"));
                    context.startSvcAwareActivity(blackBoardIntent, blankBoardSessionData.getBoolean("intent_use_master_api", false));
                    break;
                case MSG_SHOW_VOTE_DIALOG:
                    Bundle voteData = msg.getData();
                    boolean isStart = voteData.getBoolean("msg_data_key_vote_is_start");
                    // Broadcasts rather than starting an activity; the vote id goes in
                    // intent_extra_vote_id.
                    Intent voteIntent = new Intent((isStart ? "intent_join_vote" : "intent_end_vote") + voteData.getString("msg_data_key_action_suffix", ""));
                    voteIntent.putExtra("intent_extra_vote_id", voteData.getLong("msg_data_key_vote_id"));
                    AppContext.getInstance().sendBroadcast(voteIntent);
                    break;
                case MSG_SHOW_QUIZ_DIALOG:
                    Bundle quizData = msg.getData();
                    boolean isStartQuiz = quizData.getBoolean("msg_data_key_quiz_is_start");
                    // Quiz start or end is also a broadcast, carrying the id as
                    // intent_quiz_session_id.
                    Intent quizIntent = new Intent((isStartQuiz ? "intent_start_quiz" : "intent_end_quiz") + quizData.getString("msg_data_key_action_suffix", ""));
                    quizIntent.putExtra("intent_quiz_session_id", quizData.getLong("msg_data_key_quiz_id"));
                    AppContext.getInstance().sendBroadcast(quizIntent);
                    break;
                case MSG_START_OBJ_TEST_HISTORY_ACTIVITY:
                    Intent objTestHistoryIntent = new Intent(context, OEdObjectiveTestHistoryActivity.class);
                    objTestHistoryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    objTestHistoryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // History always uses the master service and clears the task.
                    context.startSvcAwareActivity(objTestHistoryIntent, ApiClient.ServiceType.svcMaster);
                    AppContext.waitForStartingActivity();
                    break;
                case MSG_START_SBJ_TEST_BOARD_SUBMITTED_ACTIVITY:
                    Intent sbjTestBoardSubmittedIntent = new Intent(context, OEdSubjectiveTestBoardSubmittedActivity.class);
                    Bundle bundle1 = msg.getData();
                    if (bundle1.getBoolean("msg_data_key_clear_task", false)) {
                        sbjTestBoardSubmittedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sbjTestBoardSubmittedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        sbjTestBoardSubmittedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    long boardSessionId = bundle1.getLong("msg_data_key_board_session_id");
                    sbjTestBoardSubmittedIntent.putExtra("intent_extra_board_session_id", boardSessionId);
                    // Always uses the effective service, since the master flag is passed as false.
                    context.startSvcAwareActivity(sbjTestBoardSubmittedIntent, false);
                    AppContext.waitForStartingActivity();
                    break;
                case MSG_START_SBJ_TEST_INTERACTS_ACTIVITY:
                    Intent sbjTestInteractsIntent = new Intent(context, OEdSbjTestActivity.class);
                    // Interacts keep the current task and are not waited for.
                    sbjTestInteractsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle interactsData = msg.getData();
                    sbjTestInteractsIntent.putExtra("intent_extra_board_session_id", interactsData.getLong("msg_data_key_board_session_id"));
                    sbjTestInteractsIntent.putExtra("intent_extra_board_session_interacts_readonly", interactsData.getBoolean("msg_data_key_board_session_interacts_readonly", false));
                    sbjTestInteractsIntent.putExtra("intent_extra_board_session_interacts_from_history", interactsData.getBoolean("msg_data_key_board_session_interacts_from_history", false));
                    context.startSvcAwareActivity(sbjTestInteractsIntent, interactsData.getBoolean("intent_use_master_api", false));
                    break;
                case MSG_START_SBJ_TEST_BOARD_ENDED_ACTIVITY:
                    Intent sbjTestBoardEndedIntent = new Intent(context, OEdSubjectiveTestBoardEndedActivity.class);
                    // The board-ended screen always clears the task.
                    sbjTestBoardEndedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sbjTestBoardEndedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Bundle boardEndedData = msg.getData();
                    long boardEndedSessionId = boardEndedData.getLong("msg_data_key_board_session_id");
                    sbjTestBoardEndedIntent.putExtra("intent_extra_board_session_id", boardEndedSessionId);
                    context.startActivity(sbjTestBoardEndedIntent);
                    AppContext.waitForStartingActivity();
                    break;
                case MSG_START_GROUP_SELECT_ACTIVITY:
                    Bundle selectGroupData = msg.getData();
                    Intent groupSelectIntent = new Intent(context, OEdIndependentJoinGroupActivity.class);
                    // Group selection keeps the current task and waits for the start.
                    groupSelectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    groupSelectIntent.putExtra("intent_extra_group_id",
                        selectGroupData.getLong("msg_data_key_group_id", 0l));
                    context.startSvcAwareActivity(groupSelectIntent, selectGroupData.getBoolean("intent_use_master_api", false));
                    AppContext.waitForStartingActivity();
                    break;

                case MSG_START_PRE_RES_ITEM_ACTIVITY:
                    Intent preResItemIntent = new Intent(context, OEdPresentResItemActivity.class);
                    // The resource item screen always clears the task.
                    preResItemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    preResItemIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Bundle itemData = msg.getData();
                    preResItemIntent.putExtra("intent_extra_pre_res_item_session_id",
                        itemData.getLong("msg_data_key_pre_res_item_session_id", 0l));
                    preResItemIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id",
                        itemData.getString("msg_data_key_sync_msg_unq_id"));
                    context.startSvcAwareActivity(preResItemIntent, itemData.getBoolean("intent_use_master_api", false));
                    AppContext.waitForStartingActivity();
                    break;

                case MSG_START_PRE_RES_SESSION_ACTIVITY:
                    Bundle preResSessionData = msg.getData();
                    Intent preResSessionIntent = new Intent(context, OEdClassPresentResourceActivity.class);
                    // clearTask decides whether the resource session replaces the current task.
                    if(preResSessionData.getBoolean("msg_data_key_clear_task",false)){
                        preResSessionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        preResSessionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }else {
                        preResSessionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    preResSessionIntent.putExtra("intent_extra_pre_res_session_id",
                        preResSessionData.getLong("msg_data_key_pre_res_session_id", 0l));
                    preResSessionIntent.putExtra("intent_extra_pre_res_session_from_favourite",
                        preResSessionData.getBoolean("msg_data_key_from_favourite", false));
                    preResSessionIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id",
                        preResSessionData.getString("msg_data_key_sync_msg_unq_id"));
                    context.startSvcAwareActivity(preResSessionIntent, preResSessionData.getBoolean("intent_use_master_api", false));
                    AppContext.waitForStartingActivity();
                    break;

                case MSG_START_EXAM_SESSION_ACTIVITY:
                    Intent examIntent = new Intent(context, OEdExamActivity.class);
                    Bundle examSession = msg.getData();
                    Long examSessionId = examSession.getLong("msg_data_key_exam_session_id", 0l);
                    // Exam launches always clear the task.
                    examIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    examIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    examIntent.putExtra("intent_extra_exam_session_id", examSessionId);
                    examIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id",
                        examSession.getString("msg_data_key_sync_msg_unq_id"));

                    context.startSvcAwareActivity(examIntent, examSession.getBoolean("intent_use_master_api", false));
                    AppContext.waitForStartingActivity();
                    break;

                case MSG_START_OBJ_EXAM_SUBMITTED_ACTIVITY:
                    Intent objExamSubmittedIntent = new Intent(context, OEdExamSubmittedActivity.class);
                    Bundle submittedExamData = msg.getData();

                    // The exam submitted screen always clears the task.
                    objExamSubmittedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    objExamSubmittedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    objExamSubmittedIntent.putExtra("intent_extra_exam_session_id", submittedExamData.getLong("msg_data_key_exam_session_id", 0l));
                    context.startSvcAwareActivity(objExamSubmittedIntent, submittedExamData.getBoolean("intent_use_master_api", false));
                    AppContext.waitForStartingActivity();
                    break;
                case MSG_START_OBJ_EXAM_GRAPH_ACTIVITY:
                    Intent objExamGraphIntent = new Intent(context, OEdExamGraphActivity.class);
                    // The exam graph keeps the current task but still waits for the start.
                    objExamGraphIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle graphExamData = msg.getData();
                    objExamGraphIntent.putExtra("intent_extra_exam_session_id", graphExamData.getLong("msg_data_key_exam_session_id"));
                    context.startSvcAwareActivity(objExamGraphIntent, graphExamData.getBoolean("intent_use_master_api", false));
                    AppContext.waitForStartingActivity();
                    break;

                case MSG_EXIT_CLIENT:
                    // Queues a login request back onto this same handler; the login launch runs
                    // when that new message is handled.
                    AppContext.toLoginActivity();
                    break;
            }

            super.handleMessage(msg);
        }
    }
}
