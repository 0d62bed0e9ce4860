/*
 * Hands each upload result to a static success handler on the question view. Because that handler
 * is static and the class keeps no fields, a single shared instance serves every subscription that
 * asks for one.
 */
package com.melrolix.classroom.std.view.question;

import com.melrolix.writingpad.model.UploadCuttedStrResultDTO;

import rx.functions.Action1;

final class UploadToTalSuccessAction implements Action1<UploadCuttedStrResultDTO> {

    private static final UploadToTalSuccessAction instance = new UploadToTalSuccessAction();

    private UploadToTalSuccessAction() {
    }

    public static Action1<UploadCuttedStrResultDTO> create() {
        return instance;
    }

    @Override
    public void call(UploadCuttedStrResultDTO uploadCuttedStrResultDTO) {
        ObjectiveQuesView.onUploadToTalSuccess(uploadCuttedStrResultDTO);
    }
}
