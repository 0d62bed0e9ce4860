// Stand-in for the parts of Android that Robolectric leaves to its caller: it loads no native libraries (as a
// device with Fresco's libraries would), creates and binds the app's background service when the app binds it,
// launches each activity the app starts (in the app's one task, whose root is the first) and carries a finished
// one on to destroyed, as the system would, presses the home key, moves
// the app's clock with the time that passes, makes the preview surfaces, answers the system's screen capture
// permission dialog as a user who allows it, and hands the gallery's and camera's intents to SystemApps. It creates no activity or service of its own
// choosing: only what the app's intents name.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.facebook.soloader.SoLoader;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.Global;
import com.melrolix.classroom.std.redux.actions.ClassSessionAction;
import com.melrolix.classroom.std.redux.actions.LoginAction;
import com.melrolix.classroom.std.service.ServiceUtils;
import com.melrolix.classroom.std.utils.LoginUtils;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.model.BehaviorFlagDTO;
import com.melrolix.model.ClassInfoDTO;
import com.melrolix.model.ClassSessionDTO;
import com.melrolix.model.FlSchoolClassDTO;
import com.melrolix.model.FlSchoolDTO;
import com.melrolix.model.LoginResultDTO;
import com.melrolix.model.LoginResultInfoDTO;
import com.melrolix.model.MyInfo;
import com.melrolix.model.SchoolAppWhiteListDTO;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.UserStateDetailsDTO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import classroom.ClassroomServer;

public class Host {
    private static final String SERVICE = "com.melrolix.classroom.std.service.BackgroundService";

    private static int port;

    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** The activities that another one covers (stopped), brought back when the one above them finishes. */
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();
    /** The intents the app started that name no activity of its own: another app's (the system's, a companion's). */
    public final List<Intent> startedOutside = new ArrayList<>();
    /** An activity started for a result -> the activity that started it and the request code. */
    private final Map<Activity, Object[]> resultTo = new LinkedHashMap<>();

    /**
     * The tablet's own system package that the app asks about (the downloads provider, enabled), and its devices
     * and apps (SystemApps), set for each test: Robolectric resets them between tests.
     */
    public Host() {
        android.content.pm.PackageInfo downloads = new android.content.pm.PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
        SystemApps.install();
    }

    /** Call before the application is created (in a Robolectric test: from @BeforeClass). */
    public static void prepare() {
        SoLoader.setInTestMode();
    }

