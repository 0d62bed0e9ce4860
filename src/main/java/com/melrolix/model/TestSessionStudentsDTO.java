/*
 * Links one student to one test session by id, with the time of the student's submission.
 */
package com.melrolix.model;

import java.sql.Timestamp;

public class TestSessionStudentsDTO{
    private Long id;
    private Long testSessionId;
    private Long studentId;
    /**
     * java.sql.Timestamp, so it maps directly to a SQL timestamp column; it stays null until set.
     */
    private Timestamp submitTime;
    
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
    public Timestamp getSubmitTime() {
        return submitTime;
    }
    public void setSubmitTime(Timestamp submitTime) {
        this.submitTime = submitTime;
    }

    
}
