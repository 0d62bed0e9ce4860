package com.melrolix.classroom.std.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.classroom.std.service.ServiceUtils;
import com.melrolix.model.MyInfo;
import com.melrolix.model.UserStateDTO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import classroom.ClassroomServer;
import classroom.Teacher;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class ObjectiveTestTest {
    private static ClassroomServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Host.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** What a completed login of student01 leaves (the activation check stands before it). */
    static void loggedIn(String status) {
        AppContext.setUid("2001");
        AppContext.setLoginUsername("student01");
        AppContext.setPassword("123456");
        MyInfo me = new MyInfo();
        me.uid = "2001";
        me.username = "student01";
        me.name = "Alice Wang";
        AppContext.setMyInfo(me);
        ServiceUtils.markUserLoggedIn(AppContext.getCommonSharedPref(), 2001L, "c1");
        AppContext.getCommonSharedPref().put("app_request_login", false);
        UserStateDTO state = new UserStateDTO();
        state.setUid(2001L);
        state.setStatus(status);
        AppContext.setUserState(state);
    }

    static long started(String reply, String key) {
        Matcher m = Pattern.compile(key + "=(\\d+)").matcher(reply);
        if (!m.find()) {
            throw new AssertionError(reply);
        }
        return Long.parseLong(m.group(1));
    }

    @Test
    public void answerAndSubmitLiveTest() throws Exception {
        Teacher.command("class start");
        long sid = started(Teacher.command("test start"), "testSessionId");
        loggedIn("obj_test_session_in_progress");
        Host.bootServices();
        Host host = new Host();
        AppContext.toObjTestSessionActivity(sid, null, null, ApiClient.ServiceType.svcMaster);
        Activity a = host.runUntil(OEdObjectiveTestActivity.class.getName(), 10000);
        assertEquals(OEdObjectiveTestActivity.class, a.getClass());
        host.run(500);

        choose(host, a, 1);                         // single choice "1 + 1": "2" (index 1)
        tap(host, a, R.id.ivNext);
        choose(host, a, 0);                         // yes or no: yes
        tap(host, a, R.id.ivNext);
        choose(host, a, 0);                         // multi choice: "2" and "4"
        choose(host, a, 2);
        tap(host, a, R.id.btSubmit);
        tap(host, a, R.id.layoutConfirm);           // two questions left unanswered: confirm twice
        tap(host, a, R.id.layoutConfirm);

        Activity done = host.runUntil(OEdObjectiveTestSubmittedActivity.class.getName(), 10000);
        assertEquals(OEdObjectiveTestSubmittedActivity.class, done.getClass());
        String stat = get("api/a/testsession/statbyuser2?userId=2001&sessionId=" + sid);
        assertTrue(stat, stat.contains("\"quesCountAnswered\":3"));
        assertTrue(stat, stat.contains("\"quesCountAnsweredCorrectNotHesitate\":3") || stat.contains("\"quesCountAnsweredCorrectAndHesitate\":3"));
        assertEquals("1", get("api/a/testanswer/submitorder?testSessionId=" + sid + "&userId=2001"));
        host.run(1000);
        assertEquals("3", ((TextView) done.findViewById(R.id.tvCorrectCount)).getText().toString());
    }

    /** Taps the choice row of the question on screen. */
    static void choose(Host host, Activity a, int row) throws Exception {
        ViewGroup choices = (ViewGroup) a.findViewById(R.id.singleChoiceLayout);
        choices.getChildAt(row).performClick();
        host.run(300);
    }

    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.isShown()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static void tap(Host host, Activity a, int id) throws Exception {
        View v = a.findViewById(id);
        assertTrue(a.getResources().getResourceEntryName(id) + " not shown", v != null && v.isShown());
        v.performClick();
        host.run(500);
    }

    /** A GET on the stand-in server, as the teacher's tools would read it. */
    static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppContext.getHttpUtils().getHost() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
