/*
 * Checks how LoginUtils.doSelectServer chooses from a one-server list. A primary that cannot be
 * reached falls back to the backup address and sets the effective domain; with no backup the
 * result is a SelectServerError.
 */
package com.melrolix.classroom.std.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.commons.utils.RxBus;
import com.melrolix.model.ServerInfoDTO;
import com.melrolix.model.server.EffectiveServerInfoDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class ServerChoiceTest extends WithClassroomServer {
    /** A school server whose primary address answers nothing; its backup is the running stand-in. */
    private static ServerInfoDTO schoolServer(String backup) {
        ServerInfoDTO si = new ServerInfoDTO();
        si.setId(2L);
        si.setName("school");
        // Port 1 on loopback is expected to refuse connections, so the primary ping fails.
        si.setAppServer("127.0.0.1:1");
        si.setMessageServer("127.0.0.1");
        si.setAppServer2(backup);
        // The backup message server is set only together with a backup app server.
        si.setMessageServer2(backup == null ? null : "127.0.0.1");
        return si;
    }

    @Test
    public void failedPrimaryPingFallsBackToBackupServer() {
        // The master domain is the live classroom server, used here as the backup.
        String live = AppContext.getServerInfoStore().getMasterDomain();
        EffectiveServerInfoDTO chosen = LoginUtils
                .doSelectServer(Collections.singletonList(schoolServer(live)), new RxBus<>())
                .toBlocking().single();
        assertTrue(chosen.isUseBackup());
        // Choosing the backup also makes it the store's effective domain.
        assertEquals(live, AppContext.getServerInfoStore().getEffectiveDomain());

        Throwable none = LoginUtils
                .doSelectServer(Collections.singletonList(schoolServer(null)), new RxBus<>())
                .map(s -> (Throwable) null).onErrorReturn(e -> e)
                .toBlocking().single();
        // The message shows the actual value when it is not a SelectServerError.
        assertTrue(String.valueOf(none), none instanceof LoginUtils.SelectServerError);
    }
}
