package com.melrolix.classroom.std.view.sbjtest;

/**
 * Extra keys of a pushed message broadcast (see OEdSbjTestActivity.ACTION_NEW_BOARDSESSION_INTERACTS).
 */
class PushConstants {
    /** The message text shown to the student. */
    static final String EXTRA_MESSAGE = "intent_extra_push_message";
    /** The custom content: a JSON object of strings (StudentId, BoardSessionId, StudentName). */
    static final String EXTRA_CUSTOM = "intent_extra_push_custom";
}
