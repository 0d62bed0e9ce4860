package com.melrolix.blankboard.sketchpadview;

import android.graphics.Canvas;

/**
 * Contract for a sketch pad drawing tool, which receives touch down, move and up coordinates,
 * draws itself onto a canvas, reports whether anything has been drawn, and clears its content.
 */
public interface ISketchPadTool {

	public void draw(Canvas canvas);
	
	public void touchDown(float x, float y);
	public void touchUp(float x, float y);
	public void touchMove(float x, float y);
	
	public boolean hasDraw();
	public void cleanAll();
	
}
