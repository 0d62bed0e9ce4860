package com.melrolix.classroom.std.view.exam;

/**
 * The intent action on which the exam screen reloads its exam.
 */
final class TakeExamActionHandler {
    static final String ACTION_TAKE_TEST = "intent_com_melrolix_std_take_exam";

    private TakeExamActionHandler() {
    }
}
