/*
 * Links one student to one teaching-module session by id, with a submission time. It has the same
 * shape as TestSessionStudentsDTO but uses a teaching-module session id.
 */
package com.melrolix.model;

import java.sql.Timestamp;

public class TmSessionStudentsDTO{
    private Long id;
    private Long tmSessionId;
    private Long studentId;
    /**
     * Nullable SQL timestamp; left null until something sets it.
     */
    private Timestamp submitTime;
    
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Long getTmSessionId() {
        return tmSessionId;
    }
    public void setTmSessionId(Long tmSessionId) {
        this.tmSessionId = tmSessionId;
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
