/*
 * Robolectric tests of installing an APK and of the companion-app download. OEdInstallActivity
 * receives a file path in the "package_install_apk_url" extra, a PackageInstaller session appears,
 * and the installer's answer is shown in alert_text. The last two tests start the download from
 * the main screen and check the result by the number of sessions the package installer holds, or
 * by the progress dialog closing. The failure test removes the server's "homework.apk" download
 * and puts the saved body back in finally, so that later tests can still download it.
 */
package com.melrolix.classroom.std.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.widget.TextView;

import com.melrolix.classroom.std.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class InstallTest extends WithClassroomServer {
    @Test
    public void theDownloadedApkIsCommittedAndTheInstallersAnswerShown() throws Exception {
        File apk = File.createTempFile("classroom-std", ".apk");
        // The file only has to exist at this path; the assertions look at the session count and
        // the shown text, not at the package content.
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4});
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        // as VersionManager.installWithPackageInstaller starts it with the downloaded file
        app.startActivity(new Intent(app, OEdInstallActivity.class).putExtra("package_install_apk_url", apk.getPath())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Once the screen is up, run(500) gives it time to create and commit its session, after
        // which getAllSessions must hold exactly one.
        host.runUntil(OEdInstallActivity.class.getName(), 10000);
        host.run(500);
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        List<PackageInstaller.SessionInfo> sessions = installer.getAllSessions();
        assertEquals(1, sessions.size());

        // the system's installer answers through the PendingIntent the screen committed the session with
        PendingIntent answer = PendingIntent.getActivity(app, 0, new Intent(app, OEdInstallActivity.class)
                .setAction("com.melrolix.classroom.std.SESSION_API_PACKAGE_INSTALLED"), PendingIntent.FLAG_NO_CREATE);
        // STATUS_SUCCESS in EXTRA_STATUS is the answer the screen must turn into the success text
        // checked below.
        answer.send(app, 0, new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS));
        Activity screen = host.run(500);
        assertEquals(screen.getString(R.string.oed_install_new_version_apk_success),
                ((TextView) screen.findViewById(R.id.alert_text)).getText().toString());
        apk.delete();
    }

    @Test
    public void aPackageThatIsGoneShowsTheFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        // Nothing is written at this cache path, so the install cannot read the file and the fail
        // text must appear.
        File apk = new File(app.getCacheDir(), "gone.apk");   // the downloaded file, no longer there
        app.startActivity(new Intent(app, OEdInstallActivity.class).putExtra("package_install_apk_url", apk.getPath())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity screen = host.runUntil(OEdInstallActivity.class.getName(), 10000);
        host.run(500);
        assertEquals(screen.getString(R.string.oed_install_new_version_apk_fail),
                ((TextView) screen.findViewById(R.id.alert_text)).getText().toString());
    }

    @Test
    public void theGrowthRecordOffersTheCompanionAppAndDownloadsIt() throws Exception {
        Host host = new Host();
        Activity main = host.loginBehindActivation("student01", "123456");
        // Tapping ivChengzhangjilu on main brings up a confirmation alert whose text is the
        // download prompt.
        main.findViewById(R.id.ivChengzhangjilu).performClick();
        host.run(300);
        assertEquals(main.getString(R.string.rayclass_download_ensure_to_download),
                ((TextView) main.findViewById(R.id.alert_text)).getText().toString());
        main.findViewById(R.id.alert_dialog_yes).performClick();
        PackageInstaller installer = main.getPackageManager().getPackageInstaller();
        // Polls every 200 ms for up to 10 s until the package installer reports a session, which
        // marks the downloaded file as handed over.
        for (long end = System.currentTimeMillis() + 10000; installer.getAllSessions().isEmpty()
                && System.currentTimeMillis() < end; ) {
            host.run(200);
        }
        // the download came from the stand-in server and went to the system's installer
        assertEquals(1, installer.getAllSessions().size());
    }

    @Test
    public void aFailedDownloadOfTheCompanionAppClosesItsProgress() throws Exception {
        // Saves the current homework.apk body, read as UTF-8 from the server's /download path, so
        // that finally can restore it.
        String apk = new String(new URL("http://127.0.0.1:" + Host.port() + "/download/homework.apk").openStream().readAllBytes(), "UTF-8");
        server.getStore().putDownload("homework.apk", null);
        try {
            Host host = new Host();
            Activity main = host.loginBehindActivation("student01", "123456");
            main.findViewById(R.id.ivChengzhangjilu).performClick();
            host.run(300);
            main.findViewById(R.id.alert_dialog_yes).performClick();
            host.run(2000);
            // After the failed download, the latest dialog, which is the progress dialog, must no
            // longer be showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.getStore().putDownload("homework.apk", apk);
        }
    }
}
