/*
 * Reads the saved login result from shared preferences. It returns true only when the offline
 * server info marks an offline server and the login was a master login; a missing result or
 * missing offline info gives false.
 */
package com.melrolix.classroom.std.utils.offlineServer;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.model.LoginResultInfoDTO;

/**
 * 离线服务器工具类
 */
public class OfflineServerUtils {

    /**
     * 当前登录是否为主服务器并且离线服务器启动失败
     *
     * @return
     */
    public static boolean isMasterAndOfflineFail() {
        LoginResultInfoDTO dto = AppContext.getCommonSharedPref()
                .getJson("oed_std_login_result_info", LoginResultInfoDTO.class);

        if (dto != null && dto.getOfflineServerInfo() != null) {
            return dto.getOfflineServerInfo().getIsOfflineServer() && dto.getMasterLogin();
        } else {
            return false;
        }
    }
}
