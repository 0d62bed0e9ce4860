/*
 * Checks whether this app and a separately installed tech service package have newer versions on a
 * server, then downloads the chosen APK and starts installing it. A check fetches a trimmed .sha1
 * checksum and a version file, and for a newer version also a feature text. It uses the CDN domain
 * first unless the API client reports an offline server, and redoes the whole check on the
 * effective server domain if the CDN attempt fails. Results become VersionResult_ codes that are
 * routed to callbacks registered through the chainable on... setters. processCheckResult and
 * processTechServiceCheckResult store the data that startUpdate and startUpdateTechService later
 * read, so a check must finish first. Download listeners post messages to VersionHandler, which
 * reports progress and runs installation.
 */
package com.melrolix.classroom.std.version;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.github.underscore.Tuple;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.Constants;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.utils.ServerInfoStore;
import com.melrolix.classroom.std.utils.WeakHandler;
import com.melrolix.classroom.std.view.OEdActivity;
import com.melrolix.classroom.std.view.OEdInstallActivity;
import com.melrolix.classroom.std.widget.OEdVersionUpdateDialog;
import com.melrolix.commons.utils.FileUtils;
import com.melrolix.commons.utils.InstallUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class VersionManager {
    public static final String TAG = "VersionManager";

    /**
     * Version info from the last processed app check, overwritten for every result including
     * NoUpdate; it is null before any check and after a check whose server version text was empty,
     * and startUpdate dereferences it.
     */
    private VersionInfo dto;
    /**
     * Trimmed text of the app APK's .sha1 file from the last processed check, handed unchanged to
     * the download record.
     */
    private String checksum = "";
    private OEdActivity context;

    /**
     * Per-download counters: bytes saved so far, total length reported by the download listener,
     * and the last whole percent announced; startDownload and both completion listeners reset the
     * first and last to zero.
     */
    private long downloadFileLength;
    private long totalFileLength;
    private int downloadPercent;
    /**
     * Only read in this class: when true at download success, installation is skipped but the
     * success callback still runs.
     */
    public volatile boolean canceled;
    /**
     * The download most recently started; both install paths take the APK location from its URI.
     */
    private VersionDownloadInfo currentAPK;

    private VersionHandler versionHandler;
    /**
     * Shared instance from getInstance; startDownload replaces its three listeners each time.
     */
    private VersionDownloadManager mediaDownloadManager;

    /**
     * Optional callbacks; every call site checks for null, so an unregistered outcome is silently
     * dropped.
     */
    Action0 cbNoUpdate;
    Action1<VersionCheckResult> cbNewMinorVersion;
    Action1<VersionCheckResult> cbNewMajorVersion;
    Action0 cbNetworkError;
    Action1<APK_STATUS> cbTechServiceResult;

    /**
     * Seconds allowed for each checksum, version and feature fetch; downloadString itself sets no
     * limit.
     */
    private static int TimeOut = 5;

    /**
     * Message codes that VersionHandler maps to flushUpdateValue and onDownloadSuccess.
     */
    public static final int VIEW_STATE_DOWNLOADING = 2;
    public static final int VIEW_STATE_DOWNLOAD_SUCCESS = 3;

    /**
     * Check outcome codes; NotInstall comes only from a missing local package, and
     * processCheckResult has no case for it, so it only logs a warning there.
     */
    static final int VersionResult_NotInstall = -1;
    static final int VersionResult_NoUpdate = 0;
    static final int VersionResult_NewMinorVersion = 1;
    static final int VersionResult_NewMajorVersion = 2;
    static final int VersionResult_Error = 3;

    public VersionManager(OEdActivity context) {
        this.context = context;

        versionHandler = new VersionHandler(this);
        mediaDownloadManager = VersionDownloadManager.getInstance(context);
    }

    public String getLocalVersion() {
        return getLocalVersion(this.context.getPackageName());
    }

    /**
     * Returns "" when the package is not installed; retrieveVersionAndFeature treats that empty
     * string as not installed.
     */
    public String getLocalVersion(String pkgName) {
        try {
            PackageInfo info = this.context.getPackageManager().getPackageInfo(pkgName, 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public VersionManager onNoUpdate(Action0 cb) {
        cbNoUpdate = cb;
        return this;
    }

    public VersionManager onNewMinorVersion(Action1<VersionCheckResult> cb) {
        cbNewMinorVersion = cb;
        return this;
    }

    public VersionManager onNewMajorVersion(Action1<VersionCheckResult> cb) {
        cbNewMajorVersion = cb;
        return this;
    }

    public VersionManager onNetworkError(Action0 cb) {
        cbNetworkError = cb;
        return this;
    }

    public VersionManager onTechServiceResult(Action1<APK_STATUS> cb) {
        cbTechServiceResult = cb;
        return this;
    }

    /**
     * If the CDN attempt errors, the server-domain attempt runs; only its failure reaches the
     * error handler, which calls cbNetworkError and logs.
     */
    public void checkLatestVersion() {
        Observable
                .just(!AppContext.getApiClient().isOfflineServer())
                .flatMap((useCdn) -> useCdn ? doCheckLatestVersion(true).onErrorResumeNext(e -> doCheckLatestVersion(false)) : doCheckLatestVersion(false))
                .compose(context.<VersionCheckResult>applyOEdTransformers(true))
                .subscribe(
                        result -> processCheckResult(result),
                        e -> {
                            if (cbNetworkError != null)
                                cbNetworkError.call();
                            android.util.Log.e(TAG, "check update failed", e);
                        });
    }

    /**
     * Set by processTechServiceCheckResult and read by startUpdateTechService, which needs it to
     * be non-null.
     */
    private VersionCheckResult techServiceUpdateResult;

    /**
     * Both checks are zipped, so a failure in either on the CDN redoes both on the server domain.
     * On success the app result is dispatched before the tech service result.
     */
    public void checkAppAndTechServiceVersion() {
        Observable
                .just(!AppContext.getApiClient().isOfflineServer())
                .flatMap((useCdn) -> useCdn ?
                        Observable
                                .zip(doCheckLatestVersion(true), doCheckTechServiceVersion(true), (a, b) -> Tuple.create(a, b))
                                .onErrorResumeNext(e -> {
                                    return Observable.zip(doCheckLatestVersion(false), doCheckTechServiceVersion(false), (a, b) -> Tuple.create(a, b));
                                })
                        : Observable.zip(doCheckLatestVersion(false), doCheckTechServiceVersion(false), (a, b) -> Tuple.create(a, b))
                )
                .compose(context.applyOEdTransformers(true))
                .subscribe(
                        result -> {
                            VersionCheckResult appResult = result.fst();
                            VersionCheckResult techSvcResult = result.snd();

                            processCheckResult(appResult);
                            processTechServiceCheckResult(techSvcResult);
                        },
                        e -> {
                            if (cbNetworkError != null)
                                cbNetworkError.call();
                            android.util.Log.i(TAG, "check update failed", e);
                        });
    }

    /**
     * Checksum and version info are stored before dispatch, so callbacks can read them through
     * getVersionInfo.
     */
    public void processCheckResult(VersionCheckResult result) {
        checksum = result.checkSum;
        dto = result.info;

        switch (result.updateType) {
            case VersionManager.VersionResult_NoUpdate:
                if (cbNoUpdate != null)
                    cbNoUpdate.call();
                break;
            case VersionManager.VersionResult_NewMinorVersion:
                if (cbNewMinorVersion != null)
                    cbNewMinorVersion.call(result);
                break;
            case VersionManager.VersionResult_NewMajorVersion:
                if (cbNewMajorVersion != null)
                    cbNewMajorVersion.call(result);
                break;
            case VersionManager.VersionResult_Error:
                if (cbNetworkError != null)
                    cbNetworkError.call();
                break;
            default:
                Log.w(TAG, "should not happen, version compare result is: " + result.updateType);
                break;
        }
    }

    /**
     * Maps the outcome code to an APK_STATUS; minor and major updates both become NOT_LATEST.
     */
    public void processTechServiceCheckResult(VersionCheckResult result) {
        techServiceUpdateResult = result;

        switch (result.updateType) {
            case VersionManager.VersionResult_NotInstall:
                if (cbTechServiceResult != null)
                    cbTechServiceResult.call(VersionManager.APK_STATUS.NOT_INSTALL);
                break;
            case VersionManager.VersionResult_NoUpdate:
                if (cbTechServiceResult != null)
                    cbTechServiceResult.call(VersionManager.APK_STATUS.LATEST);
                break;
            case VersionManager.VersionResult_NewMinorVersion:
            case VersionManager.VersionResult_NewMajorVersion:
                if (cbTechServiceResult != null)
                    cbTechServiceResult.call(VersionManager.APK_STATUS.NOT_LATEST);
                break;
            case VersionManager.VersionResult_Error:
                if (cbTechServiceResult != null)
                    cbTechServiceResult.call(VersionManager.APK_STATUS.UNKNOWN);
                break;
            default:
                Log.w(TAG, "should not happen, version compare result is: " + result.updateType);
                break;
        }
    }

    /**
     * Immutable-by-convention bundle of an outcome code, the server checksum text and version info
     * (null for NotInstall or an empty server version).
     */
    public static class VersionCheckResult {
        public int updateType;
        public String checkSum;
        public VersionInfo info;

        VersionCheckResult(int type, String checkSum, VersionInfo info) {
            this.updateType = type;
            this.checkSum = checkSum;
            this.info = info;
        }
    }

    /**
     * The formatted download URL only becomes the base of the APK URL; the checksum and version
     * files are fetched through downloadString. The zip emits only when both fetches succeed, and
     * any error fails the whole check.
     */
    public Observable<VersionCheckResult> doCheckLatestVersion(boolean useCdn) {
        String serverDomain = useCdn ? context.getString(R.string.cdn_domain) : AppContext.getServerInfoStore().getEffectiveDomain();
        String origUrl = String.format(context.getString(R.string.httputils_download_url), serverDomain);
        String versionFile = context.getString(R.string.version_file_name);
        String featureName = context.getString(R.string.version_feature_name);

        return Observable.zip(getServerCheckSum(useCdn), retrieveVersionAndFeature(context.getPackageName(), origUrl, versionFile, featureName, useCdn), (checkSum, info) -> new VersionCheckResult(info.fst(), checkSum, info.snd()));
    }

    public Observable<VersionCheckResult> doCheckTechServiceVersion(boolean useCdn) {
        String serverDomain = useCdn
                ? context.getString(R.string.cdn_domain)
                : AppContext.getServerInfoStore().getEffectiveDomain();
        String url = String.format(context.getString(R.string.httputils_tech_service_download_url), serverDomain);
        String versionFile = context.getString(R.string.tech_service_version_file_name);
        String featureName = context.getString(R.string.tech_service_version_feature_name);

        // Same flow as the app check, but against a fixed package name and the tech service's own
        // URL, version file, feature file and checksum.
        return Observable.zip(getServerTechServiceCheckSum(useCdn), retrieveVersionAndFeature("com.namek.oedtechservice", url, versionFile, featureName, useCdn), (checkSum, info) -> new VersionCheckResult(info.fst(), checkSum, info.snd()));
    }

    /**
     * A missing local package short-circuits to NotInstall with null info and fetches no version
     * file, though the zipped checksum fetch still runs.
     */
    private Observable<Tuple<Integer, VersionInfo>> retrieveVersionAndFeature(String packageName, String url, String versionFile, String featureName, boolean useCdn) {
        String versionId = getLocalVersion(packageName);
        if (TextUtils.isEmpty(versionId)) {
            return Observable.just(Tuple.<Integer, VersionInfo>create(VersionResult_NotInstall, null));
        } else {
            return retrieveVersionInfo(versionId, url, versionFile, featureName, useCdn);
        }
    }


    /**
     * Appends "../download/" plus the file name to either the CDN host or the API host. A null
     * body becomes "" and other bodies are trimmed, so a version file ending in a newline still
     * compares cleanly.
     */
    private static Observable<String> downloadString(String name, boolean useCdn) {
        String base = useCdn ? ServerInfoStore.getServerHostByDomain(AppContext.getInstance().getString(R.string.cdn_domain)) : AppContext.getApiService().getApiHost();
        String url = base + "../download/" + name;
        return AppContext.getApiService().getNetworkService().apiString(url).map((content) -> {
            return content == null ? "" : content.trim();
        });
    }

    /**
     * The checksum file name is the app APK name resource plus ".sha1".
     */
    private Observable<String> getServerCheckSum(boolean useCdn) {
        return downloadString(context.getString(R.string.apk_name) + ".sha1", useCdn).timeout(TimeOut, TimeUnit.SECONDS);
    }

    private Observable<String> getServerVersion(String versionName, boolean useCdn) {
        return downloadString(versionName, useCdn).timeout(TimeOut, TimeUnit.SECONDS);
    }

    private Observable<String> getServerTechServiceCheckSum(boolean useCdn) {
        return downloadString(context.getString(R.string.tech_service_apk_name) + ".sha1", useCdn).timeout(TimeOut, TimeUnit.SECONDS);
    }

    // Compares the server version with the local one and, for a newer version, fetches its feature text
    private Observable<Tuple<Integer, VersionInfo>> retrieveVersionInfo(String localVersion, final String url, String versionName, String featureName, boolean useCdn) {
        return getServerVersion(versionName, useCdn)
                .flatMap((serverVersion) -> {
                    android.util.Log.i(TAG, "local version: " + localVersion);
                    android.util.Log.i(TAG, "server version: " + serverVersion);

                    Observable result;

                    // An empty version file means no update and leaves info null.
                    if (TextUtils.isEmpty(serverVersion)) {
                        result = Observable.just(Tuple.create(VersionManager.VersionResult_NoUpdate, (VersionInfo) null));
                    } else {
                        VersionInfo info = new VersionInfo();
                        info.setVersion(serverVersion);

                        // The URL's last four characters are dropped and "_" plus today's date as
                        // yyyyMMdd plus ".apk" are appended, so a URL ending "app.apk" becomes one
                        // ending "app_<yyyyMMdd>.apk".
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
                        String timeStr = fmt.format(new Date());
                        String urlFormat = "%s_%s.apk";
                        String newUrl = String.format(urlFormat, url.substring(0, url.length() - 4), timeStr);

                        info.setUrl(newUrl);

                        // Equal or older server versions give NoUpdate, unlike the empty case,
                        // with non-null info. compareVersion throws on a non-numeric segment,
                        // which fails this observable.
                        if (compareVersion(localVersion, info.getVersion()) >= 0) {
                            result = Observable.just(Tuple.create(VersionManager.VersionResult_NoUpdate, info));
                        } else {
                            // Major versus minor is decided before the feature text is fetched;
                            // the feature fetch never errors, so a missing feature file leaves an
                            // empty description.
                            int updateType = isMajorVersionUpdate(localVersion, info.getVersion()) ? VersionManager.VersionResult_NewMajorVersion : VersionManager.VersionResult_NewMinorVersion;
                            result = retrieveVersionFeature(featureName, useCdn).map((feature) -> {
                                info.setInfo((String) feature);
                                return Tuple.create(updateType, info);
                            });
                        }
                    }

                    return result;
                });
    }


    /**
     * Timeout or network errors are logged and turned into "", so the feature text is optional for
     * the check.
     */
    private Observable<String> retrieveVersionFeature(String featureNamae, boolean useCdn) {
        return downloadString(featureNamae, useCdn).timeout(TimeOut, TimeUnit.SECONDS).onErrorReturn((e) -> {
            Log.e(TAG, "failed to retrieve update feature", e);
            return "";
        });
    }

    /**
     * Disables the dialog's confirm button and shows progress. The download id and file name are
     * "downloadname-version", for example "app-2.4.0".
     */
    public void startUpdate(OEdVersionUpdateDialog dialog) {
        dialog.setText("");
        dialog.showProgressBar(true);
        dialog.disableYesButton();

        VersionDownloadInfo updateAPK = new VersionDownloadInfo();
        updateAPK.setId(dto.getDownloadname() + "-" + dto.getVersion());
        updateAPK.setDownloadState(0);
        updateAPK.setFileName(dto.getDownloadname() + "-" + dto.getVersion());
        updateAPK.setSuffix("apk");
        updateAPK.setFilePath(getUpdateAPKPath());
        updateAPK.setUrl(dto.getUrl());
        updateAPK.setChecksum(checksum);

        startDownload(updateAPK);
    }

    /**
     * Without server info (tech service not installed, or an empty version file) a default record
     * is built with version "0.0.1" and the plain download URL, which lacks the date suffix.
     */
    public void startUpdateTechService(OEdVersionUpdateDialog dialog) {
        VersionInfo info = techServiceUpdateResult.info;
        if (info == null) {
            info = new VersionInfo();
            info.setDownloadname("OEdTechService");
            info.setVersion("0.0.1");
            info.setUrl(String.format(context.getString(R.string.httputils_tech_service_download_url), AppContext.getServerInfoStore().getEffectiveDomain()));
        }

        dialog.setVersionNum(info.getVersion());
        dialog.setVersionFeature(info.getInfo());
        dialog.showProgressBar(true);
        dialog.disableYesButton();

        VersionDownloadInfo updateAPK = new VersionDownloadInfo();
        updateAPK.setId(info.getDownloadname() + "-" + info.getVersion());
        updateAPK.setDownloadState(0);
        updateAPK.setFileName(info.getDownloadname() + "-" + info.getVersion());
        updateAPK.setSuffix("apk");
        updateAPK.setFilePath(getUpdateAPKPath());
        updateAPK.setUrl(info.getUrl());
        updateAPK.setChecksum(techServiceUpdateResult.checkSum);

        startDownload(updateAPK);
    }

    /**
     * Counters are reset before listeners are swapped on the shared manager, so a later
     * startDownload redirects callbacks of any download still running.
     */
    private void startDownload(VersionDownloadInfo info) {
        currentAPK = info;
        downloadFileLength = 0;
        downloadPercent = 0;

        mediaDownloadManager
                .setOnFileDownloadListener(new FileUtils.OnFileDownloadListener() {
                    @Override
                    public void onFileDownloading(long totalLength) {
                        totalFileLength = totalLength;
                    }
                })
                .setOnFileSaveListener(new FileUtils.OnFileSaveListener() {
                    @Override
                    public void onFileSaving(long savingLength) {
                        downloadFileLength += savingLength;
                        // Percent of total saved, for example 512 of 2048 bytes gives 25. A
                        // message is posted only when the whole percent rises, which caps progress
                        // messages at about one per percent.
                        int progress = (int) (downloadFileLength * 100 / totalFileLength);

                        if (progress > downloadPercent) {
                            downloadPercent = progress;
                            versionHandler.sendEmptyMessage(VIEW_STATE_DOWNLOADING);
                        }
                    }
                })
                .setOnMediaDownloadListener(new VersionDownloadManager.OnMediaDownloadListener() {
                    @Override
                    public void onMediaDownloaded(VersionDownloadInfo info) {
                        // Counters are cleared before the success message so a later download
                        // starts from zero.
                        downloadFileLength = 0;
                        downloadPercent = 0;

                        versionHandler.sendEmptyMessage(VIEW_STATE_DOWNLOAD_SUCCESS);
                    }

                    @Override
                    public void onMediaAlreadyExist(VersionDownloadInfo info) {
                        downloadFileLength = 0;
                        downloadPercent = 0;

                        versionHandler.sendEmptyMessage(VIEW_STATE_DOWNLOAD_SUCCESS);
                    }
                });

        mediaDownloadManager.download(info);
    }

    private Action1<Integer> cbDownloadProgress;

    public VersionManager onDownloadProgress(Action1<Integer> progress) {
        cbDownloadProgress = progress;

        return this;
    }

    /**
     * Reports downloadPercent as it is when the message is handled, which may already be higher
     * than when it was posted.
     */
    private void flushUpdateValue() {
        if (cbDownloadProgress != null) {
            cbDownloadProgress.call(downloadPercent);
        }
    }

    private Action0 cbDownloadSuccess;

    public VersionManager onDownloadSuccess(Action0 cb) {
        cbDownloadSuccess = cb;

        return this;
    }

    /**
     * Raw type: receives true before the installer activity starts and false after installAPK
     * returns.
     */
    private Action1 cbInstallUpdate;

    public VersionManager onInstallUpdate(Action1<Boolean> cb) {
        cbInstallUpdate = cb;

        return this;
    }

    /**
     * Passes the APK URI to OEdInstallActivity as the "package_install_apk_url" extra and signals
     * true before starting it.
     */
    private void installWithPackageInstaller() {
        Intent intent = new Intent(context, OEdInstallActivity.class);
        intent.putExtra("package_install_apk_url", currentAPK.getUri());

        if (cbInstallUpdate != null) {
            cbInstallUpdate.call(true);
        }

        // Launch an installer
        context.startActivity(intent);
    }

    /**
     * The success callback always runs first. If installAPK throws, the exception is only printed
     * and cbInstallUpdate is not called.
     */
    private void onDownloadSuccess() {
        if (cbDownloadSuccess != null) {
            cbDownloadSuccess.call();
        }

        try {
            if (!canceled) {
                InstallUtils.installAPK(context, new File(currentAPK.getUri()));

                if (cbInstallUpdate != null) {
                    cbInstallUpdate.call(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getUpdateAPKPath() {
        return FileUtils.buildFilePath(AppContext.getInstance(), Constants.FILE_DOWNLOAD_PATH);
    }

    private static class VersionHandler extends WeakHandler<VersionManager> {
        public VersionHandler(VersionManager owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // getOwner supplies the manager that messages are forwarded to.
            VersionManager vm = getOwner();
            switch (msg.what) {
                case VersionManager.VIEW_STATE_DOWNLOADING: {
                    vm.flushUpdateValue();
                    break;
                }
                case VersionManager.VIEW_STATE_DOWNLOAD_SUCCESS: {
                    vm.onDownloadSuccess();
                    break;
                }
            }
        }
    }

    /**
     * Compares dot-separated numeric segments left to right, so "1.10" beats "1.9" with result 1.
     * If all shared segments match, the longer string wins, so "1.2" vs "1.2.0" gives -1. A
     * non-numeric segment throws NumberFormatException.
     */
    public static int compareVersion(String s1, String s2) {
        String[] vals1 = s1.trim().split("\\.");
        String[] vals2 = s2.trim().split("\\.");
        int length = Math.min(vals1.length, vals2.length);
        int len1;
        int len2;
        for (int i = 0; i < length; i++) {
            len1 = Integer.parseInt(vals1[i], 10);
            len2 = Integer.parseInt(vals2[i], 10);
            if (len1 < len2) {
                return -1;
            } else if (len1 > len2) {
                return 1;
            }
        }

        // All shared segments are equal here, so only the segment counts decide.
        if (vals1.length >= vals2.length) {
            return vals1.length > vals2.length ? 1 : 0;
        } else {
            return -1;
        }
    }

    /**
     * Returns true when the server is ahead in the first segment, or in the second segment with an
     * equal first. "2.3.1" to "2.4.0" is major, while "2.3.1" to "2.3.5" is minor.
     */
    private static boolean isMajorVersionUpdate(String s1, String s2) {
        String[] vals1 = s1.trim().split("\\.");
        String[] vals2 = s2.trim().split("\\.");
        int length = Math.min(vals1.length, vals2.length);
        int len1;
        int len2;

        // With one shared segment only the first numbers are compared, so "2" to "3" is major.
        if (length == 1){
            len1 = Integer.parseInt(vals1[0], 10);
            len2 = Integer.parseInt(vals2[0], 10);
            return len1 >= len2 ? false : true;
        } else if (length > 1) {
            int len1_1 = Integer.parseInt(vals1[0], 10);
            int len1_2 = Integer.parseInt(vals1[1], 10);
            int len2_1 = Integer.parseInt(vals2[0], 10);
            int len2_2 = Integer.parseInt(vals2[1], 10);

            return (len1_1 < len2_1 || (len1_1 == len2_1 && len1_2 < len2_2))
                    ? true : false;
        } else {
            return false;
        }
    }

    /**
     * Returns the version info stored by the last processCheckResult, which is null before any
     * check.
     */
    public VersionInfo getVersionInfo() {
        return dto;
    }

    /**
     * Tech service state passed to cbTechServiceResult: UNKNOWN comes from the Error code, and
     * NOT_LATEST from either kind of update.
     */
    public enum APK_STATUS {
        NOT_INSTALL,
        NOT_LATEST,
        LATEST,
        UNKNOWN
    }
}
