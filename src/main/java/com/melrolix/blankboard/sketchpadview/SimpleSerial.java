/*
 * Writes any object to a file with Java object serialization and reads it back. The two-argument
 * saveObject picks a time-stamp name and hands off to the three-argument form, which creates the
 * directory first; readObject takes a full path. Failures are printed and swallowed, so callers
 * see them only as a null read result or a missing file.
 */
package com.melrolix.blankboard.sketchpadview;

import com.melrolix.blankboard.utils.Encry;
import com.melrolix.blankboard.utils.bitmap.Closer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SimpleSerial {

    public static void main(String[] args) {


    }

    /**
     * The name comes from the pattern "MM-dd-hh-mm-ss", which has no year or milliseconds. If a
     * file of that name already exists in dir, a numeric suffix is appended to keep it.
     */
    public static void saveObject(String dir, Object object) {
        String file_name = Encry.getCurrentTimeStamp("MM-dd-hh-mm-ss");
        String base_name = file_name;
        // dir and the name are joined with no separator, so dir must end with one. If the stamped
        // name is taken, the loop tries base-1, then base-2, and so on, keeping the first name not
        // yet on disk.
        for (int i = 1; new File(dir + file_name).exists(); i++) {
            file_name = base_name + "-" + i;
        }
        saveObject(dir,file_name, object);
    }

    public static void saveObject(String dir, String file_name, Object object) {

        //serialize
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            File toDir = new File(dir);
            // Missing parent directories are created before the stream opens; the mkdirs result is
            // not checked, so a failure there shows up as the FileNotFoundException below.
            if( !toDir.exists() ){
                toDir.mkdirs();
            }
            fos = new FileOutputStream(dir + file_name);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            Closer.close(fos);
            Closer.close(oos);
        }
    }

    public static Object readObject(String path) {

        //deserialize
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            ObjectInputStream ois = new ObjectInputStream(fis);
            Object o = ois.readObject();

            // The caller must cast the result to the type that was written. Any failure in
            // opening, reading or resolving the class falls through to the null return below.
            return o;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally{
            Closer.close(fis);
        }

        return null;
    }

}
