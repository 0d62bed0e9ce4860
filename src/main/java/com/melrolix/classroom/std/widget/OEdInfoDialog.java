/*
 * A message dialog built with data binding that adds itself to the root layout of its OEdActivity
 * and removes itself when its confirm button is tapped. The setters change text, font, color and
 * size of the bound views, and the binding exists from construction onward, so they can be called
 * before show(). show() uses a view tag to keep at most one such dialog in the root layout at a
 * time.
 */
package com.melrolix.classroom.std.widget;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.WidgetOedInfoDialogBinding;
import com.melrolix.classroom.std.view.OEdActivity;
import com.melrolix.commons.utils.FontUtils;

public class OEdInfoDialog extends FrameLayout {
    private WidgetOedInfoDialogBinding binding;
    private OEdActivity activity;

    public OEdInfoDialog(@NonNull OEdActivity activity) {
        super(activity);
        this.activity = activity;
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.widget_oed_info_dialog, this, true);

    }

    public void setInfo(String info) {
        binding.tvInfo.setText(info);
    }

    public void setInfoTypeFace() {
        binding.tvInfo.setTypeface(FontUtils.getW5Font(activity));
    }

    public void setInfoFontSize(int sizeSp) {
        binding.tvInfo.setTextSize(sizeSp);
    }

    public void setConfirmBtnInfo(String info) {
        binding.tvConfirmBtn.setText(info);
    }

    /**
     * show() installs an identical listener, replacing this one once the dialog is displayed.
     */
    public void setConfirmBtnEvent() {
        binding.tvConfirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != binding) {
                    // The binding is unbound before the view is taken out of the root layout.
                    binding.unbind();
                }
                activity.getRootLayout().removeView(OEdInfoDialog.this);
            }
        });
    }

    public void setConfirmBtnInfoColor(int color) {
        binding.tvConfirmBtn.setTextColor(color);
    }

    /**
     * width and height size the centered background frame; dialogView gets the same width with
     * childViewHeight as its height.
     */
    public void setDialogSize(int width, int height, int childViewHeight) {
        FrameLayout.LayoutParams flDialogBgLp = new FrameLayout.LayoutParams(width, height);
        flDialogBgLp.gravity = Gravity.CENTER;
        binding.flDialogBg.setLayoutParams(flDialogBgLp);

        binding.dialogView.setLayoutParams(new LayoutParams(width, childViewHeight));
    }

    public void show() {
        if (activity.getRootLayout() != null) {
            // The tag search finds any OEdInfoDialog already attached, from this instance or
            // another, so show() does nothing while one is on screen. It also does nothing when
            // the root layout is null.
            View view = activity.getRootLayout().findViewWithTag(OEdInfoDialog.class.getSimpleName());
            if (view == null) {

                binding.tvConfirmBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != binding) {
                            binding.unbind();
                        }
                        activity.getRootLayout().removeView(OEdInfoDialog.this);
                    }
                });

                // The tag is set before addView so that later show() calls find this instance.
                setTag(OEdInfoDialog.class.getSimpleName());
                activity.getRootLayout().addView(this);
                // bringToFront places the dialog above siblings that were added earlier.
                bringToFront();
                activity.getRootLayout().requestLayout();
                activity.getRootLayout().invalidate();
            }
        }
    }
}
