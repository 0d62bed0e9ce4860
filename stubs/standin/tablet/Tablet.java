// Stand-in for a tablet and its user: runs the app under Robolectric as a tablet would (the stand-in classroom
// server, the app's background service, the launcher from the manifest) and takes the user's actions as lines on
// standard input, answering on standard output. It creates none of the app's classes itself: the app's own code
// does that. Not named *Test: `mvn test` leaves it alone; tools/start.sh runs it.
package tablet;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;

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
            "  tap <idName>             click the visible view with that id (activity, dialogs, popups)",
            "  type <idName> <text>     put the text into that view",
            "  back                     press the back key",
            "  screenshot <file.png>    draw the current window into a PNG",
            "  wait [seconds]           let the loopers and background work run (default 2)",
            "  teacher <command...>     the teacher's side of the stand-in server ('teacher help' lists them)",
            "  login <user> <password>  for tries behind the device activation check (the stand-in refuses every",
            "                           activation): checks the password with the server, sets what a completed",
            "                           login leaves (uid, login name, password, method, user info, classes,",
            "                           user state, connection id, no login in progress, the screens' state)",
            "                           through the app's own setters and store, and the connection id on the",
            "                           server, starts the app's service, then the app's own entry point opens",
            "                           the main screen; teacher messages reach it from then on",
            "  launch                   finish the activities and start the launcher again (after 'login': the",
            "                           app's own auto-login, which runs the activation check again: it reaches",
            "                           the main screen, but with no message connection)",
            "  help | quit");

    private static ClassroomServer server;
    /** The terminal's standard output, past any capture of System.out. */
    private static final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true);

    private Host host;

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
                View v = find(need(w, 1));
                v.performClick();
                return "tapped " + w[1] + "; now " + name(host.run(500));
            }
            case "type": {
                View v = find(need(w, 1));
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
            case "wait": {
                double s = w.length > 1 ? Double.parseDouble(w[1]) : 2;
                return "now " + name(host.run((long) (s * 1000)));
            }
            case "screenshot":
                return screenshot(need(w, 1));
            case "teacher":
                String reply = Teacher.command(line.substring("teacher".length()).trim());
                return reply + "\nnow " + name(host.run(1000));
            case "launch":
                for (Activity a = host.current(); a != null; a = host.current()) {
                    a.finish();
                    host.run(100);
                }
                host.launch();
                return "launcher started; now " + name(host.run(3000));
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

    /**
     * The window roots in front: the current activity's decor view and the dialogs and popups above it (another
     * activity's window, such as one that a back press finished, is not among them).
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity a = host.current();
        View decor = a == null ? null : a.getWindow().peekDecorView();
        boolean seen = false;
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v == decor) {
                seen = true;
                roots.clear();
            }
            boolean otherActivity = v != decor && v.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            if (v.isShown() && !otherActivity && (decor == null || v == decor || seen)) {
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

    /** The visible view with that id name, looked for from the top window down. */
    private View find(String idName) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), idName);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("no visible view with id " + idName);
    }

    private static View find(View v, String idName) {
        if (!v.isShown()) {
            return null;
        }
        if (idName.equals(idName(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
        StringBuilder sb = new StringBuilder("activity " + name(host.current()));
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0) {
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
     * completed login leaves is set as Host.loggedIn sets it, and the app's own entry point opens the main screen.
     * (The launcher's auto-login would run the refused activation check again and leave no message connection.)
     */
    private String login(String user, String password) throws Exception {
        String port = ServerPort.of();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/ray/api/a/login").openConnection();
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
        Host.loggedIn(user, password);
        Host.bootServices();
        AppContext.toMainActivity(null, false);
        return "login of " + user + " (uid " + uid.group(1) + ") left in the preferences; now " + name(host.run(3000));
    }

    /** The stand-in server's port, as the app's setting master_app_server names it. */
    private static final class ServerPort {
        static String of() throws Exception {
            String xml = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/values/settings.xml")),
                    StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("name=\"master_app_server\">[^:<]*:(\\d+)<").matcher(xml);
            return m.find() ? m.group(1) : "8080";
        }
    }
}
