/*
 * Combines a resource item session entity, the presented resource item and per-student session
 * entities. getStudents returns the stored list, creating and keeping an empty one whenever the
 * field is null, so callers can add students without calling setStudents first.
 */
package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

public class PreResItemSessionDetailsDTO {
    private PreResItemSessionEntity resItemSession;

    private PresentResourceItemDTO resItem;
    private List<PreResItemSessionStudentsEntity> students;
    public PreResItemSessionEntity getResItemSession() {
        return resItemSession;
    }
    public void setResItemSession(PreResItemSessionEntity resItemSession) {
        this.resItemSession = resItemSession;
    }

    public PresentResourceItemDTO getResItem() {
        return resItem;
    }

    public void setResItem(PresentResourceItemDTO resItem) {
        this.resItem = resItem;
    }

    public List<PreResItemSessionStudentsEntity> getStudents() {
        if (students == null) {
            students = new ArrayList<>();
        }
        return students;
    }

    public void setStudents(List<PreResItemSessionStudentsEntity> students) {
        this.students = students;
    }

}
