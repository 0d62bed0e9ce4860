/*
 * Publishes OEdMessage objects to RabbitMQ queues from one background thread. publish only appends
 * a message and its target queue names to an in-memory blocking deque. The thread started by open
 * connects, declares a durable direct exchange, then takes pairs from the front, serializes each
 * message to JSON and sends it to every named queue, waiting for a publisher confirm each time. On
 * failure it puts the unsent queues back at the front, aborts the connection and retries after
 * five seconds. close interrupts the thread, which then closes the channel and connection and
 * exits; each call to open starts another thread on the same deque.
 */
package com.melrolix.message.commons;

import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.StringUtils;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

import org.apache.commons.lang3.tuple.Pair;

public class OEdMessagePublisher {
    private String host;
    private String exchange;
    private OEdMessageLogger logger;
    /**
     * Shared by callers of publish and the worker thread. It is created without a capacity, so its
     * limit is Integer.MAX_VALUE.
     */
    private BlockingDeque<Pair<OEdMessage, String[]>> publishQueue;
    private Thread publishThread;
    /**
     * Touched only by the worker thread, so a plain HashMap suffices. It is cleared before every
     * message.
     */
    private Map<String, Boolean> declaredQueue;
    /**
     * Port, user and password are optional. Blank or null values leave the ConnectionFactory
     * defaults in place.
     */
    private String port;
    private String user;
    private String passwd;

    public OEdMessagePublisher(OEdMessageLogger logger, String host, String exchange, String port, String user, String passwd) {
        // Only host and exchange are required. A null or blank value throws before anything is
        // created.
        if (StringUtils.isNullOrWhiteSpaces(host) || StringUtils.isNullOrWhiteSpaces(exchange)) {
            throw new IllegalArgumentException("Empty rabbitmq host or exchange");
        }
        publishQueue = new LinkedBlockingDeque<>();// thread safe publish queue
        declaredQueue = new HashMap<>();
        this.logger = logger;
        this.host = host;
        this.exchange = exchange;
        this.port = port;
        this.user = user;
        this.passwd = passwd;
    }

    public OEdMessagePublisher(OEdMessageLogger logger, String host, String exchange) {
        // Uses the factory defaults for port and credentials.
        this(logger, host, exchange, null, null, null);
    }

