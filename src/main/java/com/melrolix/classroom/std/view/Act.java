package com.melrolix.classroom.std.view;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Ways back out of the drawing board.
 */
public class Act {

    private static final String TAG = "Act";

    /**
     * Goes back from a board whose submit the opening screen handles itself (the toolbox board
     * during a class session). The board's result carries the class session id
     * ("intent_extra_class_session_id"), the board's attachments (contentBody, a
     * BoardContentBodyDTO, as JSON under "intent_extra_board_attach", left out if null) and whether
     * the board was submitted ("request_key_is_submitted"). With finishBoard the board closes.
     */
    public static void toCameBackFromBlankBoardActivity(Activity activity, long classSessionId, Object contentBody,
                                                        boolean submitted, boolean finishBoard) {
        Intent intent = new Intent();
        intent.putExtra("intent_extra_class_session_id", classSessionId);
        if (contentBody != null) {
            try {
                intent.putExtra("intent_extra_board_attach", new ObjectMapper().writeValueAsString(contentBody));
            } catch (JsonProcessingException e) {
                Log.w(TAG, "toCameBackFromBlankBoardActivity", e);
            }
        }
        intent.putExtra("request_key_is_submitted", submitted);
        activity.setResult(Activity.RESULT_OK, intent);
        if (finishBoard) {
            activity.finish();
        }
    }
}
