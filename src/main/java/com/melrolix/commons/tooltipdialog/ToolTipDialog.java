/*
 * Builds a new Dialog on each show() from the values the setters stored. The layout goes into a
 * padded, rounded FrameLayout, and the window is made transparent and undimmed. Its position comes
 * either from the gravity or from measuring the box against the attached view. dismiss() acts only
 * on the dialog from the latest show().
 */
package com.melrolix.commons.tooltipdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A small dialog that shows a layout in a rounded box next to a view: below it when there is
 * room, else above it, kept on screen. Set up with the fluent setters, then show().
 */
public class ToolTipDialog {
    private final Context context;
    private View layout;
    private int backgroundColor = Color.WHITE;
    private View attachedView;
    private int gravity = Gravity.NO_GRAVITY;
    private boolean touchOutsideDismiss = true;
    private boolean matchParent;
    private Dialog dialog;

    public ToolTipDialog(Context context) {
        this.context = context;
    }

    public ToolTipDialog setLayout(View layout) {
        this.layout = layout;
        return this;
    }

    public ToolTipDialog setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public ToolTipDialog setLocationByAttachedView(View view) {
        this.attachedView = view;
        return this;
    }

    /** A Gravity value for the box; NO_GRAVITY places it by the attached view. */
    public ToolTipDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ToolTipDialog setTouchOutsideDismiss(boolean dismiss) {
        this.touchOutsideDismiss = dismiss;
        return this;
    }

    /** Whether the box takes the whole screen width. */
    public ToolTipDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public void show() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Padding of 8 dp, e.g. 16 px at density 2.0. The corner radius below scales the same way.
        int pad = Math.round(8 * dm.density);

        FrameLayout box = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(backgroundColor);
        bg.setCornerRadius(6 * dm.density);
        box.setBackground(bg);
        box.setPadding(pad, pad, pad, pad);
        if (layout != null) {
            // A view can have only one parent, so the layout is detached from any earlier parent,
            // such as the box of a previous show(). Without this, addView would throw.
            if (layout.getParent() instanceof ViewGroup) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            box.addView(layout, new FrameLayout.LayoutParams(
                    matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(touchOutsideDismiss);
        Window window = dialog.getWindow();
        if (window != null) {
            // With a transparent window background, only the rounded box is visible, not the
            // dialog's default frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = matchParent ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // An explicit gravity wins. With no gravity and no attached view, the box is centered.
            if (gravity != Gravity.NO_GRAVITY || attachedView == null) {
                lp.gravity = gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : gravity;
            } else {
                int widthSpec = matchParent
                        ? View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST);
                // Measured by hand because the window is not laid out yet, and the position needs
                // the box's size first.
                box.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
                int w = box.getMeasuredWidth();
                int h = box.getMeasuredHeight();
                int[] loc = new int[2];
                attachedView.getLocationOnScreen(loc);
                int below = loc[1] + attachedView.getHeight();
                // Example: on a screen 1920 px high, a view at top 1700 and 100 high with a 300 px
                // box gives below = 1800. Since 1800 + 300 > 1920, y = max(0, 1700 - 300) = 1400,
                // above the view.
                int y = below + h <= dm.heightPixels ? below : Math.max(0, loc[1] - h);
                int x = loc[0] + attachedView.getWidth() / 2 - w / 2;
                // Centers the box on the view, then keeps it on screen. A view at x 0 and 100 wide
                // with a 400 px box gives x = 50 - 200 = -150, clamped to 0.
                x = Math.max(0, Math.min(x, dm.widthPixels - w));
                // With TOP|START, lp.x and lp.y are offsets from the screen's top-left corner.
                lp.gravity = Gravity.TOP | Gravity.START;
                // A full-width box always starts at the left edge.
                lp.x = matchParent ? 0 : x;
                lp.y = y;
            }
            window.setAttributes(lp);
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before show() or once the dialog is no longer showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
