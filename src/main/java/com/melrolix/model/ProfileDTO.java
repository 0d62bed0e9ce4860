/*
 * Carries a user profile as a mutable bean with a numeric id, gender, openid and three third-party
 * identity strings, each behind a plain getter and setter that does no validation or conversion.
 */
package com.melrolix.model;

public class ProfileDTO {
    private Long id;
    private String gender;
    private String openid;

    /**
     * These three strings are independent, and nothing here keeps them consistent with one
     * another.
     */
    private String thirdParty;
    private String thirdPartyUid;
    private String thirdPartyExtraInfo;

    public Long getId() {
        return id;
    }

    /**
     * The parameter is named uid, but it sets id, the same value getId returns.
     */
    public void setId(Long uid) {
        this.id = uid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getThirdParty() {
        return thirdParty;
    }

    public void setThirdParty(String thirdParty) {
        this.thirdParty = thirdParty;
    }

    public String getThirdPartyUid() {
        return thirdPartyUid;
    }

    public void setThirdPartyUid(String thirdPartyUid) {
        this.thirdPartyUid = thirdPartyUid;
    }

    public String getThirdPartyExtraInfo() {
        return thirdPartyExtraInfo;
    }

    public void setThirdPartyExtraInfo(String thirdPartyExtraInfo) {
        this.thirdPartyExtraInfo = thirdPartyExtraInfo;
    }
}
