/*
 * Erases by punching fixed-size holes into the stroke widgets of the attached pad view, and
 * records undo data per gesture. touchDown snapshots every widget that is neither an image nor a
 * text widget into a map. touchDown, touchMove and touchUp each punch at the touch point. touchUp
 * then wraps the map in an eraser operation, pushes it on the view's operation stack and starts a
 * new map. setPadView must be called before the first touchDown, which reads the view without a
 * null check.
 */
package com.melrolix.blankboard.sketchpadview.sketchpadtools;

import android.graphics.Canvas;

import com.melrolix.blankboard.sketchpadview.ISketchPadTool;
import com.melrolix.blankboard.sketchpadview.SketchPadView;
import com.melrolix.blankboard.sketchpadview.sketchpadops.SketchPadEraserOp;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadImageWidget;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadStrokeWidget;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadTextWidget;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadWidget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SketchPadEraser implements ISketchPadTool {

	private float 	m_curX 		= 0f;
	private float 	m_curY 		= 0f;
	
	private boolean m_hasDrawn = false;
	private int eraserSize;

	private static final float TOUCH_TOLERANCE = 0;

	private SketchPadView padView;

	Map<SketchPadWidget, SketchPadWidget.Snapshot> snapshotsBeforeMove;  // snapshots of widgets taken before erasing, used for the undo operation

	
	@Override
	public void draw(Canvas canvas) {
	}
	
	@Override
	public boolean hasDraw() {
		return m_hasDrawn;
	}

	@Override
	public void cleanAll() {
	}

	@Override
	public void touchDown(float x, float y) {
		// The map is created here only on the first gesture; later gestures reuse the fresh map
		// that touchUp leaves behind.
		if(snapshotsBeforeMove == null){
			snapshotsBeforeMove = new HashMap<SketchPadWidget,SketchPadWidget.Snapshot>();
		}

		List<SketchPadWidget> allWidgets = padView.getWidgets();
		for(SketchPadWidget widget : allWidgets){
			if(!(widget instanceof SketchPadImageWidget) && !(widget instanceof SketchPadTextWidget)){
				SketchPadWidget.Snapshot snapshot = widget.snapshot();
				snapshotsBeforeMove.put(widget,snapshot);
			}
		}

		 punchHole( x, y);
	}

	@Override
	public void touchMove(float x, float y) {
		final float dx = Math.abs(x - m_curX);
		final float dy = Math.abs(y - m_curY);

		// With a tolerance of zero this test holds for every move, so each move event punches a
		// hole.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			punchHole(x, y);
		}
	}

	@Override
	public void touchUp(float x, float y) {
		punchHole(x, y);
		SketchPadEraserOp op = new SketchPadEraserOp(padView,snapshotsBeforeMove);
		padView.getOpsStack().pushOp(op);
		// A new map is assigned rather than the old one cleared, because the pushed operation
		// still holds the old map as its undo data.
		snapshotsBeforeMove = new HashMap<SketchPadWidget,SketchPadWidget.Snapshot>();
	}

	private void punchHole(float x,float y ){

		if(padView != null){
			List<SketchPadWidget> widgetList = padView.getWidgets(1);
			widgetList.addAll(padView.getWidgets(2));
			for(SketchPadWidget widget : widgetList){
				
				// Only stroke widgets are erased, and coordinates are truncated to int, so 12.8
				// becomes 12.
				if(widget instanceof SketchPadStrokeWidget){
					((SketchPadStrokeWidget)widget).punchHole((int) x, (int) y,eraserSize);
				}
			}
			
			padView.invalidate();
		}
	}

	public SketchPadEraser(int eraserSize) {
		this.eraserSize = eraserSize;
	}


	public void setPadView(SketchPadView padView) {
		this.padView = padView;
	}
}
