/*
 * Holds one resource entry as a mutable bean, with no logic beyond field access. Its fields cover
 * two cases: a link to a stored resource through flResourceId and an optional nested ResourceDTO,
 * and, marked by the external flag, an outside resource described by its URL, type, suffix and
 * snapshot URL. Only the favourite flag turns null into a default, reading as false when it was
 * never set.
 */
package com.melrolix.model;

public class PresentResourceItemDTO {
    private Long id;

    private Long resourceId;

    /**
     * Stored apart from flResource, and setting one never updates the other, so the two must be
     * kept in step by hand.
     */
    private Long flResourceId;

    private String resourceName;

    private String webUrl;

    private ResourceDTO flResource;
//    关联的fl_resource

    private Long sort;
//    服务器排序

    private Boolean isExternal;
//    是否外部资源

    private String externalResourceUrl;
//    外部资源路径，比如图片链接路径

    private String externalResourceType;
//    外部资源类型，可空，匹配fl_resource类型

    private String externalResourceSuffix;
//    外部资源后缀名

    private String hash;

    private String externalResourceSnapshotUrl;

    /**
     * Stays null until setFavourite is called; read it through isFavourite(), which maps null to
     * false.
     */
    private Boolean isFavourite;

    /**
     * Returns the wrapper type but never null, so callers can unbox the result without a null
     * check.
     */
    public Boolean isFavourite() {
        return isFavourite != null && isFavourite;
    }

    /**
     * Takes a primitive, so once set the flag can be switched between true and false but never
     * reset to null.
     */
    public void setFavourite(boolean favourite) {
        this.isFavourite = favourite;
    }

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

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public ResourceDTO getFlResource() {
        return flResource;
    }

    public void setFlResource(ResourceDTO flResource) {
        this.flResource = flResource;
    }

    public Long getSort() {
        return sort;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    /**
     * Unlike isFavourite(), this returns the raw wrapper: it is null when never set, and unboxing
     * it then throws NullPointerException.
     */
    public Boolean getExternal() {
        return isExternal;
    }

    public void setExternal(Boolean external) {
        isExternal = external;
    }

    public String getExternalResourceUrl() {
        return externalResourceUrl;
    }

    public void setExternalResourceUrl(String externalResourceUrl) {
        this.externalResourceUrl = externalResourceUrl;
    }

    public String getExternalResourceSnapshotUrl() {
        return externalResourceSnapshotUrl;
    }

    public void setExternalResourceSnapshotUrl(String externalResourceSnapshotUrl) {
        this.externalResourceSnapshotUrl = externalResourceSnapshotUrl;
    }

    public String getExternalResourceType() {
        return externalResourceType;
    }

    public void setExternalResourceType(String externalResourceType) {
        this.externalResourceType = externalResourceType;
    }

    public String getExternalResourceSuffix() {
        return externalResourceSuffix;
    }

    public void setExternalResourceSuffix(String externalResourceSuffix) {
        this.externalResourceSuffix = externalResourceSuffix;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
