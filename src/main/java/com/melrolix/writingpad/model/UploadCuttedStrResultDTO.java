package com.melrolix.writingpad.model;

/**
 * Reply of the paper service's submit calls (TalwebHttp). The app reads nothing from it beyond
 * success or failure.
 */
public class UploadCuttedStrResultDTO {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
