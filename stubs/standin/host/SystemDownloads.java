// Stand-in for the tablet's download service, the part of DownloadManager that Robolectric's shadow leaves to its
// caller: an enqueued request is fetched from its URL on a thread of its own, as the system's service does, written
// to its destination, and announced with ACTION_DOWNLOAD_COMPLETE. Its size reads -1 until the answer gives it, as
// on a tablet. Registered for tests and the start command alike in robolectric.properties.
package host;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@Implements(DownloadManager.class)
public class SystemDownloads extends ShadowDownloadManager {
    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long first = super.enqueue(request);
        // a tablet's download provider numbers its downloads from 1 (0 is what a screen that asked for none holds)
        long id = first == 0 && super.remove(0) == 1 ? super.enqueue(request) : first;
        ShadowRequest r = Shadow.extract(request);
        r.setTotalSize(-1);
        r.setStatus(DownloadManager.STATUS_PENDING);
        new Thread(() -> fetch(id, r), "download " + id).start();
        return id;
    }

    /** The requests asked for, with the columns a tablet's download provider gives (the file's place included). */
    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
                DownloadManager.COLUMN_LOCAL_FILENAME, DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_URI});
        ShadowQuery q = Shadow.extract(query);
        for (long id : q.getIds()) {
            DownloadManager.Request request = getRequest(id);
            if (request != null) {
                ShadowRequest r = Shadow.extract(request);
                cursor.addRow(new Object[]{id, r.getStatus(), r.getBytesSoFar(), r.getTotalSize(),
                        r.getDestination().getPath(), r.getDestination().toString(), r.getUri().toString()});
            }
        }
        return cursor;
    }

    private static void fetch(long id, ShadowRequest r) {
        int status = DownloadManager.STATUS_FAILED;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(r.getUri().toString()).openConnection();
            if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
                r.setStatus(DownloadManager.STATUS_RUNNING);
                r.setTotalSize(c.getContentLengthLong());
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(r.getDestination().getPath())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        r.setBytesSoFar(r.getBytesSoFar() + n);
                    }
                }
                r.setTotalSize(r.getBytesSoFar());
                status = DownloadManager.STATUS_SUCCESSFUL;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        r.setStatus(status);
        new Handler(Looper.getMainLooper()).post(() -> RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)));
    }
}
