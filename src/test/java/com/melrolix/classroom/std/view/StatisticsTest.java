/*
 * Checks the result screens a student sees after an objective test or exam. Each test seeds
 * answers and submits them straight through the server's API with post, and moves the session on
 * with Teacher.command. It then loads state, boots the services, opens the screen through
 * AppContext and reads its text views. Every score, rank, correct rate and submit order asserted
 * is traced from the seeded answers, times and submit order.
 */
package com.melrolix.classroom.std.view;

import static com.melrolix.classroom.std.view.ObjectiveTestTest.post;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.started;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.stateLoaded;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.exam.OEdExamGraphActivity;
import com.melrolix.classroom.std.view.exam.OEdExamSubmittedActivity;
import com.melrolix.commons.service.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

/** Statistics of a submitted objective test: by question time and ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StatisticsTest extends WithClassroomServer {
    /**
     * Posts one answer for any student, as that student's tablet would, with ms sent as timeSpent.
     * The answer text is spliced into the JSON unescaped, so it must hold no quote marks.
     */
    static void answer(long sid, long student, long question, String answer, long ms) throws Exception {
        post("api/b/testsession/submitTestAnswer", "{\"studentId\":" + student + ",\"testSessionId\":" + sid + ",\"questionId\":"
                + question + ",\"answer\":\"" + answer + "\",\"hesitate\":false,\"timeSpent\":" + ms + "}");
    }

    @Test
    public void graphShowsMyScoreRankAndTheRanking() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        long sid = started(Teacher.command("test start"), "testSessionId");
        answer(sid, 2001, 3001, "1", 20000);          // Alice: both right, 4 points
        answer(sid, 2001, 3002, "1", 10000);
        answer(sid, 2002, 3001, "1", 40000);          // Bob: one right, 2 points
        answer(sid, 2002, 3002, "0", 30000);
        // Both students submit with 60000 ms used of 60000, so only points separate them: Alice's
        // 4.0 against Bob's 2.0.
        post("api/a/testsession/" + sid + "/submitWithDuration/2001/time/60000/full/60000", "");
        post("api/a/testsession/" + sid + "/submitWithDuration/2002/time/60000/full/60000", "");
        Teacher.command("test review");
        stateLoaded();
        Host.bootServices();
        Host host = new Host();
        AppContext.toObjTestStatActivity(sid, null, ApiClient.ServiceType.svcMaster);
        Activity stat = host.runUntil(OEdObjectiveTestStatActivity.class.getName(), 10000);
        host.run(1000);
        // The chart icon on the statistics screen opens the graph.
        tap(host, stat, R.id.ivTongjitubiao);
        Activity graph = host.runUntil(OEdObjectiveTestStatGraphActivity.class.getName(), 10000);
        assertEquals(OEdObjectiveTestStatGraphActivity.class, graph.getClass());
        host.run(1000);
        assertEquals("Maths warm-up", ((TextView) graph.findViewById(R.id.tvTestName)).getText().toString());
        assertEquals("4.0", ((TextView) graph.findViewById(R.id.tvScore)).getText().toString());
        // Rank 1 because Alice's 4.0 is above Bob's 2.0.
        assertEquals("1", ((TextView) graph.findViewById(R.id.tvRank)).getText().toString());
        assertTrue(graph.findViewById(R.id.statChart).isShown());     // time per question, mine and the average

        // Switching to the ranking tab fills lvRank with one row per submitted student.
        tap(host, graph, R.id.layoutChengjipaiming);
        ListView rank = (ListView) graph.findViewById(R.id.lvRank);
        assertEquals(2, rank.getAdapter().getCount());       // drawn by the list's adapter (rank, name, total, points per question)
        // Alice earns 2.0 on each of 3001 and 3002, totalling 4.0; the remaining columns stay 0.0.
        assertEquals("[1, Alice Wang, 4.0, 2.0, 2.0, 0.0, 0.0, 0.0]", WrongBookTest.allTexts(rank.getAdapter().getView(0, null, rank)).toString());
        // Bob gets 2.0 for 3001 and 0.0 for his wrong 3002, totalling 2.0.
        assertEquals("[2, -, 2.0, 2.0, 0.0, 0.0, 0.0, 0.0]", WrongBookTest.allTexts(rank.getAdapter().getView(1, null, rank)).toString());  // others' names hidden
    }

    @Test
    public void reviewShowsTheClassesCorrectRateAndErrorProneAnswer() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        long sid = started(Teacher.command("test start"), "testSessionId");
        answer(sid, 2001, 3001, "0", 20000);          // "1 + 1": two say 1 (A), one says 2 (B)
        answer(sid, 2002, 3001, "0", 20000);
        answer(sid, 2003, 3001, "1", 20000);
        // Only 2001 submits, yet the rate counts all three answers to 3001.
        post("api/a/testsession/" + sid + "/submitWithDuration/2001/time/60000/full/60000", "");
        Teacher.command("test review");
        stateLoaded();
        Host.bootServices();
        Host host = new Host();
        host.run(3000); // the class's messages reach the tablet first
        AppContext.toObjTestReviewActivity(sid, ApiClient.ServiceType.svcMaster);
        Activity review = host.runUntil(OEdObjectiveTestReviewActivity.class.getName(), 10000);
        host.run(1000);
        // One right answer out of three: 1/3 is shown as 33%.
        assertEquals("33%", ((TextView) review.findViewById(R.id.tvCorrectRate)).getText().toString());
        // Two of the three answers chose A, so A is the answer most often given wrongly.
        assertEquals("A", ((TextView) review.findViewById(R.id.tvEasyWrong)).getText().toString());
    }

    @Test
    public void examSubmittedShowsMySubmitOrderAndOpensTheGraphAfterTurning() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        long eid = started(Teacher.command("exam start"), "examSessionId");
        // Bob (2002) submits first, and the 5 ms sleep keeps the two submit times apart so their
        // order is fixed.
        post("api/b/examSession/" + eid + "/submitWithDuration/2002/time/60000/full/60000", "");
        Thread.sleep(5);
        post("api/b/examSession/" + eid + "/submitWithDuration/2001/time/60000/full/60000", "");
        stateLoaded();
        Host.bootServices();
        Host host = new Host();
        host.run(3000); // the class's messages reach the tablet first
        AppContext.toObjExamSubmittedActivity(eid, ApiClient.ServiceType.svcMaster);   // as a login into a submitted exam opens it
        Activity done = host.runUntil(OEdExamSubmittedActivity.class.getName(), 10000);
        assertEquals(OEdExamSubmittedActivity.class, done.getClass());
        host.run(1000);
        assertEquals("2", ((TextView) done.findViewById(R.id.tvSubmitOrder)).getText().toString());   // Bob submitted first
        done = host.recreate(done);                          // turned: the screen is made anew
        host.run(1000);
        // Tapping after the recreate shows the rebuilt screen still opens the exam graph.
        tap(host, done, R.id.tvLookOverStatistics);
        Activity graph = host.runUntil(OEdExamGraphActivity.class.getName(), 10000);
        assertEquals(OEdExamGraphActivity.class, graph.getClass());
    }
}
