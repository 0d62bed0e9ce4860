/*
 * Keeps one private SharedPreferences file behind a process-wide singleton, keyed by the PrefKey
 * enum. initApp must run before get or put, since both use the preferences object it opens, and
 * later initApp calls do nothing. put picks the storage type from the runtime class of the value
 * and stores any other object as JSON text. get picks the matching reader from the class of its
 * default, so a value must be read back with a default of the type it was written with.
 */
package com.melrolix.classroom.std.sharepref;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melrolix.commons.utils.JsonUtils;

@SuppressWarnings("unchecked")
public class Pref {

    public static final Pref pref = new Pref();

    // 全局SharedPreferences对象
    private SharedPreferences sharePref;

    // 测试 SharedPreferences 是否已经初始化
    private boolean inited;

    private Pref() {}

    // 初始化全局SharedPreferences对象
    public void initApp(Context context) {
        // The flag makes repeat calls keep the first preferences object, whatever context is
        // passed in.
        if (!inited) {
            sharePref = context.getSharedPreferences("oedLoginPref", Context.MODE_PRIVATE);//私有数据
            inited = true;
        }
    }

    // 获取 SharedPreferences 是否已经初始化
    public boolean isInited() {
        return inited;
    }

    /**
     * 从SharedPreferences中获取数据
     */
    public <T> T get(PrefKey key, @NonNull T def) {
        T result = def;
        // Dispatch uses the default's runtime class: get(UID, 0L) reads a long, while get(UID, 0)
        // reads an int.
        Class cls = def.getClass();
        try {
            if (cls == Integer.class) {
                Integer i = (Integer) def;
                Integer r = sharePref.getInt(key.name(), i);
                result = (T) r;
            } else if (cls == String.class) {
                String i = (String) def;
                String r = String.valueOf(sharePref.getString(key.name(), i));
                result = (T) r;
            } else if (cls == Boolean.class) {
                Boolean i = (Boolean) def;
                Boolean r = sharePref.getBoolean(key.name(), i);
                result = (T) r;
            } else if (cls == Float.class) {
                Float i = (Float) def;
                Float r = sharePref.getFloat(key.name(), i);
                result = (T) r;
            } else if (cls == Long.class) {
                Long i = (Long) def;
                Long r = sharePref.getLong(key.name(), i);
                result = (T) r;
            } else {
                String str = sharePref.getString(key.name(), "");
                // Other types are parsed from JSON into the default's class; when nothing is
                // stored, the text read is an empty string.
                T obj = (T) JsonUtils.fromJson(str, cls);
                result = obj;
            }
        } catch (Exception e) {
        }
        // Any exception, such as a mismatch with the stored type or an uninitialised preferences
        // object, leaves the result at def.
        return result;
    }


    /**
     * 存储基础类型以及String, 其他对象转为JSON字符串存储
     */
    public void put(PrefKey key, @Nullable Object data) {
        // Null fails every instanceof test and falls through to the object branch, which stores an
        // empty string.
        if (data instanceof Integer) {
            // 存储int值
            sharePref.edit().putInt(key.name(), (Integer) data).apply();
        } else if (data instanceof String) {
            // 存储字符串
            sharePref.edit().putString(key.name(), (String) data).apply();
        } else if (data instanceof Boolean) {
            // 存储bool值
            sharePref.edit().putBoolean(key.name(), (Boolean) data).apply();
        } else if (data instanceof Float) {
            // 存储float值
            sharePref.edit().putFloat(key.name(), (Float) data).apply();
        } else if (data instanceof Long) {
            // 存储Long值
            sharePref.edit().putLong(key.name(), (Long) data).apply();
        } else {
            // 存储对象值
            String str = data == null
                    ? ""
                    : JsonUtils.toJson(data);
            sharePref.edit().putString(key.name(), str).apply();
        }
    }


    /**
     * app 的所有配置项
     */
    public enum PrefKey {
        /**
         * Each constant is stored under its name(), so renaming one loses its saved value.
         */
        CUR_SERVER_INFO,                                    // 当前服务器信息
        USE_BACKUP_SERVER,                                  // 是否使用备份服务器登录

        RECENT_LOGIN_OFFLINE_SERVER_INFO,                   // 最近一次用[非中央服务器]登录成功的服务器信息

        SERVER_LIST,                                        // 服务器列表
        SERVER_LIST_LAST_UPDATE_TIME,                       // 服务器列表最后更新时间

        UID,                                                // 激活学生的uid

        PREFERENCE_UID,                                     // 本地最近的登录用户uid
        PREFERENCE_LOGIN_NAME,                              // 本地最近的登录用户登录账号
        PREFERENCE_PASSWORD,                                // 本地最近的登录用户密码
        PREFERENCE_LOGIN_METHOD,
        PREFERENCE_MY_INFO,                                 // 用户信息缓存
        PREFERENCE_LOGIN_STATE_TIME,                        //记录登录状态时间
        CONNECTION_ID,
        LOGIN_RESULT,                                       // 登录结果
    }

}
