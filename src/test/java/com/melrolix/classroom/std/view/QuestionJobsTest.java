/*
 * Robolectric tests on a landscape 1280x800 configuration drive a live objective test to its later
 * questions (fill-in, free text, picture) and to favourites, and check what the server stores.
 * They reuse ObjectiveTestTest's helpers for setup, tapping and server reads. later advances the
 * main looper's clock so that delayed tasks run. find and blankLink search the view tree
 * depth-first to locate a dialog and the text view that holds a blank's link. The tests reach a
 * question by tapping ivNext a fixed number of times, so they depend on the order of the session's
 * five questions.
 */
package com.melrolix.classroom.std.view;

import static com.melrolix.classroom.std.view.ObjectiveTestTest.get;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.started;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.openLiveTest;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.widget.OEdBoardCommentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

/** Question types and favourites inside a live objective test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class QuestionJobsTest extends WithClassroomServer {
    /**
     * Reaches the fourth question, opens its first blank through the link, types "4", and moves
     * away and back. It checks that the blank keeps the answer and that the server stores two
     * blanks with only the first filled.
     */
    @Test
    public void fillInBlankThroughItsLink() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        long sid = started(Teacher.command("test start"), "testSessionId");
        Host host = new Host();
        Activity a = openLiveTest(host, sid);
        for (int i = 0; i < 3; i++) {
            tap(host, a, R.id.ivNext);                   // to "2 + 2 = ___, 3 + 3 = ___"
        }
        TextView title = blankLink(a.getWindow().getDecorView());
        assertNotNull("no blank to tap", title);
        ((Spanned) title.getText()).getSpans(0, title.length(), URLSpan.class)[0].onClick(title);
        later(host, 400);                                // OEdFillQuesActivity hands the tap back and closes
        assertEquals(a, host.current());
        EditText answer = (EditText) a.findViewById(R.id.etQuesAnswer);
        assertNotNull("no blank editor", answer);
        answer.setText("4");
        tap(host, a, R.id.ivConfirm);
        // Moving to the next question is what sends the answer, so the server is read only after
        // this tap.
        tap(host, a, R.id.ivNext);                       // leaving the question sends its answer
        tap(host, a, R.id.ivPrevious);
        String shown = blankLink(a.getWindow().getDecorView()).getText().toString();
        assertTrue(shown, shown.contains("4"));                                // the answer is kept in its blank
        String answers = get("api/a/testsession/details?sessionId=" + sid);
        // The stored answer is JSON inside a string: [["4"],[""]] holds one list per blank, and
        // the empty second blank leaves correct false.
        assertTrue(answers, answers.contains("\"questionId\":3004,\"studentId\":2001,\"answer\":\"{\\\"answer\\\":[[\\\"4\\\"],[\\\"\\\"]]}\",\"correct\":false"));
    }

    /**
     * Types a free-text answer to the fifth question through the text dialog, then checks the
     * server copy, which is left ungraded with correct null, and the text shown when the question
     * is revisited.
     */
    @Test
    public void questionAndAnswerInText() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        long sid = started(Teacher.command("test start"), "testSessionId");
        Host host = new Host();
        Activity a = openLiveTest(host, sid);
        for (int i = 0; i < 4; i++) {
            tap(host, a, R.id.ivNext);                   // to "Describe how you add two numbers."
        }
        tap(host, a, R.id.ivText);
        // The dialog is looked up in the decor view by type, because the test has no id to reach
        // it by.
        OEdBoardCommentDialog dialog = find(a.getWindow().getDecorView(), OEdBoardCommentDialog.class);
        ((EditText) dialog.findViewById(R.id.etComment)).setText("Ones first, then tens.");
        dialog.findViewById(R.id.layoutConfirm).performClick();
        host.run(300);
        tap(host, a, R.id.ivPrevious);                   // leaving the question sends its answer
        String details = get("api/a/testsession/details?sessionId=" + sid);
        // Cutting the details at question 3005's entry keeps the checks from matching another
        // question; if that entry is absent, indexOf returns -1 and substring throws.
        String qa = details.substring(details.indexOf("\"questionId\":3005"));
        assertTrue(details, qa.contains("Ones first, then tens.") && qa.contains("\"correct\":null"));  // left to the teacher
        tap(host, a, R.id.ivNext);
        assertTrue(WrongBookTest.texts(a.getWindow().getDecorView()).contains("Ones first, then tens."));
    }

    /**
     * Picks a picture for the fifth question, checks that a pick intent was started outside the
     * app, and checks that the stored answer names an image file type.
     */
    @Test
    public void questionAndAnswerWithAPictureFromTheGallery() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        long sid = started(Teacher.command("test start"), "testSessionId");
        Host host = new Host();
        Activity a = openLiveTest(host, sid);
        for (int i = 0; i < 4; i++) {
            tap(host, a, R.id.ivNext);
        }
        a.findViewById(R.id.ivPicture).performClick();
        later(host, 1000);                               // the gallery picks, then uploaded and added to the answer
        // The first intent recorded in host.startedOutside must be ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, host.startedOutside.get(0).getAction());
        tap(host, a, R.id.ivPrevious);
        String details = get("api/a/testsession/details?sessionId=" + sid);
        // Both markers must be present and in this order, or substring throws; the check then
        // searches only this question's stretch of the reply.
        String qa = details.substring(details.indexOf("\"questionId\":3005"), details.indexOf("\"boardSessions\""));
        assertTrue(details, qa.contains("fileType\\\":\\\"image"));                   // the uploaded picture is the answer
    }

    /**
     * tvQuesStar favourites only the current question, and ivFavourite then adds the whole test,
     * so the server's list grows from one id to all five. On the history screen, ivFavourite leads
     * the list to hold five rows.
     */
    @Test
    public void favouriteQuestionIsKeptAndListed() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        long sid = started(Teacher.command("test start"), "testSessionId");
        Host host = new Host();
        Activity a = openLiveTest(host, sid);
        tap(host, a, R.id.tvQuesStar);                   // "1 + 1 = ?"
        assertEquals("[{\"questionId\":3001}]", get("api/b/objectivetest/201/favQuesForStd/2001"));
        tap(host, a, R.id.ivFavourite);                  // the whole test
        assertEquals("[{\"questionId\":3001},{\"questionId\":3002},{\"questionId\":3003},{\"questionId\":3004},{\"questionId\":3005}]",
                get("api/b/objectivetest/201/favQuesForStd/2001"));

        AppContext.toObjTestHistoryActivity();
        Activity history = host.runUntil(OEdObjectiveTestHistoryActivity.class.getName(), 10000);
        host.run(1000);
        tap(host, history, R.id.ivFavourite);
        host.run(1000);
        ListView list = (ListView) history.findViewById(R.id.lvObjTests);
        assertEquals(5, list.getAdapter().getCount());
        // getView with a null convertView builds every row the way the adapter does, so rows that
        // are not laid out on screen are checked too.
        StringBuilder rows = new StringBuilder();        // as the list's adapter draws them
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(WrongBookTest.allTexts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(rows.toString(), rows.toString().contains("1 + 1 = ?"));
    }

    /** Lets the device's clock run on (delayed tasks of the main looper run), then the loopers. */
    static void later(Host host, long ms) throws Exception {
        // For example, later(host, 400) runs the host for 200, idles the main looper 400 ms ahead,
        // and runs the host for 300 more.
        host.run(200);
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        host.run(300);
    }

    /**
     * A pre-order search that returns the first view of the type, v itself included, or null if
     * there is none; unlike blankLink, it does not check visibility.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The shown text view that holds a blank's link. */
    static TextView blankLink(View v) {
        // Only shown text views with Spanned text are examined, and the first link whose URL has
        // the fill-in prefix marks the view.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText() instanceof Spanned) {
            Spanned s = (Spanned) ((TextView) v).getText();
            for (URLSpan u : s.getSpans(0, s.length(), URLSpan.class)) {
                if (u.getURL().startsWith("com.melrolix.classroom.std.fillQues")) {
                    return (TextView) v;
                }
            }
        }
        // Children of a hidden group are never shown, so the recursion cannot return them even
        // though it enters the group.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = blankLink(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
