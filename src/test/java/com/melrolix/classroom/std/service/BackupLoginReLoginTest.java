package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.utils.ServerInfoStore;
import com.melrolix.classroom.std.view.OEdLoginActivity;
import com.melrolix.model.LoginResultInfoDTO;

import host.Host;
import host.WithClassroomServer;

/** Service code 40. Its own class: a tablet's message connection comes up once per JVM (see Host.bootServices). */
@RunWith(RobolectricTestRunner.class)
public class BackupLoginReLoginTest extends WithClassroomServer {
    @Test
    public void loginThroughTheBackupLogsInAgainOnceThePrimaryAnswers() throws Exception {
        try {
            Host host = Tablet.onMainScreen("student01");
            // what a login through the school server's backup leaves: the primary it could not reach, which now answers
            LoginResultInfoDTO info = new LoginResultInfoDTO(false, null);
            info.setBackupLogin(true);
            info.setTargetServerInfo(ServerInfoStore.getMasterServerInfo());
            AppContext.getCommonSharedPref().putJson("oed_std_login_result_info", info);
            // the service checks every 60 s
            assertEquals(OEdLoginActivity.class, host.runUntil(OEdLoginActivity.class.getName(), 100000).getClass());
        } finally {
            Host.loggedOut();
        }
    }
}
