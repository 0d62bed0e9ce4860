/*
 * Installs an APK file. Below Android 7 it hands a file uri to the system package viewer. From 7
 * on it copies the file into a PackageInstaller session and commits it with a broadcast
 * PendingIntent. That broadcast reaches one receiver per process, registered on the application
 * context, which either starts the confirmation screen the installer sends or logs the failure.
 * The receiverRegistered flag is the only shared state, and registerStatusReceiver is synchronized
 * to guard it.
 */
package com.melrolix.commons.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InstallUtils {
    private static final String TAG = "InstallUtils";

    /**
     * Asks the system to install the APK file. From Android 7 on, where a file uri may not leave
     * the app, the file goes through a package installer session; the system then asks the user
     * to confirm.
     */
    public static void installAPK(Context context, File apk) {
        // Below API 24 the legacy path is used. The NEW_TASK flag lets a context that is not an
        // activity start the installer screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params =
                new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        PackageInstaller.Session session = null;
        try {
            int id = installer.createSession(params);
            session = installer.openSession(id);
            InputStream in = new FileInputStream(apk);
            // The file length is given as the size of the single session entry "base.apk", so the
            // session can reserve its space up front.
            OutputStream out = session.openWrite("base.apk", 0, apk.length());
            try {
                byte[] buf = new byte[65536];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                // fsync runs before the streams close, so the copied bytes are on disk before
                // commit.
                session.fsync(out);
            } finally {
                Closer.close(in);
                Closer.close(out);
            }
            String action = context.getPackageName() + ".INSTALL_STATUS";
            // The receiver is registered before commit so the status broadcast cannot arrive
            // unheard. It uses the application context so it outlives the calling component.
            registerStatusReceiver(context.getApplicationContext(), action);
            Intent status = new Intent(action);
            // Setting the package keeps the status broadcast inside this app.
            status.setPackage(context.getPackageName());
            // The session id as request code gives each install its own PendingIntent.
            // FLAG_UPDATE_CURRENT refreshes the extras of a matching one.
            PendingIntent pi = PendingIntent.getBroadcast(context, id, status, PendingIntent.FLAG_UPDATE_CURRENT);
            session.commit(pi.getIntentSender());
        } catch (IOException e) {
            Log.e(TAG, "failed to install " + apk, e);
            // On an I/O failure the half-written session is abandoned and the error is rethrown
            // unchecked. The finally block still closes the session either way.
            if (session != null) {
                session.abandon();
            }
            throw new IllegalStateException("failed to install " + apk, e);
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * Set once and never cleared, so one receiver serves every later install using the same
     * action.
     */
    private static boolean receiverRegistered;

    /**
     * The installer answers on this action; when it needs the user's confirmation, the
     * confirmation screen it hands over is started.
     */
    private static synchronized void registerStatusReceiver(Context app, String action) {
        if (receiverRegistered) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // A status extra that is absent counts as a failure.
                int st = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                if (st == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (confirm != null) {
                        confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(confirm);
                    }
                } else if (st != PackageInstaller.STATUS_SUCCESS) {
                    Log.w(TAG, "install failed: " + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
                }
            }
        };
        SystemUtils.registerAppOnlyReceiver(app, receiver, new IntentFilter(action));
        receiverRegistered = true;
    }
}
