/*
 * Callbacks from a sketch pad view when a touch goes down or up, passing the view and its motion
 * event, and when the view is destroyed.
 */
package com.melrolix.blankboard.sketchpadview;

import android.view.MotionEvent;

public interface ISketchPadCallback {
	
	public void onTouchUp(SketchPadView view, MotionEvent e);
	
	public void onTouchDown(SketchPadView view, MotionEvent e);
	
	public void onDestroy(SketchPadView view);
	
}
