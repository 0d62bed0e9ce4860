/*
 * Shows a popup of fourteen background colour swatches plus album and camera buttons, and reports
 * the user's choice through one listener. A swatch tap passes that button's background drawable to
 * backColorChange. The album and camera buttons call onAlbum and onTakephoto. Every button closes
 * the popup after reporting. The width comes from the dp370 resource and the height wraps its
 * content.
 */
package com.melrolix.blankboard.sketchpadview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.popupwindows.BasePopupWindow;

/**
 * 背景颜色选择列表
 * 
 */
public class BackColorPopupWindow extends BasePopupWindow {

	private View m_view;
	private onBackgroundChangeListener mListener;

	/**
	 * btnIds and btns must stay the same length, because initViews walks btnIds using btns.length
	 * as its bound; both currently hold 14 entries.
	 */
	private int[] btnIds = { R.id.backcolor_1, R.id.backcolor_2,
			R.id.backcolor_3, R.id.backcolor_4, R.id.backcolor_5,
			R.id.backcolor_6, R.id.backcolor_7, R.id.backcolor_8,
			R.id.backcolor_9, R.id.backcolor_10, R.id.backcolor_11,
			R.id.backcolor_12, R.id.backcolor_13, R.id.backcolor_14 };
	private Button[] btns = new Button[14];
	private Button album, takephoto;

	protected BackColorPopupWindow(Context context) {
		super(context);
	}

	/**
	 * The listener is stored before the views are wired, so every click handler reads the final
	 * value.
	 */
	public BackColorPopupWindow(Context context, onBackgroundChangeListener listener) {
		mListener = listener;
		super.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp370));
		super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background drawable together with outside-touchable lets a tap outside the
		// popup close it.
		this.setBackgroundDrawable(new ColorDrawable());
		this.setOutsideTouchable(true);
		LayoutInflater inflater = LayoutInflater.from(context);
		m_view = inflater.inflate(R.layout.background_layout, null);
		setContentView(m_view);
		initViews();
		setListeners();
	}

	private void initViews() {
		for (int i = 0; i < btns.length; i++) {
			btns[i] = (Button) m_view.findViewById(btnIds[i]);
			// Passes the button's background drawable as it is, not a colour int, so whatever
			// drawable the layout gives a swatch reaches the listener unchanged.
			btns[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mListener != null)
						mListener.backColorChange(v.getBackground());
					dismiss();
				}
			});
		}
		album = (Button) m_view.findViewById(R.id.album);
		takephoto = (Button) m_view.findViewById(R.id.takephoto);
	}

	/**
	 * These two handlers call the listener directly, so the popup must be built with a non-null
	 * listener before these buttons are used.
	 */
	private void setListeners() {
		album.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mListener.onAlbum();
				dismiss();
			}
		});

		takephoto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mListener.onTakephoto();
				dismiss();
			}
		});
	}

	/**
	 * backColorChange receives the tapped swatch's background drawable; onAlbum and onTakephoto
	 * are called by the album and camera buttons.
	 */
	public interface onBackgroundChangeListener {
		void backColorChange(Drawable background);
		void onAlbum();
		void onTakephoto();
	}
}
