/*
 * Holds the ApiService objects for the effective server, its backup and the master server, and
 * keeps their logged-in flags in step. The constructor reuses instances where they coincide. The
 * backup is the effective service itself when the server info already uses the backup, and the
 * master is the effective service unless the server is offline. With an offline server,
 * doMasterLoginIfNecessary() signs in to the master in the background and records the outcome on
 * the master service's flag, which getMasterService() checks.
 */
package com.melrolix.commons.service;

import android.util.Log;

import com.jaredrummler.android.device.DeviceName;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.LoginUtils;
import com.melrolix.classroom.std.utils.ServerInfoStore;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.SystemUtils;
import com.melrolix.model.LoginDTO;
import com.melrolix.model.LoginResultDTO;
import com.melrolix.model.server.EffectiveServerInfoDTO;

import java.util.Arrays;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ApiClient {

    public enum ServiceType {
        svcEffective,
        svcMaster
    }

    private static String TAG = "ApiClient";

    private ApiService apiServiceEffective; //offline server if configured, otherwise public server
    private ApiService apiServiceEffectiveBackup; //backup variant of the effective server
    private ApiService apiServiceMaster; //always public server
    /**
     * Read once from the server info in the constructor. It decides whether master is a separate
     * service.
     */
    private boolean isOfflineServer = false;

    public ApiClient(EffectiveServerInfoDTO serverInfo, OkHttpClient client) {
        // Every ApiService built here starts with loggedIn true, so isMasterSignedIn() reports
        // true until a master login result sets it.
        this.apiServiceEffective = new ApiService(serverInfo, client, true);
        this.isOfflineServer = serverInfo.getServerInfo().getIsOfflineServer();

        if(serverInfo.isUseBackup()) {
            this.apiServiceEffectiveBackup = this.apiServiceEffective;
        } else {
            // Otherwise a separate service is built from the same server info, with the
            // constructor flag set to true.
            EffectiveServerInfoDTO backupSvc = new EffectiveServerInfoDTO(serverInfo.getServerInfo(), true);
            this.apiServiceEffectiveBackup = new ApiService(backupSvc, client, true);
        }


        // With an offline server, the master is a distinct service built from the stored master
        // server info. Otherwise both fields point to one object, so their logged-in flags are
        // shared.
        if(isOfflineServer()) {
            //master is the public server
            this.apiServiceMaster = new ApiService(new EffectiveServerInfoDTO(ServerInfoStore.getMasterServerInfo(), false), client, true);

        } else {
            this.apiServiceMaster = apiServiceEffective;
        }

    }

    /**
     * Logs in to the master server in the background when connected to an offline server
     */
    public void doMasterLoginIfNecessary(String username, String password, int loginMethod) {
        // Without an offline server, the master is the effective service, so no second login is
        // made.
        if(!this.isOfflineServer) {
            Log.i(TAG, "not an offline server, will not login to master");
            return;
        }

        LoginDTO login = new LoginDTO();
        login.setLoginName(username);
        login.setPassword(password);
        // The request carries the student role, this device's MAC address and its model name.
        login.setRoles(Arrays.asList("student"));
        login.setLoginBbs(false);
        login.setDeviceId(SystemUtils.getMacAddress(AppContext.getInstance()));
        login.setDeviceName(DeviceName.getDeviceName());
        SupportUtils.reportEvent(AppContext.getHttpUtils(),"pad_student_master_login_start", "username: " + username);


        // LoginUtils picks the request for loginMethod, and the subscription is made on the main
        // thread. Each callback writes the master's flag, so a failed, empty or erroring login
        // marks the master signed out.
        LoginUtils.getLoginApiByMethod(this.apiServiceMaster, loginMethod)
                .apply(login)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        o -> {
                            LoginResultDTO ret = (LoginResultDTO)o;
                            // A null result and an unsuccessful one are handled alike. The server
                            // message is logged and reported when present.
                            if (ret == null || !ret.isSuccess()) {
                                this.setMasterSignedIn(false);
                                Log.e(TAG,"master login failed for: " + username + ", reason: " + (ret == null ? null : ret.getMessage()));
                                SupportUtils.reportEvent(AppContext.getHttpUtils(),"pad_student_master_login_failed", "Failed to login. message: " + (ret == null ? null : ret.getMessage()));
                            } else {
                                this.setMasterSignedIn(true);
                                Log.i(TAG, "master login success...");
                            }
                        },
                        o -> {
                            Throwable e = (Throwable)o;
                            this.setMasterSignedIn(false);
                            Log.e(TAG, "master login failed", e);
                            SupportUtils.reportEvent(AppContext.getHttpUtils(),"pad_student_master_login_failed", "Failed to login. " + ExceptionUtils.stackTraceToString(e));
                        }
                );
    }

    public ApiService getApiServiceEffective() {
        return apiServiceEffective;
    }

    public boolean isMasterSignedIn() {
        return this.apiServiceMaster.isLoggedIn();
    }

    public void setMasterSignedIn(boolean masterSignedIn) {
        this.apiServiceMaster.setLoggedIn(masterSignedIn);
    }


    public boolean isOfflineServer() {
        return isOfflineServer;
    }

    public boolean isLoggedIn() {
        return this.apiServiceEffective.isLoggedIn();
    }


    public void setLoggedIn(boolean loggedIn) {
        this.apiServiceEffective.setLoggedIn(loggedIn);
        //if not an offline server, then Master is logged in alongwith effective
        if(!this.isOfflineServer) {
            this.setMasterSignedIn(loggedIn);
        }

    }

    public ApiService getApiServiceMaster() {
        return apiServiceMaster;
    }

    public Observable<ApiService> getMasterService() {
        if(this.isMasterSignedIn()) {
            return Observable.just(this.apiServiceMaster);
        } else {
            // Returns an error Observable instead of throwing, so a chain built with flatMap fails
            // with ServiceNotLoggedInException.
            return Observable.error(new ServiceNotLoggedInException("master service isn't logged in"));
        }
    }

    public ApiService getApiService(ServiceType serviceType) {
        // Any value other than svcMaster, null included, selects the effective service.
        return (ServiceType.svcMaster.equals(serviceType)) ? this.apiServiceMaster : this.apiServiceEffective;
    }

    public ApiService getApiServiceEffectiveBackup() {
        return apiServiceEffectiveBackup;
    }
}
