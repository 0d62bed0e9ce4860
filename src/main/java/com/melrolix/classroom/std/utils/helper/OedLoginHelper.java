/*
 * Shares login data with other apps through a content provider at a fixed URI. initOedLoginData
 * reads the first row and, when its uid is a nonzero number, copies uid, username and password
 * into AppContext; updateLogin writes values back. The static hasOedLogin flag caches a successful
 * read for the life of the process, so later calls skip the query. Failures are reported as events
 * rather than thrown.
 */
package com.melrolix.classroom.std.utils.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.support.SupportUtils;

public class OedLoginHelper {


    /**
     * Set only by initOedLoginData after a nonzero uid; nothing in this class resets it.
     */
    public static boolean hasOedLogin = false;

    private static final String uri = "content://com.melrolix.login.provider/login";

    /**
     * 获取单点登录其他应用的数据
     * @param context
     * @return
     */
    public static boolean initOedLoginData(Context context) {
        if (null == context) {
            return false;
        }

        if (hasOedLogin) {
            return true;
        }

        Cursor cursor = null;
        // Kept outside the try so the NumberFormatException report can include the raw value, for
        // example a uid of "abc".
        String uid = "";
        try {
            Uri params = Uri.parse(uri);

            cursor = context.getContentResolver().query(params, null, null, null, null);


            if (null != cursor) {
                cursor.moveToFirst();
                uid = cursor.getString(cursor.getColumnIndex("uid"));
                // A uid of "0" counts as logged out: nothing is copied and the method returns
                // false. updateLogin writes "0" for a null uid, so that value reads back the same
                // way.
                if (Long.parseLong(uid) != 0) {
                    AppContext.setUid(uid);
                    AppContext.setLoginUsername(cursor.getString(cursor.getColumnIndex("username")));
                    AppContext.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                    hasOedLogin = true;
                }

            }
        }  catch (NumberFormatException e) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_login_for_single_login_app_error", "uid 非法:" + uid);
        }
        catch (Exception e) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_login_for_single_login_app_error", e.getMessage());
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released on success and on both catch paths.
            if (null != cursor) {
                cursor.close();

            }
        }

        return hasOedLogin;

    }

    /**
     * 更新共享用户数据
     * @param context
     * @param uid
     * @param userName
     * @param password
     */
    public static void updateLogin(Context context, String uid, String userName, String password) {
        if (null == context) {
            return;
        }

        try {
            ContentResolver resolver = context.getContentResolver();

            ContentValues t = new ContentValues();
            // uid always goes into the values, while username and password are left out when null.
            t.put("uid", null == uid ? "0" : uid);
            if (null != userName) {
                t.put("username", userName);
            }
            if (null != password) {
                t.put("password", password);
            }

            Uri params = Uri.parse(uri);
            resolver.update(params, t, null, null);
        } catch (Exception e) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_login_for_single_login_app_error", "update error:" + e.getMessage());
            e.printStackTrace();
        }
    }

}
