/*
 * Puts a TCP relay between the tablet and the message broker, cuts it to check the disconnect
 * broadcast and error bar, then restores it to check the reconnect broadcast and the bar's
 * removal. The relay must be up and the server info saved before the login, so the tablet's first
 * connection already runs through it.
 */
package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.Constants;
import com.melrolix.classroom.std.utils.ServerInfoStore;
import com.melrolix.classroom.std.widget.OEdNetworkErrorToastBar;
import com.melrolix.model.ServerInfoDTO;

import java.time.Duration;

import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class MessageConnectionTest extends WithClassroomServer {
    @Test
    public void lostMessageConnectionShowsAnErrorUntilItReturns() throws Exception {
        // The relay forwards to port 5672 on loopback; restore() binds its listening port, which
        // port() reads below.
        Relay link = new Relay(5672);
        link.restore();
        // The chosen server (what a login leaves) reaches the broker through the relay.
        ServerInfoDTO si = ServerInfoStore.getMasterServerInfo();
        // With the message server pointed at the relay, every broker connection passes through it,
        // so cut() can drop them.
        si.setMessageServer("127.0.0.1:" + link.port());
        AppContext.getServerInfoStore().setCurServerInfo(si, false);
        AppContext.getServerInfoStore().saveCurrentServerInfo(AppContext.getAppSharedPref());
        Host host = Tablet.onMainScreen("student01");

        link.cut();
        assertTrue(Tablet.untilBroadcast(host, Constants.INTENT_MESSAGE_DISCONNECTED, 20000));
        // Advances the main looper by two seconds of virtual time so the error bar can be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(Tablet.find(host.current(), OEdNetworkErrorToastBar.class));

        // untilBroadcast matches any recorded intent with the action, so the reconnect from the
        // first login is cleared; otherwise the wait below would pass at once.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        link.restore();
        assertTrue(Tablet.untilBroadcast(host, Constants.INTENT_MESSAGE_RECONNECTED, 20000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(Tablet.find(host.current(), OEdNetworkErrorToastBar.class));
    }
}
