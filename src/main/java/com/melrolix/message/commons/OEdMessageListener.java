package com.melrolix.message.commons;

/**
 * Callbacks for received messages, out-of-order delivery, and connection changes.
 */
public interface OEdMessageListener {
    void onMessageReceived(OEdMessage message);
    void onWrongMessageOrder();
    void onDisconnected();
    void onConnected();
}
