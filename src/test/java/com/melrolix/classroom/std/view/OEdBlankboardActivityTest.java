/*
 * Robolectric tests of the blank board in a 1280x800 landscape mdpi configuration: drawing, text
 * marks, undo and clear, attaching a picture, submission, and the end of a board session.
 * boardOfSession logs student01 in, has the teacher start a class and then a board, restores the
 * user state the server reports, and opens OEdBlankboardActivity for that session. The
 * boardSessionId field, parsed from the teacher's reply, is what submitted uses to read back the
 * content the server holds, and the host field shares the current Host between the helpers and the
 * tests. stroke feeds a pen gesture straight into the SketchPadView.
 */
package com.melrolix.classroom.std.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadStrokeWidget;
import com.melrolix.blankboard.sketchpadview.SketchPadView;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.model.BlankBoardSetting;
import com.melrolix.model.BoardContentBodyDTO;
import com.melrolix.model.BoardContentDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OEdBlankboardActivityTest extends WithClassroomServer {
    /**
     * Replaced with a new Host by mainScreen and by the toolbox test, so each test drives its own.
     */
    private Host host;
    /**
     * Parsed from the teacher's "board start" reply and used both by submitted and by the
     * board-end broadcast.
     */
    private long boardSessionId;

    /** Behind the activation check: the student's main screen, the teacher's class running. */
    private Activity mainScreen() throws Exception {
        host = new Host();
        Activity main = host.loginBehindActivation("student01", "123456");
        // The class is started after the login, so the login itself lands on main.
        Teacher.command("class start");
        return main;
    }

    /** The teacher starts a board; the tablet opens it as the board-start message (type 20) does. */
    private OEdBlankboardActivity boardOfSession() throws Exception {
        mainScreen();
        String reply = Teacher.command("board start");
        // The regex keeps the digits after "boardSessionId=" anywhere in the reply; if that text
        // is missing, replaceAll returns the whole reply and parseLong throws.
        boardSessionId = Long.parseLong(reply.replaceAll(".*boardSessionId=(\\d+).*", "$1"));
        // What a completed login (activation passed) leaves: the user state from the server.
        AppContext.restoreState(AppContext.getFleafServiceJackson().getUserStateDetails(2001L, true).toBlocking().first());
        // toSbjTestBoardSubmittedActivity sends a submitted board on to
        // OEdSubjectiveTestBoardSubmittedActivity, the screen the submit and board-end tests wait
        // for.
        BlankBoardSetting setting = new BlankBoardSetting.Builder()
                .exitHandler(BlankBoardSetting.ExitHandler.BOARD_DISABLE_EXIT)
                .reloadHandler(BlankBoardSetting.ReloadHandler.BOARD_ENABLE_RELOAD)
                .submitHandler(BlankBoardSetting.SubmitHandler.BOARD_ENABLE_SUBMIT_WITH_DEFAULT_SUBMIT_HANDLER)
                .toSbjTestBoardSubmittedActivity(true)
                .drawBoardContentFromServer(true)
                .autoSubmit(true)
                .blockBackPress(true)
                .build();
        AppContext.toBoardActivity(boardSessionId, null, true, setting, ApiClient.ServiceType.svcEffective);
        OEdBlankboardActivity board = (OEdBlankboardActivity) host.runUntil(OEdBlankboardActivity.class.getName(), 15000);
        // An extra 1.5 s after the board appears gives content drawn from the server time to be in
        // place before a test draws on it or reads it.
        host.run(1500);
        return board;
    }

    private static void stroke(SketchPadView pad, float x0, float y0, float x1, float y1) {
        // Sends one DOWN, five MOVEs at 10 ms steps along a straight line, then UP at 60 ms, all
        // sharing one down time; for (200,200) to (400,300) the moves land at (240,220), (280,240)
        // and so on up to (400,300), while equal end points give a tap.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** The board content the server holds for student01 in this board session, or null. */
    private BoardContentDTO submitted() {
        // Reads the server's details for this board session and uid 2001 and returns the content,
        // which stays null until the board is submitted.
        return AppContext.getFleafService().loadBoardSessionDetails(boardSessionId, 2001L).toBlocking().first().getContent();
    }

    @Test
    public void submitUploadsTheBoardAndShowsTheSubmittedScreen() throws Exception {
        OEdBlankboardActivity board = boardOfSession();
        SketchPadView pad = board.findViewById(R.id.viewBoard);
        board.findViewById(R.id.layoutDraw).performClick();
        stroke(pad, 200, 200, 400, 300);
        board.findViewById(R.id.ivSubmit).performClick();
        host.run(200);
        // Submitting first asks for confirmation, and before yes is clicked the server must still
        // hold no content.
        View dialog = board.findViewById(com.melrolix.classroom.std.R.id.dialogAlert);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertNull(submitted());
        dialog.findViewById(com.melrolix.classroom.std.R.id.alert_dialog_yes).performClick();
        Activity next = host.runUntil(OEdSubjectiveTestBoardSubmittedActivity.class.getName(), 15000);
        assertEquals(OEdSubjectiveTestBoardSubmittedActivity.class, next.getClass());
        assertTrue(board.isFinishing());
        // The uploaded content body is parsed as JSON, and its first resource must be flagged as a
        // board.
        BoardContentBodyDTO body = JsonUtils.fromJson(submitted().getContentBody(), BoardContentBodyDTO.class);
        assertTrue(body.getResources().get(0).getBoard());
        host.run(1000);
        // After a second, the submitted screen shows this student's submit order as "1".
        assertEquals("1", ((TextView) next.findViewById(com.melrolix.classroom.std.R.id.tvSubmitOrder)).getText().toString());
        // The user state on the server must also have moved to board_session_content_submitted.
        assertEquals("board_session_content_submitted", AppContext.getFleafServiceJackson()
                .getUserStateDetails(2001L, true).toBlocking().first().getUserState().getStatus());
    }

    @Test
    public void endOfSessionSubmitsTheBoard() throws Exception {
        OEdBlankboardActivity board = boardOfSession();
        SketchPadView pad = board.findViewById(R.id.viewBoard);
        board.findViewById(R.id.layoutDraw).performClick();
        stroke(pad, 200, 200, 400, 300);
        String reply = Teacher.command("board end");
        // As the board-end message (type 21) is handed on.
        Intent end = new Intent("intent_com_melrolix_std_end_board_session");
        end.putExtra("intent_extra_board_session_id", boardSessionId);
        end.putExtra("intent_extra_auto_submit_board_content", reply.contains("autoSubmitBoardContent=true"));
        AppContext.getInstance().sendBroadcast(end);
        Activity next = host.runUntil(OEdSubjectiveTestBoardSubmittedActivity.class.getName(), 15000);
        assertEquals(OEdSubjectiveTestBoardSubmittedActivity.class, next.getClass());
        assertTrue(JsonUtils.fromJson(submitted().getContentBody(), BoardContentBodyDTO.class).getResources().get(0).getBoard());
    }

    @Test
    public void toolboxOpensABlankBoardFromTheMainScreen() throws Exception {
        Teacher.command("class end");              // out of class (an earlier test's board ends): the login opens main
        host = new Host();
        OEdMainActivity main = (OEdMainActivity) host.loginBehindActivation("student01", "123456");
        // The board button sits in the toolbox window held by AppContext rather than in main's
        // view tree.
        main.ivToolBox.performClick();
        AppContext.getToolboxWindow().getContentView().findViewById(com.melrolix.classroom.std.R.id.ivToolBoard).performClick();
        OEdBlankboardActivity board = (OEdBlankboardActivity) host.runUntil(OEdBlankboardActivity.class.getName(), 15000);
        SketchPadView pad = board.findViewById(R.id.viewBoard);
        board.findViewById(R.id.layoutDraw).performClick();
        stroke(pad, 200, 200, 400, 300);
        // One stroke adds exactly one widget; exiting then finishes the board and leaves main
        // current.
        assertEquals(1, pad.getWidgets().size());
        board.findViewById(R.id.ivExit).performClick();
        host.run(300);
        assertTrue(board.isFinishing());
        assertEquals(main, host.current());
    }

    @Test
    public void aPictureAttachedFromTheGalleryGoesOnTheBoard() throws Exception {
        OEdBlankboardActivity board = boardOfSession();
        SketchPadView pad = board.findViewById(R.id.viewBoard);
        int widgets = pad.getWidgets().size();
        board.findViewById(R.id.layoutAttach).performClick();   // the gallery (the host's) hands back a picture
        for (int i = 0; i < 40 && pad.getWidgets().size() == widgets; i++) {
            host.run(100);
        }
        // The first intent the host saw leave the app is a GET_CONTENT request, and the returned
        // picture adds exactly one widget.
        assertEquals(Intent.ACTION_GET_CONTENT, host.startedOutside.get(0).getAction());
        assertEquals(widgets + 1, pad.getWidgets().size());
    }

    @Test
    public void boardOfSessionShowsTheQuestion() throws Exception {
        OEdBlankboardActivity board = boardOfSession();
        // The question text is the first child of the first child of layoutCollapseContent; trim
        // drops the whitespace around it.
        View question = ((ViewGroup) ((ViewGroup) board.findViewById(R.id.layoutCollapseContent)).getChildAt(0)).getChildAt(0);
        assertEquals("Draw a right triangle and mark its right angle.", ((TextView) question).getText().toString().trim());
        assertEquals(View.VISIBLE, board.findViewById(R.id.ivSubmit).getVisibility());
    }

    @Test
    public void penStrokeTextUndoAndClear() throws Exception {
        OEdBlankboardActivity board = boardOfSession();
        SketchPadView pad = board.findViewById(R.id.viewBoard);
        board.findViewById(R.id.layoutDraw).performClick();
        stroke(pad, 200, 200, 400, 300);
        host.run(200);
        assertEquals(1, pad.getWidgets().size());
        assertTrue(pad.getWidgets().get(0) instanceof SketchPadStrokeWidget);

        board.findViewById(R.id.layoutFont).performClick();
        // In text mode a tap at (600,400), a zero-length stroke, focuses the mark field; switching
        // back to draw turns the typed text into the second widget.
        stroke(pad, 600, 400, 600, 400);
        EditText mark = board.findViewById(R.id.mark);
        assertTrue(mark.hasFocus());
        mark.setText("right angle");
        host.run(200);
        board.findViewById(R.id.layoutDraw).performClick();
        host.run(200);
        assertEquals(2, pad.getWidgets().size());
        assertEquals("right angle", pad.getWidgets().get(1).getText());

        // Undo removes the last widget, the text mark, and trash then clears the stroke that
        // remains.
        board.findViewById(R.id.layoutUndo).performClick();
        assertEquals(1, pad.getWidgets().size());
        board.findViewById(R.id.layoutTrash).performClick();
        assertEquals(0, pad.getWidgets().size());
    }
}
