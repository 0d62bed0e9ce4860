/*
 * Prompt with a message, a page-number field and yes/no buttons. Yes parses the field and passes
 * the number to YesBtnHandler, and no calls NoBtnHandler. Every constructor runs init first, so
 * the views exist before setText or the handler setters touch them; only the four-argument
 * constructor also sets the text and both handlers.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.classroom.std.R;
import com.melrolix.commons.widget.OEdToastUtils;

import java.util.regex.Pattern;

public class OEdPageDialog extends LinearLayout {
	public static final String TAG = "OEdAlertDialog";
    public static final Pattern PATTERN = Pattern.compile("^\\d+$");

	private YesBtnHandler yesBtnHandler;
	private NoBtnHandler noBtnHandler;

	public OEdPageDialog(Context context, final String text,
                           final YesBtnHandler yesBtnHandler, final NoBtnHandler noBtnHandler) {
		super(context);

		// Must run before the setters below, since they set listeners on views found by init.
		init();

		setText(text);
		setYesBtnHandler(yesBtnHandler);
		setNoBtnHandler(noBtnHandler);
	}

	private TextView alertText;
	private TextView pageTo;
	private Button yesBtn;
	private Button noBtn;

	public void setText(String text) {
		this.alertText.setText(text);
	}

	public interface YesBtnHandler {
		void yes(int p);
	}

	public interface NoBtnHandler {
		void no();
	}

	public OEdPageDialog(Context context) {
		super(context);
		init();
	}

	public OEdPageDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OEdPageDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.widget_oed_page_dialog, this);
		alertText = (TextView) findViewById(R.id.alert_text);
		pageTo = (TextView) findViewById(R.id.pageTo);
		yesBtn = (Button) findViewById(R.id.alert_dialog_yes);
		noBtn = (Button) findViewById(R.id.alert_dialog_no);

		// Web addresses and email addresses in the message become links, and LinkMovementMethod
		// makes them respond to taps.
		alertText.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
		alertText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public YesBtnHandler getYesBtnHandler() {
		return yesBtnHandler;
	}

	public void setYesBtnHandler(YesBtnHandler yesBtnHandler) {
		this.yesBtnHandler = yesBtnHandler;
		// The listener reads the handler through the getter at click time, so it uses whichever
		// handler is stored when the button is pressed.
		yesBtn.setOnClickListener(view -> {
            String pageStr = pageTo.getText().toString();
            // Empty, non-numeric or out-of-int-range input shows the invalid-page toast.
            // A null handler or a handler that throws is not caught here.
            // Input such as "-3" parses and is passed on.
            int page;
            try {
                page = Integer.parseInt(pageStr);
            } catch (NumberFormatException e) {
                OEdToastUtils.warn(getContext(), R.string.wb_invalid_page);
                return;
            }
            getYesBtnHandler().yes(page);
        });
	}

	public NoBtnHandler getNoBtnHandler() {
		return noBtnHandler;
	}

	public void setNoBtnHandler(NoBtnHandler noBtnHandler) {
		this.noBtnHandler = noBtnHandler;
		// Each call replaces the previous click listener on the no button.
		noBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getNoBtnHandler().no();
			}
		});
	}
}
