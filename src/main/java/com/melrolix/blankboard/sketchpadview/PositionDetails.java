package com.melrolix.blankboard.sketchpadview;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Where a question resource sits on the board, as stored with the question (resourcePosition, a
 * JSON array). Coordinates are in a 1280-pixel-wide space: (ax, ay) is the top-left corner and bx
 * the right edge. Resources are stacked by zindex; isFixedPosition 0 leaves the widget movable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PositionDetails {
    private double ax;
    private double ay;
    private double bx;
    private Integer zindex;
    private int isFixedPosition;

    public double getAx() {
        return ax;
    }

    public void setAx(double ax) {
        this.ax = ax;
    }

    public double getAy() {
        return ay;
    }

    public void setAy(double ay) {
        this.ay = ay;
    }

    public double getBx() {
        return bx;
    }

    public void setBx(double bx) {
        this.bx = bx;
    }

    public Integer getZindex() {
        return zindex;
    }

    public void setZindex(Integer zindex) {
        this.zindex = zindex;
    }

    public int getIsFixedPosition() {
        return isFixedPosition;
    }

    public void setIsFixedPosition(int isFixedPosition) {
        this.isFixedPosition = isFixedPosition;
    }
}
