/*
 * Hands each writing-pad content result to a static success handler on the question view. Since
 * that handler is static and the class has no fields, the same instance is reused by every caller
 * of create.
 */
package com.melrolix.classroom.std.view.question;

import com.melrolix.writingpad.model.WritingPadContentDTO;

import rx.functions.Action1;

final class WritingPadUploadSuccessAction implements Action1<WritingPadContentDTO> {
    private static final WritingPadUploadSuccessAction instance = new WritingPadUploadSuccessAction();

    private WritingPadUploadSuccessAction() {
    }

    public static Action1<WritingPadContentDTO> create() {
        return instance;
    }

    @Override
    public void call(WritingPadContentDTO writingPadContentDTO) {
        ObjectiveQuesView.onWritingPadUploadSuccess(writingPadContentDTO);
    }
}
