package com.melrolix.classroom.std.support;

import java.util.List;

/**
 * The body of api/b/support/batchEvent: the events taken from the queue in one tick.
 */
public class BatchEventDTO {
    private List<EventDTO> events;

    public List<EventDTO> getEvents() {
        return events;
    }

    public void setEvents(List<EventDTO> events) {
        this.events = events;
    }
}
