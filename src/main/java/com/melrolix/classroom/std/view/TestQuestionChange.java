package com.melrolix.classroom.std.view;

import java.util.ArrayList;
import java.util.List;

/**
 * A question's answer changed elsewhere. Ids and times are strings (times in ms); a blank session
 * or student id applies to every session or student. For a synthetic question the children's
 * answers come in childQuestionIds.
 */
public class TestQuestionChange {
    public String testSessionId;
    public String studentId;
    public String questionId;
    public String answer;
    public String startTime;
    public String endTime;
    public List<ChildQuestion> childQuestionIds = new ArrayList<>();

    public static class ChildQuestion {
        public Long value;
        public String answer;
        public String startTime;
        public String endTime;
    }
}
