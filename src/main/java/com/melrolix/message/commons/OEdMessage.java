/*
 * Carries one message as nullable wrapper fields: a type string, a timestamp, ids for people,
 * groups, classes, courses, tests, questions, boards and several kinds of session, remaining
 * durations, auto-submit flags, monitor and broadcast endpoints, a video config string and a
 * paper-mode flag. Most fields are filled through the nested Builder, and every field has a
 * getter. Five fields have only public setters, and inPaperMode has both a setter and a Builder
 * method. OEdMessagePublisher serializes an instance to JSON with JsonUtils before sending it, and
 * every field starts as null.
 */
package com.melrolix.message.commons;

public class OEdMessage {
    /**
     * The message kind is settable only through Builder.type. The class has no setter for it.
     */
    private String type;
    /**
     * Set only by setTimestamp. The Builder has no method for it, so it must be set on the built
     * object.
     */
    private Long timestamp;
    private Long teacherId;
    private Long studentId;
    /**
     * Like timestamp, groupId has a setter but no Builder method.
     */
    private Long groupId;
    private Long classSessionId;
    private Long boardSessionId;
    private Long preResSessionId;
    private Long preResItemSessionId;
    private Long tmSessionId;
    private Long classId;
    private Long courseId;
    private Long testId;
    private Long testSessionId;
    /**
     * examSessionId and sessionTypeSessionId are set only by their setters and are not reachable
     * from the Builder.
     */
    private Long examSessionId;
    private Long sessionTypeSessionId;
    /**
     * Durations are stored exactly as passed to the Builder. No unit conversion or range check
     * happens here.
     */
    private Long remainingTestSessionDuration;
    private Long remainingBoardSessionDuration;
    /**
     * The auto-submit flags are tri-state: true, false, or null when never set.
     */
    private Boolean autoSubmitObjTest;
    private Boolean autoSubmitBoardContent;
    private Boolean autoSubmitOnTmSessionEnd;
    private Long questionId;
    private Long boardId;
    /**
     * The endpoints are kept as separate host strings and Integer ports, with no check on address
     * format or port range.
     */
    private String screenMonitorIp;
    private Integer screenMonitorPort;
    private String screenBroadcastIp;
    private Integer screenBroadcastPort;
    /**
     * videoConfig is an opaque string with a setter and no Builder method.
     */
    private String videoConfig;
    /**
     * inPaperMode is the one field settable both through setInPaperMode and through
     * Builder.inPaperMode.
     */
    private Boolean inPaperMode;

    public Boolean getInPaperMode() {
        // Returns null if the flag was never set. Auto-unboxing that null into a boolean throws
        // NullPointerException.
        return inPaperMode;
    }

    public void setInPaperMode(Boolean inPaperMode) {
        this.inPaperMode = inPaperMode;
    }

    public String getType() {
        return type;
    }

    public Long getTeacherId() {
        return teacherId;
    }

    public Long getStudentId() {
        return studentId;
    }

    public Long getClassSessionId() {
        return classSessionId;
    }

