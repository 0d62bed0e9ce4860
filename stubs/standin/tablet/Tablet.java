// Stand-in for a tablet and its user: runs the app under Robolectric as a tablet would (the stand-in classroom
// server, the app's background service, the launcher from the manifest) and takes the user's actions as lines on
// standard input, answering on standard output. It creates none of the app's classes itself: the app's own code
// does that. Not named *Test: `mvn test` leaves it alone; tools/start.sh runs it.
package tablet;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import classroom.ClassroomServer;
import classroom.Teacher;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class Tablet {
    static final String HELP = String.join("\n",
            "tablet commands (one a line):",
            "  show                     the current activity and the ids, texts, positions and sizes ([x,y wxh])",
            "                           of its visible views",
            "  tap <idName> [n]         touch the n-th (default 1st) visible view with that id (activity, dialogs,",
            "                           popups) as a finger does: down and up at its centre, dispatched to its",
            "                           window, so that the view under the finger (or its clickable parent) takes it",
            "  tap <x>,<y>              touch that point of the screen (a link inside a text, a place on a board)",
            "  drag <x1>,<y1> <x2>,<y2> ...  a finger down at the first point, moving through the others, up at the last",
            "  hold <idName> [n] <seconds>   a finger down on that view for that long (the loopers run), then up",
            "  type <idName> <text>     put the text into that view",
            "  back                     press the back key",
            "  screenshot <file.png>    draw the current window into a PNG",
            "  wait [seconds]           let the loopers and background work run (default 2)",
            "  teacher <command...>     the teacher's side of the stand-in server ('teacher help' lists them)",
            "  classmate <uid> board|test  another student's tablet (teacher side's 'classmate'): submits a board",
            "                           picture to his board session, or answers the objective test",
            "  home                     press the home key: the screen in front is paused and stopped, the app goes",
            "                           to the background (show and tap then reach the windows it floats: its bubble)",
            "  login <user> <password>  for tries behind the device activation check (the stand-in refuses every",
            "                           activation): checks the password with the server, sets what a completed",
            "                           login leaves (uid, login name, password, method, user info, classes,",
            "                           user state, connection id, no login in progress, the screens' state)",
            "                           through the app's own setters and store, and the connection id on the",
            "                           server, starts the app's service, then the app's own login step opens",
            "                           the screen of the student's state; teacher messages reach it from then on",
            "  companion <uid> <user> <password>  sign that account in to the companion sign-in app on the tablet",
            "                           (its login provider; uid 0: nobody), read by the app's next start ('launch')",
            "  launch                   finish the activities and start the launcher again (after 'login': the",
            "                           app's own auto-login, which runs the activation check again: it reaches",
            "                           the main screen, but with no message connection)",
            "  help | quit");

    private static ClassroomServer server;
    /** The terminal's standard output, past any capture of System.out. */
    private static final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true);

    private Host host;
    private companion.LoginProvider companion;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Host.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void session() throws Exception {
        Host.bootServices();
        host = new Host();
        companion = Host.companion();
        host.launch();
        host.run(2000);
        out.println("tablet ready (" + name(host.current()) + "); 'help' lists the commands");
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(FileDescriptor.in), StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            if (line.equals("quit")) {
                break;
            }
            try {
                out.println(command(line));
            } catch (Throwable e) {
                out.println("error: " + e);
                e.printStackTrace();
                for (Throwable c = e.getCause(); c != null && c != c.getCause(); c = c.getCause()) {
                    out.println("  caused by: " + c);
                }
            }
        }
        out.println("bye");
    }

    private String command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "help":
                return HELP;
            case "show":
                return show();
            case "tap": {
                String[] a = line.split("\\s+");
                float[] at = need(a, 1).matches("\\d+,\\d+") ? point(a[1])
                        : centre(find(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1));
                drag(at, at);
                return "tapped " + line.substring(4) + "; now " + name(host.run(500)) + outside();
            }
            case "drag": {
                String[] xy = line.substring(4).trim().split("\\s+");
                float[][] points = new float[xy.length][];
                for (int i = 0; i < xy.length; i++) {
                    points[i] = point(xy[i]);
                }
                drag(points);
                return "dragged; now " + name(host.run(500)) + outside();
            }
            case "hold": {
                String[] a = line.split("\\s+");
                View v = find(need(a, 1), a.length > 3 ? Integer.parseInt(a[2]) : 1);
                float[] at = centre(v);
                View root = window(at[0], at[1]);
                touch(root, MotionEvent.ACTION_DOWN, at[0], at[1]);
                host.run((long) (Double.parseDouble(need(a, a.length > 3 ? 3 : 2)) * 1000));
                touch(root, MotionEvent.ACTION_UP, at[0], at[1]);
                return "held " + a[1] + "; now " + name(host.run(500)) + outside();
            }
            case "type": {
                View v = find(need(w, 1), 1);
                if (!(v instanceof TextView)) {
                    return w[1] + " is a " + v.getClass().getSimpleName() + ", not a text view";
                }
                v.requestFocus();
                ((TextView) v).setText(w.length > 2 ? w[2] : "");
                host.run(100);
                return "typed into " + w[1];
            }
            case "back": {
                View root = top();
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return "back; now " + name(host.run(500));
            }
            case "home":
                host.home();
                host.run(500);
                return "home; the app is in the background";
            case "wait": {
                double s = w.length > 1 ? Double.parseDouble(w[1]) : 2;
                return "now " + name(host.run((long) (s * 1000)));
            }
            case "screenshot":
                return screenshot(need(w, 1));
            case "teacher":
            case "classmate":
                String reply = Teacher.command(w[0].equals("classmate") ? line : line.substring("teacher".length()).trim());
                return reply + "\nnow " + name(host.run(1000));
            case "launch":
                for (Activity a = host.current(); a != null; a = host.current()) {
                    a.finish();
                    host.run(100);
                }
                host.launch();
                return "launcher started; now " + name(host.run(3000));
            case "companion": {
                String[] a = line.split("\\s+");
                companion.signIn(need(a, 1), need(a, 2), need(a, 3));
                return "companion sign-in app: " + companion.account();
            }
            case "login":
                return login(need(w, 1), w.length > 2 ? w[2] : "");
            default:
                return "unknown command: " + w[0] + " ('help' lists the commands)";
        }
    }

    private static String need(String[] w, int i) {
        if (w.length <= i) {
            throw new IllegalArgumentException("missing argument; 'help' lists the commands");
        }
        return w[i];
    }

    private static String name(Activity a) {
        return a == null ? "no activity" : a.getClass().getSimpleName();
    }

    /** The window roots in front: the current activity's decor view and the dialogs and popups above it. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (host.inBackground()) { // the home screen: only the windows the app floats over other apps (its bubble)
            for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (v.isShown() && ((android.view.WindowManager.LayoutParams) v.getLayoutParams()).type
                        >= android.view.WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                    roots.add(v);
                }
            }
            return roots;
        }
        Activity a = host.current();
        View decor = a == null ? null : a.getWindow().peekDecorView();
        boolean seen = false;
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v == decor) {
                seen = true;
                roots.clear();
            }
            if (v.isShown() && (decor == null || v == decor || seen)) {
                roots.add(v);
            }
        }
        if (!seen && decor != null) {
            roots.add(0, decor);
        }
        return roots;
    }

    private View top() {
        List<View> roots = roots();
        if (roots.isEmpty()) {
            throw new IllegalStateException("no window");
        }
        return roots.get(roots.size() - 1);
    }

    /** The n-th visible view with that id name, counted from the top window down, each window in its order. */
    private View find(String idName, int n) {
        List<View> found = new ArrayList<>();
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            find(roots.get(i), idName, found);
        }
        if (found.size() < n) {
            throw new IllegalArgumentException("no visible view with id " + idName + (n > 1 ? " number " + n : ""));
        }
        return found.get(n - 1);
    }

    private static void find(View v, String idName, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if (idName.equals(idName(v))) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                find(g.getChildAt(i), idName, found);
            }
        }
    }

    private static float[] centre(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new float[]{at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
    }

    /** A point of the screen written "x,y". */
    private static float[] point(String xy) {
        String[] p = xy.split(",");
        return new float[]{Float.parseFloat(p[0]), Float.parseFloat(p[1])};
    }

    /** The top window under that point of the screen. */
    private View window(float x, float y) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            int[] at = new int[2];
            roots.get(i).getLocationOnScreen(at);
            if (x >= at[0] && y >= at[1] && x < at[0] + roots.get(i).getWidth() && y < at[1] + roots.get(i).getHeight()) {
                return roots.get(i);
            }
        }
        return top();
    }

    private long downTime;

    /** One touch event at a point of the screen, dispatched to the window (its root view) in its coordinates. */
    private void touch(View root, int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        MotionEvent e = MotionEvent.obtain(downTime, now, action, x - at[0], y - at[1], 0);
        e.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger down at the first point, moving (in small steps) through the others, and up at the last. */
    private void drag(float[]... p) throws InterruptedException {
        View root = window(p[0][0], p[0][1]);
        touch(root, MotionEvent.ACTION_DOWN, p[0][0], p[0][1]);
        host.run(20);
        for (int i = 1; i < p.length; i++) {
            for (int step = 1; step <= 10; step++) {
                touch(root, MotionEvent.ACTION_MOVE, p[i - 1][0] + (p[i][0] - p[i - 1][0]) * step / 10,
                        p[i - 1][1] + (p[i][1] - p[i - 1][1]) * step / 10);
                host.run(10);
            }
        }
        touch(root, MotionEvent.ACTION_UP, p[p.length - 1][0], p[p.length - 1][1]);
    }

    private int outsideSeen;

    /** The intents the app started since the last command that no activity of its own takes (another app's). */
    private String outside() {
        StringBuilder sb = new StringBuilder();
        for (; outsideSeen < host.startedOutside.size(); outsideSeen++) {
            Intent i = host.startedOutside.get(outsideSeen);
            sb.append("\nstarted outside the app: ").append(i).append(i.getExtras() == null ? "" : " " + i.getExtras());
        }
        return sb.toString();
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    private String show() {
        boolean background = host.inBackground();
        StringBuilder sb = new StringBuilder("activity " + name(host.current()) + (background ? " (in the background)" : ""));
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0 || background) {
                sb.append("\n-- window ").append(roots.get(i).getClass().getSimpleName());
            }
            show(roots.get(i), sb, 1);
        }
        return sb.toString();
    }

    private static void show(View v, StringBuilder sb, int depth) {
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        boolean hasText = text != null && text.length() > 0;
        if (id != null || hasText) {
            sb.append('\n').append("  ".repeat(Math.min(depth, 12))).append(v.getClass().getSimpleName());
            if (id != null) {
                sb.append(" #").append(id);
            }
            if (hasText) {
                sb.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            }
            if (v instanceof TextView && !hasText && ((TextView) v).getHint() != null) {
                sb.append(" (hint \"").append(((TextView) v).getHint()).append("\")");
            }
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            sb.append(" [").append(at[0]).append(',').append(at[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                show(g.getChildAt(i), sb, depth + 1);
            }
        }
    }

    private String screenshot(String file) throws Exception {
        List<View> roots = roots();
        if (roots.isEmpty()) {
            return "no window";
        }
        View base = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return "saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ", " + name(host.current()) + ")";
    }

    /**
     * Behind the activation check: the password is checked with the stand-in server's login, then what a
     * completed login leaves is set as Host.loggedIn sets it, and the app's own login step opens the state's screen.
     * (The launcher's auto-login would run the refused activation check again and leave no message connection.)
     */
    private String login(String user, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Host.port() + "/ray/api/a/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write(("{\"loginName\":\"" + user.replace("\"", "") + "\",\"password\":\"" + password.replace("\"", "")
                    + "\",\"roles\":[\"student\"]}").getBytes(StandardCharsets.UTF_8));
        }
        String body = new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(),
                StandardCharsets.UTF_8);
        Matcher ok = Pattern.compile("\"success\"\\s*:\\s*true").matcher(body);
        Matcher uid = Pattern.compile("\"uid\"\\s*:\\s*\"?(\\d+)").matcher(body);
        if (!ok.find() || !uid.find()) {
            return "login refused by the server: " + body;
        }
        // what a completed login leaves: the same as the tests' logged-in state, then the service it starts
        host.loginBehindActivation(user, password);
        return "login of " + user + " (uid " + uid.group(1) + ") left in the preferences; now " + name(host.run(1000));
    }
}
