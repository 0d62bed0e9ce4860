/*
 * Keeps the app's server addresses: a master server built from string resources for the beta or
 * production environment, and an optional current server chosen at login. Each ServerInfoDTO is
 * turned into a hostname ending in /ray/ and a bare base URL. The effective getters return the
 * current server's values when one is set and the master's otherwise. setCurServerInfo is the only
 * method that changes the current server: it picks the primary or backup addresses and then resets
 * the app's API client. The current server and its backup flag can be saved to and restored from
 * shared preferences, and an offline server is also kept separately as the most recent offline
 * login.
 */
package com.melrolix.classroom.std.utils;

import android.content.Context;
import android.util.Log;

import com.github.underscore.Tuple;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.SharedPreferenceUtils;
import com.melrolix.model.ServerInfoDTO;
import com.melrolix.model.server.EffectiveServerInfoDTO;

/**
 * 客户端负责记录服务器地址，比如：
 * 1. 主服务器地址
 * 2. 当前登录的服务器地址
 */
public class ServerInfoStore {

    /**
     * Id assigned to the master ServerInfoDTO built by getMasterServerInfo.
     */
    public static final long MasterServerId = 1L; // master server id
    private static final String TAG = "ServerInfoStore";
    private String masterHostname;
    private String masterBaseUrl;
    /**
     * Set from the current server by setCurServerInfo, or directly by setCurHostname without
     * touching curServerInfo or curBaseUrl; when null, getEffectiveHostname falls back to the
     * master hostname.
     */
    private String curHostname;
    private String curBaseUrl;
    private ServerInfoDTO masterServerInfo; // 主的服务器地址
    private ServerInfoDTO curServerInfo; // 当前登录的服务器地址（如果是学校就是学校服务器地址）
    /**
     * True only after setCurServerInfo asked for the backup and the server has a second address;
     * it selects the second app and message servers in getCurDomain, getEffectiveMessageUrl and
     * getEffectiveServerInfo.
     */
    private boolean useBackupServer = false;

    // 主服务器配置（以环境为准）
    private static final String masterServerName =  "艾泽拉斯"; // 主服务器永远叫 这个名字
    // Settings (res/values/settings.xml), read before the two fields below that use them
    private static final String masterAppServerBeta = AppContext.getInstance().getString(R.string.master_app_server_beta);
    private static final String masterAppServerProd = AppContext.getInstance().getString(R.string.master_app_server);

    private static final String masterMessageServerBeta = AppContext.getInstance().getString(R.string.master_message_server_beta);
    private static final String masterMessageServerProd = AppContext.getInstance().getString(R.string.master_message_server);

    /**
     * Static fields initialize in textual order, so these two must stay below the four resource
     * strings; placed above them, getEnvAppServer and getEnvMessageServer would read null.
     */
    private static final String masterAppServer = getEnvAppServer();
    private static final String masterMessageServer = getEnvMessageServer();


    /**
     * The master info is rebuilt from resources on each construction; the current server starts
     * unset, so every effective getter returns master values until setCurServerInfo or
     * setCurHostname is called.
     */
    private ServerInfoStore(Context ctx) {
        setMasterServerInfo(getMasterServerInfo());
        Log.i(TAG, "master hostname : " + masterHostname);
        Log.i(TAG, "master baseUrl: " + masterBaseUrl);
        Log.i(TAG, "master message host: " + masterServerInfo.getMessageServer());
    }

    /**
     * AppContext.isBeta chooses between the beta and production address, here and in
     * getEnvMessageServer.
     */
    private static String getEnvAppServer(){
        if (AppContext.isBeta()){
            return masterAppServerBeta;
        }else{
            return masterAppServerProd;
        }
    }

    private static String getEnvMessageServer(){
        if (AppContext.isBeta()){
            return masterMessageServerBeta;
        }else{
            return masterMessageServerProd;
        }
    }


    public static ServerInfoStore newInstance(Context ctx) {
        Log.i(TAG, "creating serverinfo store");
        return new ServerInfoStore(ctx);
    }


