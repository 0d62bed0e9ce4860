package com.melrolix.classroom.std.view;

/**
 * A child question of a synthetic question was scrolled into view elsewhere.
 */
public class TestSubQuestionVisibilityChange {
    public String testSessionId;
    public String studentId;
    public String questionId;
}