    public Long getClassId() {
        return classId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public Long getTestId() {
        return testId;
    }

    public Long getTestSessionId() {
        return testSessionId;
    }

    public Long getBoardSessionId() {
        return boardSessionId;
    }

    public Long getPreResSessionId() {
        return preResSessionId;
    }

    public Long getPreResItemSessionId() {
        return preResItemSessionId;
    }

    public Long getTmSessionId() {
        return tmSessionId;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public Long getRemainingTestSessionDuration() {
        // Returns null when the Builder never set it. A set value comes back unchanged.
        return remainingTestSessionDuration;
    }

    public Long getRemainingBoardSessionDuration() {
        return remainingBoardSessionDuration;
    }

    public Boolean getAutoSubmitObjTest() {
        // Returns null when never set, so callers should compare with Boolean.TRUE rather than
        // unbox.
        return autoSubmitObjTest;
    }

    public Boolean getAutoSubmitBoardContent() {
        return autoSubmitBoardContent;
    }
    public Boolean getAutoSubmitOnTmSessionEnd() {
        return autoSubmitOnTmSessionEnd;
    }

    public Long getBoardId() {
        return boardId;
    }

    public String getScreenMonitorIp() {
        return screenMonitorIp;
    }

    public Integer getScreenMonitorPort() {
        // The Integer port may be null. Unboxing it to int without a check throws
        // NullPointerException.
        return screenMonitorPort;
    }

    public String getScreenBroadcastIp() {
        return screenBroadcastIp;
    }

    public Integer getScreenBroadcastPort() {
        return screenBroadcastPort;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getGroupId() {
        // Returns whatever setGroupId last stored, or null.
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getVideoConfig() {
        return videoConfig;
    }

    public void setVideoConfig(String videoConfig) {
        this.videoConfig = videoConfig;
    }

    public Long getSessionTypeSessionId() {
        return sessionTypeSessionId;
    }

    public void setSessionTypeSessionId(Long sessionTypeSessionId) {
        this.sessionTypeSessionId = sessionTypeSessionId;
    }

    public Long getExamSessionId() {
        return examSessionId;
    }

    public void setExamSessionId(Long examSessionId) {
        this.examSessionId = examSessionId;
    }

    /**
     * Holds one OEdMessage and writes its private fields directly, which a nested class is allowed
     * to do. Each method returns the same builder so calls chain, e.g. new
     * Builder().type(t).teacherId(1L).build().
     */
    public static class Builder {

        private OEdMessage message;

        public Builder() {
            // The message is created once per Builder, not once per build call.
            this.message = new OEdMessage();
        }

        public Builder type(String type) {
            // Calling a method twice keeps the last value, and passing null clears the field.
            this.message.type = type;
            return this;
        }

        public Builder teacherId(Long teacherId) {
            this.message.teacherId = teacherId;
            return this;
        }

        public Builder studentId(Long studentId) {
            this.message.studentId = studentId;
            return this;
        }

        public Builder classSessionId(Long classSessionId) {
            this.message.classSessionId = classSessionId;
            return this;
        }

        public Builder boardSessionId(Long boardSessionId) {
            this.message.boardSessionId = boardSessionId;
            return this;
        }

        public Builder preResSessionId(Long preResSessionId) {
            this.message.preResSessionId = preResSessionId;
            return this;
        }

        public Builder preResItemSessionId(Long preResItemSessionId) {
            this.message.preResItemSessionId = preResItemSessionId;
            return this;
        }

        public Builder classId(Long classId) {
            this.message.classId = classId;
            return this;
        }

        public Builder courseId(Long courseId) {
            this.message.courseId = courseId;
            return this;
        }

        public Builder testId(Long testId) {
            this.message.testId = testId;
            return this;
        }

        public Builder testSessionId(Long testSessionId) {
            this.message.testSessionId = testSessionId;
            return this;
        }

        public Builder tmSessionId(Long tmSessionId) {
            this.message.tmSessionId = tmSessionId;
            return this;
        }

        public Builder remainingTestSessionDuration(Long duration) {
            this.message.remainingTestSessionDuration = duration;
            return this;
        }

        public Builder remainingBoardSessionDuration(Long duration) {
            this.message.remainingBoardSessionDuration = duration;
            return this;
        }

        public Builder autoSubmitObjTest(Boolean autoSubmit) {
            this.message.autoSubmitObjTest = autoSubmit;
            return this;
        }

        public Builder autoSubmitBoardContent(Boolean autoSubmit) {
            this.message.autoSubmitBoardContent = autoSubmit;
            return this;
        }

        public Builder autoSubmitOnTmSessionEnd(Boolean autoSubmit) {
            this.message.autoSubmitOnTmSessionEnd = autoSubmit;
            return this;
        }

        public Builder questionId(Long questionId) {
            this.message.questionId = questionId;
            return this;
        }

        public Builder boardId(Long boardId) {
            this.message.boardId = boardId;
            return this;
        }

        public Builder screenMonitorIp(String ip) {
            this.message.screenMonitorIp = ip;
            return this;
        }

        public Builder screenMonitorPort(Integer port) {
            this.message.screenMonitorPort = port;
            return this;
        }

        public Builder screenBroadcastIp(String ip) {
            this.message.screenBroadcastIp = ip;
            return this;
        }

        public Builder screenBroadcastPort(Integer port) {
            this.message.screenBroadcastPort = port;
            return this;
        }

        public Builder inPaperMode(Boolean inPaperMode) {
            this.message.inPaperMode = inPaperMode;
            return this;
        }

        public OEdMessage build() {
            // Returns the held instance, not a copy. Two build() calls give the same object, and
            // any later Builder call changes a message already returned, so each distinct message
            // needs its own Builder.
            return this.message;
        }
    }
}