    public String getMasterHostname() {
        return masterHostname;
    }

    public String getMasterBaseUrl(){
        return masterBaseUrl;
    }

    public String getMasterMessageHost() {
        return masterServerInfo.getMessageServer();
    }

    public void setCurHostname(String curHostname) {
        this.curHostname = curHostname;
    }

    public String getCurBaseUrl(){
        return curBaseUrl;
    }

    /**
     * Returns the primary message server even when the backup is in use; getEffectiveMessageUrl is
     * the getter that honours the backup flag.
     */
    public String getCurMessageHost() {
        return curServerInfo != null? curServerInfo.getMessageServer() : null;
    }

    public String getEffectiveHostname() {
        return curHostname != null ? curHostname : masterHostname;
    }

    public String getEffectiveBaseUrl(){
        return curBaseUrl != null ? curBaseUrl : masterBaseUrl;
    }

    /**
     * With a current server, picks messageServer2 or messageServer by the backup flag; without
     * one, returns the master's message server.
     */
    public String getEffectiveMessageUrl(){
        return this.curServerInfo != null?
                (useBackupServer? this.curServerInfo.getMessageServer2() :this.curServerInfo.getMessageServer()) :
                this.masterServerInfo.getMessageServer();
    }

    public String getCurServerName() {
        return this.curServerInfo != null? this.curServerInfo.getName() : null;
    }

    /**
     * The master is always wrapped with the backup flag false.
     */
    public EffectiveServerInfoDTO getEffectiveServerInfo() {
        return this.curServerInfo != null?
                new EffectiveServerInfoDTO(this.curServerInfo, this.useBackupServer) :
                new EffectiveServerInfoDTO(this.masterServerInfo, false);
    }

    public String getMasterDomain() {
        return masterServerInfo.getAppServer();
    }

    public void setMasterServerInfo(ServerInfoDTO si){
        masterServerInfo = si;
        masterHostname = getServerHostByDomain(si.getAppServer());
        masterBaseUrl = getServerBaseUrlByDomain(si.getAppServer());
    }


    // return null if current domain is master
    public String getCurDomain() {
        if (curServerInfo == null)
            return null;

        return useBackupServer? curServerInfo.getAppServer2() : curServerInfo.getAppServer();
    }

    public void setCurServerInfo(ServerInfoDTO curServerInfo, boolean useBackup) {
        // Cleared first, so a null server, a non-backup request, or a backup request without a
        // second server all leave the flag false.
        useBackupServer = false;
        if (curServerInfo != null){
            this.curServerInfo = curServerInfo;
            if (useBackup) {
                if (curServerInfo.hasServer2()) {
                    useBackupServer = true;
                    curHostname = getServerHostByDomain(curServerInfo.getAppServer2());
                    curBaseUrl = getServerBaseUrlByDomain(curServerInfo.getAppServer2());
                }
                else {
                    // Backup was requested but the server has no second address, so the primary
                    // app server is used and the flag stays false.
                    Log.w(TAG, "invalid backup message sever config!!!");
                    curHostname = getServerHostByDomain(curServerInfo.getAppServer());
                    curBaseUrl = getServerBaseUrlByDomain(curServerInfo.getAppServer());
                }
            } else {
                curHostname = getServerHostByDomain(curServerInfo.getAppServer());
                curBaseUrl = getServerBaseUrlByDomain(curServerInfo.getAppServer());
            }

        } else{
            // Null clears the current server and both derived strings, so every effective getter
            // returns master values again.
            this.curServerInfo = null;
            curHostname = null;
            curBaseUrl = null;
        }

        // Runs on every path, after the hostname and base URL have been updated.
        AppContext.resetApiClient();
    }

    public ServerInfoDTO getCurServerInfo() {
        return this.curServerInfo;
    }

    // return master domain if current domain is master
    public String getEffectiveDomain() {
        return getCurDomain() != null? getCurDomain() : getMasterDomain();
    }

    public void resetCurrentServerInfo() {
        setCurServerInfo(null, false);
    }

