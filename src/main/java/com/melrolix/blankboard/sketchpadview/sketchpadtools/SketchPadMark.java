/*
 * Places an on-screen text editor where the user taps and turns its typed text into a text widget.
 * touchDown moves the editor to the tap, clamping its margins so it stays on screen, then shows it
 * and opens the soft keyboard. toWidget later renders the editor into a bitmap, hides and clears
 * the editor, and returns a text widget at the tap position, transformed by the matrix from
 * setMatrix when one was given. Drawing, moving and lifting do nothing here.
 */
package com.melrolix.blankboard.sketchpadview.sketchpadtools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.sketchpadview.ISketchPadTool;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadTextWidget;
import com.melrolix.commons.Contants;
import com.melrolix.commons.utils.FontUtils;

public class SketchPadMark implements ISketchPadTool {
	private Path 		m_penPath 	= new Path();
	private TextPaint 	m_penPaint 	= new TextPaint();

	private float 				m_top	 	= 0;
	private float 				m_left 		= 0;

	private float 				m_pos_x;
	private float 				m_pos_y;
    private String				m_content	= "";

	public EditText 				markEdt;

	private Context mContext;

	private Matrix matrix;

	public static int DEFAULT_WIDTH = 200;
	public static int MARGIN = 45;
	private int viewWidth;


	public SketchPadMark(int penSize, int penColor, int viewWidth, EditText mark_edit,  Context context) {

		mContext = context;
		this.viewWidth = viewWidth;
		
		// DEFAULT_WIDTH is static, so each new instance overwrites the value seen by all instances
		// with the dp200 dimension in pixels.
		DEFAULT_WIDTH = context.getResources().getDimensionPixelOffset(R.dimen.dp200);

		m_penPaint.setAntiAlias(true);
		m_penPaint.setDither(true);

		m_penPaint.setColor(penColor);
		m_penPaint.setTextSize(penSize);

		markEdt =mark_edit;

		// These starting values come from the editor's current position and are replaced by the
		// tap point on each touchDown.
		m_top = markEdt.getY();
		m_left = markEdt.getX();

		markEdt.setTextColor(penColor);
		markEdt.setHint("请输入");
		markEdt.setTypeface(FontUtils.getZhengKaiFont(mContext));

	}

	@Override
	public boolean hasDraw() {
		return false;
	}

	@Override
	public void cleanAll() {
		m_penPath.reset();
	}

	@Override
	public void touchDown(float x, float y) {

		markEdt.clearFocus();
		// The raw tap point is stored here, while only the editor's margins below are clamped, so
		// the widget created later sits at the unclamped point.
		m_top = y;
		m_left = x;

		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Each margin is clamped to the range MARGIN to limit minus MARGIN. With MARGIN 45 and
		// viewWidth 1080, a tap at x 20 gives a left margin of 45 and one at x 1060 gives 1035.
		// The top margin uses the screen height instead of the view width.
		layoutparams.setMargins((int)Math.min(Math.max(MARGIN, m_left), viewWidth -MARGIN), (int)Math.min(Math.max(MARGIN, m_top), Contants.screenHeight -MARGIN), 0 , 0);
		
		// 设置textedit位置
		markEdt.setLayoutParams(layoutparams);
		
		// 显示textedit
		markEdt.setVisibility(View.VISIBLE);
		
		markEdt.requestFocus();
		
		showKeyBoard();

	}

	@Override
	public void touchMove(float x, float y) {

	}

	@Override
	public void touchUp(float x, float y) {

	}

	public void setMatrix(Matrix matrix){
		this.matrix = matrix;
	}



	// 完成标注的编辑
	public SketchPadTextWidget toWidget() {

		SketchPadTextWidget textWidget = null;

		// Empty text returns null and leaves the editor and keyboard as they are.
		if (!markEdt.getText().toString().equals("")) {

			m_content = markEdt.getText().toString();
			
			// The background is removed before the drawing cache is captured so the bitmap holds
			// only the text, then restored for the next mark.
			markEdt.setBackground(null);
			markEdt.setDrawingCacheEnabled(true);
			Bitmap bitmap = Bitmap.createBitmap(markEdt.getDrawingCache(true));
			markEdt.setDrawingCacheEnabled(false);
			markEdt.setBackgroundResource(R.drawable.bg_padview_mark);
			hideSoftKeyboard();
			markEdt.setVisibility(View.GONE);
			markEdt.getText().clear();
			
			m_pos_x = m_left;
			m_pos_y = m_top;
			
			textWidget = new SketchPadTextWidget(mContext, bitmap, m_pos_x, m_pos_y);
			// 设置文本内容
			textWidget.setText(m_content);
			if (matrix != null){
				textWidget.setMatrix(matrix);
				// The bitmap's bounds mapped through the matrix give the widget's rect; a
				// scale-by-2 matrix turns a 100 by 40 bitmap into a rect from 0,0 to 200,80.
				RectF rect = new RectF(0,0,bitmap.getWidth(), bitmap.getHeight());
				matrix.mapRect(rect);
				textWidget.setRect(rect.left, rect.top, rect.right, rect.bottom);

			}
		}

		return textWidget;
	}

	@Override
	public void draw(Canvas canvas) {
	}


	private void showKeyBoard(){
		InputMethodManager imm = (InputMethodManager) markEdt.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(markEdt,0);
	}

	public void hideSoftKeyboard(){
		//隐藏软键盘
	    InputMethodManager imm = (InputMethodManager) markEdt.getContext().getSystemService(
	            Context.INPUT_METHOD_SERVICE);
	 
	    imm.hideSoftInputFromWindow(markEdt.getWindowToken(), 0);
	}


}
