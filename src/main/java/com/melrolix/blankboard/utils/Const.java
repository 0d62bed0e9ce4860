/*
 * Holds app-wide settings and shared mutable state as statics: the parts of the server address and
 * the combined SERVER string, storage key names, message and download status codes, lock flags,
 * API credential strings and the socket host. reset and getURL rebuild SERVER from its parts.
 * saveOrder and getOrder keep a map from int keys to objects that are handed between callers and
 * read back once.
 */
package com.melrolix.blankboard.utils;

import android.text.TextUtils;

import com.melrolix.commons.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.cookie.Cookie;

public class Const {
    public static final String LOG_TAG = "com.melrolix";
    public static boolean IS_ETIANTIAN = false;
    public static String SERVER_URL = "http://server.example";
    public static String SERVER_WEBROOT = "";
    public static String SERVER_PORT = "";
    /**
     * Set through getURL while the class loads. SERVER is still null at that point, so getURL
     * calls reset, and the three fields declared above already hold their values.
     */
    public static String SERVER = getURL();

    /**
     * Key names under which the server address and socket settings are saved.
     */
    public static final String URL_SAVE = "url_save";
    public static final String WEBROOT_SAVE = "webroot_save";
    public static final String PORT_SAVE = "port_save";
    public static final String SOCKET_HOST_SAVE = "socket_host_save";
    public static final String SOCKET_PORT_SAVE = "socket_port_save";

    public static String subject_id;
    public static String subject_name;

    public static final int OPEN_LOCATION = 9;
    public static final int NO_INTERNET_CONNECT = 10;
    public static final int ISCHECED = 16;
    public static final int UNCHECED = 28;

    public static final int MASK_MSG = 268435455;

    public static final int MSG_MESSENGER = 385875967;
    public static final int MSG_INT_VALUE = 402653183;
    public static final int MSG_HTTPRESULT_VALUE = 419430399;

    public static final int APP_FLAG_STATE1 = 0x01;
    public static final int APP_FLAG_STATE2 = 0x02;
    public static final int APP_FLAG_STATE3 = 0x03;

    private static Object temp_keep;
    /**
     * Backs saveOrder and getOrder; each entry stays only until the first getOrder call for its
     * key.
     */
    private static Map<Integer, Object> orderOnceStore = new HashMap();

    public static final int INSTRUTURE_HTTP_SEND = 34603007;
    public static final int INSTRUTURE_HTTP_RECEIVE = 35651583;
    public static final int INSTRUTURE_UPDATE_UI = 436207615;
    public static final int INSTRUTURE_UPDATE_LOOPREQUEST = 11534335;

    public static final int TOAST_MESSAGE = -1862256344;

    public static final int DOWNED = 1;
    public static final int DOWNING = 5;
    public static final int DOWN_MES_STOP = 2;
    public static final int DOWN_DATE_OVER = 4;
    public static final int CHANGE_DATE_OVER = 9;
    public static final int DOWN_EXCEPTION = 6;
    public static final int DOWN_FINISHED = 8;

    public static boolean isLauncherActivityOnReSume = true;
    public static boolean isLocked = false;
    public static Map<String, Boolean> lockedMap = new HashMap();

    public static boolean ISBACKOK = false;
    public static Cookie jwcookie = null;

    public static String apiUsername = "API_USERNAME";
    public static String apiPassword = "API_PASSWORD";

    public static String teacherHost = "0.0.0.0";
    public static int teacherPort = 0;

    /**
     * Joins the parts, adding ':' before a non-empty port and '/' before a non-empty webroot. For
     * example, port "8080" with webroot "app" gives SERVER_URL + ":8080/app", while both empty
     * give SERVER_URL alone. The result then goes through StringUtils.getRightUrl.
     */
    public static void reset() {
        if ("".equals(Const.SERVER_PORT)) {
            if ("".equals(Const.SERVER_WEBROOT)) {
                Const.SERVER = Const.SERVER_URL;
            } else {
                Const.SERVER = Const.SERVER_URL + "/" + Const.SERVER_WEBROOT;
            }
        } else {
            if ("".equals(Const.SERVER_WEBROOT)) {
                Const.SERVER = Const.SERVER_URL + ":" + Const.SERVER_PORT;
            } else {
                Const.SERVER = Const.SERVER_URL + ":" + Const.SERVER_PORT + "/" + Const.SERVER_WEBROOT;
            }
        }
        Const.SERVER = StringUtils.getRightUrl(Const.SERVER);
    }

    /**
     * Rebuilds SERVER only when it is null or empty; otherwise it returns the cached value even if
     * the parts have changed. Code that edits the parts must therefore call reset.
     */
    public static String getURL() {
        if (TextUtils.isEmpty(Const.SERVER)) {
            reset();
        }
        return SERVER;
    }

    public static int saveOrder(Object object) {
        // The -1 keycode makes the object's own hash code the key.
        return saveOrder(object, -1);
    }

    public static int saveOrder(Object object, int keycode) {
        // Any keycode other than -1 is used as given, and a key that is already present is
        // overwritten. The return value is always object.hashCode(), which matches the stored key
        // only when keycode is -1. object must be non-null.
        if (keycode != -1) {
            orderOnceStore.put(keycode, object);
        } else {
            orderOnceStore.put(object.hashCode(), object);
        }
        return object.hashCode();
    }

    public static Object getOrder(int keycode) {
        // A one-shot read: the entry is removed, so a second call with the same key, or a call
        // with an unknown key, returns null.
        Object obj = orderOnceStore.get(keycode);
        orderOnceStore.remove(keycode);
        return obj;
    }

    public static String[] getQuestOptions() {
        // A new array is built on each call, so callers may change it. It holds ten labels, A
        // through K without I, each followed by two spaces.
        return new String[]{"A  ", "B  ", "C  ", "D  ", "E  ", "F  ", "G  ", "H  ", "J  ", "K  "};
    }
}
