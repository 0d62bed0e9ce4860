/*
 * Packages a QuizSessionDTO and its OEdPostLoginActivity$1 as a Runnable that hands the DTO to
 * _lambda$null$7 when run. The DTO is the one fixed when the factory was called, and the method
 * runs on whichever thread executes run().
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.widget.QuizSessionDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdPostLoginActivity$1$$Lambda$9 implements Runnable {
    private final QuizSessionDTO arg$2;
    private final OEdPostLoginActivity$1 arg$1;

    private OEdPostLoginActivity$1$$Lambda$9(OEdPostLoginActivity$1 oEdPostLoginActivity$1, QuizSessionDTO quizSessionDTO) {
        this.arg$1 = oEdPostLoginActivity$1;
        this.arg$2 = quizSessionDTO;
    }

    private static Runnable get$Lambda(OEdPostLoginActivity$1 oEdPostLoginActivity$1, QuizSessionDTO quizSessionDTO) {
        return new OEdPostLoginActivity$1$$Lambda$9(oEdPostLoginActivity$1, quizSessionDTO);
    }

    /**
     * Each call creates a new Runnable holding its own DTO.
     */
    public static Runnable lambdaFactory$(OEdPostLoginActivity$1 oEdPostLoginActivity$1, QuizSessionDTO quizSessionDTO) {
        return new OEdPostLoginActivity$1$$Lambda$9(oEdPostLoginActivity$1, quizSessionDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        // No work happens until run() is invoked.
        this.arg$1._lambda$null$7(this.arg$2);
    }
}
