/*
 * Installs an APK file, whose path comes in the "package_install_apk_url" extra, through a
 * PackageInstaller session and shows the outcome in dialogs drawn over the activity's root layout.
 * doOnCreate passes the path to preInstall, which runs the copy-and-commit step in an Rx chain and
 * shows an error if that step throws. The commit gives the installer a PendingIntent that reopens
 * this activity with a custom action. onNewIntent stores that intent so onResume can read its
 * status and then ask the user to confirm, announce success and exit the app, or show an error.
 * Failures and unknown statuses are reported as events through SupportUtils.
 */
package com.melrolix.classroom.std.view;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.ViewGroup;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedClassInstallBinding;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.widget.OEdAlertDialog;
import com.melrolix.commons.utils.ExceptionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Observable;
import rx.functions.Action0;

public class OEdInstallActivity extends OEdActivity {

    /**
     * Set in preDoOnCreate; getRootLayout returns its rootLayout, so every dialog below depends on
     * this being assigned first.
     */
    private ActivityOedClassInstallBinding binding;

    @Override
    protected void preDoOnCreate() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_class_install);
    }

    @Override
    public ViewGroup getRootLayout(){
        return binding.rootLayout;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void doOnCreate(Bundle savedInstanceState) {
        Bundle bundle = null;
        // Saved state is preferred over the launch extras when the activity is recreated.
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = savedInstanceState;
        }

        if (bundle != null) {
            // An intent without this key, such as the installer's status callback, yields "" and
            // preInstall then does nothing.
            String installUrl = bundle.getString("package_install_apk_url", "");
            preInstall(installUrl);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void preInstall(String installUrl) {
        if (installUrl != null && !installUrl.isEmpty()) {
            // The emitted 1 only seeds the chain; map ignores it and turns it into the boolean
            // result of the install attempt.
            Observable.just(1)
                    .map(i -> installApkUsePackageInstaller(installUrl))
                    .compose(applyOEdTransformers(true))
                    .subscribe(installed -> {
                        // A session that could not be made or filled never answers: say so here.
                        if (!installed) {
                            showErrorDialog(getString(R.string.oed_install_new_version_apk_fail));
                        }
                    });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean installApkUsePackageInstaller(String installUrl) {
        // True only means the session was committed; the real install result arrives later through
        // onResume.
        boolean isInstalled = true;
        try {
            PackageInstaller packageInstaller = getPackageManager().getPackageInstaller();
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            int sessionId = packageInstaller.createSession(params);
            PackageInstaller.Session session = packageInstaller.openSession(sessionId);

            addApkToInstallSession(session, installUrl);
            // The action set here is the exact string onResume matches to recognise the
            // installer's callback.
            final Intent intent = new Intent(getApplicationContext(), OEdInstallActivity.class);
            intent.setAction("com.melrolix.classroom.std.SESSION_API_PACKAGE_INSTALLED");

            // Request code 0 with FLAG_UPDATE_CURRENT means a repeat attempt reuses the same
            // PendingIntent with updated extras.
            final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Returns at once; the installer later fires the intent sender with EXTRA_STATUS and
            // related extras.
            session.commit(pendingIntent.getIntentSender());
        } catch (Exception e) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_teacher_install_package_install_fail",
                    ExceptionUtils.stackTraceToString(e));
            isInstalled = false;
        }
        return isInstalled;
    }

    // Copies the APK file into the install session.
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static void addApkToInstallSession(PackageInstaller.Session session, String installUrl) throws IOException {
        // Length -1 tells the session the size is unknown; the data is written under the name
        // "package" from offset 0.
        try (OutputStream packageInSession = session.openWrite("package", 0, -1)) {
            try (InputStream is = new FileInputStream(new File(installUrl))) {
                // Copies in 16 KiB chunks until read returns -1. Both try-with-resources blocks
                // close the streams before the caller commits.
                byte[] buffer = new byte[16384];
                int n;
                while ((n = is.read(buffer)) >= 0) {
                    packageInSession.write(buffer, 0, n);
                }
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onResume() {
        super.onResume();
        // Because onNewIntent calls setIntent, this is the latest delivered intent rather than the
        // one that first started the activity.
        final Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if ( "com.melrolix.classroom.std.SESSION_API_PACKAGE_INSTALLED".equals(intent.getAction()) && bundle != null) {
            // Packageinstaller has finished installing the package
            final int status = bundle.getInt(PackageInstaller.EXTRA_STATUS);
            final String message = bundle.getString(PackageInstaller.EXTRA_STATUS_MESSAGE);
            switch (status) {
                // The installer needs the user's approval; the bundle carries that confirmation
                // screen as EXTRA_INTENT.
                case PackageInstaller.STATUS_PENDING_USER_ACTION:
                    confirmInstall(bundle);
                    break;
                case PackageInstaller.STATUS_SUCCESS:
                    // The app exits only after the user taps confirm on the success dialog.
                    showInfoDialog(getString(R.string.oed_install_new_version_apk_success), () -> {
                        AppContext.exit();
                    });
                    break;
                // These outcomes are all reported with the numeric status and the installer's
                // message, then shown as one generic failure.
                case PackageInstaller.STATUS_FAILURE:
                case PackageInstaller.STATUS_FAILURE_BLOCKED:
                case PackageInstaller.STATUS_FAILURE_CONFLICT:
                case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                case PackageInstaller.STATUS_FAILURE_INVALID:
                case PackageInstaller.STATUS_FAILURE_STORAGE:
                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_teacher_install_new_version_apk_fail status: ",
                            status + ", message: " + message);
                    showErrorDialog(getString(R.string.oed_install_new_version_apk_fail));
                    break;
                // An abort is shown as a cancellation and is not reported.
                case PackageInstaller.STATUS_FAILURE_ABORTED:
                    showErrorDialog(getString(R.string.oed_install_new_version_apk_cancel));
                    break;
                default:
                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_teacher_install_new_version_apk_unknown_status: ",
                            status + "");
                    showErrorDialog(getString(R.string.oed_install_new_version_apk_unknown_status));
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Without this, onResume, which runs after this call, would still see the original launch
        // intent and miss the install status.
        setIntent(newIntent);
    }

    /**
     * Shows a yes/no overlay. Yes forwards the installer's confirmation intent, and No finishes
     * the activity.
     */
    private void confirmInstall(final Bundle sessionBundle) {
        final OEdAlertDialog installDialog = new OEdAlertDialog(this);
        installDialog.setAlertType("yes_or_no_alert");
        installDialog.setText(getString(R.string.oed_install_new_version_apk_confirm_install));
        installDialog.showNoBtn();

        installDialog.setYesBtnHandler(() -> {
            getRootLayout().removeView(installDialog);

            final Object extra = sessionBundle.get(Intent.EXTRA_INTENT);
            if (extra instanceof Intent && isSystemActivity((Intent) extra)) {
                final Intent intent = (Intent) extra;
                // Strips every URI-grant flag so starting the forwarded intent cannot pass this
                // app's URI permissions to its target.
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                startActivity(intent);
            } else {
                // A missing extra, a non-Intent extra or a non-system target ends the activity
                // without installing.
                finish();
            }
        });

        installDialog.setNoBtnHandler(() -> {
            getRootLayout().removeView(installDialog);
            finish();
        });

        getRootLayout().addView(installDialog);
        installDialog.bringToFront();
    }

    /**
     * Returns false when no activity resolves the intent or its package cannot be found. Returns
     * true only if the resolving app has FLAG_SYSTEM.
     */
    private boolean isSystemActivity(Intent intent) {
        ComponentName component = intent.resolveActivity(getPackageManager());
        if (component == null) {
            return false;
        }
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(component.getPackageName(), 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Adds a single-button overlay to the root layout; on confirm it removes itself and then runs
     * action0.
     */
    private void showInfoDialog(String val, Action0 action0) {
        final OEdAlertDialog successDialog = new OEdAlertDialog(this);
        successDialog.setAlertType("confirm_alert");
        successDialog.setText(val);
        successDialog.showNoBtn();
        successDialog.setConfirmBtnHandler(() -> {
            getRootLayout().removeView(successDialog);
            action0.call();
        });

        getRootLayout().addView(successDialog);
        successDialog.bringToFront();
    }

    /**
     * Confirming the error dialog closes this activity.
     */
    private void showErrorDialog(String val) {
        showInfoDialog(val, () -> {
            finish();
        });
    }
}
