/*
 * Runnable that holds an OEdPostLoginActivity$1 instance and one QuizSessionDTO, and on run passes
 * that DTO to the instance's _lambda$null$4.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.widget.QuizSessionDTO;

final /* synthetic */ class OEdPostLoginActivity$1$$Lambda$10 implements Runnable {
    private final /* synthetic */ OEdPostLoginActivity$1 arg$1;
    private final /* synthetic */ QuizSessionDTO arg$2;

    private OEdPostLoginActivity$1$$Lambda$10(OEdPostLoginActivity$1 oEdPostLoginActivity$1, QuizSessionDTO quizSessionDTO) {
        this.arg$1 = oEdPostLoginActivity$1;
        // Stores the reference, not a copy, so changes made to the DTO after construction are
        // visible when run executes.
        this.arg$2 = quizSessionDTO;
    }

    private static Runnable get$Lambda(OEdPostLoginActivity$1 oEdPostLoginActivity$1, QuizSessionDTO quizSessionDTO) {
        return new OEdPostLoginActivity$1$$Lambda$10(oEdPostLoginActivity$1, quizSessionDTO);
    }

    public static Runnable lambdaFactory$(OEdPostLoginActivity$1 oEdPostLoginActivity$1, QuizSessionDTO quizSessionDTO) {
        return new OEdPostLoginActivity$1$$Lambda$10(oEdPostLoginActivity$1, quizSessionDTO);
    }

    /**
     * Running it more than once forwards the same DTO each time.
     */
    public void run() {
        this.arg$1._lambda$null$4(this.arg$2);
    }
}
