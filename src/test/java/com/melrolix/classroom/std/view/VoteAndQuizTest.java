/*
 * Drives the student app's vote and quiz dialogs end to end under Robolectric, against the
 * classroom server that WithClassroomServer provides. Each test has the teacher start a class and
 * a vote or a quiz, logs the student in, and opens the main screen through inClass. It then sends
 * the broadcast that would announce the session and waits for the dialog's views with waitFor.
 * Answers are checked in the server's store rather than in the app, so a test passes only if the
 * tap reached the server.
 */
package com.melrolix.classroom.std.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.utils.LoginUtils;
import com.melrolix.model.LoginResultDTO;
import com.melrolix.model.UserStateDTO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class VoteAndQuizTest extends WithClassroomServer {
    @After
    public void logOut() {
        // Runs after each test, so the login state from one test does not carry into the next.
        Host.loggedOut();
    }

    /** Logs student01 in behind the activation check and opens the class's main screen. */
    private static Host inClass(String... teacher) throws Exception {
        // The class is started before the teacher's extra commands, such as "vote start 3", and
        // both come before the services boot and the login. The tests rely on this order when they
        // read getVoteId or getQuizId from the user state afterwards.
        Teacher.command("class start");
        for (String line : teacher) {
            Teacher.command(line);
        }
        Host.bootServices();
        UserStateDTO state = Host.loggedIn("student01", "123456");
        Host host = new Host();
        // The main screen is opened with the session id from the login state; runUntil then waits
        // up to 10000 ms for OEdMainActivity, and the host is returned with that screen current.
        AppContext.toMainActivity(state.getClassSessionId(), null, false);
        host.runUntil(OEdMainActivity.class.getName(), 10000);
        return host;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void voteDialogShowsTheTeachersOptionsAndSubmitsTheChoice() throws Exception {
        // "vote start 3" asks for three options, which the child count of the option container
        // then confirms.
        Host host = inClass("vote start 3");
        Long voteId = AppContext.getUserState().getVoteId();
        // as the message synchronizer broadcasts a vote start (sync msg 65)
        AppContext.getInstance().sendBroadcast(new Intent("intent_join_vote_new").putExtra("intent_extra_vote_id", voteId));
        // The dialog builds its option rows only after the broadcast arrives, so the container is
        // polled for rather than looked up at once.
        ViewGroup options = waitFor(host, R.id.llVoteOptionContainer);
        assertEquals(3, options.getChildCount());
        // Index 1 is the second row, which the server stores as "B", the letter for that position.
        option(options, 1).performClick();
        host.current().findViewById(R.id.btConfirmVote).performClick();
        // Gives the submission a second to reach the server before the store is read.
        host.run(1000);
        // The session's "data" list holds one entry for each vote submitted.
        List<Map<String, Object>> votes = (List<Map<String, Object>>) server.getStore().voteSession(voteId).get("data");
        assertEquals(1, votes.size());
        assertEquals("B", votes.get(0).get("voteSessionStudentAnswer"));
    }

    @Test
    public void quizDialogShowsAndTheFirstAnswerWins() throws Exception {
        Host host = inClass("quiz start");
        Long quizId = AppContext.getUserState().getQuizId();
        // as the message synchronizer broadcasts a quiz start (sync msg 67)
        AppContext.getInstance().sendBroadcast(new Intent("intent_start_quiz_new").putExtra("intent_quiz_session_id", quizId));
        View answer = waitFor(host, R.id.tvQuizSuccessBg);
        // Tapping the answer claims the quiz; 2001 is the student id that the store records for
        // the logged-in account.
        answer.performClick();
        host.run(1000);
        assertEquals(2001L, ((Number) server.getStore().quizSession(quizId).get("selectedStudentId")).longValue());
        // The info line changes to the success text only when this tablet's answer was the one
        // taken.
        assertEquals(host.current().getString(R.string.oed_end_quiz_session_success),
                ((TextView) host.current().findViewById(R.id.tvQuizInfo)).getText().toString());
    }

    @Test
    public void quizAnsweredLateLeavesTheDialogAsItWas() throws Exception {
        Host host = inClass("quiz start");
        Long quizId = AppContext.getUserState().getQuizId();
        AppContext.getInstance().sendBroadcast(new Intent("intent_start_quiz_new").putExtra("intent_quiz_session_id", quizId));
        View answer = waitFor(host, R.id.tvQuizSuccessBg);
        // another tablet answers first
        AppContext.getRayServiceJackson().doQuizAnswerV2(2002L, quizId).toBlocking().first();
        // The late tap still goes out, but the earlier answer from 2002 must stay selected, and
        // the info line must keep the start text instead of showing the success text.
        answer.performClick();
        host.run(1000);
        assertEquals(2002L, ((Number) server.getStore().quizSession(quizId).get("selectedStudentId")).longValue());
        assertEquals(host.current().getString(R.string.oed_start_quiz_session),
                ((TextView) host.current().findViewById(R.id.tvQuizInfo)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void voteTakesOneChoiceAndRefusesNone() throws Exception {
        // Plain "vote start" gives no count; the test taps index 2, so at least three options must
        // be shown.
        Host host = inClass("vote start");
        Long voteId = AppContext.getUserState().getVoteId();
        AppContext.getInstance().sendBroadcast(new Intent("intent_join_vote_new").putExtra("intent_extra_vote_id", voteId));
        ViewGroup options = waitFor(host, R.id.llVoteOptionContainer);
        View confirm = host.current().findViewById(R.id.btConfirmVote);
        List<Map<String, Object>> votes = (List<Map<String, Object>>) server.getStore().voteSession(voteId).get("data");

        // Confirming with nothing chosen: after half a second no vote is stored, and the confirm
        // button is still attached, so the dialog stayed open.
        confirm.performClick();
        host.run(500);
        assertEquals(0, votes.size());
        assertTrue(confirm.isAttachedToWindow());

        // Choosing 0 and then 2 leaves a single choice: only "C", the third option, is stored, so
        // the second tap replaces the first.
        option(options, 0).performClick();
        option(options, 2).performClick();
        confirm.performClick();
        host.run(1000);
        assertEquals(1, votes.size());
        assertEquals("C", votes.get(0).get("voteSessionStudentAnswer"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loginRestoresTheRunningVote() throws Exception {
        // Here the vote starts before login and no broadcast is sent, so the dialog can only come
        // from the login path.
        Teacher.command("class start");
        Teacher.command("vote start 2");
        Host.bootServices();
        UserStateDTO state = Host.loggedIn("student01", "123456");
        // what a login that passed the activation check hands on (LoginUtils.doLogin's result)
        LoginUtils.LoginResultWithConnId login = new LoginUtils.LoginResultWithConnId();
        // Filled from what Host.loggedIn left in AppContext, so processLoginResult sees the same
        // user, class, uid and connection as that login.
        login.result = new LoginResultDTO();
        login.result.user = AppContext.getMyInfo();
        login.classInfo = AppContext.getClassInfo();
        login.uid = state.getUid();
        login.connectionId = AppContext.getConstConnId();
        // No broadcast follows this call, so processLoginResult is the only thing here that can
        // bring up the running vote.
        LoginUtils.processLoginResult("student01", "123456", 0, login, null);
        // The Host is created after the login result is processed; waitFor then finds the options
        // on whichever activity has come up.
        Host host = new Host();
        ViewGroup options = waitFor(host, R.id.llVoteOptionContainer);
        // Two options, to match "vote start 2".
        assertEquals(2, options.getChildCount());
        option(options, 1).performClick();
        host.current().findViewById(R.id.btConfirmVote).performClick();
        host.run(1000);
        List<Map<String, Object>> votes = (List<Map<String, Object>>) server.getStore().voteSession(state.getVoteId()).get("data");
        assertEquals("B", votes.get(0).get("voteSessionStudentAnswer"));
    }

    /**
     * Each child of the container is one option row, and the clickable text is looked up inside it
     * by id.
     */
    static TextView option(ViewGroup options, int i) {
        return ((ViewGroup) options.getChildAt(i)).findViewById(R.id.tvVoteOption);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T waitFor(Host host, int id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Activity a = host.run(50);
            if (a != null && a.findViewById(id) != null) {
                return (T) a.findViewById(id);
            }
        }
        // On timeout the failure names the resource entry, such as "llVoteOptionContainer",
        // instead of its number.
        throw new AssertionError("not shown: " + host.current().getResources().getResourceEntryName(id));
    }
}
