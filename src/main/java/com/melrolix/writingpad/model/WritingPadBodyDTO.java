/*
 * Wraps a single Long, originalId, which is null until its setter runs.
 */
package com.melrolix.writingpad.model;

public class WritingPadBodyDTO {

    private Long originalId;

    public Long getOriginalId() {
        return originalId;
    }

    public void setOriginalId(Long originalId) {
        this.originalId = originalId;
    }
}
