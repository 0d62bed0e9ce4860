/*
 * Combines a presented-resource session entity, the resource itself and per-student entities. Its
 * students getter works the same way as the item-level details class, creating and keeping an
 * empty list when the field is null.
 */
package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

public class PreResSessionDetailsDTO {
    private PreResSessionEntity resSession;

    private PresentResourceDTO res;
    private List<PreResSessionStudentsEntity> students;
    public PreResSessionEntity getResSession() {
        return resSession;
    }
    /**
     * The parameter name differs from the field, but the value is stored in resSession and read
     * back by getResSession.
     */
    public void setResSession(PreResSessionEntity preResSession) {
        this.resSession = preResSession;
    }

    public PresentResourceDTO getRes() {
        return res;
    }

    public void setRes(PresentResourceDTO res) {
        this.res = res;
    }

    public List<PreResSessionStudentsEntity> getStudents() {
        if (students == null) {
            students = new ArrayList<>();
        }
        return students;
    }

    public void setStudents(List<PreResSessionStudentsEntity> students) {
        this.students = students;
    }

}
