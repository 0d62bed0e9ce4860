/*
 * Integer constants for the three touch gesture modes: drag, zoom and rotate.
 */
package com.melrolix.blankboard.sketchpadview;

public class Mode
{
    //拖动模式
    public static final int DRAG   = 0x00;
    //缩放模式
    public static final int ZOOM   = 0x01;
    //旋转模式
    public static final int ROTATE = 0x02;
}
