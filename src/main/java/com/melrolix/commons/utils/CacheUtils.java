package com.melrolix.commons.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.Hashtable;

/**
 * Keeps caches in memory, in private files (text) and in the cache dir (objects). deleteCache,
 * isExistDataCache and isCacheDataFailure only look in the cache dir, which is where saveObject
 * writes.
 */
public class CacheUtils {
    public static final String TAG = "FoxUtils-CacheUtils";
    private Hashtable<String, Object> cachesInMemery = new Hashtable<String, Object>();
    /**
     * Milliseconds: 48 h × 3,600,000 = 172,800,000.
     */
    private long cacheTime = 172800000; // 2 days
    /**
     * Every disk method needs this set through setContext or the two-argument constructor. The
     * no-argument constructor leaves it null.
     */
    private Context context;

    public CacheUtils() {

    }

    /**
     * This method is easy to extend String to Object.
     *
     * @Title: saveCacheToMemery
     * @Description: save string to the memery
     */
    public void saveCacheToMemery(String cacheName, String cacheContent) {
        // Hashtable throws NullPointerException for a null name or content.
        cachesInMemery.put(cacheName, cacheContent);
    }

    /**
     * This method is easy to extend String to Object.
     *
     * @Title: readCacheFromMemery
     * @Description: read string from the memery
     */
    public Object readCacheFromMemery(String cacheName) {
        return cachesInMemery.get(cacheName);
    }

    /**
     * This method is easy to extend String to Object.
     *
     * @Title: saveCacheToDisk
     * @Description: save data to the disk
     */
    public void saveCacheToDisk(String cacheName,
                                String cacheContent) {
        FileOutputStream fos = null;

        try {
            // MODE_PRIVATE replaces any existing file of this name.
            fos = context.openFileOutput(cacheName, Context.MODE_PRIVATE);
            // Encoded with the platform default charset. readCacheFromDisk decodes with the same
            // default.
            fos.write(cacheContent.getBytes());
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

    }

    /**
     * This method is easy to extend String to Object.
     *
     * @Title: readCacheFromDisk
     * @Description: read data from disk
     */
    public String readCacheFromDisk(String cacheName) {
        FileInputStream fin = null;
        // Stays null when the file is missing or cannot be read.
        String result = null;

        try {
            fin = context.openFileInput(cacheName);
            byte[] datas = new byte[fin.available()];
            fin.read(datas);

            result = new String(datas);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fin != null)
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return result;
    }

    /**
     * This method supports any java object.
     *
     * @param serializable
     * @param cacheName
     * @return void
     * @Title: saveObject
     * @Description: save java object to file
     */
    public void saveObject(Serializable serializable, String cacheName) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        // The system may delete files here when storage runs low, so readers must handle a missing
        // entry.
        File fCache = context.getCacheDir();
        File fData = new File(fCache, cacheName);

        try {
            fos = new FileOutputStream(fData);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(serializable);
            oos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (oos != null)
                    oos.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public boolean deleteCache(String cacheName) {
        boolean isSuccess = false;
        try {
            File fCache = context.getCacheDir();
            File fData = new File(fCache, cacheName);
            if (fData.exists()) {
                // Returns false when the file did not exist.
                isSuccess = fData.delete();
            }
        } catch (Exception e) {
            Log.e(TAG, "deleteCache failer:" + e.getMessage());
        }

        return isSuccess;
    }

    /**
     * This method supports any java object.
     *
     * @param cacheName
     * @return Object
     * @Title: readObject
     * @Description: read the java object from disk with the name
     */
    public Serializable readObject(String cacheName) {
        // Every failure below also returns null, so null cannot tell a missing entry from a
        // corrupt one.
        if (!isExistDataCache(cacheName)) {
            return null;
        }

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        File fCache = context.getCacheDir();
        File fData = new File(fCache, cacheName);
        try {
            fis = new FileInputStream(fData);
            ois = new ObjectInputStream(fis);
            // Needs a class that is present and serial-compatible, otherwise the result is null.
            return (Serializable) ois.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (ois != null)
                    ois.close();
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Deletes the files in the folder modified before the given time
     *
     * @param f             file
     * @param curTime       current time
     * @return Integer
     * @Title: clearCacheFolder
     */
    public int clearCacheFolder(File f, long curTime) {
        // Counts deleted files only. Directories are kept even when emptied. A file modified
        // exactly at curTime is kept.
        int iFileCount = 0;
        if (f != null && f.isDirectory()) {
            for (File file : f.listFiles()) {
                if (file.isDirectory()) {
                    iFileCount += clearCacheFolder(file, curTime);
                } else if (file.lastModified() < curTime) {
                    if (file.delete()) {
                        iFileCount++;
                    }
                }
            }
        }
        return iFileCount;
    }

    /**
     * Checks whether the cache file exists
     *
     * @param cacheName
     * @return boolean
     * @Title: isExistDataCache
     */
    public boolean isExistDataCache(String cacheName) {
        boolean exist = false;
        File fCache = context.getCacheDir();
        File fData = new File(fCache, cacheName);
        if (fData.exists()) {
            exist = true;
        }

        return exist;
    }

    /**
     * To get the data whether is invalid
     *
     * @param cacheName
     * @return boolean
     * @Title: isCacheDataFailure
     */
    public boolean isCacheDataFailure(String cacheName) {
        boolean failure = false;
        File fCache = context.getCacheDir();
        File fData = new File(fCache, cacheName);
        // A missing file counts as expired. Example: with the 2-day default, a file written 49 h
        // ago is stale and one written 47 h ago is not.
        if (fData.exists()
                && (System.currentTimeMillis() - fData.lastModified()) > cacheTime)
            failure = true;
        else if (!fData.exists())
            failure = true;

        return failure;
    }

    /**
     * cache expire time
     *
     * @return long
     * @Title: getCacheTime
     * @return: long
     */
    public long getCacheTime() {
        return cacheTime;
    }

    /**
     * Sets cache expire time
     *
     * @param cacheTime
     * @return: void
     */
    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * Set Context
     *
     * @param context
     * @return: void
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * cacheTime is in milliseconds.
     */
    public CacheUtils(long cacheTime, Context context) {
        this.cacheTime = cacheTime;

        this.context = context;
    }

}
