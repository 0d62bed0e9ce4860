package com.melrolix.classroom.std;

import com.melrolix.classroom.std.service.ServiceUtils;
import com.melrolix.model.MyInfo;
import com.melrolix.model.UserStateDTO;

/**
 * Leaves what a completed login of a student leaves (the device's activation check stays in force, so tests begin
 * behind it): the stored account, uid, password and login method, the logged-in uid, and the user state and user
 * info the server gives for that uid, fetched through the app's own services.
 */
public final class BehindActivation {
    private BehindActivation() {
    }

    public static UserStateDTO loggedIn(long uid, String user, String password) {
        AppContext.setUid(String.valueOf(uid));
        AppContext.setLoginUsername(user);
        AppContext.setPassword(password);
        AppContext.setLoginMethod(0);
        AppContext.getCommonSharedPref().put("app_request_login", false);
        ServiceUtils.setIsInLoginProcess(AppContext.getCommonSharedPref(), false);
        ServiceUtils.markUserLoggedIn(AppContext.getCommonSharedPref(), uid, AppContext.getConstConnId());
        MyInfo info = AppContext.getRayServiceJackson().getUserInfoById(uid).toBlocking().first();
        AppContext.setMyInfo(info);
        UserStateDTO state = AppContext.getFleafServiceJackson().getUserState(uid).toBlocking().first();
        AppContext.setUserState(state);
        return state;
    }
}
