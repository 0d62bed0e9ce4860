package com.melrolix.classroom.std.activate;

/**
 * Server answer to a device activation: on success the code that was used, else an error message.
 */
public class ActivateResultDTO {
    private boolean success;
    private ActivateCodeDTO activateCode;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ActivateCodeDTO getActivateCode() {
        return activateCode;
    }

    public void setActivateCode(ActivateCodeDTO activateCode) {
        this.activateCode = activateCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
