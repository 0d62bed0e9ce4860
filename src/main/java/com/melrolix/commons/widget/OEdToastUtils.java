/*
 * Requests toasts without a view reference: each method broadcasts an intent whose action names
 * the toast kind and whose extra carries the text, for a receiver elsewhere to display.
 */
package com.melrolix.commons.widget;

import android.content.Context;
import android.content.Intent;

public class OEdToastUtils {

    /**
     * Action names for the three toast kinds, plus the extra key for the text; receivers must use
     * these same values.
     */
    public static String OED_TOAST_INFO = "oed_toast_info";
    public static String OED_TOAST_WARN = "oed_toast_warn";
    public static String OED_TOAST_ERROR = "oed_toast_error";
    public static String OED_TOAST_CONTENTS = "oed_toast_content";

    public static void info(Context context, int resource) {
        info(context, context.getString(resource));
    }

    public static void info(Context context, CharSequence text) {
        Intent toastIntent = new Intent(OED_TOAST_INFO);
        sendToastBroadcast(context, toastIntent, text);
    }

    public static void warn(Context context, int resource) {
        warn(context, context.getString(resource));
    }

    public static void warn(Context context, CharSequence text) {
        Intent toastIntent = new Intent(OED_TOAST_WARN);
        sendToastBroadcast(context, toastIntent, text);
    }

    public static void error(Context context, int resource) {
        error(context, context.getString(resource));
    }

    public static void error(Context context, CharSequence text) {
        Intent toastIntent = new Intent(OED_TOAST_ERROR);
        sendToastBroadcast(context, toastIntent, text);
    }

    /**
     * Sent with Context.sendBroadcast, with the text in a CharSequence extra keyed by
     * OED_TOAST_CONTENTS.
     */
    private static void sendToastBroadcast(Context context, Intent intent, CharSequence text) {
        intent.putExtra(OED_TOAST_CONTENTS, text);
        context.sendBroadcast(intent);
    }

}
