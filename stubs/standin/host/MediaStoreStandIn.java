// Stand-in for the tablet's media store (the provider behind content://media): the pictures and clips in the
// shared storage's DCIM and Pictures folders, listed, looked up by id and typed as the gallery and the
// app's album query them. Registered by Host for each test (Robolectric forgets providers between tests).
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaStoreStandIn extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    /** The shared storage's media files, newest first. */
    static List<File> files() {
        List<File> out = new ArrayList<>();
        for (String d : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES}) {
            collect(Environment.getExternalStoragePublicDirectory(d), out);
        }
        out.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return out;
    }

    private static void collect(File dir, List<File> out) {
        File[] list = dir.listFiles();
        for (File f : list == null ? new File[0] : list) {
            if (f.isDirectory()) {
                collect(f, out);
            } else if (mimeOf(f) != null) {
                out.add(f);
            }
        }
    }

    static long idOf(File f) {
        return f.getAbsolutePath().hashCode() & 0x7fffffffL;
    }

    static String mimeOf(File f) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(f).toString()).toLowerCase(Locale.US);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime != null && (mime.startsWith("image/") || mime.startsWith("video/") || mime.startsWith("audio/")) ? mime : null;
    }

    /** The content uri a gallery hands out for the file: content://media/external/{images,video,audio}/media/ID. */
    public static Uri uriOf(File f) {
        String mime = mimeOf(f);
        Uri table = mime.startsWith("image/") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : mime.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        return ContentUris.withAppendedId(table, idOf(f));
    }

    /** The files the uri (a table, or one row of it) and the selection ("_id=?" only) name. */
    private static List<File> select(Uri uri, String selection, String[] args) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        String kind = path.contains("/images/") ? "image/" : path.contains("/video/") ? "video/" : path.contains("/audio/") ? "audio/" : "";
        Long id = null;
        try {
            id = ContentUris.parseId(uri);
        } catch (RuntimeException ignored) {
        }
        if (id != null && id < 0) {
            id = null;
        }
        if (selection != null && selection.replace(" ", "").equals("_id=?") && args != null && args.length == 1) {
            id = Long.parseLong(args[0]);
        }
        List<File> out = new ArrayList<>();
        for (File f : files()) {
            if (mimeOf(f).startsWith(kind) && (id == null || idOf(f) == id)) {
                out.add(f);
            }
        }
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
        if (columns == null) {
            columns = new String[]{"_id", "_data", "_size", "_display_name", "mime_type", "bucket_display_name", "date_modified"};
        }
        MatrixCursor c = new MatrixCursor(columns);
        for (File f : select(uri, selection, args)) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case "_id": row[i] = idOf(f); break;
                    case "_data": row[i] = f.getAbsolutePath(); break;
                    case "_size": row[i] = f.length(); break;
                    case "_display_name": row[i] = f.getName(); break;
                    case "mime_type": row[i] = mimeOf(f); break;
                    case "bucket_display_name": row[i] = f.getParentFile().getName(); break;
                    case "date_modified": case "date_added": row[i] = f.lastModified() / 1000; break;
                    case "datetaken": row[i] = f.lastModified(); break;
                    default: row[i] = null;
                }
            }
            c.addRow(row);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        List<File> found = select(uri, null, null);
        return found.size() == 1 ? mimeOf(found.get(0)) : null;
    }

    /** A row for a file the caller names in _data (MediaUtils.moveImageToMediaStore): it is listed already. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String data = values == null ? null : values.getAsString("_data");
        return data == null || mimeOf(new File(data)) == null ? null : uriOf(new File(data));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    /**
     * MediaStore.scanFile: the row of a file on the shared storage. The framework asks it when an app of target
     * SDK < 29 puts a file: uri in EXTRA_OUTPUT of ACTION_IMAGE_CAPTURE or ACTION_VIDEO_CAPTURE
     * (Intent.migrateExtraStreamToClipData), and hands the camera app the content: uri instead.
     */
    @Override
    public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
        if ("scan_file".equals(method) && arg != null) {
            File f = new File(arg);
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(android.content.Intent.EXTRA_STREAM, mimeOf(f) == null ? null : uriOf(f));
            return out;
        }
        return super.call(method, arg, extras);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
