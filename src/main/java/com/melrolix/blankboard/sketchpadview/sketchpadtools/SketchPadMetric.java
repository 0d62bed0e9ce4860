/*
 * Draws a rubber-band shape, chosen by the static metricType, from the touch-down point to the
 * finger. The shapes are a line, triangle, ellipse, rectangle, trapezoid or parallelogram.
 * touchDown fixes the start point. Each touchMove far enough from it rebuilds the path from
 * scratch, so only the latest shape remains, and touchUp stores the end point. draw strokes the
 * path, then recomputes the shape's bounding rect from the start and end points, which getRect
 * returns. Because metricType is static, one change applies to every instance.
 */
package com.melrolix.blankboard.sketchpadview.sketchpadtools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.melrolix.blankboard.sketchpadview.ISketchPadTool;

public class SketchPadMetric implements ISketchPadTool {
	
	public static final int LINE = 0;
	public static final int TRIANGLE = 1;
	public static final int CIRCLE = 2;
	public static final int SQUARE = 3;
	public static final int LADDER = 4;
	public static final int QUAD = 5;
	public static final int OVAL = 6;
	

	/**
	 * Holds one of the constants above; OVAL and values with no case leave the path as a lone
	 * moveTo and the rect at zero size.
	 */
	public static int metricType = 0;

	
	private Path 		m_penPath 	= new Path();
	private Paint 	m_penPaint 	= new Paint();

	private float 	m_curX 		= 0f;
	private float 	m_curY 		= 0f;
	private float 	m_targetX 		= 0f;
	private float 	m_targetY 		= 0f;
	
	private boolean m_hasDrawn = false;

	private static final float TOUCH_TOLERANCE = 4;
	/**
	 * Null until draw runs once; it reflects the start and end points as of the last draw.
	 */
	private Rect rect;

	@Override
	public void draw(Canvas canvas) {
		
		if (canvas != null) {

			canvas.drawPath(m_penPath, m_penPaint);
			
			int left = 0;
			int right = 0;
			int top = 0;
			int bottom = 0;
			
			switch (metricType) {
			case LINE:
			case TRIANGLE:
			case CIRCLE:
			case SQUARE:
				 left = (int) Math.min(m_curX, m_targetX);
				 right = (int) Math.max(m_curX, m_targetX);
				 top = (int) (Math.min(m_curY, m_targetY));
				 bottom = (int) (Math.max(m_curY, m_targetY));
				break;
			case LADDER:
			case QUAD:
				
				// The 35-pixel widening matches the offsets in drawLadder and drawQuad, so start x
				// 100 and end x 300 give left 65 and right 335. When the end is left of the start,
				// no widening is applied.
				if(m_targetX > m_curX){
					// 向右
					 left = (int) Math.min(m_curX, m_targetX) - 35;
					 right = (int) Math.max(m_curX, m_targetX) + 35;
				}else{
					// 向左
					 left = (int) Math.min(m_curX, m_targetX);
					 right = (int) Math.max(m_curX, m_targetX);
				}
				
				
				 top = (int) (Math.min(m_curY, m_targetY));
				 bottom = (int) (Math.max(m_curY, m_targetY));
				
				
				
				break;
			default:
				break;
			}
			
			rect = new Rect(left, top, right, bottom);
			
			
			
			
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
		m_curX = x;
		m_curY = y;
	}

	
	@Override
	public void touchMove(float x, float y) {
		final float dx = Math.abs(x - m_curX);
		final float dy = Math.abs(y - m_curY);

		// Distance is measured from the start point, not the previous move, so with tolerance 4 a
		// move from (100,100) to (102,103) changes nothing.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			
			
			// Reset then moveTo discards the previous move's shape, so the path holds one shape at
			// a time.
			m_penPath.reset();
			m_penPath.moveTo(m_curX, m_curY);
			
			switch (metricType) {
			case LINE:
				drawLine(x, y);
				break;
			case TRIANGLE:
				drawTriangle(x, y);
				break;
			case CIRCLE:
				drawCircle(x, y);
				break;
			case SQUARE:
				drawSquare(x, y);
				break;
			case LADDER:
				drawLadder(x, y);
				break;
			case QUAD:
				drawQuad(x, y);
				break;
			
			default:
				break;
			}
			
			m_hasDrawn = true;
		}
	}
	
	@Override
	public void touchUp(float x, float y) {
		// The end point changes only here, so a draw during a drag computes the rect from the
		// previous gesture's end point.
		m_targetX = x;
		m_targetY = y;
	}
	
	public SketchPadMetric(int penSize, int penColor) {
		m_penPaint.setAntiAlias(true);
		m_penPaint.setDither(true);
		m_penPaint.setColor(penColor);
		m_penPaint.setStrokeWidth(penSize);
		m_penPaint.setStyle(Paint.Style.STROKE);
		m_penPaint.setStrokeJoin(Paint.Join.ROUND);
		m_penPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	
	private void drawLine(float x, float y){
		
		m_penPath.lineTo(x, y);
	}
	
	
	private void drawTriangle(float x, float y){
		
		// Corners are the start, (start x, end y) and the end, giving a right angle at (start x,
		// end y).
		m_penPath.lineTo(m_curX, y);
		m_penPath.lineTo(x, y);
		m_penPath.lineTo(m_curX, m_curY);
	}
	
	private void drawCircle(float x, float y){
		RectF rect = new RectF(m_curX, m_curY, x, y);
		m_penPath.addOval(rect,Path.Direction.CCW);
	}
	
	private void drawSquare(float x, float y){
		// The start and end points are opposite corners of an axis-aligned rectangle.
		m_penPath.lineTo(m_curX, y);
		m_penPath.lineTo(x, y);
		m_penPath.lineTo(x, m_curY);
		m_penPath.lineTo(m_curX, m_curY);
	}
	
	
	private void drawLadder(float x, float y){
		// The edge at the end's y is extended 35 pixels beyond each side, so start (100,100) and
		// end (300,200) give corners (65,200), (335,200), (300,100), (100,100).
		m_penPath.lineTo(m_curX - 35, y);
		m_penPath.lineTo(x + 35, y);
		m_penPath.lineTo(x, m_curY);
		m_penPath.lineTo(m_curX, m_curY);
	}
	
	
	private void drawQuad(float x, float y){
		// The two horizontal edges are shifted 35 pixels in opposite directions, forming a
		// parallelogram. With the same points the corners are (65,200), (300,200), (335,100),
		// (100,100).
		m_penPath.lineTo(m_curX - 35, y);
		m_penPath.lineTo(x, y);
		m_penPath.lineTo(x + 35, m_curY);
		m_penPath.lineTo(m_curX, m_curY);
	}
	
	public Rect getRect() {
		return rect;
	}
	
	
}
