package com.melrolix.writingpad.model;

/**
 * Body of the paper service's submit calls (TalwebHttp): one cropped answer image as Base64 with
 * the paper, question index, question, session and student it belongs to. All values travel as
 * text.
 */
public class UploadBase64ToTalDTO {
    private String paper_id;
    private String qidx;
    private String question_id;
    private String session_id;
    private String student_id;
    private String student_name;
    private String data;

    public String getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public String getQidx() {
        return qidx;
    }

    public void setQidx(String qidx) {
        this.qidx = qidx;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
