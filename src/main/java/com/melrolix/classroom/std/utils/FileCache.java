/*
 * Stores bitmaps and serialized objects as files in one directory under the app's private files
 * dir, with each cache key used as the file name. Bitmap reads and writes run inside doWithLock,
 * which takes a lock from LockUtils by file name, so calls on the same name run one at a time;
 * object saves and reads take no lock. Each bitmap read resets the file's last-modified time, and
 * cleanup deletes files older than a given age, so recently read bitmaps are kept.
 */
package com.melrolix.classroom.std.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.github.underscore.Function;
import com.melrolix.blankboard.interfaces.IFileCache;
import com.melrolix.commons.utils.LockUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import org.apache.commons.io.IOUtils;

public class FileCache implements IFileCache {
    private static final String TAG = "FileCache";

    private String pathname;

    public FileCache(Context ctx, String dirname) {
        try {
            File file = new File(ctx.getFilesDir(), dirname);
            pathname = file.getAbsolutePath();
            // The mkdirs result is not checked; it is false when the directory already exists,
            // which is the normal case after the first run.
            file.mkdirs();
        } catch (Exception ex) {
            Log.e(TAG, "error initialize cache dir: " + dirname, ex);
        }
    }

    public void cleanup(int ttl, TimeUnit unit) {
        File file = new File(pathname);

        long now = System.currentTimeMillis();

        // For example, ttl 7 with DAYS gives 604800000 ms, so a file is removed once its
        // last-modified time is at least seven days before now.
        long millis = unit.toMillis(ttl);

        try {

            File[] files = file.listFiles((f) -> {
                try {
                    // The test is inclusive, so a file modified exactly at the cutoff is also
                    // deleted.
                    return f.lastModified() <= now - millis;
                } catch (Exception ex) {
                    Log.e(TAG, "error checking file modified time for: " + f.getAbsolutePath());
                    return false;
                }
            });

            // If listFiles returns null because the directory is missing or unreadable, the loop
            // throws, and the outer catch logs it.
            for (File f : files) {
                Log.i(TAG, "cleanup file: " + f.getAbsolutePath());
                try {
                    f.delete();
                } catch (Exception ex) {
                    Log.e(TAG, "error deleting file: " + f.getAbsolutePath(), ex);
                }
            }

        } catch (Exception ex) {
            Log.e(TAG, "error cleanup files", ex);
        }


    }

    @Override
    public File getFile(String name) {
        return new File(pathname, name);
    }

    @Override
    public boolean saveBitmap(String name, Bitmap bitmap) {

        // The lock is keyed by file name, so a save and a read of the same name cannot interleave.
        return doWithLock(name, () -> {


            File file = getFile(name);
            OutputStream outputStream = null;
            try {

                outputStream = new FileOutputStream(file);
                // JPEG at quality 100; the result of compress, not of the write, decides the
                // return value.
                boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                // Closing inside the try reports a failed flush as false; nulling the stream keeps
                // the catch from closing it twice.
                outputStream.close();
                outputStream = null;

                return compressed;
            } catch (Exception ex) {
                Log.e(TAG, "error write file: " + file.getAbsolutePath(), ex);
                IOUtils.closeQuietly(outputStream);

                return false;
            }
        });
    }

    @Override
    public Bitmap readBitmap(String name) {

        return doWithLock(name, () -> {

            File file = getFile(name);
            // A missing file returns null without opening a stream; undecodable data also yields
            // null from decodeStream.
            if (!file.exists()) {
                return null;
            }

            FileInputStream inputStream = null;

            try {
                inputStream = new FileInputStream(file);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);

                inputStream.close();
                inputStream = null;

                // update file last modified time
                try {
                    // Touching the file marks it recently used, so cleanup's age test keeps it.
                    file.setLastModified(System.currentTimeMillis());
                } catch (Exception ex) {
                    Log.e(TAG, "error setting last modified time");
                }

                return bitmap;
            } catch (Exception ex) {
                Log.e(TAG, "error reading file: " + file.getAbsolutePath(), ex);
                IOUtils.closeQuietly(inputStream);
                return null;
            }
        });

    }

    /**
     * The lock is released in finally even when fun throws; the null check covers getLock failing
     * before any lock exists.
     */
    private <T> T doWithLock(String lockName, Function<T> fun) {
        Lock lock = null;
        try {
            lock = LockUtils.getLock(lockName);
            lock.lock();
            return fun.apply();
        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }
    }

    @Override
    public <T> boolean saveObject(String key, T obj) {
        try {
            File file = getFile(key);
            // A null object deletes the stored entry and still counts as success.
            if (obj == null) {
                if (file.exists()) {
                    file.delete();
                }
            } else {
                FileOutputStream fileStream = new FileOutputStream(file);
                try {
                    ObjectOutputStream outputStream = new ObjectOutputStream(fileStream);
                    outputStream.writeObject(obj);
                    outputStream.close();
                } finally {
                    IOUtils.closeQuietly(fileStream);
                }
            }

            return true;
        } catch (Exception ex) {
            Log.e(TAG, "error saving object", ex);
            return false;
        }
    }

    @Override
    public <T> T readObject(String key, Class<T> cls) {

        try {
            File file = getFile(key);
            // A missing file throws here, which is logged, and then null is returned.
            FileInputStream fileStream = new FileInputStream(file);

            try {
                ObjectInputStream inputStream = new ObjectInputStream(fileStream);
                return (T) inputStream.readObject();
            } finally {
                IOUtils.closeQuietly(fileStream);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error reading object for key: " + key, ex);

            return null;
        }
    }

}