    public void saveCurrentServerInfo(SharedPreferenceUtils preferenceUtils) {
        // A null current server removes both saved keys rather than writing a value.
        saveServerInfoDTO(preferenceUtils, this.curServerInfo, this.useBackupServer);
    }

    public void loadCurrentServerInfo(SharedPreferenceUtils preferenceUtils) {
        // A read failure yields (null, false), which setCurServerInfo treats as clearing the
        // current server; every load also resets the API client.
        Tuple<ServerInfoDTO, Boolean> si = loadServerInfoDTO(preferenceUtils);
        setCurServerInfo(si.fst(), si.snd());
    }

    public static String getServerHostByDomain(String domain){
        return String.format("http://%s/ray/", domain);
    }

    public static String getServerBaseUrlByDomain(String domain){
        return String.format("http://%s", domain);
    }

    public static ServerInfoDTO getMasterServerInfo(){
        ServerInfoDTO si = new ServerInfoDTO();
        si.setId(MasterServerId);
        si.setAppServer(masterAppServer);
        si.setMessageServer(masterMessageServer);
        si.setName(masterServerName);
        return si;
    }

    public static boolean isOfflineServer() {
        // Goes through the app-wide store, so it reports the current server's offline flag or,
        // when none is set, the master's.
        return AppContext.getServerInfoStore().getEffectiveServerInfo().getServerInfo().getIsOfflineServer();
    }

    /**
     * Returns the saved server info and whether its backup server is used,
     * or [null, false] if the saved info cannot be read.
     */
    private static Tuple<ServerInfoDTO, Boolean> loadServerInfoDTO(SharedPreferenceUtils preferenceUtils){
        String lastServerInfo = preferenceUtils.getString("shared_pref_key_cur_server_info", null);

        Tuple<ServerInfoDTO, Boolean> serverInfo;
        try{
            ServerInfoDTO si = JsonUtils.fromJson(lastServerInfo, ServerInfoDTO.class);
            // The backup flag is read only when the JSON parses; on any failure both parts fall
            // back together.
            boolean useBackupServer = preferenceUtils.getBoolean("shared_pref_key_use_backup_server", false);
            serverInfo = Tuple.create(si, useBackupServer);
        }catch (Exception ex){
            Log.e(TAG, "failed to read saved server info from shared preference");
            serverInfo = Tuple.create(null, false);
        }
        return serverInfo;
    }

    private static void saveServerInfoDTO(SharedPreferenceUtils preferenceUtils, ServerInfoDTO si, boolean useBackupServer) {
        if (si == null) {
            preferenceUtils.remove("shared_pref_key_cur_server_info");
            preferenceUtils.remove("shared_pref_key_use_backup_server");
        }
        else {
            String siStr = JsonUtils.toJson(si);
            preferenceUtils.put("shared_pref_key_cur_server_info", siStr);
            preferenceUtils.put("shared_pref_key_use_backup_server", useBackupServer);
        }
    }

    public static void saveRecentServerInfoDTO(SharedPreferenceUtils preferenceUtils, ServerInfoDTO serverInfoDTO) {
        // Only offline servers are written; for any other input the offline server saved earlier
        // stays in place.
        if (serverInfoDTO != null && serverInfoDTO.getIsOfflineServer()) {
            String siStr = JsonUtils.toJson(serverInfoDTO);
            preferenceUtils.put("shared_pref_key_recent_login_offline_server_info", siStr);
        }
    }

    public static ServerInfoDTO getRecentServerInfoDTO(SharedPreferenceUtils preferenceUtils) {
        String recentServerInfo = preferenceUtils.getString("shared_pref_key_recent_login_offline_server_info", null);

        try {
            ServerInfoDTO si = JsonUtils.fromJson(recentServerInfo, ServerInfoDTO.class);
            // A null parse result makes this call throw, and the catch turns that into a null
            // return, the same result as for a server that is not offline.
            if (si.getIsOfflineServer())
                return si;
        } catch (Exception e) {
            Log.e(TAG, "failed to read recent server info from shared preference");
        }

        return null;
    }

}
