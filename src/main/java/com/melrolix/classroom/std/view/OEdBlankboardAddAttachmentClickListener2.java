/*
 * Turns a click into a call to the activity's _lambda$addAttachment$21, replaying a board content
 * resource and four boolean flags fixed when lambdaFactory$ built the listener. The fields are
 * final, so every click on one listener passes the same values, and a different set of flags needs
 * a new listener.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

import com.melrolix.model.BoardContentResourceDTO;

final class OEdBlankboardAddAttachmentClickListener2 implements View.OnClickListener {
    private final OEdBlankboardActivity arg$1;
    private final BoardContentResourceDTO arg$2;
    /**
     * arg$3 to arg$6 keep the order of flag1 to flag4 as received; swapping arguments at the
     * lambdaFactory$ call changes which flag the activity sees in each position.
     */
    private final boolean arg$3;
    private final boolean arg$4;
    private final boolean arg$5;
    private final boolean arg$6;

    private OEdBlankboardAddAttachmentClickListener2(OEdBlankboardActivity oEdBlankboardActivity, BoardContentResourceDTO boardContentResourceDTO, boolean flag1, boolean flag2, boolean flag3, boolean flag4) {
        this.arg$1 = oEdBlankboardActivity;
        this.arg$2 = boardContentResourceDTO;
        this.arg$3 = flag1;
        this.arg$4 = flag2;
        this.arg$5 = flag3;
        this.arg$6 = flag4;
    }

    private static View.OnClickListener get$Lambda(OEdBlankboardActivity oEdBlankboardActivity, BoardContentResourceDTO boardContentResourceDTO, boolean flag1, boolean flag2, boolean flag3, boolean flag4) {
        return new OEdBlankboardAddAttachmentClickListener2(oEdBlankboardActivity, boardContentResourceDTO, flag1, flag2, flag3, flag4);
    }

    public static View.OnClickListener lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity, BoardContentResourceDTO boardContentResourceDTO, boolean flag1, boolean flag2, boolean flag3, boolean flag4) {
        return new OEdBlankboardAddAttachmentClickListener2(oEdBlankboardActivity, boardContentResourceDTO, flag1, flag2, flag3, flag4);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$addAttachment$21(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, view);
    }
}
