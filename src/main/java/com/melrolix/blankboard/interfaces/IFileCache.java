package com.melrolix.blankboard.interfaces;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Name: IFileCache
 * Description: define object save function
 */
public interface IFileCache {

    /**
     * get file by name
     * @param name file name
     * @return find file
     */
    File getFile(String name);

    /**
     * save object to file
     * @param name  file name
     * @param obj   object which will be saved
     * @param <T>   object's type which will be saved
     * @return      true:success
     */
    <T> boolean saveObject(String name, T obj);

    /**
     * read object from file
     * @param name          file name
     * @param objClass      object's type which will be read
     * @param <T>           object's type which will be read
     * @return              find object
     */
    <T> T readObject(String name, Class<T> objClass);

    /**
     * save a Bitmap to file
     * @param name      file name
     * @param bitmap    bitmap object
     * @return          true:success
     */
    boolean saveBitmap(String name, Bitmap bitmap);

    /**
     * get bitmap from file
     * @param name      file name
     * @return          if file is bitmap store file, return that value
     */
    Bitmap readBitmap(String name);
}
