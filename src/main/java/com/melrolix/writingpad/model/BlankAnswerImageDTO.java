/*
 * Plain bean that pairs a resource UUID and name with an index, with no validation or defaults.
 */
package com.melrolix.writingpad.model;

/**
 * 填空题答案公共资源类
 * resourceUUID 资源ID
 * resourceName 资源名
 * index 资源下标
 */
public class BlankAnswerImageDTO {
    private String resourceUUID;
    private String resourceName;
    /**
     * Boxed Long, so it stays null until setIndex is called, and unboxing it before then throws
     * NullPointerException.
     */
    private Long index;

    public String getResourceUUID() {
        return resourceUUID;
    }

    public void setResourceUUID(String resourceUUID) {
        this.resourceUUID = resourceUUID;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public Long getIndex() {
        return index;
    }

    public void setIndex(Long index) {
        this.index = index;
    }
}
