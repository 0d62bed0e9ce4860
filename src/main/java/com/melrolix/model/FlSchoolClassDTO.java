/*
 * Carries one school class's record: identity, school and level links, year fields, a third-party
 * id, a class code and avatar, display names, teacher links, limits, counts and a manager flag. It
 * extends SimpleState and has only field accessors, with no validation or derived values, so each
 * value is exactly what a caller set. Boxed fields start null, while the int and boolean fields
 * start at 0 and false.
 */
package com.melrolix.model;

import com.melrolix.redux.SimpleState;

import java.util.List;

public class FlSchoolClassDTO extends SimpleState {
    /**
     * This is the only named value for used. Because used is an Integer that may be null, compare
     * it to FLAG_USED with equals or after a null check rather than by unboxing.
     */
    public static final int FLAG_USED = 1;
    /**
     * Java serialization matches this number against serialized streams, so changing it makes
     * instances written earlier unreadable.
     */
    private static final long serialVersionUID = -1971145728455405478L;
    private Long id;
    private String className;
    private Integer rxnd;
    private Integer bynd;//毕业年度
    private Integer used;//标记是否使用
    private Long levelId;//学段id
    private Long schoolId;//学校id
    private String xjClassId;//第三方唯一id
    private Integer dateline;//入班时间
    private String classCode; // 班级码

    private String levelName;//学段名称
    private String gradeName;//年级名称
    private List<SchoolClassTeacherDTO> courseTeachClassList;//对应的教师课程班级

    private Integer orderno; // 排序字段
    private Integer nd; // 学年度

    private Long uid;
    /**
     * teacherLimit, studentLimit, courseCount and essayCount are boxed and may be null.
     * studentCount and teacherCount are ints that read 0 when never set, so for those two a
     * missing value and a real zero look the same.
     */
    private Integer teacherLimit;
    private Integer studentLimit;
    private int studentCount;
    private int teacherCount;
    private Integer courseCount;

    private Integer essayCount;

    /**
     * A primitive that is false unless set; its getter is named getManager rather than isManager.
     */
    private boolean manager;

    private String classAvatar;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Integer getRxnd() {
        return rxnd;
    }

    public void setRxnd(Integer rxnd) {
        this.rxnd = rxnd;
    }

    public Integer getBynd() {
        return bynd;
    }

    public void setBynd(Integer bynd) {
        this.bynd = bynd;
    }

    public Integer getUsed() {
        return used;
    }

    public void setUsed(Integer used) {
        this.used = used;
    }

    public Long getLevelId() {
        return levelId;
    }

    public void setLevelId(Long levelId) {
        this.levelId = levelId;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public void setDateline(Integer dateline) {
        this.dateline = dateline;
    }

    public Integer getDateline() {
        return dateline;
    }

    public String getXjClassId() {
        return xjClassId;
    }

    public void setXjClassId(String xjClassId) {
        this.xjClassId = xjClassId;
    }

    /**
     * Returned as stored; no format or uniqueness is checked here.
     */
    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getClassAvatar() {
        return classAvatar;
    }

    public void setClassAvatar(String classAvatar) {
        this.classAvatar = classAvatar;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * Returns the stored list or null; unlike the lazy list getters of the session DTOs, it does
     * not create an empty list.
     */
    public List<SchoolClassTeacherDTO> getCourseTeachClassList() {
        return courseTeachClassList;
    }

    public void setCourseTeachClassList(List<SchoolClassTeacherDTO> courseTeachClassList) {
        // Stores the caller's list itself, so later changes to that list show through this object.
        this.courseTeachClassList = courseTeachClassList;
    }

    public Integer getOrderno() {
        return orderno;
    }

    public void setOrderno(Integer orderno) {
        this.orderno = orderno;
    }

    public Integer getNd() {
        return nd;
    }

    public void setNd(Integer nd) {
        this.nd = nd;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Integer getTeacherLimit() {
        return teacherLimit;
    }

    public void setTeacherLimit(Integer teacherLimit) {
        this.teacherLimit = teacherLimit;
    }

    public Integer getStudentLimit() {
        return studentLimit;
    }

    public void setStudentLimit(Integer studentLimit) {
        this.studentLimit = studentLimit;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getTeacherCount() {
        return teacherCount;
    }

    public void setTeacherCount(int teacherCount) {
        this.teacherCount = teacherCount;
    }

    public Integer getEssayCount() {
        return essayCount;
    }

    public void setEssayCount(Integer essayCount) {
        this.essayCount = essayCount;
    }

    public Integer getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(Integer courseCount) {
        this.courseCount = courseCount;
    }

    /**
     * Returns the primitive directly, so the result is never null.
     */
    public boolean getManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }
}
