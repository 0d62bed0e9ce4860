/*
 * Dialog base that holds at most one OnListener and calls it only when doChangeAfterDismiss is
 * invoked; all three constructors also call addDialog.
 */
package com.melrolix.blankboard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class BaseDialog extends Dialog {
    private OnListener onDismissedListener = null;

    public BaseDialog(Context context) {
        super(context);
        addDialog();
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        addDialog();
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        addDialog();
    }

    private void addDialog() {

    }

    /**
     * Does nothing when no listener is set. Nothing in this class calls it from dismiss, so the
     * caller must invoke it at the right moment.
     */
    public void doChangeAfterDismiss(){
        if (onDismissedListener != null) {
            onDismissedListener.doChangeAfterDismiss();
        }
    }

    public interface OnListener {
        void doChangeAfterDismiss();
    }

    /**
     * Replaces any earlier listener, and passing null turns the callback off.
     */
    public void setOnListener(OnListener onDismissedListener) {
        this.onDismissedListener = onDismissedListener;
    }
}
