/*
 * Describes one server entry: an id and name, a primary pair of app and message server addresses,
 * an optional backup pair, and an offline flag. hasServer2 reports a usable backup only when both
 * backup addresses are non-blank, and toString prints both pairs on one line.
 */
package com.melrolix.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.apache.commons.lang3.StringUtils;

public class ServerInfoDTO {
    private Long id;
    private String name;
    private String appServer;
    private String messageServer;
    private String appServer2;
    private String messageServer2;
    private Boolean isOfflineServer;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppServer() {
        return appServer;
    }

    public void setAppServer(String appServer) {
        this.appServer = appServer;
    }

    public String getAppServer2() {
        return appServer2;
    }

    public void setAppServer2(String appServer2) {
        this.appServer2 = appServer2;
    }

    public String getMessageServer() {
        return messageServer;
    }

    public void setMessageServer(String messageServer) {
        this.messageServer = messageServer;
    }

    public String getMessageServer2() {
        return messageServer2;
    }

    public void setMessageServer2(String messageServer2) {
        this.messageServer2 = messageServer2;
    }

    /**
     * Never returns null: an unset flag reads as false.
     */
    public Boolean getIsOfflineServer() {
        return isOfflineServer != null && isOfflineServer;
    }

    public void setIsOfflineServer(Boolean offlineServer) {
        isOfflineServer = offlineServer;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, id included under %d, so an entry with only id 5 and
        // name main prints 5: main - null - null, backup: null - null.
        return String.format("%d: %s - %s - %s, backup: %s - %s", id, name, appServer, messageServer, appServer2, messageServer2);
    }

    @JsonIgnore
    public boolean hasServer2() {
        return !StringUtils.isBlank(appServer2) && !StringUtils.isBlank(messageServer2);
    }
}
