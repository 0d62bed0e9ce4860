/*
 * Consumes JSON messages from one RabbitMQ queue on a background thread and hands each decoded
 * OEdMessage to an OEdMessageListener. The constructor normalises the connection details once.
 * subscribe then starts a thread that connects, declares and binds the queue, and reads deliveries
 * until stop sets the stopped flag and interrupts it. Failed connections are handled by the
 * thread's own loop, which closes everything, waits five seconds and reconnects, while
 * cancellation or interruption ends the thread for good. Timestamps are compared across reconnects
 * through lastMessageTime, so out-of-order messages can be reported to the listener.
 */
package com.melrolix.message.commons;

import com.melrolix.classroom.std.service.BackgroundService;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.StringUtils;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.ConsumerCancelledException;
import com.rabbitmq.client.QueueingConsumer;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class OEdMessageSubscriber {
    final String TAG = "OEdMessageSubscriber";
    private OEdMessageLogger logger;

    private Thread subscribeThread;
    private String host;
    private String user;
    private String passwd;
    private String exchange;
    private String queue;
    private boolean autoDelete = false;
    /**
     * Milliseconds to wait for each delivery; zero or less, the default, makes the read block with
     * no limit.
     */
    private int messageTimeout = -1;
    /**
     * Gates the started, interrupted and connection-failure events; the two timestamp events in
     * the read loop are sent whatever its value.
     */
    private boolean reportEvent = true;

    /**
     * Set only by stop and never cleared, so a later subscribe call connects, calls onConnected
     * and then ends its thread at the first loop check.
     */
    private boolean stopped = false;
    private String port;
    /**
     * Timestamp of the last message that carried one. It lives on the subscriber rather than the
     * thread, so it survives reconnects. It starts at 0, so the first stamped message is flagged
     * only if its timestamp is negative.
     */
    private long lastMessageTime = 0;

    public OEdMessageSubscriber(OEdMessageLogger logger, String host, String exchange, String queue, String port,
                                String user, String passwd, boolean autoDelete, int messageTimeout, boolean reportEvent) {
        // The check runs before any field is set; blank port, user or passwd are allowed, and the
        // connection then keeps the library defaults for them.
        if (StringUtils.isNullOrWhiteSpaces(host) || StringUtils.isNullOrWhiteSpaces(exchange) ||
                StringUtils.isNullOrWhiteSpaces(queue)) {
            throw new IllegalArgumentException("Empty rabbitmq host or exchange or queue");
        }
        this.logger = logger;
        this.host = host;
        this.port = port;
        // a trailing ":<number>" in host is taken as the port
        String[] parts = host.split(":");
        if(parts.length >= 2){
            String portPart = parts[parts.length-1];
            try{
                Integer.parseInt(portPart);
                this.host = org.apache.commons.lang3.StringUtils.join(parts, ":", 0, parts.length-1);
                this.port = portPart;
                logger.info(String.format("using host: %s, port: %s", this.host, this.port));
            }catch (Exception e){
                logger.error("invalid port number, ignore it");
            }

        }
        this.user = user;
        this.passwd = passwd;
        // a leading "user:passwd@" in host overrides the given credentials
        String[] userPwd = this.host.split("@");
        if(userPwd.length>=2){
            this.host = userPwd[userPwd.length-1];
            String s = userPwd[0];
            try{
                String[] userAndPwd = s.split(":");
                if(userAndPwd.length >=2){
                    this.user = userAndPwd[0];
                    this.passwd = userAndPwd[1];
                }else{
                    logger.error("invalid user or Pwd, ignore it");
                }
                logger.info(String.format("using user: %s, passwd: %s", this.user, "******"));
            }catch (Exception e){
                logger.error("invalid user or Pwd, ignore it");
            }
        }

        this.exchange = exchange;
        this.queue = queue;
        this.autoDelete = autoDelete;
        this.messageTimeout = messageTimeout;
        this.reportEvent = reportEvent;
    }

    public OEdMessageSubscriber(OEdMessageLogger logger, String host, String exchange, String queue) {
        this(logger, host, exchange, queue, null, null, null, false, -1, true);
    }

    public OEdMessageSubscriber(OEdMessageLogger logger, String host, String exchange, String queue, String port,
                                String user, String passwd) {
        this(logger, host, exchange, queue, port, user, passwd, false, -1, true);
    }

    public void subscribe(final OEdMessageListener listener) {
        subscribe(listener, false);
    }

    /**
     * Each call starts a new thread and stores it in subscribeThread, which is the thread stop
     * interrupts.
     */
    public void subscribe(final OEdMessageListener listener, final boolean purgeQueue) {
        subscribeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Kept outside the reconnect loop so purgeQueue empties the queue only on the
                // first connection that gets that far, not after every reconnect.
                boolean purged = false;
                while (true) {
                    Connection connection = null;
                    Channel channel = null;
                    try {
                        ConnectionFactory factory = new ConnectionFactory();
                        // Library recovery is off so that every failure reaches the catch blocks
                        // below, which do the reconnecting themselves.
                        factory.setAutomaticRecoveryEnabled(false);
                        factory.setTopologyRecoveryEnabled(false);
                        // A 15-second heartbeat lets a silent broker link be detected and surface
                        // as an exception in the blocked read.
                        factory.setRequestedHeartbeat(15);
                        factory.setHost(host);
                        if (!StringUtils.isNullOrWhiteSpaces(port)) {
                            try {
                                // A bad port only logs a warning; the factory then keeps its
                                // default port.
                                int portNumber = Integer.parseInt(port);
                                factory.setPort(portNumber);
                            } catch (Exception ex) {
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

                        // fair dispatch
                        channel.basicQos(1);

                        // turn on exchange durability
                        channel.exchangeDeclare(exchange, "direct", true);

                        // set auto-delete parameter and expire time in queue declare
                        Map<String, Object> args = new HashMap<>();
                        // x-expires is in milliseconds: 1800000 ms is 30 minutes, after which the
                        // broker deletes the queue if it stays unused.
                        args.put("x-expires", 1800000);

                        // Declared non-durable and non-exclusive. If a queue of that name already
                        // exists with different settings, the broker rejects the declare; the
                        // general catch then handles this and retries.
                        channel.queueDeclare(queue, false, false, autoDelete, args);

                        if(purgeQueue && !purged) {
                            // if requested, purge queue messages
                            channel.queuePurge(queue);
                            purged = true;
                        }

                        // On this direct exchange the routing key is the queue name, so only
                        // messages published with that key arrive here.
                        channel.queueBind(queue, exchange, queue);
                        final QueueingConsumer consumer = new QueueingConsumer(channel);

                        // turn on acknowledge
                        String consumerTag = channel.basicConsume(queue, false, consumer);
                        logger.info(String.format("Start consumer %s for queue %s", consumerTag, queue));
                        if (reportEvent) {
                            SupportUtils.reportEvent(BackgroundService.getHttpUtils(),
                                    "pad_std_rabbitmq_started_listening", null);
                        }

                        // Called on every successful connection, after the queue is ready, so a
                        // listener may see it several times per subscribe call.
                        listener.onConnected();

                        // Thread.interrupted clears the interrupt flag. When the loop ends, the
                        // code throws InterruptedException itself so the same cleanup runs as when
                        // nextDelivery is interrupted while blocked.
                        while (!Thread.interrupted() && !stopped) {
                            // Try to grab a new message. This call will block.
                            QueueingConsumer.Delivery delivery;
                            if(messageTimeout <= 0){
                                delivery = consumer.nextDelivery();
                            }else{
                                // Returns null when the timeout passes with no message. The
                                // dereference on the next line then throws, and the general catch
                                // treats the idle period as a broken connection and reconnects.
                                delivery = consumer.nextDelivery(messageTimeout);
                            }
                            // Acknowledged before decoding, so a message whose JSON fails or whose
                            // listener throws is not redelivered. The exception still reaches the
                            // general catch and forces a reconnect.
                            channel.basicAck(delivery.getEnvelope().getDeliveryTag(), false);
                            String json = new String(delivery.getBody(), StandardCharsets.UTF_8);

                            OEdMessage message = JsonUtils.fromJson(json, OEdMessage.class);
                            // A missing timestamp is reported, but the message is still delivered
                            // and lastMessageTime is left as it was.
                            if(message.getTimestamp()==null){
                                logger.error("message timestamp is null!");
                                SupportUtils.reportEvent(BackgroundService.getHttpUtils(),
                                        "pad_std_rabbitmq_message_no_timestamp", "timestamp field is null");
                            }else{
                                // Example: with last 1000, an incoming 900 is reported and passed
                                // to onWrongMessageOrder, then lastMessageTime drops to 900, so a
                                // following 950 is accepted. Equal timestamps are not flagged.
                                if(message.getTimestamp() < lastMessageTime){
                                    logger.error("wrong message order detected!");
                                    SupportUtils.reportEvent(BackgroundService.getHttpUtils(),
                                            "pad_std_rabbitmq_wrong_message_order", String.format("wrong message order detected last message time: %d, current message time: %d", lastMessageTime, message.getTimestamp()));
                                    listener.onWrongMessageOrder();
                                }
                                lastMessageTime = message.getTimestamp();
                            }

                            // Delivered in every case, including null or out-of-order timestamps.
                            listener.onMessageReceived(message);
                        }

                        logger.warn("detect thread interruption");
                        throw new InterruptedException("thread was interrupted");
                    } catch (ConsumerCancelledException e) {
                        if (reportEvent) {
                            SupportUtils.reportEvent(BackgroundService.getHttpUtils(),
                                    "pad_std_rabbitmq_exception_interrupted", ExceptionUtils.stackTraceToString(e));
                        }
                        if (channel != null) {
                            try {
                                channel.close();
                            } catch (Exception ex) {
                                logger.warn("Failed to close channel: " + ExceptionUtils.stackTraceToString(ex));
                            }
                        }
                        if (connection != null) {
                            try {
                                connection.close();
                            } catch (Exception ex) {
                                logger.warn("Failed to close connection: " + ExceptionUtils.stackTraceToString(ex));
                            }
                        }
                        return;
                    } catch (InterruptedException e) {
                        if (reportEvent) {
                            SupportUtils.reportEvent(BackgroundService.getHttpUtils(),
                                    "pad_std_rabbitmq_exception_interrupted", ExceptionUtils.stackTraceToString(e));
                        }
                        if (channel != null) {
                            try {
                                channel.close();
                            } catch (Exception ex) {
                                logger.warn("Failed to close channel: " + ExceptionUtils.stackTraceToString(ex));
                            }
                        }
                        if (connection != null) {
                            try {
                                connection.close();
                            } catch (Exception ex) {
                                logger.warn("Failed to close connection: " + ExceptionUtils.stackTraceToString(ex));
                            }
                        }
                        return;
                    } catch (Exception e) {
                        listener.onDisconnected();
                        logger.warn("Subscriber connection broken, will retry in 5 seconds. " +
                                ExceptionUtils.stackTraceToString(e));
                        if(reportEvent){
                            if (BackgroundService.serviceContext != null) {
                            }
                            SupportUtils.reportEvent(BackgroundService.getHttpUtils(),
                                    "pad_std_rabbitmq_exception_fatal",  ExceptionUtils.stackTraceToString(e));
                        }
                        if (channel != null) {
                            try {
                                channel.close();
                            } catch (Exception ex) {
                                logger.warn("Failed to close channel: " + ExceptionUtils.stackTraceToString(ex));
                            }
                        }
                        if (connection != null) {
                            try {
                                connection.close();
                            } catch (Exception ex) {
                                logger.warn("Failed to close connection: " + ExceptionUtils.stackTraceToString(ex));
                            }
                        }
                        try {
                            // An interrupt during the five-second pause ends the thread instead of
                            // reconnecting.
                            Thread.sleep(5000);
                        } catch (InterruptedException ee) {
                            if (reportEvent) {
                                SupportUtils.reportEvent(BackgroundService.getHttpUtils(),
                                        "pad_std_rabbitmq_exception", ExceptionUtils.stackTraceToString(e));
                            }
                            if (channel != null) {
                                try {
                                    channel.close();
                                } catch (Exception ex) {
                                    logger.warn("Failed to close channel: " + ExceptionUtils.stackTraceToString(ex));
                                }
                            }
                            if (connection != null) {
                                try {
                                    connection.close();
                                } catch (Exception ex) {
                                    logger.warn("Failed to close connection: " + ExceptionUtils.stackTraceToString(ex));
                                }
                            }
                            return;
                        }
                    }
                }
            }
        });

        subscribeThread.start();
    }

    /**
     * Requires subscribe to have run, since it interrupts subscribeThread. The flag stops the read
     * loop at its next check, and the interrupt wakes a blocked nextDelivery or the retry pause.
     */
    public void stop() {
        stopped = true;
        subscribeThread.interrupt();
    }

    public String getHost(){
        return host;
    }

    public String getQueue(){
        return queue;
    }
}
