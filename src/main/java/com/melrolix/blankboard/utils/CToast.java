/*
 * Shows short toasts in one shared custom layout, tinting the text by kind: the layout's own color
 * for plain messages, red for exceptions, orange for warnings and green for positioned notices.
 * Public methods first make sure the singleton holding the inflated view exists, then set the text
 * color, either directly or through an overload. They then hand off to makeToast, which reuses one
 * static Toast pinned to the top, or to toast, which builds a new Toast anchored to the bottom. A
 * null context makes every public call do nothing.
 */
package com.melrolix.blankboard.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melrolix.blankboard.R;

/**
 * 自定义Toast
 *
 */
public class CToast {
    /**
     * Built once from the application context of the first non-null context and then shared by
     * every call, so the view carries over from one toast to the next; the default mode restores
     * the layout's text color.
     */
    private static CToast cToast;

    /**
     * The single Toast that makeToast reuses across calls. It is created lazily on first use, and
     * each later call replaces its view, gravity and text before showing it again.
     */
    private static Toast toast = null;
    /**
     * Default top offset in pixels, read from the dp60 dimension when the singleton is built;
     * makeToast uses it whenever y is -1.
     */
    private static float headerHeight;

    private TextView tvContent;
    /**
     * Text colors taken from the inflated layout before any method changes them. The default-mode
     * methods put these back, because the shared TextView keeps whatever color the last call set.
     */
    private ColorStateList defaultColors;
    private View view;

