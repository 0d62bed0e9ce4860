/*
 * Floating error bar that adds itself to a given container and shows one of two layouts: an HTTP
 * request error with an optional retry button, or a message error. activeErrors acts as a stack
 * holding each type at most once; showing a type again moves it to the top, and the top entry
 * picks the layout. updateView fades the bar in when it turns visible and fades it out once the
 * stack is empty. While either fade runs, the showing and hiding flags make further changes set
 * pendingChange, and the change is applied when that animation ends. The close and retry buttons
 * pop the top entry.
 */
package com.melrolix.classroom.std.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.melrolix.classroom.std.R;

import java.util.ArrayList;
import java.util.List;

public class OEdNetworkErrorToastBar extends FrameLayout {

    private static final String TAG = "OEdNetworkErrorToastBar";

    private static final int TOAST_FADE_IN_OUT_DURATION = 300;

    private View layoutRetry;
    private View layoutHttpRequestError;
    private View layoutMessageError;
    private View ivClose;

    private Animation animFadeIn;

    /**
     * True only while the fade-in or fade-out runs; updateView defers work while either is set.
     */
    private boolean showing = false;
    private boolean hiding = false;
    /**
     * Set when updateView was called during an animation, so the final state is rebuilt once that
     * animation ends.
     */
    private boolean pendingChange = false;

    private Runnable retryCb;

    /**
     * Ordered oldest to newest; the last element is the error on screen.
     */
    private List<ErrorType> activeErrors = new ArrayList<>();

    private ViewGroup container;

    public OEdNetworkErrorToastBar(Context context, ViewGroup container) {
        super(context);

        inflate(getContext(), R.layout.view_oed_network_error_toastbar, this);
        this.container = container;

        layoutRetry = findViewById(R.id.layoutRetry);
        layoutHttpRequestError = findViewById(R.id.layoutNetworkErrorToastBarRequest);
        layoutMessageError = findViewById(R.id.layoutNetworkErrorToastBarMessage);
        ivClose = findViewById(R.id.ivClose);

        animFadeIn = AnimationUtils.loadAnimation(context, R.anim.toast_fade_in);
        animFadeIn.setDuration(TOAST_FADE_IN_OUT_DURATION);
        animFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                showing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Alpha is forced back to fully opaque in case a fade-out left it lower.
                setAlpha(1.0f);
                showing = false;
                if (pendingChange) {
                    pendingChange = false;
                    updateView();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        layoutMessageError.setVisibility(View.GONE);
        layoutMessageError.setVisibility(View.GONE);
        // The bar starts gone, so the first updateView with an error counts as a fresh show and
        // fades in.
        setVisibility(View.GONE);
        // Each new instance is added to the container as one more child view.
        container.addView(this);

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popError();
            }
        });

        layoutRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops whatever entry is on top, then runs the callback from the latest
                // showHttpRequestError.
                popError();
                if (retryCb != null) {
                    retryCb.run();
                } else {
                    Log.e(TAG, "no retry callback, retry should not be clicked...");
                }
            }
        });
    }

    public void showHttpRequestError(Runnable retry) {
        // Removing before adding moves the type to the top: with [HttpRequestError, MessageError],
        // this call gives [MessageError, HttpRequestError] and the HTTP layout shows.
        activeErrors.remove(ErrorType.HttpRequestError);
        activeErrors.add(ErrorType.HttpRequestError);
        retryCb = retry;
        // A null callback hides the retry button.
        layoutRetry.setVisibility(retryCb != null ? View.VISIBLE : View.GONE);
        updateView();
    }

    public void hideHttpRequestError() {
        activeErrors.remove(ErrorType.HttpRequestError);
        updateView();
    }

    public void showMessageError(boolean show) {
        // Passing false only removes the entry, and the next error down the stack shows instead.
        activeErrors.remove(ErrorType.MessageError);
        if (show) {
            activeErrors.add(ErrorType.MessageError);
        }
        updateView();
    }

    public void updateView() {
        if (showing || hiding) {
            pendingChange = true;
            return;
        }

        if (activeErrors.isEmpty()) {
            // Cancels a fade-in that may still be attached before the fade-out starts.
            clearAnimation();
            hiding = true;
            animate().alpha(0.0f).setDuration(TOAST_FADE_IN_OUT_DURATION).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    hiding = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(View.GONE);
                    // Alpha goes back to 1 after hiding so a later show does not start
                    // transparent.
                    setAlpha(1.0f);
                    hiding = false;
                    if (pendingChange) {
                        pendingChange = false;
                        updateView();
                    }
                }
            });
        } else {
            // The fade-in runs only when the bar was gone; switching between errors while visible
            // swaps layouts without animating.
            boolean showAnimation = getVisibility() == View.GONE;
            bringToFront();
            setVisibility(View.VISIBLE);
            layoutHttpRequestError.setVisibility(View.GONE);
            layoutMessageError.setVisibility(View.GONE);

            switch (activeErrors.get(activeErrors.size() - 1)) {
                case HttpRequestError:
                    Log.i(TAG, "showing http request error");
                    layoutHttpRequestError.setVisibility(View.VISIBLE);
                    break;
                case MessageError:
                    Log.i(TAG, "showing message error");
                    layoutMessageError.setVisibility(View.VISIBLE);
                    break;
                default:
                    Log.e(TAG, "not supported error type");
                    break;
            }

            if (showAnimation || hiding) {
                Log.i(TAG, "showing animation");

                clearAnimation();
                startAnimation(animFadeIn);
            }
        }
        // Asks the container to lay out and redraw after every change.
        container.requestLayout();
        container.invalidate();
    }

    private void popError() {
        // Does nothing when the stack is already empty.
        if (!activeErrors.isEmpty()) {
            activeErrors.remove(activeErrors.size() - 1);
            updateView();
        }
    }

    private enum ErrorType {
        HttpRequestError,
        MessageError,
    }
}
