/*
 * Mutable snapshot of the device activation flow: whether this device is already activated, its
 * device id and school, the school's codes, the auto and manual activation results, the code in
 * use and the current step. Most setters return this so a state can be built in one chained
 * expression. clone() produces a new holder pointing at the same nested objects, so consumers can
 * swap in a fresh state without rebuilding its contents.
 */
package com.melrolix.classroom.std.activate;

import com.melrolix.model.FlSchoolDTO;

import java.util.ArrayList;
import java.util.List;

public class ActivateState {
    private boolean alreadyActivated;// 是否已激活
    private boolean activated;// 激活成功
    private String deviceId;// 本机设备ID
    private FlSchoolDTO school;// 学校
    private List<ActivateCodeDTO> schoolCodes;// 激活码
    private boolean activateEnabled;//开启激活功能
    private boolean autoActivate;//开启自动激活
    private ActivateResultDTO autoActivateResult;//自动激活返回结果
    private ActivateResultDTO manualActivateResult;//手动激活返回结果
    private ActivateCodeDTO activateCode;///已经激活的激活码
    /**
     * Starts at None, so a freshly built or defaulted state is at the first step of the flow.
     */
    private ActivateStep activateStep = ActivateStep.None;///当前激活步骤

    public boolean isAlreadyActivated() {
        return alreadyActivated;
    }

    public ActivateState setAlreadyActivated(boolean alreadyActivated) {
        this.alreadyActivated = alreadyActivated;
        return this;
    }

    public boolean isActivated() {
        return activated;
    }

    public ActivateState setActivated(boolean activated) {
        this.activated = activated;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ActivateState setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public FlSchoolDTO getSchool() {
        return school;
    }

    public ActivateState setSchool(FlSchoolDTO school) {
        this.school = school;
        return this;
    }

    /**
     * Never returns null: a missing list is replaced by an empty ArrayList and stored in the
     * field, so items added to the returned list stay in this state.
     */
    public List<ActivateCodeDTO> getSchoolCodes() {
        if (schoolCodes == null) {
            this.schoolCodes = new ArrayList<>();
        }
        return schoolCodes;
    }

    public ActivateState setSchoolCodes(List<ActivateCodeDTO> schoolCodes) {
        this.schoolCodes = schoolCodes;
        return this;
    }

    public boolean isActivateEnabled() {
        return activateEnabled;
    }

    /**
     * Unlike most setters here it returns void, so it cannot sit inside a setter chain.
     */
    public void setActivateEnabled(boolean activateEnabled) {
        this.activateEnabled = activateEnabled;
    }

    public boolean isAutoActivate() {
        return autoActivate;
    }

    public ActivateState setAutoActivate(boolean autoActivate) {
        this.autoActivate = autoActivate;
        return this;
    }

    public ActivateResultDTO getAutoActivateResult() {
        return autoActivateResult;
    }

    public ActivateState setAutoActivateResult(ActivateResultDTO autoActivateResult) {
        this.autoActivateResult = autoActivateResult;
        return this;
    }

    public ActivateResultDTO getManualActivateResult() {
        return manualActivateResult;
    }

    public ActivateState setManualActivateResult(ActivateResultDTO manualActivateResult) {
        this.manualActivateResult = manualActivateResult;
        return this;
    }

    public ActivateCodeDTO getActivateCode() {
        return activateCode;
    }

    public ActivateState setActivateCode(ActivateCodeDTO activateCode) {
        this.activateCode = activateCode;
        return this;
    }

    public ActivateStep getActivateStep() {
        return activateStep;
    }

    public ActivateState setActivateStep(ActivateStep activateStep) {
        this.activateStep = activateStep;
        return this;
    }

    /**
     * Shallow copy built with new and setters rather than super.clone(), so it needs no Cloneable
     * and throws no CloneNotSupportedException. The school, the code list, the results and the
     * activation code are shared with the original, so changing the list through either holder
     * shows in both.
     */
    @Override
    public ActivateState clone() {
        ActivateState target = new ActivateState();
        target.setAlreadyActivated(alreadyActivated);
        target.setActivated(activated);
        target.setDeviceId(deviceId);
        target.setSchool(school);
        // Copies the field itself, not the getter, so a null list stays null in the copy until its
        // getter is called.
        target.setSchoolCodes(schoolCodes);

        target.setAutoActivate(autoActivate);
        target.setAutoActivateResult(autoActivateResult);
        target.setManualActivateResult(manualActivateResult);
        target.setActivateCode(activateCode);

        target.setActivateStep(activateStep);

        return target;
    }
}
