/*
 * Shows styled toasts that all reuse one lazily inflated custom view with a background layout, an
 * icon and a text field. Each public method makes sure the shared instance exists, then changes
 * color, icon or text on that shared view, and shows it in a new Toast. Since the view is shared,
 * every call overwrites what earlier calls set, including the padding and minimum width applied by
 * makeToast. info, warn and error place the toast full-width at the top; other methods go through
 * makeToast (top, with offsets) or toast (full-width at the bottom). Every public method catches
 * any exception and logs it instead of throwing.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrolix.classroom.std.R;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.StringUtils;

public class FoxToast {

    /**
     * Created on the first call with a non-null context and never replaced afterwards.
     */
    private static FoxToast foxToast;
    private View view;
    private ImageView ivToast;
    private TextView tvToast;
    private LinearLayout layoutToast;

    private FoxToast(Context context) {
        // Inflated once, from the application context of the first non-null context passed in;
        // later contexts are only used to build the Toast.
        view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.widget_oed_toast, null);
        layoutToast = (LinearLayout) view.findViewById(R.id.layoutToast);
        ivToast = (ImageView) view.findViewById(R.id.ivToast);
        tvToast = (TextView) view.findViewById(R.id.tvToast);
    }

    /**
     * Returns nothing; callers read foxToast directly, and it stays null while only null contexts
     * have been passed.
     */
    private static void getInstance(Context context) {
        if (context != null && foxToast == null) {
            foxToast = new FoxToast(context);
        }
    }

    public static void info(Context context, CharSequence charSequence, int duration ) {
        try {
            getInstance(context);
            // Skips showing when no instance could be created, as on a first call with a null
            // context.
            if (foxToast != null) {
                // A fixed color and a fixed icon are set on the shared view, replacing whatever
                // the previous toast left there.
                foxToast.layoutToast.setBackgroundColor(Color.parseColor("#74A613"));
                foxToast.ivToast.setImageResource(R.drawable.oed_std_right);
                foxToast.tvToast.setText(charSequence);

                // A new Toast is built on every call; only its view is shared.
                Toast toast = new Toast(context);
                toast.setDuration(duration);
                toast.setView(foxToast.view);
                // Stretches the toast across the screen width at the top, with zero offsets.
                toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
                toast.show();
            }
        } catch (Exception ex) {
            Log.w("oed.std", "Failed to show toast. " + ExceptionUtils.stackTraceToString(ex));
        }
    }

    public static void warn(Context context, CharSequence charSequence, int duration ) {
        try {
            getInstance(context);
            if (foxToast != null) {
                foxToast.layoutToast.setBackgroundColor(Color.parseColor("#F8BF28"));
                // Same flow as info, with its own fixed color and icon.
                foxToast.ivToast.setImageResource(R.drawable.info);
                foxToast.tvToast.setText(charSequence);

                Toast toast = new Toast(context);
                toast.setDuration(duration);
                toast.setView(foxToast.view);
                toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
                toast.show();
            }
        } catch (Exception ex) {
            Log.w("oed.std", "Failed to show toast. " + ExceptionUtils.stackTraceToString(ex));
        }
    }


    public static void error(Context context, CharSequence charSequence, int duration ) {
        try {
            getInstance(context);
            if (foxToast != null) {
                foxToast.layoutToast.setBackgroundColor(Color.parseColor("#E62F3B"));
                // Same flow as info, with its own fixed color and icon.
                foxToast.ivToast.setImageResource(R.drawable.oed_std_wrong);
                foxToast.tvToast.setText(charSequence);

                Toast toast = new Toast(context);
                toast.setDuration(duration);
                toast.setView(foxToast.view);
                toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
                toast.show();
            }
        } catch (Exception ex) {
            Log.w("oed.std", "Failed to show toast. " + ExceptionUtils.stackTraceToString(ex));
        }
    }

    /**
     * Bottom-anchored variant that sets neither the background nor the icon, so it shows whatever
     * color the caller just set and whatever icon an earlier call left.
     */
    private static void toast(Context context, CharSequence charSequence, int duration) {
        try {
            getInstance(context);

            if (context != null) {
                foxToast.tvToast.setText(charSequence);

                Toast toast = new Toast(context);
                toast.setDuration(duration);
                toast.setView(foxToast.view);
                toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                toast.show();
            }
        } catch (Exception ex) {
            Log.w("oed.std", "Failed to show toast. " + ExceptionUtils.stackTraceToString(ex));
        }
    }

    public static void showToast(Context context, CharSequence charSequence, int duration) {

        try {
            getInstance(context);
            // Text that StringUtils.isEmpty rejects shows nothing.
            if (context != null && !StringUtils.isEmpty(charSequence)) {
                foxToast.layoutToast.setBackgroundColor(context.getResources().getColor(R.color.blue));
                // The offsets 0 and -1 reach makeToast as x and y and become the Toast's
                // top-gravity offsets.
                makeToast(context, 0, -1, charSequence.toString(), duration);
            }
        } catch (Exception ex) {
            Log.w("oed.std", "Failed to show toast. " + ExceptionUtils.stackTraceToString(ex));
        }
    }

    /**
     * Unlike the text overload, this one has no emptiness check; an unknown resId makes getString
     * throw, and that exception is caught and logged.
     */
    public static void showToast(Context context, int resId, int duration) {
        try {
            getInstance(context);
            if (context != null) {
                String text = context.getString(resId);
                foxToast.layoutToast.setBackgroundColor(context.getResources().getColor(R.color.blue));

                makeToast(context, 0, -1, text, duration);
            }
        } catch (Exception ex) {
            Log.w("oed.std", "Failed to show toast. " + ExceptionUtils.stackTraceToString(ex));
        }
    }

    /**
     * Same path as showToast, but with R.color.red as the background.
     */
    public static void showException(Context context, CharSequence charSequence, int duration) {
        try {
            getInstance(context);

            if (context != null && !StringUtils.isEmpty(charSequence)) {
                foxToast.layoutToast.setBackgroundColor(context.getResources().getColor(R.color.red));
                makeToast(context, 0, -1, charSequence.toString(), duration);
            }
        } catch (Exception ex) {
            Log.w("oed.std", "Failed to show toast. " + ExceptionUtils.stackTraceToString(ex));
        }
    }

    /**
     * Bottom variant; it colors the background and then relies on toast, which skips the emptiness
     * check.
     */
    public static void showExceptionAtBottom(Context context, CharSequence charSequence, int duration) {
        try {
            getInstance(context);
            if (context != null) {
                foxToast.layoutToast.setBackgroundColor(context.getResources().getColor(R.color.red));
                toast(context, charSequence, duration);
            }
        } catch (Exception ex) {
            Log.w("oed.std", "Failed to show toast. " + ExceptionUtils.stackTraceToString(ex));
        }
    }

    public static void showException(Context context, int resId, int duration) {
        try {
            getInstance(context);
            if (context != null) {
                foxToast.layoutToast.setBackgroundColor(context.getResources().getColor(R.color.red));
                String text = context.getString(resId);
                makeToast(context, 0, -1, text, duration);
            }
        } catch (Exception ex) {
            Log.w("oed.std", "Failed to show toast. " + ExceptionUtils.stackTraceToString(ex));
        }
    }


    /**
     * Uses R.color.bg_logout as the background and the bottom position from toast.
     */
    public static void showWarningAtBottom(Context context, int resId, int duration) {
        try {

            getInstance(context);

            if (context != null) {
                foxToast.layoutToast.setBackgroundColor(context.getResources().getColor(R.color.bg_logout));
                String text = context.getString(resId);
                toast(context, text, duration);
            }
        } catch (Exception ex) {
            Log.w("oed.std", "Failed to show toast. " + ExceptionUtils.stackTraceToString(ex));
        }
    }

    /**
     * The text overload uses R.color.orange_normal, while the resId overload below uses
     * R.color.bg_logout.
     */
    public static void showWarning(Context context, CharSequence charSequence, int duration) {
        try {
            getInstance(context);

            if (context != null && !StringUtils.isEmpty(charSequence)) {
                foxToast.layoutToast.setBackgroundColor(context.getResources().getColor(R.color.orange_normal));
                makeToast(context, 0, -1, charSequence.toString(), duration);
            }
        } catch (Exception ex) {
            Log.w("oed.std", "Failed to show toast. " + ExceptionUtils.stackTraceToString(ex));
        }
    }

    public static void showWarning(Context context, int resId, int duration) {
        try {
            getInstance(context);

            if (context != null) {
                foxToast.layoutToast.setBackgroundColor(context.getResources().getColor(R.color.bg_logout));
                String text = context.getString(resId);
                makeToast(context, 0, -1, text, duration);
            }
        } catch (Exception ex) {
            Log.w("oed.std", "Failed to show toast. " + ExceptionUtils.stackTraceToString(ex));
        }
    }

    /**
     * Resolves the string and delegates; the second getInstance call finds the instance already
     * made.
     */
    public static void showToastAtLocation(Context cxt, float x, float y, int resid, int duration) {
        try {
            getInstance(cxt);

            if (cxt != null) {
                String st = cxt.getString(resid);
                showToastAtLocation(cxt, x, y, st, duration);
            }
        } catch (Exception ex) {
            Log.w("oed.std", "Failed to show toast. " + ExceptionUtils.stackTraceToString(ex));
        }
    }

    /**
     * x and y are cast to int in makeToast, so 12.7 becomes 12.
     */
    public static void showToastAtLocation(Context cxt, float x, float y, String st, int duration) {
        try {
            getInstance(cxt);
            if (cxt != null) {
                foxToast.layoutToast.setBackgroundColor(cxt.getResources().getColor(R.color.blue));
                makeToast(cxt, x, y, st, duration);
            }
        } catch (Exception ex) {
            Log.w("oed.std", "Failed to show toast. " + ExceptionUtils.stackTraceToString(ex));
        }
    }

    /**
     * Expects foxToast to exist, which holds because each caller has already called getInstance
     * with a non-null context.
     */
    private static void makeToast(Context cxt, float x, float y, String st, int duration) {

        if (cxt != null) {

            Toast toast = new Toast(cxt);
            toast.setDuration(duration);
            DisplayMetrics dm = cxt.getResources().getDisplayMetrics();
            // At density 1.5 the padding is 6 px and at 2 it is 8 px; above density 2 the padding
            // is left as the layout or an earlier call set it.
            if (dm.density <= 2) {
                int padding = (int) (1 * 4 * dm.density);
                foxToast.view.setPadding(padding, padding, padding, padding);

            }
            foxToast.tvToast.setText(st);
            // The minimum width is the full screen width in pixels, and the shared view keeps it
            // for later toasts.
            foxToast.view.setMinimumWidth(dm.widthPixels);

            toast.setView(foxToast.view);
            // Only vertical gravity is given, and the float offsets are cut to whole pixels.
            toast.setGravity(Gravity.TOP, (int) x, (int) y);
            toast.show();
        }
    }
}
