/*
 * Builds an in-layout alert panel with a message and several button sets, and the alert type
 * chooses which set is visible. Each handler setter also attaches the click listener to its
 * button. The type stored by setAlertType gates the progress and button-text methods, so it has to
 * be set before they are called. init runs in every constructor and must come first, because every
 * other method works on the views it looks up.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;

public class OEdAlertDialog extends LinearLayout{

	public static final String TAG = "OEdAlertDialog";
	private String text;

	private Button yesBtn;
	private Button noBtn;
	private Button confirmBtn;
	private Button firstBtn;
	private Button secondBtn;

	private RelativeLayout progressContainer;
	private ProgressBar progressBar;
	private TextView progressPercentTextView;
	private TextView alertText;

	private String alertType;

	public static final String CONFIRM_ALERT = "confirm_alert";
	public static final String DOWNLOAD_ALERT = "download_alert";
	public static final String YES_OR_NO_ALERT = "yes_or_no_alert";
	public static final String TWO_BUTTON_ALERT = "two_button_alert";
	private YesBtnHandler yesBtnHandler;
	private NoBtnHandler noBtnHandler;

	private ConfirmBtnHandler confirmBtnHandler;
	private FirstBtnHandler firstBtnHandler;
	private SecondBtnHandler secondBtnHandler;

	/**
	 * Text and handlers are applied after init because each setter writes into views that init has
	 * looked up.
	 */
	public OEdAlertDialog(Context context, String text,
			YesBtnHandler yesBtnHandler, NoBtnHandler noBtnHandler) {
		super(context);
		init();
		setText(text);
		setYesBtnHandler(yesBtnHandler);
		setNoBtnHandler(noBtnHandler);
	}

	public OEdAlertDialog(Context context) {
		super(context);
		init();
	}

	public OEdAlertDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OEdAlertDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.widget_oed_alert_dialog, this);

		progressContainer = (RelativeLayout) findViewById(R.id.alert_progress_container);
		progressBar = (ProgressBar) findViewById(R.id.alert_progress_bar);
		progressPercentTextView = (TextView) findViewById(R.id.alert_progress_percent_text_view);
		alertText = (TextView) findViewById(R.id.alert_text);
		yesBtn = (Button) findViewById(R.id.alert_dialog_yes);
		noBtn = (Button) findViewById(R.id.alert_dialog_no);
		confirmBtn = (Button) findViewById(R.id.alert_dialog_confirm);
		firstBtn = (Button) findViewById(R.id.alert_dialog_first_btn);
		secondBtn = (Button) findViewById(R.id.alert_dialog_second_btn);
		// Default type: a dialog never given setAlertType counts as yes/no for the gated methods
		// below.
		alertType = YES_OR_NO_ALERT;
		
		AppContext.getInstance();
		
		// Web URLs and email addresses in the message become links, and the link movement method
		// makes them respond to taps.
		alertText.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
		alertText.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	public EditText getEditText() 
	{
		// Looked up on every call; the field sits in the unlock panel that setEditTextPanelVisible
		// toggles.
		EditText et = (EditText)findViewById(R.id.edtUnlockPwd);
		return et;
	}
	
	public void setEditTextPanelVisible(Boolean visible)
	{
		LinearLayout layout = (LinearLayout) findViewById(R.id.llUnlockPanel);
		// INVISIBLE keeps the panel's space in the layout; a null argument throws
		// NullPointerException when unboxed.
		layout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		alertText.setText(getText());
	}

	public YesBtnHandler getYesBtnHandler() {
		return yesBtnHandler;
	}

	public void setYesBtnHandler(YesBtnHandler yesBtnHandler) {
		this.yesBtnHandler = yesBtnHandler;
		// The listener reads the handler at click time, so it must be non-null by then; a later
		// call replaces both handler and listener.
		yesBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getYesBtnHandler().yes();
			}
		});
	}
	
	public void hideNoBtn() {
		// Hides the whole layout around the no button, not only the button.
		findViewById(R.id.noBtnLayout).setVisibility(View.GONE);
	}
	
	public void showNoBtn() {
		findViewById(R.id.noBtnLayout).setVisibility(View.VISIBLE);
	}

	public NoBtnHandler getNoBtnHandler() {
		return noBtnHandler;
	}

	public void setNoBtnHandler(NoBtnHandler noBtnHandler) {
		this.noBtnHandler = noBtnHandler;
		noBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getNoBtnHandler().no();
			}
		});
	}

	public void setAlertType(String alertType) {
		// A null type is stored and then throws NullPointerException at the first comparison.
		this.alertType = alertType;
		// Type names are compared case-insensitively. An unknown type is stored but changes no
		// visibility, and the download type leaves the button containers as they are.
		if (alertType.equalsIgnoreCase(CONFIRM_ALERT)) {
			findViewById(R.id.comfirm_type_btn_container).setVisibility(View.VISIBLE);
			findViewById(R.id.yesno_type_btn_container).setVisibility(View.GONE);
			findViewById(R.id.two_button_type_btn_container).setVisibility(View.GONE);
		}else if(alertType.equalsIgnoreCase(YES_OR_NO_ALERT)){
			findViewById(R.id.comfirm_type_btn_container).setVisibility(View.GONE);
			findViewById(R.id.yesno_type_btn_container).setVisibility(View.VISIBLE);
			findViewById(R.id.two_button_type_btn_container).setVisibility(View.GONE);
		}else if(alertType.equalsIgnoreCase(DOWNLOAD_ALERT)) {
			// Download alerts keep the current button containers.
		}else if(alertType.equalsIgnoreCase(TWO_BUTTON_ALERT)){
			findViewById(R.id.comfirm_type_btn_container).setVisibility(View.GONE);
			findViewById(R.id.yesno_type_btn_container).setVisibility(View.GONE);
			findViewById(R.id.two_button_type_btn_container).setVisibility(View.VISIBLE);
		}
	}

	public ConfirmBtnHandler getConfirmBtnHandler() {
		return confirmBtnHandler;
	}

	public void setConfirmBtnHandler(ConfirmBtnHandler confirmBtnHandler) {
		this.confirmBtnHandler = confirmBtnHandler;
		confirmBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getConfirmBtnHandler().confirm();
			}
		});
	}
	
	public void setFirstBtnHandler(final FirstBtnHandler firstBtnHandler) {
		this.firstBtnHandler = firstBtnHandler;
		// Unlike the yes, no and confirm setters, this listener calls the handler passed in rather
		// than reading the field.
		firstBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				firstBtnHandler.click();
			}
		});
	}
	
	public void setSecondBtnHandler(final SecondBtnHandler secondBtnHandler) {
		this.secondBtnHandler = secondBtnHandler;
		// Calls the captured argument, as setFirstBtnHandler does; a null handler throws when the
		// button is clicked.
		secondBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				secondBtnHandler.click();
			}
		});
	}

	public void showProgressBar(boolean isShow) {
		// Does nothing unless the type is the download type, so setAlertType(DOWNLOAD_ALERT) must
		// come first.
		if (this.alertType.equalsIgnoreCase(DOWNLOAD_ALERT)) {
			if (isShow) {
				progressContainer.setVisibility(View.VISIBLE);
			} else {
				progressContainer.setVisibility(View.GONE);
			}
		}
	}

	public void updatePercent(int percent) {
		if (this.alertType.equalsIgnoreCase(DOWNLOAD_ALERT)) {
			// Values over 100 are clamped, so 130 shows a full bar and the text "100%"; negative
			// values pass through unchanged.
			if (percent > 100) {
				percent = 100;
			}
			progressBar.setProgress(percent);
			String percentString = percent + "%";
			progressPercentTextView.setText(percentString);
		}
	}
	
	/**
	 * No method in this class enables these buttons again.
	 */
	public void disableYesButton() {
		yesBtn.setEnabled(false);
	}
	
	public void disableNoButton() {
		noBtn.setEnabled(false);
	}
	
	public void disableConfirmButton() {
		confirmBtn.setEnabled(false);
	}
	
	public void setConfirmBtnText(String text) {
		// Ignored unless the type is the confirm type; call setAlertType first.
		if(this.alertType.equalsIgnoreCase(CONFIRM_ALERT))
			confirmBtn.setText(text);
	}
	
	public void setFristBtnText(String text) {
		// Ignored unless the type is the two-button type; the second button's text setter follows
		// the same rule.
		if(this.alertType.equalsIgnoreCase(TWO_BUTTON_ALERT))
			firstBtn.setText(text);
	}
	
	public void setSecondBtnText(String text) {
		if(this.alertType.equalsIgnoreCase(TWO_BUTTON_ALERT))
			secondBtn.setText(text);
	}

	/**
	 * Callback for the yes button, run from its click listener on the UI thread.
	 */
	public interface YesBtnHandler {
		public void yes();
	}

	public interface NoBtnHandler {
		public void no();
	}
	
	public interface ConfirmBtnHandler {
		public void confirm();
	}
	
	public interface FirstBtnHandler {
		public void click();
	}
	
	public interface SecondBtnHandler {
		public void click();
	}
}
