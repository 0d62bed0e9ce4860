/*
 * Follows one quick test from the answer sheet to the wrong book. The teacher starts test 202, the
 * student answers its two sub-questions beside the printed page and submits, and after the test
 * ends the history screen lists the test with its wrong sub-question. The stored answer is checked
 * after each tap. Shared steps such as started and tap come from ObjectiveTestTest.
 */
package com.melrolix.classroom.std.view;

import static com.melrolix.classroom.std.view.ObjectiveTestTest.started;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.service.Tablet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

/** The wrong book's quick-test rows: a printed page whose sub-questions were answered on an answer sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the page as the tablet does
public class WrongBookQuickTestTest extends WithClassroomServer {
    @Test
    public void wrongSubQuestionOfAQuickTestOpensItsAnswerSheet() throws Exception {
        // The class and the test start after the student is already on the main screen, so
        // runUntil waits for the app to open the test screen on its own.
        Host host = Tablet.onMainScreen("student01");
        Teacher.command("class start");
        long sid = started(Teacher.command("test start 202"), "testSessionId");     // one printed page, two sub-questions
        Activity t = host.runUntil(OEdObjectiveTestActivity.class.getName(), 10000);
        // the printed page beside the answer sheet: a row of buttons for each sub-question, recorded when chosen
        for (int i = 0; i < 100 && !hasImage(t.findViewById(R.id.ivImage)); i++) {
            host.run(100);
        }
        assertTrue(hasImage(t.findViewById(R.id.ivImage)));
        ListView sheet = (ListView) t.findViewById(R.id.test_session_objective_edit_questions_answer_list_view);
        ViewGroup choice = (ViewGroup) sheet.getChildAt(0).findViewById(R.id.rgFlex);
        ViewGroup yesOrNo = (ViewGroup) sheet.getChildAt(1).findViewById(R.id.rgFlex);
        // Four buttons for the choice sub-question and two for the yes-or-no one.
        assertEquals(4, choice.getChildCount());
        assertEquals(2, yesOrNo.getChildCount());
        choice.getChildAt(0).performClick();       // wrong ("C" is right)
        host.run(1000);                            // submitted before the next tap is taken
        yesOrNo.getChildAt(1).performClick();      // right
        host.run(1000);
        // Answers are keyed by session, student 2001 and question id, where 3211 and 3212 are the
        // two sub-questions. The stored value is the index of the tapped button: "0" for the first
        // choice, and "1" for the second yes-or-no button.
        assertEquals("0", server.getStore().testAnswer(sid, 2001L, 3211L).get("answer"));
        assertEquals("1", server.getStore().testAnswer(sid, 2001L, 3212L).get("answer"));
        // Submit, then confirm; reaching the submitted screen shows the sheet went through.
        tap(host, t, R.id.btSubmit);
        tap(host, t, R.id.layoutConfirm);
        assertEquals(OEdObjectiveTestSubmittedActivity.class, host.runUntil(OEdObjectiveTestSubmittedActivity.class.getName(), 10000).getClass());
        Teacher.command("test end");
        host.run(2000);
        // The history screen is opened directly, once the test has ended and two seconds have
        // passed.
        AppContext.toObjTestHistoryActivity();
        Activity a = host.runUntil(OEdObjectiveTestHistoryActivity.class.getName(), 10000);
        host.run(1500);
        ListView rows = (ListView) a.findViewById(R.id.lvObjTests);
        // A single row: the quick test that holds the one wrong sub-question.
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(WrongBookTest.texts(rows).toString(), WrongBookTest.texts(rows).contains("(共1小题)"));      // one wrong sub-question
        // Tapping the title row opens the answer sheet view, whose exit button must show and must
        // hide again once tapped.
        tap(host, a, R.id.llQuesTitleContainer);
        host.run(1000);
        assertTrue(a.findViewById(R.id.exitBtn).isShown());
        tap(host, a, R.id.exitBtn);
        // Passes if the exit button is either gone from the tree or no longer shown.
        assertTrue(a.findViewById(R.id.exitBtn) == null || !a.findViewById(R.id.exitBtn).isShown());
    }

    /**
     * False while the view is missing; the cast assumes ivImage is a SimpleDraweeView.
     */
    private static boolean hasImage(View page) {
        return page != null && ((SimpleDraweeView) page).getHierarchy().hasImage();
    }
}
