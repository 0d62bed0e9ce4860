/*
 * Turns a MyInfo into the bound fields of the student screens, and a class DTO into one class
 * line. update(MyInfo) replaces every field except classInfo and notifies all bindings at once.
 * update(FlSchoolClassDTO) replaces only classInfo, through setClassInfo, which notifies that one
 * property.
 */
package com.melrolix.binding;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.melrolix.classroom.std.BR;
import com.melrolix.classroom.std.R;
import com.melrolix.model.FlSchoolClassDTO;
import com.melrolix.model.MyInfo;
import com.melrolix.model.UserGender;

/**
 * The logged-in student as the screens show it: uid, name, gender ("male"/"female"), avatar and
 * full-size picture (by gender, one of two per gender chosen by the uid's parity) and the class
 * or school line.
 */
public class MyInfoObs extends BaseObservable {
    private String uid;
    private String name;
    private String gender;
    private Integer avatarRes;
    private Integer fullImgRes;
    private String classInfo;

    public void update(MyInfo info) {
        if (info == null) {
            // A null info is read as an empty MyInfo, so the fields take its values rather than
            // keeping the old ones.
            info = new MyInfo();
        }
        uid = info.uid;
        name = info.name;
        UserGender g = UserGender.fromName(info.gender);
        // gender stays null when the source gives none; otherwise it is the name of the UserGender
        // found.
        gender = info.gender == null ? null : g.getName();
        long id = parseUid(uid);
        // An odd uid picks the first picture set and an even one the second: "7" gives the first,
        // "8" the second.
        boolean plain = id % 2 == 1;
        if (g == UserGender.FEMALE) {
            avatarRes = plain ? R.drawable.oed_std_avatar_girl : R.drawable.oed_std_avatar_girl2;
            fullImgRes = plain ? R.drawable.oed_std_girl : R.drawable.oed_std_girl2;
        } else {
            avatarRes = plain ? R.drawable.oed_std_avatar_boy : R.drawable.oed_std_avatar_boy2;
            fullImgRes = plain ? R.drawable.oed_std_boy : R.drawable.oed_std_boy2;
        }
        notifyChange();
    }

    /** Shows the class: its level, grade and name. */
    public void update(FlSchoolClassDTO classDTO) {
        if (classDTO == null) {
            return;
        }
        // The parts are joined with no separator and missing ones are skipped, so a class with
        // none of them shows an empty line.
        StringBuilder sb = new StringBuilder();
        if (classDTO.getLevelName() != null) {
            sb.append(classDTO.getLevelName());
        }
        if (classDTO.getGradeName() != null) {
            sb.append(classDTO.getGradeName());
        }
        if (classDTO.getClassName() != null) {
            sb.append(classDTO.getClassName());
        }
        setClassInfo(sb.toString());
    }

    @Bindable
    public String getUid() {
        return uid;
    }

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public String getGender() {
        return gender;
    }

    @Bindable
    public Integer getAvatarRes() {
        return avatarRes;
    }

    @Bindable
    public Integer getFullImgRes() {
        return fullImgRes;
    }

    @Bindable
    public String getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(String classInfo) {
        this.classInfo = classInfo;
        notifyPropertyChanged(BR.classInfo);
    }

    private static long parseUid(String uid) {
        try {
            // Spaces around the number are trimmed; a null or non-numeric uid gives 0, which
            // counts as even.
            return uid == null ? 0 : Long.parseLong(uid.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
