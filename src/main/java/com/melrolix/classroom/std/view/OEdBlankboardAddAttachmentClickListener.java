/*
 * Adapts a click on a view into a call to the activity's _lambda$addAttachment$20, passing along a
 * view and a board content resource captured when lambdaFactory$ built the listener. Every click
 * replays that same captured pair together with the view that was clicked.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

import com.melrolix.model.BoardContentResourceDTO;

final class OEdBlankboardAddAttachmentClickListener implements View.OnClickListener {
    private final OEdBlankboardActivity arg$1;
    private final View arg$2;
    private final BoardContentResourceDTO arg$3;

    private OEdBlankboardAddAttachmentClickListener(OEdBlankboardActivity oEdBlankboardActivity, View view, BoardContentResourceDTO boardContentResourceDTO) {
        this.arg$1 = oEdBlankboardActivity;
        this.arg$2 = view;
        this.arg$3 = boardContentResourceDTO;
    }

    private static View.OnClickListener get$Lambda(OEdBlankboardActivity oEdBlankboardActivity, View view, BoardContentResourceDTO boardContentResourceDTO) {
        return new OEdBlankboardAddAttachmentClickListener(oEdBlankboardActivity, view, boardContentResourceDTO);
    }

    public static View.OnClickListener lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity, View view, BoardContentResourceDTO boardContentResourceDTO) {
        return new OEdBlankboardAddAttachmentClickListener(oEdBlankboardActivity, view, boardContentResourceDTO);
    }

    @Override
    public void onClick(View view) {
        // The captured view and resource go first and the clicked view last, matching the
        // parameter order of the activity method; the captured view need not be the clicked one.
        this.arg$1._lambda$addAttachment$20(this.arg$2, this.arg$3, view);
    }
}
