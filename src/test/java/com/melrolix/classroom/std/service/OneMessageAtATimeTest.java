/*
 * Feeds two service messages straight into AppServiceClient without a server and checks that they
 * are handled one at a time. The second broadcast is held until the first is acknowledged through
 * OEdMsgSynchronizer with the unique id that the first broadcast carries.
 */
package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melrolix.classroom.std.OEdMsgSynchronizer;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class OneMessageAtATimeTest {

    @BeforeClass
    public static void prepare() {
        Host.prepare();
    }

    /**
     * Builds a service message with the code as its what field and the JSON wrapped as a
     * ParcelableString under the key "data".
     */
    private static Message message(int code, String json) {
        Message m = Message.obtain(null, code);
        m.getData().putParcelable("data", new ParcelableString(json));
        return m;
    }

    @Test
    public void nextMessageWaitsForThePreviousAck() throws Exception {
        Host host = new Host();
        AppServiceClient.onServiceMessage(message(65,
                "{\"type\":\"start_vote_session_new\",\"timestamp\":1,\"sessionTypeSessionId\":7}"));
        AppServiceClient.onServiceMessage(message(66,
                "{\"type\":\"end_vote_session_new\",\"timestamp\":2,\"sessionTypeSessionId\":7}"));
        assertTrue(Tablet.untilBroadcast(host, "intent_join_vote_new", 5000));
        // Another 1.5 s without an ack, with still no end broadcast, shows the queue is waiting
        // and not just slow.
        host.run(1500);
        assertNull(Tablet.broadcast("intent_end_vote_new"));

        // Acknowledging with the id taken from the join broadcast releases the next message.
        OEdMsgSynchronizer.handleMsg(Tablet.broadcast("intent_join_vote_new")
                .getStringExtra("intent_com_melrolix_std_sync_msg_unq_id"));
        assertTrue(Tablet.untilBroadcast(host, "intent_end_vote_new", 5000));
        assertNotNull(Tablet.broadcast("intent_end_vote_new"));
    }
}
