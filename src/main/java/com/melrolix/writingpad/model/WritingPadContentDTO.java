/*
 * Bean linking an id, a session id, a student id, two resource UUIDs and an update time. Every
 * field is a boxed Long or a String, so each one reads null until it is set.
 */
package com.melrolix.writingpad.model;

/**
 * 学生答题卡信息上传download
 */
public class WritingPadContentDTO {

    /**
     * Like the other ids, it is never assigned by this class, so callers must set it.
     */
    private Long id;
    /**
     * 连接id
     */
    private Long testSessionId;
    /**
     * 学生id
     */
    private Long studentId;
    /**
     * 公共资源id
     */
    private String resourceUuid;

    /**
     * 轨迹图片公共资源id
     */
    private String answerResourceUuid;
    /**
     * 最后修改时间
     */
    private Long updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTestSessionId() {
        return testSessionId;
    }

    public void setTestSessionId(Long testSessionId) {
        this.testSessionId = testSessionId;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public String getAnswerResourceUuid() {
        return answerResourceUuid;
    }

    public void setAnswerResourceUuid(String answerResourceUuid) {
        this.answerResourceUuid = answerResourceUuid;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    /**
     * Stores any Long as given. No unit is fixed, and the value is not refreshed when the other
     * setters run.
     */
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
