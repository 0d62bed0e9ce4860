/*
 * Embeds the stroke colour and width picker as an inline view rather than a popup, inflating the
 * colour picker layout into itself. Twelve colour buttons set the selected colour from each
 * button's background, and a seek bar sets the width as progress plus 5 pixels. Both values are
 * static, so every instance of this class starts from the last choice made in any instance. It has
 * no listener, so the host reads the values through the getters and can push values in through the
 * setters.
 */
package com.melrolix.blankboard.sketchpadview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrolix.blankboard.R;

public class ColorPopupView extends FrameLayout implements View.OnClickListener {
	/**
	 * Both fields are static, so they outlive a single view and are shared by all ColorPopupView
	 * instances for the life of the process.
	 */
	private static int m_text_width = 5;
	private static int m_selected_color = CommonDef.DEFAULT_STROKE_COLOR;
	private TextView m_text_width_tv;
	private TextView m_selected_color_tv;
	private SeekBar m_seekbar;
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

	public ColorPopupView(Context context) {
		super(context);
		init();
	}

	public ColorPopupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ColorPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * The layout must be inflated before initViews, because findViewById only finds the children
	 * once they have been added to this FrameLayout.
	 */
	private void init() {
		inflate(getContext(), R.layout.color_popup_window, this);
		initViews();
		setListeners();
	}

	private void initViews() {
		m_text_width_tv = (TextView) findViewById(R.id.text_width);
		m_text_width_tv.setText(m_text_width + "px");
		m_selected_color_tv = (TextView) findViewById(R.id.selected_color);
		m_selected_color_tv.setBackgroundColor(m_selected_color);
		m_seekbar = (SeekBar) findViewById(R.id.seekbar);
		// The seek bar's progress is the width minus 5. For example, a width of 5 gives progress 0
		// and a width of 20 gives progress 15.
		m_seekbar.setProgress(m_text_width - 5);
		m_black = (Button) findViewById(R.id.black);
		m_white = (Button) findViewById(R.id.white);
		m_green = (Button) findViewById(R.id.green);
		m_orange = (Button) findViewById(R.id.orange);
		m_blue = (Button) findViewById(R.id.blue);
		m_grown = (Button) findViewById(R.id.grown);
		m_light_yellow = (Button) findViewById(R.id.light_yellow);
		m_red = (Button) findViewById(R.id.red);
		m_dark_blue = (Button) findViewById(R.id.dark_blue);
		m_dark_green = (Button) findViewById(R.id.dark_green);
		m_green_light = (Button) findViewById(R.id.green_light);
		m_dark_blue2 = (Button) findViewById(R.id.dark_blue2);
	}

	private void setListeners() {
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

		// The seek bar listener is attached after the initial setProgress, so restoring the saved
		// width does not go through this callback.
		m_seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// Reverses the mapping: progress 0 gives 5px and progress 10 gives 15px. A
						// setProgress call from setStrokeWidth also arrives here when it changes
						// the value, which refreshes the label.
						m_text_width = progress + 5;
						m_text_width_tv.setText(m_text_width + "px");
					}
				});
	}

	/**
	 * Takes the colour from a plain ColorDrawable background. Any other drawable cannot give a
	 * single colour, so the choice falls back to white.
	 */
	public void onClick(View v) {
		if (v.getBackground() instanceof ColorDrawable) {
			ColorDrawable color = (ColorDrawable) v.getBackground();
			m_selected_color = color.getColor();
			m_selected_color_tv.setBackgroundColor(m_selected_color);
		} else {
			m_selected_color = Color.WHITE;
			// The preview uses the white_background drawable resource rather than a plain white
			// fill.
			m_selected_color_tv.setBackgroundResource(R.drawable.white_background);
		}
	}

	public int getStrokeWidth() {
		return m_text_width;
	}
	
	public int getStrokeColor() {
		return m_selected_color;
	}
	
	/**
	 * Always paints the preview with a solid colour, even for white, unlike the click path.
	 */
	public void setStrokeColor(int color) {
		m_selected_color = color;
		m_selected_color_tv.setBackgroundColor(m_selected_color);
	}
	
	/**
	 * Converts the width to progress with the same minus-5 offset. The seek bar clamps progress to
	 * its range, so a width below 5 shows as progress 0.
	 */
	public void setStrokeWidth(int width) {
		m_text_width = width;
		m_seekbar.setProgress(m_text_width - 5);
	}
}