    /**
     * Starts the stand-in classroom server on the port that the app's setting master_app_server names, and
     * prepares the host.
     */
    public static ClassroomServer startServer() throws Exception {
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"master_app_server\">[^:<]*:(\\d+)<").matcher(xml);
        port = m.find() ? Integer.parseInt(m.group(1)) : 8080;
        ClassroomServer server = new ClassroomServer(new File("stubs/standin/classroom/seed.json"), port);
        server.start();
        prepare();
        return server;
    }

    /** The stand-in server's port, as startServer read it from the app's setting. */
    public static int port() {
        return port;
    }

    /** The service bootServices created last: a later test's login or boot ends it, as a new app process would. */
    private static android.app.Service booted;

    /** The app's bindings to the service, as the system keeps them: told when the service goes and comes back. */
    private static final java.util.Set<android.content.ServiceConnection> bindings = new java.util.LinkedHashSet<>();

    private static void endEarlierService() {
        if (booted != null) {
            booted.onDestroy();
            booted = null;
            for (android.content.ServiceConnection c : bindings) {
                c.onServiceDisconnected(new ComponentName(RuntimeEnvironment.getApplication(), SERVICE));
            }
        }
    }

    /**
     * Creates the background service the app binds, and hands its binder to the app's binding. A service booted
     * earlier in this JVM (by an earlier test) is destroyed first (loggedIn does so too), so its jobs (message
     * subscriber, heartbeat, monitors) don't go on serving the new test. The app keeps its binding in static
     * state, which outlives a Robolectric test: as the system does for a binding that creates its service, that
     * binding is told of the old service's end and handed the new one.
     */
    public static void bootServices() throws Exception {
        endEarlierService();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, SERVICE));
        @SuppressWarnings("unchecked")
        Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(SERVICE);
        // Created without running the looper: the app's bind is already queued and must find the binder.
        android.app.Service service = Robolectric.buildService(type, intent).get();
        booted = service;
        service.onCreate();
        IBinder binder = service.onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
        for (android.content.ServiceConnection c : bindings) {
            c.onServiceConnected(intent.getComponent(), binder);
        }
    }

    /**
     * Leaves in the app what a completed login of this account leaves (the device's activation check stays in
     * force, so a try begins behind it): the stored uid, login name, password, login method, logged-in uid and
     * connection id, no login requested, the user's info, classes (with the school), user state and class
     * session with its teacher's name, the behaviour flags and the school's allowed apps, and the redux state the
     * screens render from; and on the running stand-in server, logged in with this tablet's connection id. All
     * comes from the server's endpoints (their JSON read into the app's DTOs through the app's ConvertUtils) and
     * goes in through the app's own setters and store, so that the app's own entry points
     * (AppContext.toMainActivity) take over from there. Call after the application is created. Gives the user
     * state the app now holds.
     */
    public static UserStateDTO loggedIn(String user, String password) {
        completedLogin(user, password);
        return AppContext.getUserState();
    }

    /** Does what loggedIn says; gives the login's result as LoginUtils.doLogin hands it to processLoginResult. */
    private static LoginUtils.LoginResultWithConnId completedLogin(String user, String password) {
        endEarlierService();
        Long uid = ClassroomServer.running().getStore().uidOf(user);
        if (uid == null) {
            throw new IllegalArgumentException("no such account on the stand-in server: " + user);
        }
        AppContext.setUid(String.valueOf(uid));
        AppContext.setLoginUsername(user);
        AppContext.setPassword(password);
        AppContext.setLoginMethod(0);
        ServiceUtils.markUserLoggedIn(AppContext.getCommonSharedPref(), uid, AppContext.getConstConnId());
        AppContext.getCommonSharedPref().put("app_request_login", false);
        ServiceUtils.setIsInLoginProcess(AppContext.getCommonSharedPref(), false);

        // what the server gives a login (J3 steps 3-5), read as the app reads it
        ConvertUtils.newObjectMapper();
        String[] cookie = new String[1];
        LoginResultDTO login = ConvertUtils.fromJson(http("POST", "api/a/login",
                "{\"loginName\":\"" + user + "\",\"password\":\"" + password + "\",\"roles\":[\"student\"]}", cookie),
                LoginResultDTO.class);
        ClassroomServer.running().getStore().loggedIn(uid, AppContext.getConstConnId());
        List<FlSchoolClassDTO> classes = new ArrayList<>(Arrays.asList(ConvertUtils.fromJson(
                http("GET", "api/a/classroom/mylist", null, cookie), FlSchoolClassDTO[].class)));
        if (!classes.isEmpty()) {
            Long schoolId = classes.get(0).getSchoolId();
            AppContext.mapSchool.put(schoolId,
                    ConvertUtils.fromJson(http("GET", "api/a/school/" + schoolId, null, cookie), FlSchoolDTO.class));
        }
        List<String> apps = new ArrayList<>();
        for (SchoolAppWhiteListDTO app : ConvertUtils.fromJson(http("GET", "api/a/behavior/whiteAppList/school/"
                + login.getUser().schoolId, null, cookie), SchoolAppWhiteListDTO[].class)) {
            apps.add(app.appName);
        }
        AppContext.setWhiteAppNameList(apps);
        AppContext.updateBehaviorFlags(Arrays.asList(ConvertUtils.fromJson(
                http("GET", "api/b/behaviorFlag", null, cookie), BehaviorFlagDTO[].class)));
        UserStateDetailsDTO details = ConvertUtils.fromJson(
                http("GET", "api/a/userstate/details?uid=" + uid + "&forStudent=true", null, cookie),
                UserStateDetailsDTO.class);

        AppContext.setMyInfo(login.getUser());
        AppContext.setClassInfo(classes);
        AppContext.restoreState(details);
        AppContext.getAppSharedPref().put("key_shared_preference_login_state_time",
                details.getUserState().getServerTime().getTime());
        ClassSessionDTO classSession = details.getClassSessionDetails() == null ? null
                : details.getClassSessionDetails().getClassSession();
        if (classSession != null) {
            MyInfo teacher = ConvertUtils.fromJson(
                    http("GET", "api/b/userinfo/" + classSession.getTeacherId(), null, cookie), MyInfo.class);
            AppContext.mapTeacher.put(classSession.getTeacherId(), teacher.name);
        }
        LoginAction loginAction = new LoginAction();
        loginAction.myInfo = login.getUser();
        loginAction.classInfo = new ClassInfoDTO();
        loginAction.classInfo.classInfo = classes;
        Global.store.dispatch(loginAction);
        if (classSession != null) {
            ClassSessionAction action = new ClassSessionAction();
            action.classSession = classSession;
            Global.store.dispatch(action);
        }
        // the login's result as the app's login step hands it on after a passed activation check
        LoginUtils.LoginResultWithConnId result = new LoginUtils.LoginResultWithConnId();
        result.result = login;
        result.classInfo = classes;
        result.connectionId = AppContext.getConstConnId();
        result.uid = uid;
        result.classSession = classSession;
        if (details.getBoardSessionDetails() != null && details.getBoardSessionDetails().getStudent() != null) {
            result.boardSubmitted = details.getBoardSessionDetails().getStudent().getSubmitted();
        }
        return result;
    }

    /**
     * A try behind the device activation check, one path for the tests and the start command: what a completed
     * login leaves (loggedIn), the app's service started (bootServices), then the app goes on where a passed
     * activation goes on: LoginUtils.processLoginResult with the server's login answer, whose onLoginSuccess opens
     * the screen of the student's state (the main screen, a board, a test...). Gives that screen.
     */
    public Activity loginBehindActivation(String user, String password) throws Exception {
        LoginUtils.LoginResultWithConnId result = completedLogin(user, password);
        bootServices();
        Activity before = current();
        LoginResultInfoDTO info = new LoginResultInfoDTO(false, null);
        info.setTargetServerInfo(AppContext.getServerInfoStore().getCurServerInfo());
        LoginUtils.processLoginResult(user, password, 0, result, info);
        long end = System.currentTimeMillis() + 20000;
        while ((current() == before || current() == null) && System.currentTimeMillis() < end) {
            run(50);
        }
        return current();
    }

    /**
     * Takes back what loggedIn left in the app. The app keeps its preferences and state in static holders that
     * outlive a Robolectric test, so a later test in the same run would otherwise start logged in.
     */
    public static void loggedOut() {
        ServiceUtils.markUserLoggedOut(AppContext.getCommonSharedPref());
        AppContext.setUid(null);
        AppContext.setLoginUsername(null);
        AppContext.setPassword(null);
        AppContext.setMyInfo(null);
        AppContext.setClassInfo(null);
        AppContext.setUserState(null);
        AppContext.setWhiteAppNameList(null);
        AppContext.updateBehaviorFlags(null);
    }

    /** One request to the running stand-in server; keeps the session cookie it sets in cookie[0]. */
    private static String http(String method, String path, String json, String[] cookie) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/ray/" + path).openConnection();
            c.setRequestMethod(method);
            if (cookie[0] != null) {
                c.setRequestProperty("Cookie", cookie[0]);
            }
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (c.getResponseCode() != 200) {
                throw new IllegalStateException(method + " " + path + ": HTTP " + c.getResponseCode());
            }
            String set = c.getHeaderField("Set-Cookie");
            if (set != null) {
                cookie[0] = set.split(";")[0];
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(method + " " + path, e);
        }
    }

    /** The companion sign-in app on the tablet: its login provider under its authority, nobody signed in yet. */
    public static companion.LoginProvider companion() {
        return Robolectric.buildContentProvider(companion.LoginProvider.class).create(companion.LoginProvider.AUTHORITY).get();
    }

    /** Starts the manifest's launcher activity, as a tap on the home screen would. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /**
     * Lets the loopers and background work run for about the given time, launching what the app starts; the
     * app's clock moves with the time that passes, as a tablet's does.
     */
    public Activity run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        long last = System.currentTimeMillis();
        do {
            long now = System.currentTimeMillis();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
            last = now;
            bindings.addAll(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections());
            deliverResults();
            endFinished();
            makeSurfaces(current());
            drawFrames();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null) {
                start(next);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            endFinished(); // one that finished as it was created (a trampoline) goes at once
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
        return current();
    }

    /** The display's frame: the windows that changed since they were last drawn are drawn, as a tablet does. */
    private Bitmap frame;

    private void drawFrames() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
                if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
                    frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(frame));
            }
        }
    }

    /**
     * Carries each finished activity on to stopped and destroyed, as the system does (its window goes), and
     * brings the activity it covered back to the front.
     */
    private void endFinished() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                stopped.remove(c.get());
                c.close();
                activities.remove(c);
                Activity below = current();
                if (below != null && stopped.remove(below)) {
                    find(below).restart().resume();
                }
            }
        }
    }

    /** Runs until an activity of the given class is in front, or the time is up. */
    public Activity runUntil(String activityClass, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Activity a = run(50);
            if (a != null && a.getClass().getName().equals(activityClass)) {
                return a;
            }
        }
        return current();
    }

    /** The activity in front: the last started one that is not finishing. */
    public Activity current() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /** The system's Home key: the activity in front is paused and stopped, the app goes to the background. */
    public void home() {
        Activity a = current();
        ActivityController<? extends Activity> c = a == null ? null : find(a);
        if (c != null) {
            c.pause().stop();
            stopped.add(a);
        }
    }

    /** True while the activity in front is stopped (after home): the app is in the background. */
    public boolean inBackground() {
        return stopped.contains(current());
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        if (intent.getComponent() != null && intent.getComponent().equals(((MediaProjectionManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent().getComponent())) {
            return allowScreenCapture(intent);
        }
        if (intent.getComponent() == null && SystemApps.answers(intent)) {
            return answerAsUser(intent);
        }
        try {
            android.content.pm.ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0);
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : resolved == null ? null : resolved.activityInfo.name;
            if (name == null || (intent.getComponent() != null && !intent.getComponent().getPackageName()
                    .equals(RuntimeEnvironment.getApplication().getPackageName()))) {
                startedOutside.add(intent);
                return current();
            }
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            Activity before = current();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // the app's task holds its activities: one started while another is there is not the task's root
            shadowOf(controller.get()).setIsTaskRoot(before == null);
            activities.add(controller);
            if (before != null) {
                for (ShadowActivity.IntentForResult r = shadowOf(before).getNextStartedActivityForResult(); r != null;
                        r = shadowOf(before).getNextStartedActivityForResult()) {
                    if (r.requestCode >= 0 && r.intent.filterEquals(intent)) {
                        resultTo.put(controller.get(), new Object[]{before, r.requestCode});
                    }
                }
            }
            controller.setup();
            if (before != null && before != controller.get() && !before.isFinishing() && !stopped.contains(before)) {
                ActivityController<? extends Activity> prev = find(before);
                if (prev != null) {
                    prev.pause().stop();
                    stopped.add(before);
                }
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The system's gallery or camera app: the user picks a picture (or takes a photo or a short clip), the app
     * writes it on the device, and the asking activity gets it back. receiveResult, not callOnActivityResult: a
     * fragment's request (BlankBoardFragment's GET_CONTENT) reaches that fragment with its own code, as on a device.
     */
    private Activity answerAsUser(Intent intent) {
        Activity asking = current();
        startedOutside.add(intent);
        for (ShadowActivity.IntentForResult r = shadowOf(asking).getNextStartedActivityForResult(); r != null;
                r = shadowOf(asking).getNextStartedActivityForResult()) {
            if (r.intent.filterEquals(intent)) {
                Intent result;
                try {
                    result = SystemApps.answer(r.intent);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                shadowOf(asking).receiveResult(r.intent, Activity.RESULT_OK, result);
            }
        }
        return asking;
    }

    /** Surface callbacks already told: the compositor makes each surface once. */
    private final Map<android.view.SurfaceHolder.Callback, Boolean> surfaced = new java.util.WeakHashMap<>();

    /**
     * The compositor: a SurfaceView (not a VideoView: DeviceVideoView plays without one) in the window in front
     * gets its surface: its holder's callbacks are told surfaceCreated, then surfaceChanged with its size.
     */
    private void makeSurfaces(Activity a) {
        if (a != null) {
            makeSurfaces(a.getWindow().getDecorView());
        }
    }

    private void makeSurfaces(android.view.View v) {
        if (v instanceof android.view.SurfaceView && !(v instanceof android.widget.VideoView) && v.isAttachedToWindow()) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder h = shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback c : new ArrayList<>(h.getCallbacks())) {
                if (surfaced.put(c, true) == null) {
                    c.surfaceCreated(h);
                    c.surfaceChanged(h, android.graphics.PixelFormat.RGBX_8888, v.getWidth(), v.getHeight());
                }
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                makeSurfaces(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The system's screen capture permission dialog: the user allows, and the asking activity gets the grant. */
    private Activity allowScreenCapture(Intent intent) {
        Activity asking = current();
        for (ShadowActivity.IntentForResult r = shadowOf(asking).getNextStartedActivityForResult(); r != null;
                r = shadowOf(asking).getNextStartedActivityForResult()) {
            if (r.intent.filterEquals(intent)) {
                shadowOf(asking).callOnActivityResult(r.requestCode, Activity.RESULT_OK, new Intent());
            }
        }
        return asking;
    }

    /** Recreates an activity as a configuration change (a rotation) does; returns the new instance. */
    public Activity recreate(Activity a) {
        ActivityController<? extends Activity> c = find(a);
        Object[] to = resultTo.remove(a);
        c.recreate();
        if (to != null) {
            resultTo.put(c.get(), to);
        }
        return c.get();
    }

    /** Hands the result of each finished activity that was started for one to the activity that started it. */
    private void deliverResults() {
        for (Activity child : new ArrayList<>(resultTo.keySet())) {
            if (child.isFinishing()) {
                Object[] to = resultTo.remove(child);
                shadowOf((Activity) to[0]).callOnActivityResult((Integer) to[1], shadowOf(child).getResultCode(),
                        shadowOf(child).getResultIntent());
            }
        }
    }

    private ActivityController<? extends Activity> find(Activity a) {
        for (ActivityController<? extends Activity> c : activities) {
            if (c.get() == a) {
                return c;
            }
        }
        return null;
    }
}
