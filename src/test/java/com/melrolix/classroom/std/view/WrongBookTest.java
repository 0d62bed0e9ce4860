/*
 * Builds a finished test through the server's API instead of the UI, then checks the wrong-book
 * screen and its practice mode. Two answers are posted for student 2001, the sheet is handed in
 * with a duration, and the teacher ends the test. The history list must hold only the wrong
 * question. Practising it in sequence must open a one-question test whose review shows the new
 * answer. allTexts and texts collect the strings of a view tree for such checks.
 */
package com.melrolix.classroom.std.view;

import static com.melrolix.classroom.std.view.ObjectiveTestTest.get;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.post;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.started;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.stateLoaded;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class WrongBookTest extends WithClassroomServer {
    @Test
    public void wrongAnswerIsInTheWrongBookAndPractised() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        // started takes the testSessionId out of the teacher's reply, and every later request is
        // tied to that id.
        long sid = started(Teacher.command("test start"), "testSessionId");
        post("api/b/testsession/submitTestAnswer", "{\"studentId\":2001,\"testSessionId\":" + sid + ",\"questionId\":3001,\"answer\":\"0\",\"hesitate\":false}");
        post("api/b/testsession/submitTestAnswer", "{\"studentId\":2001,\"testSessionId\":" + sid + ",\"questionId\":3002,\"answer\":\"1\",\"hesitate\":false}");
        // The path segments give the session, student 2001, and 60000 ms after both "time" and
        // "full"; the empty body sends no answers, which were already posted one by one.
        post("api/a/testsession/" + sid + "/submitWithDuration/2001/time/60000/full/60000", "");
        Teacher.command("test end");
        stateLoaded();
        Host.bootServices();
        Host host = new Host();
        // Opened straight away, with no main screen in between.
        AppContext.toObjTestHistoryActivity();
        Activity a = host.runUntil(OEdObjectiveTestHistoryActivity.class.getName(), 10000);
        host.run(1500);
        ListView rows = (ListView) a.findViewById(R.id.lvObjTests);
        // Only one row, though two answers were posted, because only the wrong answer goes into
        // the wrong book.
        assertEquals(1, rows.getAdapter().getCount());
        String row = texts(rows).toString();
        assertTrue(row, row.contains("1 + 1 = ?"));                  // the wrong question, key B, my answer A

        // Practice first, then sequential order; the practice test holds just the one question, as
        // the "/1" count shows.
        tap(host, a, R.id.ivPractice);
        tap(host, a, R.id.ivSeq);
        Activity practice = host.runUntil(OEdObjectiveTestActivity.class.getName(), 10000);
        assertEquals(OEdObjectiveTestActivity.class, practice.getClass());
        host.run(500);
        assertEquals("/1", ((TextView) practice.findViewById(R.id.tvTotalQuesCount)).getText().toString());
        // Choosing index 1 picks the second option, which the review then shows as "B".
        ObjectiveTestTest.choose(host, practice, 1);
        tap(host, practice, R.id.btSubmit);
        tap(host, practice, R.id.layoutConfirm);
        Activity review = host.runUntil(OEdObjectiveTestReviewActivity.class.getName(), 10000);
        assertEquals(OEdObjectiveTestReviewActivity.class, review.getClass());
        host.run(1000);
        assertEquals("B", ((TextView) review.findViewById(R.id.tvYourAnswer)).getText().toString());
    }

    /** The texts of a view and its children, shown or not. */
    static List<String> allTexts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(allTexts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // isShown is false when the view or any ancestor is not visible, so text in hidden parts
        // is left out. Children are still walked, but each one is tested for itself.
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
