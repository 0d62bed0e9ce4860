/*
 * Measures message round-trips through the message server. The constructor reads connection
 * settings and makes a queue name unique to this instance. test() starts a thread running
 * sendMessage, which registers this object as listener on that queue, publishes 100 messages to
 * it, then polls every 500 ms. Each poll emits the shared TestResult with received count and
 * elapsed time, until all published messages arrive or the timeout passes. onMessageReceived,
 * called from the subscriber, bumps the received counter that the polling thread reads. cancel
 * interrupts the polling thread, and the publisher and subscriber are shut down before completion.
 */
package com.melrolix.classroom.std.widget.networkdetection;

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

import rx.Observable;
import rx.Subscriber;

public class MessageTestItem implements TestItem, OEdMessageListener {
    private final static String TAG = MessageTestItem.class.getSimpleName();
    private OEdMessageSubscriber mSubscriber;
    private OEdMessagePublisher mPublisher;
    private String host;
    private String port;
    private String exchange;
    private String user;
    private String password;
    private String queueName;
    /**
     * Milliseconds; passed to the subscriber and also bounding the poll loop, which allows 10000 /
     * 500 = 20 polls.
     */
    private int timeout = 10000;
    private Thread mThread;
    /**
     * Never reset, so counts carry over if test() runs again on the same instance.
     */
    private int published = 0;
    /**
     * Volatile because message callbacks write it while the polling thread reads it.
     */
    private volatile int received = 0;
    private static final int testMessageCount = 100;

    private long startTime;

    public MessageTestItem() {
        OEdConfig config = new OEdConfig(AppContext.getInstance(), R.raw.message);
        this.host = AppContext.getServerInfoStore().getEffectiveMessageUrl();
        this.port = config.getProperty("message-port");
        this.exchange = config.getProperty("message-exchange");
        this.user = config.getProperty("message-username");
        this.password = config.getProperty("message-password");
        // The random UUID gives each instance its own queue, so its counts only reflect messages
        // sent to this queue.
        this.queueName = "queueTest:" + UUID.randomUUID().toString();
    }

    @Override
    public void onMessageReceived(OEdMessage oEdMessage) {
        // Counts every delivered message regardless of its type, so the total is compared only by
        // number.
        received++;
        Log.i(TAG, String.format("%d message received", received));
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onWrongMessageOrder() {

    }


    @Override
    public Observable<TestResult> test() {
        return Observable.create(subscriber -> {
            mThread = new Thread(() -> sendMessage(subscriber));
            mThread.start();
        });
    }

    @Override
    public void cancel() {
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }
    }

    private void sendMessage(Subscriber subscriber) {
        TestResult testResult = new TestResult();
        testResult.setTestItem(MessageTestItem.this);
        OEdMessageLogger msgLogger = new OEdMessageLogger() {
            public void trace(String message) {
                Log.v(TAG, message);
            }

            public void debug(String message) {
                Log.d(TAG, message);
            }

            public void info(String message) {
                Log.i(TAG, message);
            }

            public void warn(String message) {
                Log.w(TAG, message);
            }

            public void error(String message) {
                Log.e(TAG, message);
            }
        };

        mSubscriber = new OEdMessageSubscriber(msgLogger, host, exchange, queueName,
                port, user, password, true, timeout, false);
        mPublisher = new OEdMessagePublisher(msgLogger, host, exchange, port, user, password);
        mSubscriber.subscribe(this);
        try {
            // Taken before the publisher opens, so the reported time includes connecting,
            // publishing and waiting.
            startTime = new Date().getTime();
            mPublisher.open();
            // send test messages to the test queue
            for (int i = 0; i < testMessageCount; i++) {
                String key = String.format("message-test %d", i);
                OEdMessage msg = new OEdMessage.Builder()
                        .type(key)
                        .build();

                // Each message is addressed only to this test's queue; its type "message-test i"
                // differs per message.
                mPublisher.publish(msg, new String[]{queueName});
                published++;
                Log.i(TAG, String.format("%d message published", published));
            }
            testResult.setPublished(published);
            int totalWait = 0;
            while (totalWait < timeout) {
                Thread.sleep(500);
                totalWait += 500;
                long endTime = new Date().getTime();
                testResult.setTotalTime(endTime - startTime);
                // Every poll first emits a progress result marked unsuccessful, even on the poll
                // that finds all messages received.
                testResult.setSuccess(false);
                testResult.setReceived(received);
                subscriber.onNext(testResult);

                // For example, if the 100th message lands at 1.2 s, the third poll (1500 ms) emits
                // progress, then a success result, and stops polling.
                if (received >= published) {
                    Log.i(TAG, "all received");
                    testResult.setSuccess(true);
                    subscriber.onNext(testResult);
                    break;
                }
            }
        } catch (InterruptedException e) {
            // Cancel interrupts the sleep; no error is emitted, and cleanup and completion below
            // still run.
            Log.i(TAG, "message test cancelled");
        } catch (Exception e) {
            mSubscriber.stop();
            mPublisher.close();
            testResult.setErrorMsg("连接失败");
            // Emitted after the connections are shut down; execution then continues to the common
            // cleanup below.
            subscriber.onNext(testResult);
        }
        mSubscriber.stop();
        mPublisher.close();
        // Reached after timeout, success, cancellation or error, so every run ends with completion
        // once cleanup returns.
        subscriber.onCompleted();
    }
}