    public void open() {
        publishThread = new Thread(new Runnable() {
            public void run() {
                Connection connection = null;
                Channel channel = null;
                // Each pass is one connection attempt. The loop ends only on interruption.
                while (true) {
                    try {
                        // A fresh factory is built on each attempt, so every reconnect reapplies
                        // the settings below.
                        ConnectionFactory factory = new ConnectionFactory();
                        factory.setAutomaticRecoveryEnabled(false);//use own reconnection logic
                        factory.setTopologyRecoveryEnabled(false);//don't try to recreate message queue
                        factory.setHost(host);
                        if (!StringUtils.isNullOrWhiteSpaces(port)) {
                            try {
                                // A non-numeric port such as "abc" makes parseInt throw. The
                                // warning is logged and the default port stays.
                                factory.setPort(Integer.parseInt(port));
                            } catch (Exception e) {
                                logger.warn("Failed to parse rabbitmq server port " + port);
                            }
                        }

                        if (!StringUtils.isNullOrWhiteSpaces(user)) {
                            factory.setUsername(user);
                        }

                        if (!StringUtils.isNullOrWhiteSpaces(passwd)) {
                            factory.setPassword(passwd);
                        }

                        connection = factory.newConnection();
                        channel = connection.createChannel();
                        // Enables publisher confirms so waitForConfirmsOrDie below can wait for
                        // the broker to acknowledge each publish.
                        channel.confirmSelect();
                        // A durable direct exchange routes a message to the queue bound with a key
                        // equal to its routing key.
                        channel.exchangeDeclare(exchange, "direct", true);
                        //process publish queue loop, it may blocked by taking queue, so interrupt thread to stop it
                        while (true) {
                            // Blocks until a pair is queued. The pair leaves the deque before
                            // sending, so failures must put it back themselves.
                            Pair<OEdMessage, String[]> messagePair = publishQueue.takeFirst();
                            OEdMessage message = messagePair.getLeft();
                            List<String> failedQueue = new ArrayList<>();
                            String[] queues = messagePair.getRight();
                            String json = JsonUtils.toJson(message, OEdMessage.class);
                            // Declaring again for each message renews the queue lease and restores a queue the broker removed.
                            declaredQueue.clear();
                            for (String queue : queues) {
                                try {
                                    if (!declaredQueue.containsKey(queue) || !declaredQueue.get(queue)) {
                                        Map<String, Object> params = new HashMap<>();
                                        // x-expires is in milliseconds: 1800000 ms is 30 minutes
                                        // unused before the broker deletes the queue.
                                        params.put("x-expires", 1800000);
                                        channel.queueDeclare(queue, false, false, true, params);
                                        // Binds with the queue name as routing key, matching the
                                        // key basicPublish uses below.
                                        channel.queueBind(queue, exchange, queue);
                                        declaredQueue.put(queue, true);
                                    }

                                    channel.basicPublish(exchange, queue, null, json.getBytes(StandardCharsets.UTF_8));
                                    // Blocks until the broker confirms. A nack throws, and the
                                    // queue is then recorded as failed.
                                    channel.waitForConfirmsOrDie();
                                } catch (InterruptedException e) {
                                    // Interruption is rethrown rather than counted as a failure,
                                    // so close stops the worker instead of causing a retry.
                                    throw e;
                                } catch (Exception e) {
                                    logger.warn(String.format("Failed to publish %s to %s, return to publish queue. %s", json, queue, ExceptionUtils.stackTraceToString(e)));
                                    failedQueue.add(queue);
                                }
                            }
                            if (!failedQueue.isEmpty()) {
                                // Only the failed queues are requeued, and at the front so order
                                // is kept. For example, with queues [a, b, c] and b failing,
                                // (message, [b]) goes back and a and c are not sent again.
                                publishQueue.putFirst(Pair.of(message, failedQueue.toArray(new String[]{})));
                                // Throwing sends control to the reconnect path below.
                                throw new Exception(String.format("Failed to publish message %s to queue %s", json, org.apache.commons.lang3.StringUtils.join(failedQueue, ",")));
                            }
                        }
                    } catch (InterruptedException e) {
                        // Shutdown path: closes the channel before its connection, then leaves the
                        // outer loop.
                        if (channel != null && channel.isOpen()) {
                            try {
                                channel.close();
                            } catch (Exception exp) {
                                logger.warn("Failed to close channel: " + ExceptionUtils.stackTraceToString(exp));
                            }
                        }
                        if (connection != null && connection.isOpen()) {
                            try {
                                connection.close();
                            } catch (Exception exp) {
                                logger.warn("Failed to close connection: " + ExceptionUtils.stackTraceToString(exp));
                            }
                        }
                        break;
                    } catch(Exception e) {
                        logger.warn("Publisher connection broken, will retry in 5 seconds. " + ExceptionUtils.stackTraceToString(e));
                        if (connection != null) {
                            // abort closes the broken connection without throwing, before the
                            // retry pause.
                            connection.abort();
                        }
                    }

                    try {
                        // A five-second pause between attempts. An interrupt during the pause also
                        // ends the thread.
                        Thread.sleep(5000);
                    } catch(InterruptedException e) {
                        break;
                    }
                }
            }
        });

        publishThread.start();//it won't be interrupted until close is called
    }

    public void publish(OEdMessage message, String[] queues) {
        try {
            // Enqueues at the back even when no connection exists. Messages wait in the deque
            // until the worker sends them.
            publishQueue.putLast(Pair.of(message, queues));
        } catch (InterruptedException e) {
            logger.warn("Failed to publish message to internal queue" + ExceptionUtils.stackTraceToString(e));
        }
    }

    public void close() {
        if (null != publishThread) {
            // Interruption is the only stop signal. close returns without waiting for the thread
            // to finish.
            publishThread.interrupt();
        }
    }
}
