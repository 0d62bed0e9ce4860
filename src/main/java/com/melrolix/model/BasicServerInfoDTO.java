/*
 * Holds a single mutable field, the server-side current timestamp, behind a plain getter and
 * setter.
 */
package com.melrolix.model;

import java.sql.Timestamp;

/**
 * 提供 Server 端的一些基本情况的模型
 */
public class BasicServerInfoDTO {

    private Timestamp currentTimestamp; //服务端当前时间戳

    public Timestamp getCurrentTimestamp() {
        return currentTimestamp;
    }

    public void setCurrentTimestamp(Timestamp currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

}