    private CToast(Context cxt) {
        headerHeight = cxt.getResources().getDimension(R.dimen.dp60);

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(cxt);
            // The view is inflated with a null root so that it can later be given to a Toast as a
            // standalone view.
            view = inflater.inflate(R.layout.layout_toast, null);
        }
        if (tvContent == null)
            tvContent = (TextView) view.findViewById(R.id.layout_toast_content);
        defaultColors = tvContent.getTextColors();
    }

    /**
     * Builds the singleton only on the first call that has a non-null context; later calls and
     * null contexts leave it as it is. The application context is used, so the stored view never
     * holds the activity that was passed in.
     */
    private static void getInstance(Context cxt) {
        if (cxt != null && cToast == null) {
            cToast = new CToast(cxt.getApplicationContext());
        }
    }

    /**
     * 手动赋值时使用
     *
     * @param cxt
     * @param text
     */
    private static void toast(final Context cxt, final CharSequence text) {
        getInstance(cxt);
        if (cxt != null) {
            cToast.tvContent.setText(text);
            // Unlike makeToast, this makes a new Toast from the caller's context on every call,
            // anchored to the bottom and stretched across the width. Padding and minimum width are
            // whatever earlier makeToast calls left on the shared view.
            Toast toast = new Toast(cxt);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(cToast.view);
            toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
            toast.show();
        }
    }

    /**
     * 默认模式
     *
     * @param cxt
     * @param text
     */
    public static void showToast(Context cxt, CharSequence text) {
        getInstance(cxt);
        if (cxt != null) {
            // Puts back the layout's own color, since a red, orange or green color from an earlier
            // call would otherwise stay on the shared TextView.
            cToast.tvContent.setTextColor(cToast.defaultColors);
            // A y of -1 asks makeToast for the default offset below the header. text must be
            // non-null, because toString is called on it.
            makeToast(cxt, 0, -1, text.toString());
        }
    }

    /**
     * 默认模式
     *
     * @param cxt
     * @param resId
     */
    public static void showToast(Context cxt, int resId) {
        getInstance(cxt);
        if (cxt != null) {
            cToast.tvContent.setTextColor(cToast.defaultColors);
            // getString throws Resources.NotFoundException if resId does not name a string
            // resource.
            String value = cxt.getString(resId);
            makeToast(cxt, 0, -1, value);
        }
    }

    public static void showException(Context cxt, CharSequence text) {
        getInstance(cxt);
        if (cxt != null) {
            // x of 0 and y of -1 place the red text at the top, using the default header offset.
            cToast.tvContent.setTextColor(cxt.getResources().getColor(R.color.red));
            makeToast(cxt, 0, -1, text.toString());
        }
    }

    /**
     * 错误信息位置为距离x左边距离，距离y顶边距离
     *
     * @param cxt
     * @param x
     * @param y
     * @param text
     */
    public static void showExceptionAtLocation(Context cxt, int x, int y, CharSequence text) {
        getInstance(cxt);
        if (cxt != null) {
            cToast.tvContent.setTextColor(cxt.getResources().getColor(R.color.red));
            // x and y pass straight through as pixel offsets, so a y of exactly -1 here still
            // falls back to the header offset.
            makeToast(cxt, x, y, text.toString());
        }
    }

    public static void showExceptionAtBottom(Context cxt, CharSequence text) {
        getInstance(cxt);
        if (cxt != null) {
            cToast.tvContent.setTextColor(cxt.getResources().getColor(R.color.red));
            // The color is set here because toast() does not touch it, so the red carries into the
            // bottom toast.
            toast(cxt, text);
        }
    }


    public static void showException(Context cxt, int resId) {
        getInstance(cxt);
        if (cxt != null) {
            cToast.tvContent.setTextColor(cxt.getResources().getColor(R.color.red));
            String value = cxt.getString(resId);
            makeToast(cxt, 0, -1, value);
        }
    }

    public static void showWarning(Context cxt, CharSequence text) {
        getInstance(cxt);
        if (cxt != null) {
            // Warnings use the orange_quiz color; otherwise they follow the same path as
            // exceptions.
            cToast.tvContent.setTextColor(cxt.getResources().getColor(R.color.orange_quiz));
            makeToast(cxt, 0, -1, text.toString());
        }
    }

    public static void showWarning(Context cxt, int resId) {
        getInstance(cxt);
        if (cxt != null) {
            cToast.tvContent.setTextColor(cxt.getResources().getColor(R.color.orange_quiz));
            String value = cxt.getString(resId);
            makeToast(cxt, 0, -1, value);
        }
    }

    public static void showToastAtLocation(Context cxt, float x, float y, int resId) {
        getInstance(cxt);
        if (cxt != null) {
            String value = cxt.getString(resId);
            // Resolves the string first; the String overload then sets the green color and shows
            // it.
            showToastAtLocation(cxt, x, y, value);
        }
    }

    /**
     * 显示Toast信息位置为距离x左边距离，距离y顶边距离的重载函数
     *
     * @param cxt
     * @param x
     * @param y
     * @param text
     */
    public static void showToastAtLocation(Context cxt, float x, float y, String text) {
        getInstance(cxt);
        if (cxt != null) {
            cToast.tvContent.setTextColor(cxt.getResources().getColor(R.color.green_lite));
            makeToast(cxt, x, y, text);
        }
    }

    // 创建提示内容
    // y指定位置相对于顶端的距离，为-1时使用默认高度
    private static void makeToast(Context cxt, float x, float y, String text) {
        if (cxt != null) {
            if (toast == null) {
                // Built once from the application context with a short duration. Later calls reuse
                // it, so each new message replaces the settings of the one before.
                toast = new Toast(cxt.getApplicationContext());
                toast.setDuration(Toast.LENGTH_SHORT);
            }

            DisplayMetrics dm = cxt.getResources().getDisplayMetrics();
            // Padding is applied only when density is at most 2. For example, density 1.5 gives
            // (int)(6 * 1.5) = 9 px on each side. On denser screens the view keeps whatever
            // padding it already has.
            if (dm.density <= 2) {
                int pad = (int) (6 * dm.density);
                cToast.view.setPadding(pad, pad, pad, pad);
            }

            cToast.tvContent.setText(text);
            // The minimum width of 300 is in pixels, not dp.
            cToast.view.setMinimumWidth(300);
            toast.setView(cToast.view);
            // -1 is the marker for the default position, which places the toast headerHeight
            // pixels below the top. Both x and y are truncated to int, so 12.7 becomes 12.
            if (y == -1) {
                toast.setGravity(Gravity.TOP, (int)x, (int)headerHeight);
            } else {
                toast.setGravity(Gravity.TOP, (int)x, (int)y);
            }
            toast.show();
        }
    }
}
