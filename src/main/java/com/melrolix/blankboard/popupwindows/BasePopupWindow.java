/*
 * A PopupWindow base whose every constructor forwards to the matching PopupWindow constructor.
 * Each then records the new window in the map returned by BlankBoardFragment.getMapPopupWindow.
 * Subclasses therefore register themselves during construction, before their own constructor
 * bodies run.
 */
package com.melrolix.blankboard.popupwindows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.melrolix.blankboard.fragment.BlankBoardFragment;

public class BasePopupWindow extends PopupWindow
{

	public BasePopupWindow() {
		super();
		addPopupWindow();
	}

	public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		addPopupWindow();
	}

	public BasePopupWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addPopupWindow();
	}

	public BasePopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		addPopupWindow();
	}

	public BasePopupWindow(Context context) {
		super(context);
		addPopupWindow();
	}

	public BasePopupWindow(int width, int height) {
		super(width, height);
		addPopupWindow();
	}

	public BasePopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
		addPopupWindow();
	}

	public BasePopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		addPopupWindow();
	}

	public BasePopupWindow(View contentView) {
		super(contentView);
		addPopupWindow();
	}
	
	// Registers every popup by its class name so the board fragment can find it
	private void addPopupWindow(){
		// getClass() gives the runtime subclass, so the key is a name such as AlbumPopupWindow.
		// Every instance of one class is put under the same key.
		BlankBoardFragment.getMapPopupWindow().put(getClass().getSimpleName(), this);
	}

}
