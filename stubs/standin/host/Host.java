// Stand-in for the parts of Android that Robolectric leaves to its caller: it loads no native libraries (as a
// device with Fresco's libraries would), creates and binds the app's background service when the app binds it,
// and launches each activity the app starts, as the system would. It creates no activity or service of its own
// choosing: only what the app's intents name.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.facebook.soloader.SoLoader;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.service.ServiceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import classroom.ClassroomServer;

public class Host {
    private static final String SERVICE = "com.melrolix.classroom.std.service.BackgroundService";

    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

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
        ClassroomServer server = new ClassroomServer(new File("stubs/standin/classroom/seed.json"),
                m.find() ? Integer.parseInt(m.group(1)) : 8080);
        server.start();
        prepare();
        return server;
    }

    /** Creates the background service the app binds, and hands its binder to the app's binding. */
    public static void bootServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, SERVICE));
        @SuppressWarnings("unchecked")
        Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(SERVICE);
        // Created without running the looper: the app's bind is already queued and must find the binder.
        android.app.Service service = Robolectric.buildService(type, intent).get();
        service.onCreate();
        IBinder binder = service.onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
    }

    /**
     * Leaves in the app's preferences what a completed login of this account leaves (stored uid, login name,
     * password, login method, logged-in uid and connection id), through the app's own setters, so that the
     * app's own start (the splash's auto-login) takes over from there. The uid comes from the running stand-in
     * server. Call after the application is created and before launch().
     */
    public static void loggedIn(String user, String password) {
        Long uid = ClassroomServer.running().getStore().uidOf(user);
        if (uid == null) {
            throw new IllegalArgumentException("no such account on the stand-in server: " + user);
        }
        AppContext.setUid(String.valueOf(uid));
        AppContext.setLoginUsername(user);
        AppContext.setPassword(password);
        AppContext.setLoginMethod(0);
        ServiceUtils.markUserLoggedIn(AppContext.getCommonSharedPref(), uid, AppContext.getConstConnId());
    }

    /** Starts the manifest's launcher activity, as a tap on the home screen would. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Lets the loopers and background work run for about the given time, launching what the app starts. */
    public Activity run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null) {
                start(next);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
        return current();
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

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        try {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : RuntimeEnvironment.getApplication().getPackageManager()
                            .resolveActivity(intent, 0).activityInfo.name;
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            Activity before = current();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            activities.add(controller);
            controller.setup();
            if (before != null && before != controller.get() && !before.isFinishing()) {
                ActivityController<? extends Activity> prev = find(before);
                if (prev != null) {
                    prev.pause().stop();
                }
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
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
