/*
 * Reports a login's outcome as master and backup flags plus offline and target server details. The
 * no-argument constructor sets both flags to false and both servers to null. The two-argument
 * constructor sets only the master flag and the offline server and leaves isBackupLogin null, so
 * unboxing getBackupLogin() after it throws NullPointerException.
 */
package com.melrolix.model;

public class LoginResultInfoDTO {
    private Boolean isMasterLogin;
    private Boolean isBackupLogin;
    private ServerInfoDTO offlineServerInfo;
    private ServerInfoDTO targetServerInfo;

    public LoginResultInfoDTO() {
        this.isMasterLogin = false;
        this.isBackupLogin = false;
        this.offlineServerInfo = null;
        this.targetServerInfo = null;
    }

    /**
     * The boolean argument is autoboxed into the Boolean field, so getMasterLogin() is never null
     * right after this constructor.
     */
    public LoginResultInfoDTO(boolean isMasterLogin, ServerInfoDTO offlineServerInfo) {
        this.isMasterLogin = isMasterLogin;
        this.offlineServerInfo = offlineServerInfo;
    }

    public Boolean getMasterLogin() {
        return isMasterLogin;
    }

    public void setMasterLogin(Boolean masterLogin) {
        isMasterLogin = masterLogin;
    }

    public ServerInfoDTO getOfflineServerInfo() {
        return offlineServerInfo;
    }

    public void setOfflineServerInfo(ServerInfoDTO offlineServerInfo) {
        this.offlineServerInfo = offlineServerInfo;
    }

    public Boolean getBackupLogin() {
        return isBackupLogin;
    }

    public void setBackupLogin(Boolean backupLogin) {
        isBackupLogin = backupLogin;
    }

    public ServerInfoDTO getTargetServerInfo() {
        return targetServerInfo;
    }

    public void setTargetServerInfo(ServerInfoDTO targetServerInfo) {
        this.targetServerInfo = targetServerInfo;
    }
}
