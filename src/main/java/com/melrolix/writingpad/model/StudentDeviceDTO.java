package com.melrolix.writingpad.model;

/**
 * The devices bound to a student (GET api/b/writingPad/studentdevice/{id}); the writing pad id is
 * null when the student has none.
 */
public class StudentDeviceDTO {
    private Long student_id;
    private Long writing_pad_id;

    public Long getStudent_id() {
        return student_id;
    }

    public void setStudent_id(Long student_id) {
        this.student_id = student_id;
    }

    public Long getWriting_pad_id() {
        return writing_pad_id;
    }

    public void setWriting_pad_id(Long writing_pad_id) {
        this.writing_pad_id = writing_pad_id;
    }
}
