/*
 * A version-update prompt view that shows a message, a version number and feature text, and offers
 * either a yes/no pair or a single confirm button. Callers register small callback interfaces for
 * each button, and each setter attaches a click listener that forwards the click to the stored
 * handler. The alert type is stored in a field and decides which button group is visible. It also
 * decides whether the progress container and percentage label respond to calls, which they do only
 * for the download type.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.utils.ViewUtils;

public class OEdVersionUpdateDialog extends LinearLayout {
	public static final String TAG = "OEdVersionUpdateDialog";

	public static final String CONFIRM_ALERT = "confirm_alert"; // 此窗口类型是确认样式按钮
	public static final String YES_OR_NO_ALERT = "yes_or_no_alert"; // 此窗口类型是yes或no样式按钮
	public static final String DOWNLOAD_ALERT = "download_alert"; // 此窗口类型是下载样式

	private RelativeLayout progressContainer;
	private ProgressBar progressBar;
	private TextView progressPercentTextView;
	private TextView alertText;
	private Button yesBtn;
	private Button noBtn;
	private Button confirmBtn;
	private String text;
	private YesBtnHandler yesBtnHandler;
	private NoBtnHandler noBtnHandler;
	private ConfirmBtnHandler confirmBtnHandler;
    private TextView versionNumTextView;
    private TextView versionFeatureTextView;

	/**
	 * Starts as YES_OR_NO_ALERT in init and is compared case-insensitively; showProgressBar and
	 * updatePercent act only once it equals DOWNLOAD_ALERT.
	 */
	private String alertType;

	public OEdVersionUpdateDialog(Context context, String text,
			YesBtnHandler yesBtnHandler, NoBtnHandler noBtnHandler) {
		super(context);
		// init must run before the setters, because they write to views that init looks up.
		init();
		this.setText(text);
		this.setYesBtnHandler(yesBtnHandler);
		this.setNoBtnHandler(noBtnHandler);
	}

	public OEdVersionUpdateDialog(Context context) {
		super(context);
		init();
	}

	public OEdVersionUpdateDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OEdVersionUpdateDialog(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Every constructor calls this, so all view fields are non-null once construction ends.
	 */
	private void init() {
		inflate(getContext(), R.layout.widget_oed_version_update_dialog, this);
		progressContainer = ((RelativeLayout) this
				.findViewById(R.id.alert_progress_container));
		progressBar = ((ProgressBar) this.findViewById(R.id.alert_progress_bar));
		progressPercentTextView = (TextView) this
				.findViewById(R.id.alert_progress_percent_text_view);
		alertText = ((TextView) findViewById(R.id.alert_text));
		yesBtn = ((Button) this.findViewById(R.id.alert_dialog_yes));
		noBtn = ((Button) this.findViewById(R.id.alert_dialog_no));
		confirmBtn = ((Button) this.findViewById(R.id.alert_dialog_confirm));
		versionFeatureTextView = (TextView) this.findViewById(R.id.version_feature_text);
		versionNumTextView = (TextView) this.findViewById(R.id.version_num);
		alertType = YES_OR_NO_ALERT;
		AppContext.getInstance();
		// Web addresses and email addresses in the alert and feature texts become links, and
		// LinkMovementMethod makes those links respond to taps.
		alertText.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
		alertText.setMovementMethod(LinkMovementMethod.getInstance());
		versionFeatureTextView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
		versionFeatureTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		// The stored string and the displayed string stay in step because both come from the same
		// field.
		this.alertText.setText(getText());
	}

    public void setVersionFeature(String text) {
        versionFeatureTextView.setText(text);
    }

    public void setVersionNum(String text) {
        // Prefixes the version_update_version_num string resource to the caller's text, so "2.1"
        // shows as that label followed directly by 2.1.
        versionNumTextView.setText(getContext().getString(R.string.version_update_version_num) + text);
    }

	public YesBtnHandler getYesBtnHandler() {
		return yesBtnHandler;
	}

	public void setYesBtnHandler(final YesBtnHandler yesBtnHandler) {
		this.yesBtnHandler = yesBtnHandler;
		// Calling this again replaces the previous listener, so only the latest handler runs.
		this.yesBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The handler is read from the field when the click happens, not captured when the
				// listener is created.
				getYesBtnHandler().yes();
			}
		});
	}

	public void hideNoBtn(){
	    // Hides the noBtnLayout container rather than only the no button.
	    findViewById(R.id.noBtnLayout).setVisibility(GONE);
    }

	public NoBtnHandler getNoBtnHandler() {
		return noBtnHandler;
	}

	public void setNoBtnHandler(final NoBtnHandler noBtnHandler) {
		this.noBtnHandler = noBtnHandler;
		this.noBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getNoBtnHandler().no();
			}
		});
	}

	/**
	 * CONFIRM shows the confirm container and hides the yes/no container, and YES_OR_NO does the
	 * reverse. DOWNLOAD only records the type and leaves both containers as they were, so the
	 * progress methods work afterwards.
	 */
	public void setAlertType(String alertType) {
		this.alertType = alertType;
		if (alertType
				.equalsIgnoreCase(OEdVersionUpdateDialog.CONFIRM_ALERT)) {
			findViewById(R.id.comfirm_type_btn_container).setVisibility(
					View.VISIBLE);
			findViewById(R.id.yesno_type_btn_container).setVisibility(View.GONE);
		} else if ((alertType
				.equalsIgnoreCase(OEdVersionUpdateDialog.YES_OR_NO_ALERT))) {
			findViewById(R.id.comfirm_type_btn_container).setVisibility(
					View.GONE);
			findViewById(R.id.yesno_type_btn_container).setVisibility(View.VISIBLE);
		} else if (alertType
				.equalsIgnoreCase(OEdVersionUpdateDialog.DOWNLOAD_ALERT)) {

		}
	}

	public ConfirmBtnHandler getConfirmBtnHandler() {
		return confirmBtnHandler;
	}

	public void setConfirmBtnHandler(
			final ConfirmBtnHandler confirmBtnHandler) {
		this.confirmBtnHandler = confirmBtnHandler;
		confirmBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getConfirmBtnHandler().confirm();
			}
		});
	}

	/**
	 * For any type other than download, this call leaves the progress container unchanged.
	 */
	public void showProgressBar(boolean isDisplay) {
		if (alertType.equalsIgnoreCase(OEdVersionUpdateDialog.DOWNLOAD_ALERT)) {
			if (isDisplay) {
				progressContainer.setVisibility(View.VISIBLE);
			} else {
				progressContainer.setVisibility(View.GONE);
			}
		}
	}

	public void updatePercent(int percent) {
		if (alertType.equalsIgnoreCase(OEdVersionUpdateDialog.DOWNLOAD_ALERT)) {
			// Values above 100 are capped: 130 sets the bar to 100 and shows "100%".
			if (percent > 100) {
				percent = 100;
			}
			progressBar.setProgress(percent);
			progressPercentTextView.setText(percent + "%");
		}
	}

    public void disableYesButton(){
        // The button is disabled first, then passed to ViewUtils.grayButton.
        this.yesBtn.setEnabled(false);
        ViewUtils.grayButton(this.yesBtn);
    }

    public void disableNoButton(){
        this.noBtn.setEnabled(false);
        ViewUtils.grayButton(this.noBtn);
    }

    public void disableConfirmButton(){
        this.confirmBtn.setEnabled(false);
        ViewUtils.grayButton(this.confirmBtn);
    }

	/**
	 * Single-method callbacks for the three buttons; they are invoked on the UI thread from the
	 * click listeners.
	 */
	public static interface YesBtnHandler {
		public void yes();
	}

	public static interface NoBtnHandler {
		public void no();
	}

	public static interface ConfirmBtnHandler {
		public void confirm();
	}
}
