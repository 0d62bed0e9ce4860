/*
 * Keeps at most one static message subscriber and hands received messages to the caller's
 * listener. The subscriber is bound to a queue named from the cached user id and connection id.
 * ensure builds one only when none exists. reset first stops any running subscriber, then builds a
 * new one only if both ids are present. stop shuts it down and clears the field even when shutdown
 * throws.
 */
package com.melrolix.classroom.std.service;

import android.util.Log;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.config.OEdConfig;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.message.commons.OEdMessageListener;
import com.melrolix.message.commons.OEdMessageLogger;
import com.melrolix.message.commons.OEdMessageSubscriber;

/**
 * RabbitMessageSubscriber is responsible for listening to message sent from teacher.
 */
public class RabbitMessageSubscriber {
    private static final String LOG_TAG = ServiceConstants.LOG_TAG;
    private static OEdMessageSubscriber subscriber;

    /**
    * Ensure RabbitMQ listener is started 
     */
    public static void ensure(OEdMessageListener messageListener) {
        if (subscriber == null) {
            reset(messageListener);
        }
    }

    /**
     * Restart RabbitMQ listener
     */
    public static void reset(OEdMessageListener messageListener) {
        // Unlike Heartbeat.reset, a running subscriber is replaced rather than kept. A call after
        // the cached ids change therefore rebinds to the new queue.
        if (subscriber != null) {
            Log.w(LOG_TAG, "RabbitMQ message subscriber already started.");
            SupportUtils.reportEvent(BackgroundService.getHttpUtils(), "pad_std_rabbitmq_subscriber_already_started", null);
            stop();
        }

        Long uid = ServiceUtils.getUserId(BackgroundService.getCommonSharedPref());
        // A null or zero uid means no one to subscribe for. stop is a no-op here when the block
        // above already cleared the subscriber.
        if (uid == null || uid == 0) {
            stop();
            return;
        }

        String connectionId = ServiceUtils.getConnectionId(BackgroundService.getCommonSharedPref());
        // A blank connection id is reported as a failed start and leaves no subscriber.
        if (StringUtils.isNullOrWhiteSpaces(connectionId)) {
            Log.w(LOG_TAG, "No connection id cached in BackgroundService. Not starting subscriber.");
            SupportUtils.reportEvent(BackgroundService.getHttpUtils(), "pad_std_rabbitmq_subscriber_failed_to_start", "empty connection id");
            stop();
        } else {
            // Port, exchange name and credentials come from the packaged raw message resource.
            // Only the host is read from stored server info.
            OEdConfig config = new OEdConfig(BackgroundService.serviceContext, R.raw.message);
            String ip = BackgroundService.getServerInfoStore().getEffectiveMessageUrl();
            String port = config.getProperty("message-port");
            String topic = config.getProperty("message-exchange");
            String username = config.getProperty("message-username");
            String password = config.getProperty("message-password");
            // For uid 42 and connection id c1 the queue id is 42_c1. The started event repeats the
            // same string.
            String queueId = uid + "_" + connectionId;
            // This adapter routes the subscriber's five log levels to android Log under the
            // service tag, with trace mapped to verbose. The constructor takes host, exchange,
            // queue id, port, username and password in that order.
            subscriber = new OEdMessageSubscriber(new OEdMessageLogger() {
                @Override
                public void trace(String s) {
                    Log.v(LOG_TAG, s);
                }

                @Override
                public void debug(String s) {
                    Log.d(LOG_TAG, s);
                }

                @Override
                public void info(String s) {
                    Log.i(LOG_TAG, s);
                }

                @Override
                public void warn(String s) {
                    Log.w(LOG_TAG, s);
                }

                @Override
                public void error(String s) {
                    Log.e(LOG_TAG, s);
                }
            },
                    ip, topic, queueId, port, username, password);
            subscriber.subscribe(messageListener);
            Log.i(LOG_TAG, "pad_std_rabbitmq_subscriber_started");
            SupportUtils.reportEvent(BackgroundService.getHttpUtils(), "pad_std_rabbitmq_subscriber_started", "queue id: " + uid + "_" + connectionId);
        }
    }

    /**
     * Stop RabbitMQ listener
     */
    public static void stop() {
        if (subscriber != null) {
            Log.i(LOG_TAG, "pad_std_rabbitmq_subscriber_stop");
            SupportUtils.reportEvent(BackgroundService.getHttpUtils(), "pad_std_rabbitmq_subscriber_stop", null);

            try {
                subscriber.stop();
            } catch (Exception ex) {
                Log.w(LOG_TAG, "Failed to stop message subscriber. " + ExceptionUtils.stackTraceToString(ex));
                SupportUtils.reportEvent(BackgroundService.getHttpUtils(), "pad_std_rabbitmq_subscriber_failed_to_stop", ExceptionUtils.stackTraceToString(ex));
            }
            // The field is cleared even if stop threw, so a failed shutdown never stops ensure
            // from building a new subscriber.
            subscriber = null;
        }
    }
}
