/*
 * Describes one offline resource item: its own id, two resource ids, a name, an attached
 * ResourceDTO and a published flag. The name and the attached resource are stored independently of
 * the ids, and nothing here keeps them consistent with resourceId or flResourceId.
 */
package com.melrolix.model;

public class OfflineResourceItemDTO {
    private Long id;

    private Long resourceId;

    private Long flResourceId;

    private String resourceName;

    private ResourceDTO flResource;

    /**
     * A primitive, so an item reads as unpublished until setPublished(true) is called.
     */
    private boolean published;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getFlResourceId() {
        return flResourceId;
    }

    public void setFlResourceId(Long flResourceId) {
        this.flResourceId = flResourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public ResourceDTO getFlResource() {
        return flResource;
    }

    public void setFlResource(ResourceDTO flResource) {
        this.flResource = flResource;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean isPublished) {
        this.published = isPublished;
    }
}
