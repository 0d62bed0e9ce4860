/*
 * Hosts an inflated row holding a back layout and a select layout, hidden until startAnim shows it
 * and slides the two parts 180 dp apart in opposite directions over 250 ms. stopAnim slides them
 * back and hides the view when that animation ends. The hiding flag is shared between the two
 * methods, so a startAnim call made during the return slide keeps the view visible.
 */
package com.mellarix.mediautils.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.mellarix.mediautils.R;
import com.mellarix.mediautils.Utils;

public class SendView extends RelativeLayout {

    public RelativeLayout selectLayout;
    public RelativeLayout backLayout;
    private boolean hiding;

    public SendView(Context context) {
        super(context);
        init(context);
    }

    public SendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // One params object, full width by 180 dp, is applied both to this view and to the
        // inflated child.
        LayoutParams layoutParams = new LayoutParams(Utils.getInstance(context).getWidthPixels(), Utils.getInstance(context).dp2px(180));
        setLayoutParams(layoutParams);
        // Inflating with a null root gives the child no params from its XML root, which is why
        // they are set on the next line.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.widget_view_send_btn, null, false);
        relativeLayout.setLayoutParams(layoutParams);
        backLayout = relativeLayout.findViewById(R.id.return_layout);
        selectLayout = relativeLayout.findViewById(R.id.select_layout);
        addView(relativeLayout);
        setVisibility(GONE);
    }

    public void startAnim() {
        // Clearing the flag stops the end listener of a stopAnim still running from hiding the
        // view again.
        hiding = false;
        setVisibility(VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // Converts 180 dp to pixels and truncates; at density 2.0 this gives 360.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getContext().getResources().getDisplayMetrics());
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(backLayout, "translationX", 0, -dp),
                ObjectAnimator.ofFloat(selectLayout, "translationX", 0, dp));
        animatorSet.setDuration(250).start();
    }

    public void stopAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getContext().getResources().getDisplayMetrics());
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(backLayout, "translationX",  -dp, 0),
                ObjectAnimator.ofFloat(selectLayout, "translationX", dp, 0));
        // Set before start so the end listener sees it; startAnim may reset it during the 250 ms.
        hiding = true;
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hiding) {
                    setVisibility(GONE);
                }
            }
        });
        animatorSet.setDuration(250).start();
    }
}
