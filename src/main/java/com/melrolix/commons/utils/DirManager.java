/*
 * Gives fixed relative folder names under the app's own cache root and creates two of them on
 * demand. The string constants are built by joining onto TEMP, so they all sit below that root
 * folder. The two build methods add a sub path to the result of FileUtils.getCacheRootDir, create
 * the folder if it is absent, and return the path.
 */
package com.melrolix.commons.utils;

import android.content.Context;

import java.io.File;

public class DirManager {
    public static final String PHOTOS = "photos";
    public static final String IMAGES = "images";
    public static final String CAMERA = "camera";
    public static final String AUDIOS = "audios";
    public static final String TEMP = "cloudclassroom";
    public static final String COURSEELEMENT_TEMP_AUTH_STU = TEMP
            + "/courseelement/stu";
    /**
     * Unlike the other constants, this path ends with a separator, so a file name can be appended
     * to it directly.
     */
    public static final String CAPTURE = COURSEELEMENT_TEMP_AUTH_STU + File.separator + "capture" + File.separator;
    public static final String FILE_OFFICE_HTML = TEMP + "/temp/temp_html";
    public static final String STU_APK_DIR_PATH = TEMP + "/stuApk";
    // 电子白板文档保存目录
    public static final String BOARD_SAVE = TEMP + "/save";
    //电子白板画出存储目录
    public static final String BLANKBOARD_TEMP_UPLOAD = TEMP + "/blankboard/temp";

    public static final String BLANKBOARD_DOCUMENT_SAVE = TEMP + "/blankboard/save";
    public static String buildContactPhotoPath(Context context) {
        String path = FileUtils.getCacheRootDir(context);
        // The root string is joined with no separator of its own, so the result is the root
        // followed by cloudclassroom/images/photos/.
        path += TEMP + "/" + IMAGES + "/" + PHOTOS + "/";
        File file = new File(path);
        // mkdirs also creates any missing parent folders, and its result is not checked here.
        if (!file.exists()) {
            file.mkdirs();
        }
        // The returned path ends with "/", so callers can append a file name.
        return path;
    }

    public static String buildImagePath(Context context) {
        String path = FileUtils.getCacheRootDir(context);
        path += TEMP + "/" + CAMERA + "/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
}
