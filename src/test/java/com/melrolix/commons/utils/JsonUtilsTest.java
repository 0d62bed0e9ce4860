/*
 * Checks JsonUtils against the JSON the server sends, and RxBus fan-out, with plain JUnit and no
 * Android runtime.
 */
package com.melrolix.commons.utils;

import static org.junit.Assert.assertEquals;

import com.melrolix.model.BoardContentResItemType;
import com.melrolix.model.UserStateDTO;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The shapes the server sends: dates as epoch milliseconds or text, enums by name; and RxBus delivery. */
public class JsonUtilsTest {

    @Test
    public void serverDatesAndEnumsRoundTrip() {
        UserStateDTO state = JsonUtils.fromJson("{\"status\":\"available\",\"serverTime\":1700000000000}", UserStateDTO.class);
        assertEquals(1700000000000L, state.getServerTime().getTime());
        // Serializing and parsing again must give an equal date.
        assertEquals(state.getServerTime(), JsonUtils.fromJson(JsonUtils.toJson(state), UserStateDTO.class).getServerTime());
        UserStateDTO text = JsonUtils.fromJson("{\"serverTime\":\"2023-11-14 22:13:20\"}", UserStateDTO.class);
        // Date.getYear counts from 1900, so 2023 is 123. Only the year is checked, which keeps the
        // parsing time zone out of the test.
        assertEquals(2023 - 1900, text.getServerTime().getYear());

        // The first constant is used, so the check does not depend on any constant's name.
        BoardContentResItemType type = BoardContentResItemType.values()[0];
        assertEquals(type, JsonUtils.fromJson(JsonUtils.toJson(type), BoardContentResItemType.class));
    }

    @Test
    public void rxBusDeliversToEachSubscriberInOrder() {
        RxBus<String> bus = new RxBus<>();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        // Two subscriptions on one bus; each must receive both values in the order they were sent.
        bus.toObserverable().subscribe(first::add);
        bus.toObserverable().subscribe(second::add);
        bus.send("a");
        bus.send("b");
        assertEquals(List.of("a", "b"), first);
        assertEquals(first, second);
    }
}
