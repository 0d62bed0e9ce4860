/*
 * Shows stroke colour and width choices in a popup and reports both values to the listener only
 * when the popup is dismissed. Twelve colour buttons set the selected colour from each button's
 * background. A seek bar sets the width as progress plus 5 pixels. The chosen values are static
 * fields of this class, so the next popup opens with the previous choice; they are separate from
 * ColorPopupView's fields of the same name. The width comes from the dp340 resource and the height
 * wraps its content.
 */
package com.melrolix.blankboard.sketchpadview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.popupwindows.BasePopupWindow;

/**
 * 颜色选择列表
 * 
 */
public class ColorPopupWindow extends BasePopupWindow implements View.OnClickListener {
	/**
	 * Both fields are static, so choices survive dismissal and are shared by every
	 * ColorPopupWindow instance.
	 */
	private static int m_text_width = 5;
	private static int m_selected_color = CommonDef.DEFAULT_STROKE_COLOR;

	private TextView m_text_width_tv;
	private TextView m_selected_color_tv;
	private SeekBar m_seekbar;

	private View m_view;

	private Button m_black;
	private Button m_white;
	private Button m_green;
	private Button m_orange;
	private Button m_blue;
	private Button m_grown;
	private Button m_light_yellow;
	private Button m_red;
	private Button m_dark_blue;
	private Button m_dark_green;
	private Button m_green_light;
	private Button m_dark_blue2;

	private onStrokeChangeListener mListener;

	protected ColorPopupWindow(Context context) {
		super(context);
	}

	/**
	 * The listener is stored before setListeners installs the dismiss handler that reads it.
	 */
	public ColorPopupWindow(Context context, onStrokeChangeListener listener) {
		mListener = listener;
		super.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp340));
		super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background drawable together with outside-touchable lets a tap outside the
		// popup dismiss it, which in turn triggers the report to the listener.
		this.setBackgroundDrawable(new ColorDrawable());
		this.setOutsideTouchable(true);
		LayoutInflater inflater = LayoutInflater.from(context);
		m_view = inflater.inflate(R.layout.color_popup_window, null);
		setContentView(m_view);
		initViews();
		setListeners();
	}

	private void initViews() {
		m_text_width_tv = (TextView) m_view.findViewById(R.id.text_width);
		m_text_width_tv.setText(m_text_width + "px");
		m_selected_color_tv = (TextView) m_view
				.findViewById(R.id.selected_color);
		m_selected_color_tv.setBackgroundColor(m_selected_color);
		m_seekbar = (SeekBar) m_view.findViewById(R.id.seekbar);
		// The seek bar's progress is the width minus 5. For example, the default width of 5 gives
		// progress 0.
		m_seekbar.setProgress(m_text_width - 5);
		m_black = (Button) m_view.findViewById(R.id.black);
		m_white = (Button) m_view.findViewById(R.id.white);
		m_green = (Button) m_view.findViewById(R.id.green);
		m_orange = (Button) m_view.findViewById(R.id.orange);
		m_blue = (Button) m_view.findViewById(R.id.blue);
		m_grown = (Button) m_view.findViewById(R.id.grown);
		m_light_yellow = (Button) m_view.findViewById(R.id.light_yellow);
		m_red = (Button) m_view.findViewById(R.id.red);
		m_dark_blue = (Button) m_view.findViewById(R.id.dark_blue);
		m_dark_green = (Button) m_view.findViewById(R.id.dark_green);
		m_green_light = (Button) m_view.findViewById(R.id.green_light);
		m_dark_blue2 = (Button) m_view.findViewById(R.id.dark_blue2);
	}

	private void setListeners() {
		// Any dismissal, including a tap outside the popup, reports both values, even if they are
		// unchanged. The width is always reported before the colour.
		setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (mListener != null) {
					mListener.strokeWidthChange(m_text_width);
					mListener.strokeColorChange(m_selected_color);
				}
			}
		});
		m_black.setOnClickListener(this);
		m_white.setOnClickListener(this);
		m_green.setOnClickListener(this);
		m_orange.setOnClickListener(this);
		m_blue.setOnClickListener(this);
		m_grown.setOnClickListener(this);
		m_light_yellow.setOnClickListener(this);
		m_red.setOnClickListener(this);
		m_dark_blue.setOnClickListener(this);
		m_dark_green.setOnClickListener(this);
		m_green_light.setOnClickListener(this);
		m_dark_blue2.setOnClickListener(this);

		m_seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// Progress 0 gives 5px and progress 15 gives 20px. The new width is only
						// held here until the popup is dismissed.
						m_text_width = progress + 5;
						m_text_width_tv.setText(m_text_width + "px");
					}
				});
	}

	/**
	 * A plain ColorDrawable background supplies the colour. Any other background falls back to
	 * white, and the preview then shows the white_background resource.
	 */
	public void onClick(View v) {
		if(v.getBackground() instanceof ColorDrawable) {
			ColorDrawable color = (ColorDrawable)v.getBackground();
			m_selected_color = color.getColor();
			m_selected_color_tv.setBackgroundColor(m_selected_color);
		}
		else {
			m_selected_color = Color.WHITE;
			m_selected_color_tv.setBackgroundResource(R.drawable.white_background);
		}
	}

	/**
	 * Both methods are called together, width first, each time the popup is dismissed.
	 */
	public interface onStrokeChangeListener {
		void strokeWidthChange(int strokeWidth);

		void strokeColorChange(int strokeColor);
	}
}
