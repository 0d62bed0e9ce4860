/*
 * Declares id and resource UUID accessors for types that carry both keys.
 */
package com.melrolix.model;

public interface IResourceIdAndUUID {
    public Long getId();

    public void setId(Long id);

    public String getResourceUUID();

    public void setResourceUUID(String resourceUUID);
}
