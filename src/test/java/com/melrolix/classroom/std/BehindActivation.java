package com.melrolix.classroom.std;

import com.melrolix.classroom.std.service.ServiceUtils;
import com.melrolix.model.LoginDTO;
import com.melrolix.model.LoginResultDTO;
import com.melrolix.model.UserStateDTO;

/**
 * Leaves what a completed login of a student leaves (the device's activation check stays in force, so tests begin
 * behind it): the server session, the stored account, uid, password and login method, the logged-in uid, and the
 * user info, classes and user state the server gives, all through the app's own services and setters.
 */
public final class BehindActivation {
    private BehindActivation() {
    }

    public static UserStateDTO loggedIn(String user, String password) {
        LoginDTO login = new LoginDTO();
        login.setLoginName(user);
        login.setPassword(password);
        LoginResultDTO result = AppContext.getFleafServiceJackson().doNormalLogin(login).toBlocking().first();
        long uid = Long.parseLong(result.user.uid);
        AppContext.setUid(result.user.uid);
        AppContext.setLoginUsername(user);
        AppContext.setPassword(password);
        AppContext.setLoginMethod(0);
        AppContext.getCommonSharedPref().put("app_request_login", false);
        ServiceUtils.setIsInLoginProcess(AppContext.getCommonSharedPref(), false);
        ServiceUtils.markUserLoggedIn(AppContext.getCommonSharedPref(), uid, AppContext.getConstConnId());
        AppContext.setMyInfo(result.user);
        AppContext.setClassInfo(AppContext.getFleafServiceJackson().getUserClasses().toBlocking().first());
        UserStateDTO state = AppContext.getFleafServiceJackson().getUserState(uid).toBlocking().first();
        AppContext.setUserState(state);
        return state;
    }

    /**
     * Takes back what loggedIn left. The app keeps its preferences and state in static holders that outlive a
     * Robolectric test, so a later test in the same run would otherwise start logged in.
     */
    public static void loggedOut() {
        ServiceUtils.markUserLoggedOut(AppContext.getCommonSharedPref());
        AppContext.setUid(null);
        AppContext.setLoginUsername(null);
        AppContext.setPassword(null);
        AppContext.setMyInfo(null);
        AppContext.setClassInfo(null);
        AppContext.setUserState(null);
    }
}
