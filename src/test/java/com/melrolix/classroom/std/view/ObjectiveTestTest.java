/*
 * Robolectric tests drive the student app through live objective tests and exams against a
 * classroom server. Each test logs a student in, issues Teacher commands, reads the session id
 * from the reply, opens a screen through AppContext, taps views, and then checks both the screens
 * and the server's records over HTTP. The static helpers are shared with other test classes.
 * started pulls an id out of a reply, openLiveTest loads state and opens the live test screen, and
 * choose and tap click a view and then let the Host run. get and post send requests to the host
 * that AppContext's HTTP utilities report. Every test here loads state before booting services and
 * before opening a screen.
 */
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
import com.melrolix.classroom.std.view.exam.OEdExamActivity;
import com.melrolix.classroom.std.view.exam.OEdExamSubmittedActivity;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.model.UserStateDetailsDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

/**
 * Each test runs in Robolectric's simulated Android, and the app moves on only as Host.run and
 * runUntil are called after each action.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectiveTestTest extends WithClassroomServer {
    /** The classes and user state the app loads from the server, as at login. */
    public static void stateLoaded() throws Exception {
        // toBlocking().first() waits for the first class list the observable emits, and fails if
        // the observable completes without one.
        AppContext.setClassInfo(AppContext.getFleafServiceJackson().getUserClasses().toBlocking().first());
        // The user state for uid 2001 is read with get and parsed into the DTO that restoreState
        // takes, so AppContext's HTTP host must already be usable here.
        AppContext.restoreState(ConvertUtils.fromJson(get("api/a/userstate/details?uid=2001&forStudent=true"), UserStateDetailsDTO.class));
    }

    /**
     * Returns the digits after the first "key=" in the reply; for example, "ok testSessionId=42"
     * with key "testSessionId" gives 42. The key is placed into the regex unescaped, and more than
     * 19 digits make Long.parseLong throw.
     */
    public static long started(String reply, String key) {
        Matcher m = Pattern.compile(key + "=(\\d+)").matcher(reply);
        if (!m.find()) {
            // An AssertionError carrying the whole reply makes JUnit report the teacher's
            // unexpected answer as the test failure.
            throw new AssertionError(reply);
        }
        return Long.parseLong(m.group(1));
    }

    /** Opens the pushed test as the message synchronizer does, with the state the app loads at login. */
    static Activity openLiveTest(Host host, long sid) throws Exception {
        // State is loaded and services are booted before the screen is opened, the same order that
        // the exam, review and history tests follow.
        stateLoaded();
        Host.bootServices();
        // The two nulls and svcMaster are passed as they stand; the screen opens asynchronously,
        // so runUntil waits for it, with a limit of 10000.
        AppContext.toObjTestSessionActivity(sid, null, null, ApiClient.ServiceType.svcMaster);
        // Comparing classes with assertEquals checks the exact type, so a subclass or any other
        // current screen fails here.
        Activity a = host.runUntil(OEdObjectiveTestActivity.class.getName(), 10000);
        assertEquals(OEdObjectiveTestActivity.class, a.getClass());
        // The extra run lets the screen's pending work finish before callers start tapping into
        // it.
        host.run(500);
        return a;
    }

    /**
     * Answers the first three questions, leaves two unanswered, and submits through both
     * confirmations. It then checks that the server counts three answers, all correct, that the
     * submit order is 1, and that the submitted screen shows 3.
     */
    @Test
    public void answerAndSubmitLiveTest() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        // The session id comes from the teacher's reply to "test start" and is used in every later
        // server query.
        long sid = started(Teacher.command("test start"), "testSessionId");
        Host host = new Host();
        Activity a = openLiveTest(host, sid);

        choose(host, a, 1);                         // single choice "1 + 1": "2" (index 1)
        tap(host, a, R.id.ivNext);
        choose(host, a, 0);                         // yes or no: yes
        tap(host, a, R.id.ivNext);
        choose(host, a, 0);                         // multi choice: "2" and "4"
        choose(host, a, 2);
        tap(host, a, R.id.btSubmit);
        tap(host, a, R.id.layoutConfirm);           // two questions left unanswered: confirm twice
        tap(host, a, R.id.layoutConfirm);

        // Submitting leads to the submitted screen; waiting for it also gives the answers time to
        // reach the server before the stats are read.
        Activity done = host.runUntil(OEdObjectiveTestSubmittedActivity.class.getName(), 10000);
        assertEquals(OEdObjectiveTestSubmittedActivity.class, done.getClass());
        String stat = get("api/a/testsession/statbyuser2?userId=2001&sessionId=" + sid);
        assertTrue(stat, stat.contains("\"quesCountAnswered\":3"));
        // Three correct answers pass whether the server files them under the hesitating total or
        // the non-hesitating one.
        assertTrue(stat, stat.contains("\"quesCountAnsweredCorrectNotHesitate\":3") || stat.contains("\"quesCountAnsweredCorrectAndHesitate\":3"));
        // submitorder reads 1 after this submission, while unansweredQuestionsNeedASecondConfirm
        // expects 0 as long as nothing has been submitted.
        assertEquals("1", get("api/a/testanswer/submitorder?testSessionId=" + sid + "&userId=2001"));
        // The run gives the submitted screen time to fill in its counts before tvCorrectCount is
        // read.
        host.run(1000);
        assertEquals("3", ((TextView) done.findViewById(R.id.tvCorrectCount)).getText().toString());
    }

    /**
     * Builds a submitted test by posting answers straight to the server, opens the statistics
     * screen, and checks the counts. It then follows ivQuanbujiexi to the review screen and checks
     * the question shown there.
     */
    @Test
    public void reviewShowsStatisticsAndCorrectAnswers() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        long sid = started(Teacher.command("test start"), "testSessionId");
        // A submitted test: one right, one wrong answer (as the test screen posts them).
        post("api/b/testsession/submitTestAnswer", "{\"studentId\":2001,\"testSessionId\":" + sid + ",\"questionId\":3001,\"answer\":\"1\",\"hesitate\":false}");
        post("api/b/testsession/submitTestAnswer", "{\"studentId\":2001,\"testSessionId\":" + sid + ",\"questionId\":3002,\"answer\":\"0\",\"hesitate\":false}");
        // The student's submission is posted with the time and full values exactly as they appear
        // in the path.
        post("api/a/testsession/" + sid + "/submitWithDuration/2001/time/60000/full/60000", "");
        Teacher.command("test review");
        stateLoaded();
        Host.bootServices();
        Host host = new Host();
        // The screen opens on the master service type, without going through the live test screen.
        AppContext.toObjTestStatActivity(sid, null, ApiClient.ServiceType.svcMaster);
        Activity stat = host.runUntil(OEdObjectiveTestStatActivity.class.getName(), 10000);
        assertEquals(OEdObjectiveTestStatActivity.class, stat.getClass());
        host.run(1000);
        // One correct and one wrong count match the two answers posted for questions 3001 and
        // 3002.
        assertEquals("1", ((TextView) stat.findViewById(R.id.tvCorrectCount)).getText().toString());
        assertEquals("1", ((TextView) stat.findViewById(R.id.tvWrongCount)).getText().toString());

        tap(host, stat, R.id.ivQuanbujiexi);
        Activity review = host.runUntil(OEdObjectiveTestReviewActivity.class.getName(), 10000);
        assertEquals(OEdObjectiveTestReviewActivity.class, review.getClass());
        host.run(1000);
        // The shown question has B as both the correct answer and the student's answer, a 100%
        // rate, and five questions in total.
        assertEquals("B", ((TextView) review.findViewById(R.id.tvCorrectAnswer)).getText().toString());
        assertEquals("B", ((TextView) review.findViewById(R.id.tvYourAnswer)).getText().toString());
        assertEquals("100%", ((TextView) review.findViewById(R.id.tvCorrectRate)).getText().toString());
        assertEquals("/5", ((TextView) review.findViewById(R.id.tvTotalQuesCount)).getText().toString());
    }

    /**
     * Runs an exam session rather than a test: it answers two questions, leaves the fill-in
     * question, submits, and reads back the stored answers and the submit time.
     */
    @Test
    public void answerAndSubmitExam() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        long eid = started(Teacher.command("exam start"), "examSessionId");
        stateLoaded();
        Host.bootServices();
        Host host = new Host();
        AppContext.toExamSessionActivity(eid, null, ApiClient.ServiceType.svcMaster);
        Activity a = host.runUntil(OEdExamActivity.class.getName(), 10000);
        assertEquals(OEdExamActivity.class, a.getClass());
        host.run(500);

        // The exam screen's choices are clicked through the overload that names tableQuesChoices
        // instead of the default singleChoiceLayout.
        choose(host, a, R.id.tableQuesChoices, 2);  // "5 - 3": "2" (index 2)
        tap(host, a, R.id.ivNext);
        choose(host, a, R.id.tableQuesChoices, 1);  // "10 is odd": no
        tap(host, a, R.id.btSubmit);
        tap(host, a, R.id.layoutConfirm);           // the fill-in question is left: confirm twice
        tap(host, a, R.id.layoutConfirm);

        Activity done = host.runUntil(OEdExamSubmittedActivity.class.getName(), 10000);
        assertEquals(OEdExamSubmittedActivity.class, done.getClass());
        String answers = get("api/b/examSession/" + eid + "/stdAnswers/2001");
        // These contains checks match exact JSON text, so they depend on the server writing the
        // fields in this order.
        assertTrue(answers, answers.contains("\"questionId\":4001,\"studentId\":2001,\"answer\":\"2\",\"correct\":true"));
        assertTrue(answers, answers.contains("\"questionId\":4002,\"studentId\":2001,\"answer\":\"0\",\"correct\":true"));
        String students = get("api/b/examSession/" + eid + "/students");
        // In a Java regex, "." does not match line breaks, so the reply must be on one line;
        // "[1-9]" requires a submit time that does not start with 0.
        assertTrue(students, students.matches(".*\\{\"studentId\":2001,\"submitTime\":[1-9].*"));
    }

    /**
     * With every question unanswered, a single confirm leaves the alert open and submits nothing.
     * Cancelling hides the alert and keeps the test screen current, still with nothing submitted.
     */
    @Test
    public void unansweredQuestionsNeedASecondConfirm() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        long sid = started(Teacher.command("test start"), "testSessionId");
        Host host = new Host();
        Activity a = openLiveTest(host, sid);
        tap(host, a, R.id.btSubmit);
        tap(host, a, R.id.layoutConfirm);
        assertEquals("0", get("api/a/testanswer/submitorder?testSessionId=" + sid + "&userId=2001"));
        assertTrue(a.findViewById(R.id.dialogAlert).isShown());
        tap(host, a, R.id.layoutCancel);
        assertTrue(!a.findViewById(R.id.dialogAlert).isShown());
        assertEquals(a, host.current());
        assertEquals("0", get("api/a/testanswer/submitorder?testSessionId=" + sid + "&userId=2001"));
    }

    /**
     * Submits one answer and ends the test, then checks that the history screen opens, stays
     * current and shows its list.
     */
    @Test
    public void historyOpens() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        long sid = started(Teacher.command("test start"), "testSessionId");
        post("api/b/testsession/submitTestAnswer", "{\"studentId\":2001,\"testSessionId\":" + sid + ",\"questionId\":3001,\"answer\":\"1\",\"hesitate\":false}");
        post("api/a/testsession/" + sid + "/submitWithDuration/2001/time/60000/full/60000", "");
        Teacher.command("test end");
        stateLoaded();
        Host.bootServices();
        Host host = new Host();
        host.run(3000); // the class's messages reach the tablet first
        AppContext.toObjTestHistoryActivity();
        Activity a = host.runUntil(OEdObjectiveTestHistoryActivity.class.getName(), 10000);
        assertEquals(OEdObjectiveTestHistoryActivity.class, a.getClass());
        host.run(1500);
        assertEquals(a, host.current());
        assertTrue(a.findViewById(R.id.lvObjTests).isShown());
    }

    /** Taps the choice row of the question on screen. */
    static void choose(Host host, Activity a, int row) throws Exception {
        choose(host, a, R.id.singleChoiceLayout, row);
    }

    /**
     * Clicks the row-th child of the container, counting from 0. A row past the last child makes
     * getChildAt return null and performClick throw; a missing container fails at the cast or at
     * the call.
     */
    static void choose(Host host, Activity a, int container, int row) throws Exception {
        ViewGroup choices = (ViewGroup) a.findViewById(container);
        choices.getChildAt(row).performClick();
        host.run(300);
    }

    /**
     * Fails before clicking unless the view exists and isShown, which also requires every ancestor
     * to be visible. The message names the id, as in "btSubmit not shown".
     */
    static void tap(Host host, Activity a, int id) throws Exception {
        View v = a.findViewById(id);
        assertTrue(a.getResources().getResourceEntryName(id) + " not shown", v != null && v.isShown());
        v.performClick();
        host.run(500);
    }

    static String post(String path, String json) throws Exception {
        // The paths used here have no leading slash, so the URL is the host string followed
        // directly by the path.
        HttpURLConnection c = (HttpURLConnection) new URL(AppContext.getHttpUtils().getHost() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The JSON body is written as UTF-8; reading the input stream completes the request, and
        // an error status makes getInputStream throw an IOException.
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A GET on the stand-in server, as the teacher's tools would read it. */
    public static String get(String path) throws Exception {
        // With no request method set, HttpURLConnection sends a GET; the reply body is decoded as
        // UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(AppContext.getHttpUtils().getHost() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
