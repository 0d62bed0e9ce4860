package com.melrolix.blankboard.sketchpadview.sketchpadtools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.melrolix.blankboard.sketchpadview.ISketchPadTool;

/**
 * Freehand pen tool. The path follows the finger with quadratic segments, and draw records the
 * bounding rect of the stroke so the pad view can cut it out as a widget.
 */
public class SketchPadPen implements ISketchPadTool {

	private Path 		m_penPath 	= new Path();
	private Paint 	m_penPaint 	= new Paint();

	private float 	m_curX 		= 0f;
	private float 	m_curY 		= 0f;

	private boolean m_hasDrawn = false;

	private static final float TOUCH_TOLERANCE = 4;
	private Rect rect;

	@Override
	public void draw(Canvas canvas) {
		if (canvas != null) {
			canvas.drawPath(m_penPath, m_penPaint);

			// The bounds of the path itself, without the pen width; the pad view widens them.
			RectF bounds = new RectF();
			m_penPath.computeBounds(bounds, true);
			rect = new Rect((int) Math.floor(bounds.left), (int) Math.floor(bounds.top),
					(int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom));
		}
	}

	@Override
	public boolean hasDraw() {
		return m_hasDrawn;
	}

	@Override
	public void cleanAll() {
		m_penPath.reset();
	}

	@Override
	public void touchDown(float x, float y) {
		m_penPath.reset();
		m_penPath.moveTo(x, y);
		m_curX = x;
		m_curY = y;
	}

	@Override
	public void touchMove(float x, float y) {
		final float dx = Math.abs(x - m_curX);
		final float dy = Math.abs(y - m_curY);

		// Moves under 4 px on both axes are skipped; the next larger move covers them.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			m_penPath.quadTo(m_curX, m_curY, (x + m_curX) / 2, (y + m_curY) / 2);
			m_curX = x;
			m_curY = y;
			m_hasDrawn = true;
		}
	}

	@Override
	public void touchUp(float x, float y) {
		// A tap without movement leaves a dot.
		if (!m_hasDrawn) {
			m_penPath.lineTo(x + 0.1f, y + 0.1f);
		} else {
			m_penPath.lineTo(x, y);
		}
	}

	public SketchPadPen(int penSize, int penColor) {
		m_penPaint.setAntiAlias(true);
		m_penPaint.setDither(true);
		m_penPaint.setColor(penColor);
		m_penPaint.setStrokeWidth(penSize);
		m_penPaint.setStyle(Paint.Style.STROKE);
		m_penPaint.setStrokeJoin(Paint.Join.ROUND);
		m_penPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * Null until draw has run once.
	 */
	public Rect getRect() {
		return rect;
	}

}
