/*
 * Plain data holder for one activation code record: the code string, the school it belongs to,
 * whether it has been activated and by which device and user, and when. It has no logic; each
 * field is read and written only through its getter and setter pair, and ActivateState holds it
 * both singly and in its list of school codes.
 */
package com.melrolix.classroom.std.activate;

import java.sql.Timestamp;

public class ActivateCodeDTO {
    private Long id;///激活码Id
    private String code;///激活码
    private Long schoolId;///学校Id
    /**
     * Because this is a Boolean object and not a primitive, it stays null until set, and unboxing
     * it directly in a condition would throw.
     */
    private Boolean activated;///激活状态
    private String activatedDeviceId;///激活学生机设备Id
    private Long activatedUid;///激活用户
    /**
     * Both dates are java.sql.Timestamp values, which carry nanosecond precision on top of the
     * millisecond time.
     */
    private Timestamp activatedDate;///激活时间
    private Timestamp lastUpdateDate;///最近更新时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public Boolean getActivated() {
        return activated;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    public String getActivatedDeviceId() {
        return activatedDeviceId;
    }

    public void setActivatedDeviceId(String activatedDeviceId) {
        this.activatedDeviceId = activatedDeviceId;
    }

    public Long getActivatedUid() {
        return activatedUid;
    }

    public void setActivatedUid(Long activatedUid) {
        this.activatedUid = activatedUid;
    }

    public Timestamp getActivatedDate() {
        return activatedDate;
    }

    public void setActivatedDate(Timestamp activatedDate) {
        this.activatedDate = activatedDate;
    }

    public Timestamp getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Timestamp lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }
}
