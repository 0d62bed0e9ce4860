/*
 * Plain data holder for a sketch pad's state: two string image references, one for the background
 * and one for strokes, plus a list of widget records. Each nested widget record carries both a
 * string form and an in-memory Bitmap of its image, along with transform and bounds arrays, text,
 * a URL, identity fields and a local cache path. All access goes through getters and setters,
 * which do no copying or validation.
 */
package com.melrolix.blankboard.sketchpadview;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class SketchPadViewDTO {
    private String   bkBitmap;
    private String   strokeBitmap;


    public String getBkBitmap() {
        return bkBitmap;
    }

    public void setBkBitmap(String bkBitmap) {
        this.bkBitmap = bkBitmap;
    }

    public String getStrokeBitmap() {
        return strokeBitmap;
    }

    public void setStrokeBitmap(String strokeBitmap) {
        this.strokeBitmap = strokeBitmap;
    }

    /**
     * The list is created on first access, so this never returns null, even after
     * setWidgets(null). The stored instance is returned, so callers can add widgets to it
     * directly.
     */
    public List<SketchPadWidgetDTO> getWidgets() {
        if ( widgets == null){
            widgets = new ArrayList<>();
        }
        return widgets;
    }

    /**
     * Stores the given list by reference, so later changes to that list show through getWidgets.
     */
    public void setWidgets(List<SketchPadWidgetDTO> widgets) {
        this.widgets = widgets;
    }

    private List<SketchPadWidgetDTO> widgets;

    public static class SketchPadWidgetDTO{
        /**
         * Set independently of the string bitmap field; nothing here keeps the two in step.
         */
        private Bitmap bitmapObject;
        private String bitmap;
        /**
         * The matrix and rect arrays are stored and returned by reference without copying, so
         * changing a returned array changes this record.
         */
        private float[] matrix;
        private float[] rect;
        private String text;
        private String url;
        /**
         * Kept as an int rather than a boolean; any value is accepted.
         */
        private int isFixedPosition;
        private String widgetType;
        private boolean isIndependentLayer;
        private String anchorWidgetId;
        private String id;
        private String resourceUUID;

        private String localCacheUrl;

        public String getBitmap() {
            return bitmap;
        }

        public void setBitmap(String bitmap) {
            this.bitmap = bitmap;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Bitmap getBitmapObject() {
            return bitmapObject;
        }

        public void setBitmapObject(Bitmap bitmapObject) {
            this.bitmapObject = bitmapObject;
        }

        public float[] getMatrix() {
            return matrix;
        }

        public void setMatrix(float[] matrix) {
            this.matrix = matrix;
        }

        public float[] getRect() {
            return rect;
        }

        public void setRect(float[] rect) {
            this.rect = rect;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getIsFixedPosition() {
            return isFixedPosition;
        }

        public void setIsFixedPosition(int isFixedPosition) {
            this.isFixedPosition = isFixedPosition;
        }

        public String getWidgetType() {
            return widgetType;
        }

        public void setWidgetType(String widgetType) {
            this.widgetType = widgetType;
        }


        public boolean getIsIndependentLayer() {
            return isIndependentLayer;
        }

        public void setIsIndependentLayer(boolean independentLayer) {
            isIndependentLayer = independentLayer;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }




        public String getAnchorWidgetId() {
            return anchorWidgetId;
        }

        public void setAnchorWidgetId(String anchorWidgetId) {
            this.anchorWidgetId = anchorWidgetId;
        }



        public String getResourceUUID() {
            return resourceUUID;
        }

        public void setResourceUUID(String resourceUUID) {
            this.resourceUUID = resourceUUID;
        }

        public String getLocalCacheUrl() {
            return localCacheUrl;
        }

        public void setLocalCacheUrl(String localCacheUrl) {
            this.localCacheUrl = localCacheUrl;
        }
    }
}
