/*
 * Keeps a process-wide key/value string cache in the default Realm, stamping updateTime on each
 * write so stale rows can be purged. Outside this package and subclasses, callers reach it through
 * getInstance(), whose first call creates the singleton and deletes expired rows. After that, put,
 * get, increaseBy and putIfNotExist each obtain a Realm from RealmUtils, do one query or
 * transaction, and close it in finally. Failures do not propagate: they are reported through
 * SupportUtils and logged, and reads fall back to the caller's default.
 */
package com.melrolix.commons.log;

import android.util.Log;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.commons.utils.ExceptionUtils;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * oedCache 服务,用于业务逻辑服务之间, 临时本地缓存业务数据
 * 默认存储 72 小时, 存储超过此时间的数据, 再次创建实例时会自动删除.
 * <p>
 * 内部实现采用了 realm database 机制.
 */
public class OEdCache {

    /**
     * 72 h in milliseconds is 259,200,000, which fits an int; clear() widens it to long when
     * subtracting it from currentTimeMillis.
     */
    private static final int MAX_LIVE = 72 * 60 * 60 * 1000;  // 72 hours

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static OEdCache instance = null;

    protected OEdCache() {
    }

    /**
     * Upserts by the primary key, so writing an existing key replaces its value and refreshes its
     * updateTime; returns without writing if no Realm is available.
     */
    public void put(String key, String value) {
        OEdCacheRealm item = new OEdCacheRealm();
        item.setKey(key);
        item.setValue(value);
        item.setUpdateTime(System.currentTimeMillis());
        Realm realm = RealmUtils.getDefaultRealmInstancs();

        if (realm == null) return;

        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(item);
            realm.commitTransaction();

        } catch (Exception e) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(),
                    "pad_student_realm_put_fail",
                    "can't put into realm: " + ExceptionUtils.stackTraceToString(e));
            Log.w("oed.std", "Exception when putting item to realm. " + ExceptionUtils.stackTraceToString(e));
        } finally {
            if(realm!=null) {
                realm.close();
            }

        }
    }

    public String get(String key, String default_value) {
        Realm realm = RealmUtils.getDefaultRealmInstancs();

        if (realm == null) return default_value;

        try {
            OEdCacheRealm item = realm.where(OEdCacheRealm.class).equalTo("key", key).findFirst();

            if (item != null) {
                // The string is read here, before finally closes the Realm, because a managed
                // object's fields cannot be read after its Realm is closed.
                return item.getValue();
            } else {
                return default_value;
            }

        } catch (Exception e) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(),
                    "pad_student_realm_get_fail",
                    "can't get from realm: " + ExceptionUtils.stackTraceToString(e));
            Log.w("oed.std", "Exception when getting item from realm. " + ExceptionUtils.stackTraceToString(e));
            return default_value;
        } finally {
            if(realm!=null) {
                realm.close();
            }

        }
    }

    /**
     * Adds step to a value stored as a decimal string; for example an absent key with step 3
     * becomes "3", and a later step of 2 makes it "5".
     */
    public void increaseBy(String key, long step) {
        Realm realm = RealmUtils.getDefaultRealmInstancs();

        if (realm == null) return;

        try {
            OEdCacheRealm item = realm.where(OEdCacheRealm.class).equalTo("key", key).findFirst();

            if (item == null) {
                // put opens and closes its own Realm instance while this method's instance is
                // still open.
                this.put(key, "" + step);
            } else {
                realm.beginTransaction();
                item.setUpdateTime(System.currentTimeMillis());
                // A non-numeric stored value makes Long.parseLong throw, which lands in the catch
                // below; a sum past Long.MAX_VALUE wraps around without error.
                item.setValue(Long.toString(Long.parseLong(item.getValue()) + step));
                realm.commitTransaction();
            }
        } catch (Exception e) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(),
                    "pad_student_realm_increase_fail",
                    "can't increase value in realm: " + ExceptionUtils.stackTraceToString(e));
            Log.w("oed.std", "Exception when increase value in realm. " + ExceptionUtils.stackTraceToString(e));
        } finally {
            if(realm!=null) {
                realm.close();
            }
        }

    }

    /**
     * Unlike put, an existing row is left as is, including its updateTime, so calling this does
     * not extend that row's lifetime.
     */
    public void putIfNotExist(String key, String default_value) {
        Realm realm = RealmUtils.getDefaultRealmInstancs();
        if (realm == null) return;

        try {
            OEdCacheRealm item = realm.where(OEdCacheRealm.class).equalTo("key", key).findFirst();

            if (item == null) {
                item = new OEdCacheRealm();
                item.setKey(key);
                item.setValue(default_value);
                item.setUpdateTime(System.currentTimeMillis());

                realm.beginTransaction();
                realm.copyToRealmOrUpdate(item);
                realm.commitTransaction();
            }

        } catch (Exception e) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(),
                    "pad_student_realm_first_put_fail",
                    "can't first put into realm: " + ExceptionUtils.stackTraceToString(e));
            Log.w("oed.std", "Exception when first putting item to realm. " + ExceptionUtils.stackTraceToString(e));
        } finally {
            if (realm != null) {
                realm.close();
            }

        }
    }

    /**
     * 清理超过 72 小时的缓存数据
     */
    private void clear() {
        Realm realm = RealmUtils.getDefaultRealmInstancs();
        if (realm == null) return;

        try {
            // Selects rows updated strictly before now minus 72 h; a row last written 73 h ago is
            // deleted, one written 71 h ago is kept.
            RealmResults<OEdCacheRealm> items = realm.where(OEdCacheRealm.class).lessThan("updateTime", System.currentTimeMillis() - MAX_LIVE).findAll();

            // A transaction is opened only when there is something to delete.
            if (items.size() > 0) {
                realm.beginTransaction();
                items.deleteAllFromRealm();
                realm.commitTransaction();
            }

        } catch (Exception e) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(),
                    "pad_student_realm_clear_fail",
                    "can't clear realm: " + ExceptionUtils.stackTraceToString(e));
            Log.w("oed.std", "Exception when clear realm. " + ExceptionUtils.stackTraceToString(e));
        } finally {

            if(realm!=null) {
                realm.close();
            }

        }
    }

    /**
     * synchronized so concurrent first callers share one instance and the purge runs once; since
     * instance is never reset here, expired rows are not purged again while the class stays
     * loaded.
     */
    public static synchronized OEdCache getInstance() {
        if (instance == null) {
            instance = new OEdCache();

            // 每次新的实例创建时
            // 顺带清理 72 小时前的缓存数据
            instance.clear();
        }

        return instance;
    }

    public static long getLongValue(String key, long default_value) {
        long value = default_value;
        try {
            // The default is passed as a string so a missing key parses back to default_value; a
            // stored non-numeric value throws and is reported, leaving value at default_value.
            value = Long.parseLong(OEdCache.getInstance().get(key, "" + default_value));
        } catch (Exception e) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_get_oed_cache_long_value_error",
                    "get key: " + key + " value error, " + ExceptionUtils.stackTraceToString(e));
            Log.e("oed.std", "oedCache getLongValue error " + e);
        }
        return value;
    }
}
