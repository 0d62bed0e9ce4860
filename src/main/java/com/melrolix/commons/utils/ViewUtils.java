package com.melrolix.commons.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.Button;
import android.widget.ImageView;

/**
 * 
 * Common utilities on manipulating views.
 * 
 *
 */
public class ViewUtils {
  
  /**
   * 
   * Gray out image in an drawing state
   * 
   * @param am
   */
  public static void grayImageView(ImageView am) {
    ColorMatrix cm = new ColorMatrix();
    // Saturation 0 maps each color to its gray level and keeps alpha.
    cm.setSaturation(0);
    ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
    am.setColorFilter(cf);
    // invalidate redraws with the new filter. forceLayout marks the view for the next layout pass.
    am.refreshDrawableState();
    am.invalidate();
    am.forceLayout();
  }
  
  /**
   * 
   * Undo graying out image in an drawing state
   * 
   * @param am
   */
  public static void undoGrayingImageView(ImageView am) {
    // Removes any color filter on the view, including ones not set by grayImageView.
    am.clearColorFilter();
    am.refreshDrawableState();
    am.invalidate();
    am.forceLayout();
  }
  
  /**
   * Gray a button
   * 
   * @param btn
   */
  public static void grayButton(Button btn) {
    ColorMatrix cm = new ColorMatrix();
    cm.setSaturation(0);
    ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
    // Only the background drawable is filtered. The text color is unchanged.
    btn.getBackground().mutate().setColorFilter(cf);
    btn.refreshDrawableState();
    btn.invalidate();
    btn.forceLayout();
  }
}
