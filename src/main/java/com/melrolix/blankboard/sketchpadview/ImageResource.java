/*
 * Holds the raw data of one element placed in the sketchpad coordinate system: its bitmap, a copy
 * path, a UUID, whether it may be zoomed and dragged, its original bitmap size and its insertion
 * point in view coordinates. The three-argument constructor delegates to the full one with canZoom
 * true and both Points null, so the size and insertion point must be set through the setters
 * before anything reads them.
 */
package com.melrolix.blankboard.sketchpadview;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * 在涂鸦坐标系中，每个元素的原始数据
 */
public class ImageResource {
    private Bitmap bitmap;//Bitmap
    private String url;//副本地址
    private Point insertionPoint;//插入点在视图坐标系中的坐标
    private Point originBitmapSize;//原始Bitmap高宽信息
    /**
     * Stored as a boxed Boolean, but isCanZoom returns a primitive boolean, so the value is
     * unboxed on each read.
     */
    private Boolean canZoom;//是否可以进行缩放拖动操作
    private String resourceUUID;  // resource uuid

    public ImageResource() {
    }

    public ImageResource(Bitmap bitmap, String url, String uuid) {
        this(bitmap, url, uuid, true, null, null);
    }

    public ImageResource(Bitmap bitmap, String url, String uuid, boolean canZoom, Point originBitmapSize, Point insertionPoint) {
        this.bitmap = bitmap;
        this.url = url;
        this.resourceUUID = uuid;
        this.canZoom = canZoom;
        this.originBitmapSize = originBitmapSize;
        this.insertionPoint = insertionPoint;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCanZoom() {
        return canZoom;
    }

    public void setCanZoom(Boolean canZoom) {
        this.canZoom = canZoom;
    }

    public Point getOriginBitmapSize() {
        return originBitmapSize;
    }

    public void setOriginBitmapSize(Point originBitmapSize) {
        this.originBitmapSize = originBitmapSize;
    }

    public Point getInsertionPoint() {
        return insertionPoint;
    }

    public void setInsertionPoint(Point insertionPoint) {
        this.insertionPoint = insertionPoint;
    }

    public String getResourceUUID() {
        return resourceUUID;
    }

    public void setResourceUUID(String resourceUUID) {
        this.resourceUUID = resourceUUID;
    }
}
