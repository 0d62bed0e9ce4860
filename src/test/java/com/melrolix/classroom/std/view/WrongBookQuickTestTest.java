package com.melrolix.classroom.std.view;

import static com.melrolix.classroom.std.view.ObjectiveTestTest.post;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.started;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.stateLoaded;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

/** The wrong book's quick-test rows: a printed page whose sub-questions were answered on an answer sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class WrongBookQuickTestTest extends WithClassroomServer {
    @Test
    public void wrongSubQuestionOfAQuickTestOpensItsAnswerSheet() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        long sid = started(Teacher.command("test start 202"), "testSessionId");     // one printed page, two sub-questions
        post("api/b/testsession/submitTestAnswer", "{\"studentId\":2001,\"testSessionId\":" + sid + ",\"questionId\":3211,\"answer\":\"0\",\"hesitate\":false}");
        post("api/b/testsession/submitTestAnswer", "{\"studentId\":2001,\"testSessionId\":" + sid + ",\"questionId\":3212,\"answer\":\"1\",\"hesitate\":false}");
        post("api/a/testsession/" + sid + "/submitWithDuration/2001/time/60000/full/60000", "");
        Teacher.command("test end");
        stateLoaded();
        Host.bootServices();
        Host host = new Host();
        AppContext.toObjTestHistoryActivity();
        Activity a = host.runUntil(OEdObjectiveTestHistoryActivity.class.getName(), 10000);
        host.run(1500);
        ListView rows = (ListView) a.findViewById(R.id.lvObjTests);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(WrongBookTest.texts(rows).toString(), WrongBookTest.texts(rows).contains("(共1小题)"));      // one wrong sub-question
        tap(host, a, R.id.llQuesTitleContainer);
        host.run(1000);
        assertTrue(a.findViewById(R.id.exitBtn).isShown());
        tap(host, a, R.id.exitBtn);
        assertTrue(a.findViewById(R.id.exitBtn) == null || !a.findViewById(R.id.exitBtn).isShown());
    }
}
