/*
 * Shows update download progress in a dialog with a message, an introduction text, a version
 * label, a percentage bar and a cancel button that closes the dialog. The two public constructors
 * inflate dialog_oed_version_update and bind the views with initDialogView, after which callers
 * feed it through updatePercent, setIntroduce and setInfoCode.
 */
package com.melrolix.classroom.std.version;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrolix.classroom.std.R;

public class VersionUpdateDialog extends Dialog implements View.OnClickListener {

    private TextView tvMessage;
    private TextView tvIntroduce;
    private TextView tvInfoCode;
    private TextView tvPercent;
    private Button btnCancel;
    private ProgressBar pbPercent;

    public VersionUpdateDialog(Context context, int theme, int resid) {
        super(context, theme);
        setContentView(R.layout.dialog_oed_version_update);
        initDialogView(resid);
    }

    public VersionUpdateDialog(Context context,  int resid) {
        super(context, R.style.Updatedialog);
        setContentView(R.layout.dialog_oed_version_update);
        initDialogView(resid);
    }

    /**
     * Neither inflates the layout nor calls initDialogView, so the view fields stay null when this
     * constructor is used.
     */
    protected VersionUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private void initDialogView(int resId) {
        btnCancel = (Button) findViewById(R.id.bt_version_update_cancel);
        pbPercent = (ProgressBar) findViewById(R.id.pb_version_update);
        tvPercent = (TextView) findViewById(R.id.tv_version_update_Percent);
        tvIntroduce = (TextView) findViewById(R.id.tv_version_update_introduce);
        tvInfoCode=(TextView)findViewById(R.id.tv_version_update_infoCode);
        tvMessage=(TextView)findViewById(R.id.tv_version_download_message);
        // resId is a string resource id, shown as the dialog's main message.
        tvMessage.setText(resId);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel only dismisses the dialog; nothing here stops a running download.
            case R.id.bt_version_update_cancel:
                dismiss();
                break;
        }
    }

    public void updatePercent(int percent) {
        // For 42 the bar is set to 42 and the label reads "42%"; the bar's maximum comes from the
        // layout.
        pbPercent.setProgress(percent);
        tvPercent.setText(percent + "%");
    }

    public void setIntroduce(String introduce) {
        tvIntroduce.setText(introduce);
    }
    public void setInfoCode(String infoCode) {
        // Prefixes "V", so "2.3" is shown as "V2.3".
        tvInfoCode.setText("V" + infoCode);
    }
}
