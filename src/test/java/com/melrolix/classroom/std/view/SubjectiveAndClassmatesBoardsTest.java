/*
 * Drives the student tablet end to end through subjective tests, blank boards and classmates'
 * boards. Each test logs student01 in, either through onMainScreen or a login, and starts class
 * activities with Teacher.command. It then taps views in the real activities and checks both the
 * screen and the server's records. Server state is read back with raw HTTP requests to the port
 * named in settings.xml, and drawing is done by dispatching MotionEvent sequences. The view
 * helpers walk the decor view tree depth first, so the search loops that keep a match end up
 * holding the last one in layout order.
 */
package com.melrolix.classroom.std.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrolix.blankboard.sketchpadview.SketchPadView;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.service.Tablet;
import com.melrolix.classroom.std.view.sbjtest.OEdBoardInteractsViewPagerItem;
import com.melrolix.classroom.std.view.sbjtest.OEdSbjTestActivity;
import com.melrolix.classroom.std.view.sbjtest.OEdSbjTestStdHead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SubjectiveAndClassmatesBoardsTest extends WithClassroomServer {
    /** Behind the activation check: student01 on the main screen, its message connection up. */
    private static Host onMainScreen() throws Exception {
        // Logs in, boots the services and opens the main activity, waiting up to 20 s for it.
        Host.loggedIn("student01", "123456");
        Host.bootServices();
        Host host = new Host();
        AppContext.toMainActivity(null, false);
        host.runUntil(OEdMainActivity.class.getName(), 20000);
        // Then waits up to 20 s of wall-clock time, in 100 ms runs of the host, for the message
        // connection's reconnected broadcast. On timeout it returns anyway, and the later steps
        // fail instead.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && !broadcastSent("intent_com_melrolix_std_message_reconnected")) {
            host.run(100);
        }
        return host;
    }

    /**
     * Returns true if the application has sent any broadcast with this action during the test, as
     * recorded by Robolectric's shadow application. Earlier sends count too, not only new ones.
     */
    private static boolean broadcastSent(String action) {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pulls the first number after "key=" out of a command reply, so "testSessionId=42" gives 42.
     * The key is used as a regex fragment. With no match, the assertion fails and shows the whole
     * reply.
     */
    private static long id(String reply, String key) {
        Matcher m = Pattern.compile(key + "=(\\d+)").matcher(reply);
        assertTrue(reply, m.find());
        return Long.parseLong(m.group(1));
    }

    /** One request to the stand-in server, as another tablet or the test's look at its state. */
    private static String http(String method, String path, String json) throws Exception {
        // Builds the URL under /ray/ on the loopback port from port(); the path carries its own
        // query string.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port() + "/ray/" + path).openConnection();
        c.setRequestMethod(method);
        // A null body sends none, as for GET. An empty string still opens the output and writes
        // zero bytes, as the POST calls here do.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Codes of 400 and above are read from the error stream, so a failed call returns its body
        // instead of throwing.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Finds the port in the master_app_server value of the app's settings.xml, read relative to
     * the working directory. A value such as "name:9000" gives 9000, and without a match the port
     * falls back to 8080.
     */
    private static int port() throws Exception {
        String xml = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/values/settings.xml")),
                StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"master_app_server\">[^:<]*:(\\d+)<").matcher(xml);
        return m.find() ? Integer.parseInt(m.group(1)) : 8080;
    }

    /**
     * Draws one straight line as a touch gesture: a DOWN at the start, five MOVEs at 1/5 steps 10
     * ms apart, then an UP at 60 ms. From (200,200) to (400,300) the moves land at (240,220),
     * (280,240), (320,260), (360,280) and (400,300).
     */
    private static void stroke(SketchPadView pad, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void teachersSubjectiveTestOpensTheTestAndTheAnswerIsSubmitted() throws Exception {
        Host host = onMainScreen();
        Teacher.command("class start");
        // No tap is made: the teacher's start alone must bring the subjective test up on this
        // tablet.
        long sid = id(Teacher.command("sbj test start"), "testSessionId");
        Activity a = host.runUntil(OEdSubjectiveTestActivity.class.getName(), 20000);
        assertEquals(OEdSubjectiveTestActivity.class, a.getClass());
        host.run(1000);
        assertEquals("Draw a right triangle and mark its right angle.",
                ((TextView) a.findViewById(R.id.tvQuesTitle)).getText().toString().trim());
        a.findViewById(R.id.ivEdit).performClick();
        ((EditText) a.findViewById(R.id.etAnswer)).setText("The angle at C is 90 degrees.");
        a.findViewById(R.id.btSubmit).performClick();
        host.run(1500);
        // Reads the session back as user 2001 to confirm the typed text was stored as the answer.
        String details = http("GET", "api/a/testsession/details?uid=2001&sessionId=" + sid, null);
        assertTrue(details, details.contains("\"answer\":\"The angle at C is 90 degrees.\""));
        // Once the answer is in, the submit button stays disabled.
        assertTrue(!a.findViewById(R.id.btSubmit).isEnabled());
    }

    @Test
    public void aClassmatesBoardShowsTheCommentGiven() throws Exception {
        Host host = onMainScreen();
        Teacher.command("class start");
        long bsId = id(Teacher.command("board start"), "boardSessionId");
        // The board opens by itself on the teacher's start, with no tap from the student.
        OEdBlankboardActivity board = (OEdBlankboardActivity) host.runUntil(OEdBlankboardActivity.class.getName(), 20000);
        host.run(1500);
        Teacher.command("classmate 2002 board"); // student02's tablet submits its board

        SketchPadView pad = board.findViewById(com.melrolix.blankboard.R.id.viewBoard);
        // Picks drawing before the stroke, so the stroke lands as ink on the board.
        board.findViewById(com.melrolix.blankboard.R.id.layoutDraw).performClick();
        stroke(pad, 200, 200, 400, 300);
        board.findViewById(com.melrolix.blankboard.R.id.ivSubmit).performClick();
        // A short run so the confirm dialog is up before its yes is pressed.
        host.run(200);
        board.findViewById(R.id.dialogAlert).findViewById(R.id.alert_dialog_yes).performClick();
        Activity submitted = host.runUntil(OEdSubjectiveTestBoardSubmittedActivity.class.getName(), 15000);
        host.run(1000);
        // the teacher's switches reach the submitted screen while the student waits on it
        Teacher.command("board interacts on");
        Teacher.command("board review on");
        host.run(1500);
        submitted.findViewById(R.id.tvGotoAnalyze).performClick();
        host.run(1000);
        // This only checks that the analysis layout is in the hierarchy, not that it is visible.
        assertTrue(submitted.findViewById(R.id.test_question_and_analysis_layout) != null);
        submitted.findViewById(R.id.tvGotoComments).performClick();
        Activity panel = host.runUntil(OEdSbjTestActivity.class.getName(), 15000);
        assertEquals(OEdSbjTestActivity.class, panel.getClass());
        host.run(3000);
        // Finds Bob's head by its texts. With several matches the last one in tree order is kept;
        // with none, bob stays null and the click below throws.
        OEdSbjTestStdHead bob = null;
        for (View v : all(panel.getWindow().getDecorView(), OEdSbjTestStdHead.class)) {
            if (text(v).contains("Bob")) {
                bob = (OEdSbjTestStdHead) v;
            }
        }
        bob.performClick();
        host.run(3000);
        View item = null;
        // The same search, now for Bob's page in the pager.
        for (View v : all(panel.getWindow().getDecorView(), OEdBoardInteractsViewPagerItem.class)) {
            if (text(v).contains("Bob")) {
                item = v;
            }
        }
        // the page opens on the strip and the current content; a tap on it gives the full view, where Bob's board fills the page
        assertTrue(item.findViewById(R.id.ivCurrentStdContent).getHeight() > 400);
        Tablet.tap(host, item.findViewById(R.id.layoutCurrentStdContent));
        View full = item.findViewById(R.id.ivFullscreen);
        // The full view must cover more than three quarters of the page's area.
        assertTrue(full.isShown() && full.getWidth() * full.getHeight() > item.getWidth() * item.getHeight() * 3 / 4);
        ((ViewGroup) item.findViewById(R.id.layoutStdContentSnapshots)).getChildAt(0).performClick();
        host.run(1000);
        item.findViewById(R.id.ivBravo).performClick();
        host.run(1000);
        // Flips the page to its interaction side, where the comment count opens the comment entry;
        // it is flipped back after the picture comment.
        item.findViewById(R.id.layoutInteractSwitch).performClick();
        host.run(1000);
        View commentCount = item.findViewById(R.id.layoutCommentCount);
        commentCount.performClick();
        host.run(300);
        ((EditText) panel.findViewById(R.id.etComment)).setText("Nice right angle!");
        panel.findViewById(R.id.layoutConfirm).performClick();
        host.run(3000);
        // Reads Bob's interactions as the server holds them. Entries whose "left" holds uid 2001
        // show that the view and the bravo came from this tablet.
        String interacts = http("GET", "api/a/boardsession/interactofuserm?boardSessionId=" + bsId + "&userId=2002", null);
        assertTrue(interacts, interacts.contains("\"comment\":\"Nice right angle!\""));
        assertTrue(interacts, interacts.contains("\"viewsList\":[{\"left\":{\"uid\":2001"));
        assertTrue(interacts, interacts.contains("\"bravosList\":[{\"left\":{\"uid\":2001"));
        assertTrue(shownText(panel, "Nice right angle!"));
        // a comment with a picture: the classmate's board annotated
        Tablet.tap(host, item.findViewById(R.id.ivEditMode));
        // The first sketch pad inside layoutPadView is the annotation surface, and it must fill
        // most of the page.
        SketchPadView sketch = (SketchPadView) all(item.findViewById(R.id.layoutPadView), SketchPadView.class).get(0);
        assertTrue(sketch.getWidth() * sketch.getHeight() > item.getWidth() * item.getHeight() * 3 / 4);
        stroke(sketch, 100, 100, 300, 200);
        // Submitting the sketch attaches it to the comment typed next.
        Tablet.tap(host, item.findViewById(R.id.ivSubmit));
        ((EditText) item.findViewById(R.id.etComment)).setText("See the mark");
        item.findViewById(R.id.layoutConfirm).performClick();
        host.run(3000);
        interacts = http("GET", "api/a/boardsession/interactofuserm?boardSessionId=" + bsId + "&userId=2002", null);
        // (?s) lets . cross newlines. A null commentBody with a numeric imgResId shows the comment
        // was stored with its picture.
        assertTrue(interacts, interacts.matches("(?s).*\"comment\":\"See the mark\",\"commentBody\":null,\"imgResId\":\\d+.*"));
        // Flipping back shows the comment list, where the new comment must be visible.
        item.findViewById(R.id.layoutInteractSwitch).performClick();
        host.run(1000);
        assertTrue(shownText(panel, "See the mark"));
        // the page's Back (after a first one that closes the analysis opened on the submitted screen) leaves it for
        // the students' panel; the pages open again from a student
        Tablet.tap(host, item.findViewById(R.id.ivBack));
        Tablet.tap(host, item.findViewById(R.id.ivBack));
        // The pager is hidden while the panel activity keeps running.
        assertTrue(!item.isShown() && !panel.isFinishing());
        // Tapping Bob's head opens the pages again.
        bob.performClick();
        host.run(3000);

        // the owner edits her own board on the drawing board
        for (View v : all(panel.getWindow().getDecorView(), OEdBoardInteractsViewPagerItem.class)) {
            if (text(v).contains("Alice")) {
                v.findViewById(R.id.ivEditMode).performClick();
            }
        }
        // Editing hands the board's bitmap over through AppContext before the drawing board opens.
        assertTrue(AppContext.getBoardSessionUserBitmap() != null);
        assertEquals(OEdBlankboardActivity.class, host.runUntil(OEdBlankboardActivity.class.getName(), 15000).getClass());
    }

    @Test
    public void groupBoardsShowTheClassInItsGroupsAndAnotherGroupsBoardOpens() throws Exception {
        Host host = onMainScreen();
        Teacher.command("class start");
        String reply = Teacher.command("board start groups");
        // The reply carries one id per group, and this student's board must be group 1's.
        long mine = id(reply, "group1BoardSessionId");
        OEdBlankboardActivity board = (OEdBlankboardActivity) host.runUntil(OEdBlankboardActivity.class.getName(), 20000);
        host.run(1500);
        assertEquals(mine, board.boardSessionId);
        Teacher.command("classmate 2003 board"); // on his group's board
        Teacher.command("board interacts on");
        board.findViewById(com.melrolix.blankboard.R.id.ivSubmit).performClick();
        host.run(200);
        board.findViewById(R.id.dialogAlert).findViewById(R.id.alert_dialog_yes).performClick();
        Activity submitted = host.runUntil(OEdSubjectiveTestBoardSubmittedActivity.class.getName(), 15000);
        host.run(1000);
        submitted.findViewById(R.id.tvGotoComments).performClick();
        Activity panel = host.runUntil(OEdSbjTestActivity.class.getName(), 15000);
        host.run(3000);
        View groups = panel.findViewById(R.id.viewStdGroupPanel);
        assertEquals(View.VISIBLE, groups.getVisibility());
        // Both group labels must be among the panel's texts; on failure the joined texts are
        // shown.
        assertTrue(text(groups), text(groups).contains("Group 1") && text(groups).contains("Group 2"));
        OEdSbjTestStdHead chen = null;
        for (View v : all(groups, OEdSbjTestStdHead.class)) {
            if (text(v).contains("Chen")) {
                chen = (OEdSbjTestStdHead) v;
            }
        }
        chen.performClick();
        host.run(2000);
        boolean opened = false;
        for (View v : all(panel.getWindow().getDecorView(), OEdBoardInteractsViewPagerItem.class)) {
            // Becomes true once any page holds Chen's name.
            opened |= text(v).contains("Chen");
        }
        assertTrue(opened);
    }

    @Test
    public void boardEndedScreenShowsWhatTheClassDidWithTheBoards() throws Exception {
        http("POST", "api/a/userstate/logout?uid=2001", ""); // the lesson runs while this tablet is off
        Teacher.command("class start");
        long bsId = id(Teacher.command("board start"), "boardSessionId");
        Teacher.command("board interacts on");
        // the boards of student01 and student02 as their tablets submit them, and what student02 does with student01's
        long mineId = id(Teacher.command("classmate 2001 board"), "boardContentId");
        long bobsId = id(Teacher.command("classmate 2002 board"), "boardContentId");
        // Bob views, bravos and twice comments on student01's board; student01 comments once on
        // Bob's.
        http("POST", "api/a/boardcontent/viewm?boardContentId=" + mineId + "&userId=2002", "");
        http("POST", "api/a/boardcontent/bravom?boardSessionId=" + bsId + "&ownerId=2001&userId=2002", "");
        http("POST", "api/a/boardcontent/comment", "{\"userId\":2002,\"boardContentId\":" + mineId + ",\"comment\":\"Good\"}");
        http("POST", "api/a/boardcontent/comment", "{\"userId\":2002,\"boardContentId\":" + mineId + ",\"comment\":\"Neat\"}");
        http("POST", "api/a/boardcontent/comment", "{\"userId\":2001,\"boardContentId\":" + bobsId + ",\"comment\":\"Thanks\"}");
        Teacher.command("board end");
        Host host = new Host();
        // the login opens this screen for a student whose state is board_session_ended
        Activity a = host.loginBehindActivation("student01", "123456");
        assertEquals(OEdSubjectiveTestBoardEndedActivity.class, a.getClass());
        host.run(1500);
        // Counts traced from the seeding: one view, one bravo and two comments received; no bravo
        // and one comment given.
        assertEquals("1", ((TextView) a.findViewById(R.id.tvGotViewsCount)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.tvGotBravoCount)).getText().toString());
        assertEquals("2", ((TextView) a.findViewById(R.id.tvGotCommentCount)).getText().toString());
        assertEquals("0", ((TextView) a.findViewById(R.id.tvSendBravoCount)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.tvSendCommentCount)).getText().toString());
    }

    @Test
    public void theBoardsQuestionIsMadeAFavouriteAndStaysOneOnReload() throws Exception {
        Host host = onMainScreen();
        Teacher.command("class start");
        Teacher.command("board start");
        OEdBlankboardActivity board = (OEdBlankboardActivity) host.runUntil(OEdBlankboardActivity.class.getName(), 20000);
        host.run(1500);
        View star = board.findViewById(com.melrolix.blankboard.R.id.subjStar);
        assertEquals(View.VISIBLE, star.getVisibility());
        star.performClick();
        host.run(1000);
        // The star stored question 3101 on the server as a favourite of 2001.
        assertTrue(http("GET", "api/b/objectivetest/301/favQuesForStd/2001", null).contains("\"questionId\":3101"));
        // Clears the local flag, so only the reload, reading the server, can set it again.
        AppContext.getSubjTest().getQuestion().setFavourite(false);
        board.findViewById(com.melrolix.blankboard.R.id.ivReload).performClick();
        host.run(1500);
        assertTrue(AppContext.getSubjTest().getQuestion().getFavourite());
        // The star's background must be the on drawable again after the reload.
        assertEquals(com.melrolix.blankboard.R.drawable.favourite_btn_on, shadowOf(star.getBackground()).getCreatedFromResId());
    }

    @Test
    public void toolboxAnnotationDrawsOverTheScreenAndClosesAgain() throws Exception {
        Host host = onMainScreen();
        // onMainScreen leaves the main activity on top.
        OEdMainActivity main = (OEdMainActivity) host.current();
        main.ivToolBox.performClick();
        AppContext.getToolboxWindow().getContentView().findViewById(R.id.ivToolAnnotation).performClick();
        host.run(300);
        ViewGroup root = main.getRootLayout();
        // The annotation overlay is found in the root layout by its tag, and its pad starts with a
        // background bitmap.
        View overlay = root.findViewWithTag("OEdAnnotationBlankBoardView");
        SketchPadView pad = overlay.findViewById(R.id.padView);
        assertTrue(pad.getBkBitmap() != null);
        overlay.findViewById(R.id.ivPen).performClick();
        stroke(pad, 200, 200, 400, 300);
        host.run(200);
        // One stroke makes one widget, and clearing the screen removes it.
        assertEquals(1, pad.getWidgets().size());
        overlay.findViewById(R.id.ivScreenClear).performClick();
        assertEquals(0, pad.getWidgets().size());
        overlay.findViewById(R.id.exitBtn).performClick();
        host.run(200);
        // Exit takes the overlay out of the root layout.
        assertEquals(null, root.findViewWithTag("OEdAnnotationBlankBoardView"));
    }

    @Test
    public void aPictureFromTheMaterialLibraryGoesOnTheBoard() throws Exception {
        Host host = onMainScreen();
        OEdMainActivity main = (OEdMainActivity) host.current();
        main.ivToolBox.performClick();
        AppContext.getToolboxWindow().getContentView().findViewById(R.id.ivToolBoard).performClick();
        OEdBlankboardActivity board = (OEdBlankboardActivity) host.runUntil(OEdBlankboardActivity.class.getName(), 15000);
        SketchPadView pad = board.findViewById(com.melrolix.blankboard.R.id.viewBoard);
        board.findViewById(com.melrolix.blankboard.R.id.layoutPicture).performClick();
        // BlankBoardFragment keeps its popup windows in a static map keyed by name; each tap below
        // opens the next popup in the chain.
        java.util.Map<String, com.melrolix.blankboard.popupwindows.BasePopupWindow> popups =
                com.melrolix.blankboard.fragment.BlankBoardFragment.getMapPopupWindow();
        popups.get("PictureResourcePopupWindow").getContentView().findViewById(com.melrolix.blankboard.R.id.material_library).performClick();
        popups.get("MaterialAssignPopupWindow").getContentView().findViewById(com.melrolix.blankboard.R.id.bnShapes).performClick();
        android.widget.GridView grid = popups.get("MaterialLibraryPopupWindow").getContentView().findViewById(com.melrolix.blankboard.R.id.gridview);
        // The shapes category holds one material. Picking it adds one picture widget, whose bitmap
        // is asserted to be 96 px wide.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        host.run(300);
        assertEquals(1, pad.getWidgets().size());
        assertEquals(96, pad.getWidgets().get(0).getBitmap().getWidth());
    }

    @Test
    public void theBoardsQuestionFullScreenIsAnnotatedOnItsOwnBoard() throws Exception {
        Host host = onMainScreen();
        Teacher.command("class start");
        Teacher.command("board start");
        OEdBlankboardActivity board = (OEdBlankboardActivity) host.runUntil(OEdBlankboardActivity.class.getName(), 20000);
        host.run(1500);
        // The question view is the first child of the first child of layoutCollapseContent.
        View question = ((ViewGroup) ((ViewGroup) board.findViewById(com.melrolix.blankboard.R.id.layoutCollapseContent)).getChildAt(0)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Two 50 ms taps at (10,10), 150 ms apart, make a double tap, and that opens the
        // full-screen question.
        question.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        question.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        question.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 10, 10, 0));
        question.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 10, 10, 0));
        Activity full = host.runUntil(OEdSubjTestQuestionFullscreenActivity.class.getName(), 10000);
        assertEquals(OEdSubjTestQuestionFullscreenActivity.class, full.getClass());
        full.findViewById(R.id.ivAnnotation).performClick();
        Activity annotation = host.runUntil(OEdAnnotationBlankboardActivity.class.getName(), 10000);
        assertEquals(OEdAnnotationBlankboardActivity.class, annotation.getClass());
        SketchPadView pad = annotation.findViewById(R.id.padView);
        assertTrue(pad.getBkBitmap() != null);
        annotation.findViewById(R.id.ivPen).performClick();
        stroke(pad, 200, 200, 400, 300);
        host.run(200);
        assertEquals(1, pad.getWidgets().size());
        annotation.findViewById(R.id.exitBtn).performClick();
        host.run(300);
        // Exit finishes the annotation activity.
        assertTrue(annotation.isFinishing());
    }

    @Test
    public void upToNinePicturesFromTheAlbumGoOnTheBoard() throws Exception {
        java.io.File camera = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DCIM), "Camera");      // the pictures the tablet's camera took
        camera.mkdirs();
        byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/material_shapes_square.png"));
        // Ten copies of one PNG, so the album lists ten pictures, one more than the nine asserted
        // on the pad.
        for (int i = 0; i < 10; i++) {
            java.nio.file.Files.write(new java.io.File(camera, "p" + i + ".png").toPath(), png);
        }
        Host host = onMainScreen();
        OEdMainActivity main = (OEdMainActivity) host.current();
        main.ivToolBox.performClick();
        AppContext.getToolboxWindow().getContentView().findViewById(R.id.ivToolBoard).performClick();
        OEdBlankboardActivity board = (OEdBlankboardActivity) host.runUntil(OEdBlankboardActivity.class.getName(), 15000);
        SketchPadView pad = board.findViewById(com.melrolix.blankboard.R.id.viewBoard);
        board.findViewById(com.melrolix.blankboard.R.id.layoutPicture).performClick();
        java.util.Map<String, com.melrolix.blankboard.popupwindows.BasePopupWindow> popups =
                com.melrolix.blankboard.fragment.BlankBoardFragment.getMapPopupWindow();
        popups.get("PictureResourcePopupWindow").getContentView().findViewById(com.melrolix.blankboard.R.id.from_sdcard).performClick();
        View album = popups.get("AlbumPopupWindow").getContentView();
        android.widget.GridView buckets = album.findViewById(com.melrolix.blankboard.R.id.gv_choose_parent);
        // Opens the first album bucket, whose pictures fill the child grid.
        buckets.performItemClick(null, 0, 0);
        android.widget.GridView pictures = album.findViewById(com.melrolix.blankboard.R.id.gv_choose_child);
        assertEquals(10, pictures.getAdapter().getCount());
        // Selects all ten pictures, yet only nine reach the pad after the confirm.
        for (int i = 0; i < 10; i++) {
            pictures.performItemClick(null, i, i);
        }
        album.findViewById(com.melrolix.blankboard.R.id.bt_choose_size).performClick();
        host.run(1500);
        assertEquals(9, pad.getWidgets().size());
    }

    /**
     * Returns true if any TextView under the activity's decor view is on screen and contains the
     * text; hidden views don't count.
     */
    private static boolean shownText(Activity a, String text) {
        for (View v : all(a.getWindow().getDecorView(), TextView.class)) {
            if (v.isShown() && ((TextView) v).getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects root and every descendant that is an instance of type, depth first in pre-order.
     * Results come in layout order, and subclasses of type match too.
     */
    private static java.util.List<View> all(View root, Class<? extends View> type) {
        java.util.List<View> out = new java.util.ArrayList<>();
        if (type.isInstance(root)) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /**
     * Joins the text of every TextView under root, EditTexts and Buttons included, each followed
     * by '|', so a contains() check can match any label in a subtree.
     */
    private static String text(View root) {
        StringBuilder sb = new StringBuilder();
        for (View v : all(root, TextView.class)) {
            sb.append(((TextView) v).getText()).append('|');
        }
        return sb.toString();
    }
}
