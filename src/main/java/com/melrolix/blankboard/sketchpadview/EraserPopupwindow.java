/*
 * Shows a single seek bar popup for choosing a width, used for either the eraser or the font
 * depending on the constructor flag. The width is saved through ShareUtils under TEXT_WIDTH when
 * the flag is true, or under FONT_WIDTH when it is false. The saved value is restored on creation,
 * defaulting to 30. On dismiss the width is reported to the listener and saved again. The seek bar
 * shows the width as progress plus 5 pixels.
 */
package com.melrolix.blankboard.sketchpadview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.popupwindows.BasePopupWindow;
import com.melrolix.commons.utils.ShareUtils;

public class EraserPopupwindow extends BasePopupWindow {

	private View m_view;
	private TextView m_text_width_tv;
	private SeekBar m_seekbar;
	private onEraserWidthChangeListener mListener;
	/**
	 * The value 40 only lasts until the public constructor replaces it with the restored width.
	 */
	private int m_text_width = 40;
	/**
	 * When true, the popup reads and writes TEXT_WIDTH; when false, it uses FONT_WIDTH.
	 */
	private boolean eraserOrFont = false;

	public static final String TEXT_WIDTH = "TEXT_WIDTH";
	public static final String FONT_WIDTH = "FONT_WIDTH";
	
	private ShareUtils su;
	
	protected EraserPopupwindow(Context context) {
		super(context);
	}

	public EraserPopupwindow(Context context, onEraserWidthChangeListener listener, boolean eraser) {
		mListener = listener;
		eraserOrFont = eraser;
		super.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp375));
		super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new ColorDrawable());
		this.setOutsideTouchable(true);
		LayoutInflater inflater = LayoutInflater.from(context);
		m_view = inflater.inflate(R.layout.eraser_popupwindow, null);
		setContentView(m_view);
		// ShareUtils must exist before restoreTextWidth reads from it, and the restore must happen
		// before initViews, so the seek bar opens at the restored width.
		su = new ShareUtils(context);
		restoreTextWidth(eraser);
		initViews();
		setListeners();
	}

	private void initViews() {
		m_text_width_tv = (TextView) m_view.findViewById(R.id.text_width);
		m_seekbar = (SeekBar) m_view.findViewById(R.id.seekbar);
		// the seek bar progress is the width minus its 5px minimum
		m_seekbar.setProgress(m_text_width - 5);
		m_text_width_tv.setText(m_text_width + "px");
	}

	private void setListeners() {
		setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// The width is saved only when a listener is set, so a popup built without one
				// never persists changes.
				if (mListener != null) {
					mListener.eraserWidthChange(m_text_width);
					saveTextWidth(eraserOrFont);
				}
			}
		});
		m_seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// Progress 25 gives the default width of 30px. The value is reported and
						// saved only when the popup is dismissed.
						m_text_width = progress + 5;
						m_text_width_tv.setText(m_text_width + "px");
					}
				});
	}

	private void saveTextWidth(boolean eraserOrFont) {
		if(eraserOrFont) {
			su.saveInt(TEXT_WIDTH, m_text_width);
		} else {
			su.saveInt(FONT_WIDTH, m_text_width);
		}
	}
	
	/**
	 * If nothing has been saved yet, the width is 30, which puts the seek bar at progress 25.
	 */
	private void restoreTextWidth(boolean eraserOrFont) {
		if(eraserOrFont) {
			m_text_width = su.getInt(TEXT_WIDTH, 30);
		} else {
			m_text_width = su.getInt(FONT_WIDTH, 30);
		}
	}
	
	public interface onEraserWidthChangeListener {
		void eraserWidthChange(int eraserWidth);
	}
}
