package com.melrolix.classroom.std.view;

/**
 * A question's answer and correct state changed elsewhere (e.g. a teacher's review).
 */
public class TestQuestionResponseDetailChange {
    public String testSessionId;
    public String studentId;
    public String questionId;
    public String answer;
    public String originAnswer;
    public String correctDetails;
    public String startTime;
    public String endTime;
}
