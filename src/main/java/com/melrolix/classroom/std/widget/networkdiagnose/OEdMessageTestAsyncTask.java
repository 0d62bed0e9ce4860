/*
 * Reads the broker port, exchange and credentials from the raw message config and the host from
 * the effective message URL. doInBackground subscribes this object to a queue with a random name,
 * publishes 100 messages addressed to that queue, then polls every 500 ms, up to the timeout,
 * until the received count reaches the published count. onMessageReceived counts arrivals from the
 * subscriber's callbacks. onPostExecute turns the counts into a MessageTestResult for the
 * listener. The subscriber and publisher are stopped and closed on both the normal and the
 * exception path.
 */
package com.melrolix.classroom.std.widget.networkdiagnose;

import android.os.AsyncTask;
import android.util.Log;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.config.OEdConfig;
import com.melrolix.message.commons.OEdMessage;
import com.melrolix.message.commons.OEdMessageListener;
import com.melrolix.message.commons.OEdMessageLogger;
import com.melrolix.message.commons.OEdMessagePublisher;
import com.melrolix.message.commons.OEdMessageSubscriber;

import java.util.Date;
import java.util.UUID;

/**
 * messaging test: publishes test messages to a temporary queue and counts how many are received
 */
public class OEdMessageTestAsyncTask extends AsyncTask<Void, Void, Boolean> implements OEdMessageListener {
    private static final String TAG = "OEdMessageTestAsyncTask";

    /**
     * success is true only when exactly testMessageCount messages arrived; totalTime is in
     * milliseconds.
     */
    public static class MessageTestResult {
        public boolean success;
        public int published;
        public int received;
        public long totalTime;

        public MessageTestResult(boolean s, int p, int r, long t) {
            this.success = s;
            this.published = p;
            this.received = r;
            this.totalTime = t;
        }
    }

    public interface OnResultListener {
        public void onResult(MessageTestResult result);
    }

    private static final int testMessageCount = 100;

    private OEdMessagePublisher publisher;
    private OEdMessageSubscriber subscriber;

    /**
     * Milliseconds, passed to the subscriber and also bounding the wait loop: 30000 / 500 gives at
     * most 60 polls.
     */
    private int timeout = 30000;
    private int published = 0;
    /**
     * volatile so the polling loop in doInBackground sees increments made by the subscriber's
     * callback.
     */
    private volatile int received = 0;
    private long startTime;
    private String host;
    private String port;
    private String exchange;
    private String user;
    private String password;
    private String queueName;

    private OnResultListener listener;

    public OEdMessageTestAsyncTask() {
        OEdConfig config = new OEdConfig(AppContext.getInstance(), R.raw.message);
        this.host = AppContext.getServerInfoStore().getEffectiveMessageUrl();
        this.port = config.getProperty("message-port");
        this.exchange = config.getProperty("message-exchange");
        this.user = config.getProperty("message-username");
        this.password = config.getProperty("message-password");
        // A random suffix gives each run its own queue, so messages from another run are not
        // counted.
        this.queueName = "queueTest:" + UUID.randomUUID().toString();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        OEdMessageLogger msgLogger = new OEdMessageLogger() {
            @Override
            public void trace(String s) {
                Log.v(TAG, s);
            }

            @Override
            public void debug(String s) {
                Log.d(TAG, s);
            }

            @Override
            public void info(String s) {
                Log.i(TAG, s);
            }

            @Override
            public void warn(String s) {
                Log.w(TAG, s);
            }

            @Override
            public void error(String s) {
                Log.e(TAG, s);
            }
        };

        subscriber = new OEdMessageSubscriber(msgLogger,
                this.host,
                this.exchange,
                this.queueName,
                this.port,
                this.user,
                this.password,
                true,
                this.timeout,
                false);

        publisher = new OEdMessagePublisher(msgLogger,
                this.host,
                this.exchange,
                this.port,
                this.user,
                this.password);

        // Subscribing happens before startTime is taken, so subscription setup is not part of
        // totalTime.
        subscriber.subscribe(this);
        try {
            startTime = new Date().getTime();
            publisher.open();
            for (int i = 0; i < testMessageCount; i++) {
                String key = String.format("message-test %d", i);
                OEdMessage msg = new OEdMessage.Builder()
                        .type(key)
                        .build();
                // Each message carries its index in its type, "message-test 0" through
                // "message-test 99", and is routed only to this run's queue.
                publisher.publish(msg, new String[]{this.queueName});
                this.published++;
                Log.i(TAG, String.format("%d message published", this.published));
            }
            // The count is checked after each sleep: if all 100 arrive 1.2 s after publishing
            // ends, the checks at 0.5 s and 1.0 s fail and the loop breaks at 1.5 s.
            for (int time = 0; time < this.timeout; time += 500) {
                Thread.sleep(500);
                if (this.received >= this.published) {
                    Log.i(TAG, "all received");
                    break;
                }
            }
        } catch (Exception e) {
            // Publish failures and an interrupted sleep land here; the false result is not used,
            // because onPostExecute judges success from the counts alone.
            subscriber.stop();
            publisher.close();
            return false;
        }
        subscriber.stop();
        publisher.close();
        return true;
    }

    @Override
    public void onMessageReceived(OEdMessage oEdMessage) {
        this.received++;
        Log.i(TAG, String.format("%d message received", this.received));
    }

    @Override
    public void onWrongMessageOrder() {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (this.listener != null) {
            // endTime is taken on the main thread after the background work ends, so totalTime
            // includes the 500 ms polling granularity: in the example above it is at least 1.5 s
            // plus publishing time.
            long endTime = new Date().getTime();
            // Compared with the constant rather than with published, so a run whose publishing
            // stopped early counts as failed even if every published message arrived.
            boolean success = this.received == testMessageCount;
            MessageTestResult ret = new MessageTestResult(success, this.published, this.received, endTime - this.startTime);
            this.listener.onResult(ret);
        }
    }

    /**
     * Without a listener, onPostExecute computes nothing and the result is dropped.
     */
    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }
}
