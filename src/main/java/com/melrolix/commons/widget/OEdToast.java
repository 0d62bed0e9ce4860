/*
 * Shows one in-layout toast banner at a time. The info, warn and error methods inflate a single
 * shared view on first use, style it with fixed colors and an icon, and add it to the caller's
 * root layout with a fade-in. A static Handler gets a cancel message three seconds later, which
 * fades the view out over 300 ms and removes it from its parent. Showing a new toast first stops
 * any running animation, drops the pending cancel message and detaches the view, so a newer toast
 * replaces an older one instead of stacking.
 */
package com.melrolix.commons.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrolix.commons.R;
import com.melrolix.commons.utils.ExceptionUtils;

public class OEdToast {

    /**
     * Milliseconds: the banner stays three seconds before fading, and each fade lasts 300 ms.
     */
    private static final int TOAST_SHOW_DURATION = 3000;
    private static final int TOAST_FADE_IN_OUT_DURATION = 300;

    private static final int MSG_CANCEL_TOAST = 101;

    private static Animation animFadeIn;

    /**
     * The single instance, built once from the application context and reused for every later
     * toast in any root layout.
     */
    private static OEdToast oedToast;

    private View view;

    private LinearLayout layoutToast;
    private ImageView ivToast;
    private OEdTextView tvToast;
    private View toastShadowView;

    /**
     * Bound to the looper of the thread that loads this class; it only handles the delayed cancel
     * message.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CANCEL_TOAST:
                    cancelCurrentToast();
                    break;
            }
        }
    };

    private OEdToast(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.widget_oed_toast, null);

        layoutToast = (LinearLayout) view.findViewById(R.id.layoutToast);
        ivToast = (ImageView) view.findViewById(R.id.ivToast);
        tvToast = (OEdTextView) view.findViewById(R.id.tvToast);
        toastShadowView = view.findViewById(R.id.toastShadowView);
    }

    /**
     * Must run before styling. On the first call it creates the instance and the fade-in
     * animation; on every call it cancels running animations and detaches the view from any
     * previous parent, since addView rejects a view that already has a parent.
     */
    private static void clearAndEnsureOEdToast(Context context) {
        if (oedToast == null) {
            // Using the application context means the static view does not hold on to the caller's
            // context.
            oedToast = new OEdToast(context.getApplicationContext());
            animFadeIn = AnimationUtils.loadAnimation(context, R.anim.toast_fade_in);
            animFadeIn.setDuration(TOAST_FADE_IN_OUT_DURATION);
        }

        ViewPropertyAnimator an = oedToast.view.animate();
        if (an != null) {
            an.cancel();
        }
        oedToast.view.clearAnimation();
        if (oedToast.view.getParent() != null) {
            // The pending cancel is dropped only while the view is attached, so an old message
            // cannot fade the new toast early.
            handler.removeMessages(MSG_CANCEL_TOAST);
            ((ViewGroup) oedToast.view.getParent()).removeView(oedToast.view);
        }
    }

    public static void info(Context context, ViewGroup rootLayout, int resource) {
        info(context, rootLayout, context.getString(resource));
    }

    /**
     * Any exception is logged with its stack trace and swallowed, so a failed toast never
     * propagates to the caller.
     */
    public static void info(Context context, ViewGroup rootLayout, CharSequence text) {
        try {
            clearAndEnsureOEdToast(context);

            oedToast.layoutToast.setBackgroundColor(Color.parseColor("#74A613"));
            oedToast.toastShadowView.setBackgroundColor(Color.parseColor("#0F4401"));
            oedToast.ivToast.setImageResource(R.drawable.right);
            oedToast.tvToast.setText(text);

            showToast(context, rootLayout);
        } catch (Exception e) {
            Log.w("oed.std", "Failed to show toast. " + ExceptionUtils.stackTraceToString(e));
        }
    }

    public static void warn(Context context, ViewGroup rootLayout, int resource) {
        warn(context, rootLayout, context.getString(resource));
    }

    public static void warn(Context context, ViewGroup rootLayout, CharSequence text) {
        try {
            clearAndEnsureOEdToast(context);

            oedToast.layoutToast.setBackgroundColor(Color.parseColor("#F8BF28"));
            oedToast.toastShadowView.setBackgroundColor(Color.parseColor("#B78500"));
            oedToast.ivToast.setImageResource(R.drawable.info);
            oedToast.tvToast.setText(text);

            showToast(context, rootLayout);
        } catch (Exception e) {
            Log.w("oed.std", "Failed to show toast. " + ExceptionUtils.stackTraceToString(e));
        }
    }

    public static void error(Context context, ViewGroup rootLayout, int resource) {
        error(context, rootLayout, context.getString(resource));
    }

    public static void error(Context context, ViewGroup rootLayout, CharSequence text) {
        try {
            clearAndEnsureOEdToast(context);

            oedToast.layoutToast.setBackgroundColor(Color.parseColor("#E62F3B"));
            oedToast.toastShadowView.setBackgroundColor(Color.parseColor("#980000"));
            oedToast.ivToast.setImageResource(R.drawable.wrong);
            oedToast.tvToast.setText(text);

            showToast(context, rootLayout);
        } catch (Exception e) {
            Log.w("oed.std", "Failed to show toast. " + ExceptionUtils.stackTraceToString(e));
        }
    }

    /**
     * A null root layout shows nothing and schedules no cancel. Frame and relative layouts get
     * full-width, wrap-height params; any other group uses its default params.
     */
    private static void showToast(Context context, ViewGroup rootLayout) {
        if (rootLayout != null) {
            // Resets alpha because an earlier fade-out may have left it at 0.
            oedToast.view.setAlpha(1f);

            if (rootLayout instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                rootLayout.addView(oedToast.view, params);
            } else if (rootLayout instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                rootLayout.addView(oedToast.view, params);
            } else {
                rootLayout.addView(oedToast.view);
            }

            oedToast.view.bringToFront();

            rootLayout.requestLayout();
            rootLayout.invalidate();

            oedToast.view.startAnimation(animFadeIn);
            // Schedules the fade-out 3000 ms after the fade-in starts.
            handler.sendEmptyMessageDelayed(MSG_CANCEL_TOAST, TOAST_SHOW_DURATION);
        }
    }

    /**
     * Does nothing if the view is already detached; otherwise it fades alpha to 0 over 300 ms and
     * removes the view when the fade ends.
     */
    private static void cancelCurrentToast() {
        if (oedToast != null && oedToast.view != null && oedToast.view.getParent() != null) {
            oedToast.view.animate().alpha(0f).setDuration(TOAST_FADE_IN_OUT_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (oedToast.view.getParent() != null) {
                                ((ViewGroup) oedToast.view.getParent()).removeView(oedToast.view);
                            }
                        }

                        // The same removal runs when the fade is cancelled, which happens when a
                        // new toast cancels the running animation.
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            if (oedToast.view.getParent() != null) {
                                ((ViewGroup) oedToast.view.getParent()).removeView(oedToast.view);
                            }
                        }
                    });
        }
    }

}
