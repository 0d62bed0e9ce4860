/*
 * Holds one credentials response as five plain fields, each with a getter and setter and no checks
 * or conversion, so it can be filled one field at a time.
 */
package com.melrolix.writingpad;

/**
 * Temporary log-service credentials (GET /api/v1/aliyun/sts/get): an access key pair, a security
 * token and when they expire.
 */
public class STSCallback {
    /**
     * Kept as given; nothing in this class ties it to the other fields or checks whether the
     * credentials are present.
     */
    private int code;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Kept as the received text; this class neither parses it nor compares it with the clock, so
     * any staleness check has to happen in the caller.
     */
    private String expiration;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
