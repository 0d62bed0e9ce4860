/*
 * Lets the activity serve as an OEdProgressRequestBody.UploadListener, so each onProgress report
 * goes to the activity's _lambda$submitBoardContent$38.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.resource.OEdProgressRequestBody;

final class OEdBlankboardUploadListener implements OEdProgressRequestBody.UploadListener {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardUploadListener(OEdBlankboardActivity oEdBlankboardActivity) {
        this.arg$1 = oEdBlankboardActivity;
    }

    private static OEdProgressRequestBody.UploadListener get$Lambda(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardUploadListener(oEdBlankboardActivity);
    }

    public static OEdProgressRequestBody.UploadListener lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardUploadListener(oEdBlankboardActivity);
    }

    @Override
    public void onProgress(int progress) {
        // The progress int is passed through untouched; its range and how often it arrives are set
        // by the caller of onProgress, not here.
        this.arg$1._lambda$submitBoardContent$38(progress);
    }
}
