/*
 * Confirmation dialog with a message and two buttons, built from a fixed layout and style and not
 * cancelable with the back key. Views are looked up once in the constructor, so the setters can be
 * used right after construction. Message setters return the dialog for chaining, while button
 * setters return the Button itself so callers can attach click handlers.
 */
package com.melrolix.blankboard.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.melrolix.blankboard.R;

public class CommonSubmitDialog extends BaseDialog {

    private Button btnSure;
    private Button btnCancel;
    private TextView tvMessage;

    public CommonSubmitDialog(Context context) {
        super(context, R.style.Updatedialog);
        // The content view must be set before initView, or findViewById finds nothing and the
        // fields stay null.
        setContentView(R.layout.dialog_submit);
        setCancelable(false);
        initView();
    }

    private void initView() {
        btnSure = (Button) findViewById(R.id.btn_dialog_submit_sure);
        btnCancel = (Button) findViewById(R.id.btn_dialog_submit_cancel);

        tvMessage = (TextView) findViewById(R.id.tv_dialog_submit_message);
    }

    /**
     * The int overloads take a string resource id, not a number to display.
     */
    public CommonSubmitDialog setMessage(int string) {
        tvMessage.setText(string);
        return this;
    }

    public CommonSubmitDialog setMessage(String string) {
        tvMessage.setText(string);
        return this;
    }

    /**
     *
     * @param string button text
     * @return the button, if you need it for further setup
     */
    public Button setPositiveButton(String string) {
        btnSure.setText(string);
        return btnSure;
    }

    public Button setNegativeButton(String string) {
        btnCancel.setText(string);
        return btnCancel;
    }

    public Button setPositiveButton(int string) {
        btnSure.setText(string);
        return btnSure;
    }

    public Button setNegativeButton(int string) {
        btnCancel.setText(string);
        return btnCancel;
    }
}
