/*
 * Builds server URLs for resources, looked up by numeric id or UUID, and opens resource files on
 * the device, downloading them first when they are missing. Every URL builder passes its result
 * through useCdnIfNeed, which may swap the API host for the configured CDN host. Opening a file
 * goes from openOrDownloadResFile to getResouceFile, then either straight to openFile or to
 * downloadResFileAndOpen, whose async callback later calls openFile. openFile picks a MIME type
 * from the file extension, and createIntent may point the view intent at a specific installed app,
 * based on that type and on a shared-preference flag.
 */
package com.melrolix.classroom.std.utils;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.presentresource.OEdPresentResRetrieveAsyncTask;
import com.melrolix.classroom.std.widget.FoxToast;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.commons.service.ApiService;
import com.melrolix.commons.utils.FileUtils;
import com.melrolix.commons.utils.SharedPreferenceUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.IResourceIdAndUUID;

import java.io.File;

public class OEdResourceUtils {

    /**
     * Uses the cached path stored for the resource's UUID only if that file still exists;
     * otherwise it falls back to the remote URL built with isImage false. The result is null when
     * the resource has neither a usable UUID nor an id.
     */
    public static String getCachedMediaPath(ApiService apiSvc, IResourceIdAndUUID resId, boolean autoResolution) {
        String path = "";
        String cachedPath = AppContext.getInstance().getCachedMediaPathByResUUId(resId.getResourceUUID());
        if(!TextUtils.isEmpty(cachedPath)) {
            File file = new File(cachedPath);
            if(file.exists()) {
                path = file.getAbsolutePath();
            }
        }

        if(TextUtils.isEmpty(path)) {
            path = getResUrl(apiSvc, resId, autoResolution, false);
        }

        return path;
    }

    /**
     * @param autoResolution if false, will use src resource url. otherwise, will use this device's preferred resolution url.
     */
    public static String getResUrl(ApiService apiSvc, Long resId, boolean autoResolution, boolean isImage) {
        // For id 42 without autoResolution this yields host + "resource/view/img_src/42" with no
        // suffix, unlike the UUID form. The resolution segment is added after CDN rewriting, so
        // host replacement never touches it.
        String url = apiSvc.getApiHost() + "resource/view/img_src/" + resId;
        url = useCdnIfNeed(url, isImage);

        if(autoResolution) {
            url = url + "/" + UIUtils.currDeviceResolution(AppContext.getInstance());
        }
        return url;
    }

    public static String getResUrl(ApiService apiSvc, String UUID, boolean autoResolution, boolean isImage) {
        String url = getResUrlBase(apiSvc, UUID);
        url = useCdnIfNeed(url, isImage);

        // The UUID form always ends with a variant segment: the device resolution when
        // autoResolution is true, or "/src" when it is false.
        url = autoResolution ? (url + "/" + UIUtils.currDeviceResolution(AppContext.getInstance())) :
                (url + "/src");
        return url;
    }

    public static String getResUrl(ApiService apiSvc, IResourceIdAndUUID resId, boolean autoResolution, boolean isImage) {
        // A UUID that is not blank wins; a null or whitespace-only UUID falls back to the numeric
        // id, and null is returned when the id is also null, so callers must handle null.
        if(StringUtils.isNullOrWhiteSpaces(resId.getResourceUUID())) {
            return resId.getId() != null ? getResUrl(apiSvc, resId.getId(), autoResolution, isImage) : null;
        } else {
            return getResUrl(apiSvc, resId.getResourceUUID(), autoResolution, isImage);
        }
    }

    private static String getResUrlBase(ApiService apiSvc, String UUID) {
        return apiSvc.getApiHost() + "resource/uuid/" + UUID;
    }

    public static String getMiddleImgThumbResUrl(ApiService apiSvc, Long resId) {
        String url = String.format(apiSvc.getApiHost() + "resource/view/img_thumb/%d?size=middle", resId);
        return useCdnIfNeed(url, true);
    }

    public static String getMiddleImgThumbResUrl(ApiService apiSvc, String resUUID) {
        // For UUID "abc" this gives host + "resource/uuid/abc/img_thumb?size=middle".
        String url = getResUrlBase(apiSvc, resUUID) + "/img_thumb?size=middle";
        return useCdnIfNeed(url, true);
    }

    public static String getMiddleImgThumbResUrl(ApiService apiSvc, IResourceIdAndUUID resId) {
        if(StringUtils.isNullOrWhiteSpaces(resId.getResourceUUID())) {
            return resId.getId() != null ? getMiddleImgThumbResUrl(apiSvc, resId.getId()) : null;
        } else {
            return getMiddleImgThumbResUrl(apiSvc, resId.getResourceUUID());
        }
    }

    public static String getImgThumbResUrl(ApiService apiSvc, Long resId) {
        // Same thumbnail endpoint as the middle variant, but with no size query parameter.
        String url = apiSvc.getApiHost() + "resource/view/img_thumb/" + resId;
        return useCdnIfNeed(url, true);
    }

    public static String getBoardImageResUrl(ApiService apiSvc, Long boardId) {
        String url = String.format(apiSvc.getApiHost() + "resource/board/%d/content", boardId);
        return useCdnIfNeed(url, true);
    }

    public static String getMiddleImgResUrl(ApiService apiSvc, Long resId) {
        // Asks for the fixed "/mdpi" variant instead of the device-derived resolution used by
        // getResUrl.
        String url = String.format("%s%s%d%s", apiSvc.getApiHost(), "resource/view/img_src/",
                resId, "/mdpi");
        return useCdnIfNeed(url, true);
    }

    public static String getBoardImageThumbnailResUrl(ApiService apiSvc, Long boardId) {
        String url = String.format(apiSvc.getApiHost() + "resource/board/%d/thumbnail", boardId);
        return useCdnIfNeed(url, true);
    }


    public static String fileExt(String url) {
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }

        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf("."));
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase().substring(1);
        }
    }

    public static File getResouceFile(String presentResId, String fileExt) {
        // The local copy is named "<presentResId>.<fileExt>" under the app's presentresource
        // directory; a null fileExt becomes the text "null" in the name.
        String fileName = presentResId + '.' + fileExt;
        String fileStr = FileUtils.buildFileName(AppContext.getInstance(), new String[] {
                "/presentresource/"
        }, fileName);
        File file = new File(fileStr);

        return file;
    }



    public static boolean openOrDownloadResFile(String presentResId, String fileExt, String imageSrcPath,
                                                boolean isRetrieveFromServer,
                                                final OEdSvcAwareBaseActivity activity) {
        boolean openSuccess = false;
        File file = getResouceFile(presentResId, fileExt);

        // Only existence is checked; a file that is already present is opened without asking the
        // server.
        if (!file.exists()) {
            openSuccess = downloadResFileAndOpen(presentResId, fileExt, imageSrcPath, isRetrieveFromServer, activity);
        } else {
            openFile(file, activity);
            openSuccess = true;
        }

        return openSuccess;
    }

    public static boolean downloadResFileAndOpen(String presentResId, String fileExt, String imageSrcPath,
                                                 boolean isRetrieveFromServer, final OEdSvcAwareBaseActivity activity) {
        boolean openSuccess = false;
        // The dialog is handed to the retrieval task; this method neither shows nor dismisses it.
        ProgressDialog mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage(activity.getString(R.string.resource_download_title));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);

        try {
            OEdPresentResRetrieveAsyncTask retrieveResTask =
                    new OEdPresentResRetrieveAsyncTask(
                            activity, mProgressDialog, isRetrieveFromServer, presentResId, fileExt);
            retrieveResTask.setCallback(new OEdPresentResRetrieveAsyncTask.RetrieveResourceCallBack() {
                @Override
                public Object cb(File file) {
                    // Runs when the task hands back the retrieved file; openFile does nothing for
                    // a null file.
                    openFile(file, activity);
                    return null;
                }
            });
            // execute returns at once, so a true result only means the task was started, not that
            // the download or the open succeeded; failures inside the task never reach the catch
            // below.
            retrieveResTask.execute(imageSrcPath);

            openSuccess = true;

        } catch (Exception ef) {
            // Reached only when building or starting the task throws; the user sees a warning
            // toast and false is returned.
            FoxToast.showWarningAtBottom(AppContext.getInstance(), R.string.toast_warning_internal_error, Toast.LENGTH_SHORT);
            Log.e("oed.std-download-file", ef.toString());
            ef.printStackTrace();
        }

        return openSuccess;
    }


    public static void openFile(File file, final OEdSvcAwareBaseActivity activity) {
        if (file != null) {
            try {
                // The extension is taken from the full local path via fileExt, so a name with no
                // dot gives no extension to look up.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt(file.toString()));
                if (mimeType == null) {
                    mimeType = "*/*"; // set a default value to avoid exception.
                }

                Intent newIntent = createIntent(file, mimeType, activity);
                // A missing handler app is handled apart from other errors: the user gets a
                // warning and an event naming the MIME type is reported. Any other exception is
                // only logged.
                try {
                    activity.startActivity(newIntent);
                } catch (ActivityNotFoundException anf) {
                    OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_open_file_failed));
                    SupportUtils.reportEvent(AppContext.getHttpUtils(),
                            "oed_pad_std_cannot open " + mimeType + " no activity found", anf.getMessage());
                    Log.e("oed.std", String.valueOf(anf.getMessage()));

                }

            } catch (java.lang.Exception ef) {
                Log.e("oed.std-open-file", ef.toString());
                ef.printStackTrace();
            }
        }
    }

    private static boolean isFLashFile(String mimeType) {
        return "application/x-shockwave-flash".equalsIgnoreCase(mimeType);
    }

    private static boolean isOfficeFile(String mimeType) {
        // The comparison ignores case, and PDF counts as an office type here, so it can also be
        // routed to the office viewers.
        return "application/vnd.ms-powerpoint".equalsIgnoreCase(mimeType) ||
                "application/vnd.ms-excel".equalsIgnoreCase(mimeType) ||
                "application/msword".equalsIgnoreCase(mimeType) ||
                "application/pdf".equalsIgnoreCase(mimeType) ||
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document".equalsIgnoreCase(mimeType) ||
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equalsIgnoreCase(mimeType) ||
                "application/vnd.openxmlformats-officedocument.presentationml.presentation".equalsIgnoreCase(mimeType);
    }

    private static boolean isAppInstalled(String pkgName, Context context) {
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        try {
            // The package lookup serves only as a presence check; NameNotFoundException means the
            // package is not installed.
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private static boolean isDeviceSupportOpenFlashByQQBroswer(Context context) {
        // True only when both packages are installed.
        return isAppInstalled("com.tencent.mtt", context) && isAppInstalled("com.adobe.flashplayer", context);
    }

    private static boolean isDeviceSupportOpenFlashBySWF(Context context) {
        return isAppInstalled("com.webgenie.swf.play", context);
    }

    private static boolean isDeviceSupportOpenOfficeByWPS(Context context) {
        return isAppInstalled("cn.wps.moffice_eng", context);
    }

    private static boolean isDeviceSupportOpenOfficeByWPSPRO(Context context) {
        return isAppInstalled("com.kingsoft.moffice_pro", context);
    }

    public static boolean isLinSpirerDevice() {
        SharedPreferenceUtils appSharedPref = AppContext.getCommonSharedPref();
        // Reads a flag from the common shared preferences; it counts as false until it has been
        // set.
        return appSharedPref.getBoolean("key_shared_preference_run_in_lin_spirer", false);
    }

    private static Intent createIntent(File file, String mimeType, OEdSvcAwareBaseActivity activity) {
        Uri uri = Uri.fromFile(file);
        Intent newIntent = new Intent(Intent.ACTION_VIEW);
        newIntent.setDataAndType(uri, mimeType);

        // if running in lindevices with WPS installed.
        if(isLinSpirerDevice() && isOfficeFile(mimeType)) {
            // The pro package is preferred. If neither package is installed, no package is set and
            // the system resolves the intent as usual.
            if(isDeviceSupportOpenOfficeByWPSPRO(activity)) {
                newIntent.setPackage("com.kingsoft.moffice_pro");
            } else if(isDeviceSupportOpenOfficeByWPS(activity)) {
                newIntent.setPackage("cn.wps.moffice_eng");
            }
        }

        if(isFLashFile(mimeType)) {
            // The dedicated player package is tried first, then the browser's main activity by
            // explicit class name. If neither is installed, the flash intent stays generic.
            if(isDeviceSupportOpenFlashBySWF(activity)) {
                newIntent.setPackage("com.webgenie.swf.play");
            } else if(isDeviceSupportOpenFlashByQQBroswer(activity)) {
                newIntent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
            }
        } else {
            // NEW_TASK is added for every non-flash type, including office intents given a package
            // above; flash intents never get it.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return newIntent;
    }

    public static String useCdnIfNeed(String url, boolean isImage) {
        // Compares against the effective client's base URL, which may differ from the apiSvc host
        // that built the URL; in that case the URL falls through to the regex branch.
        ApiClient apiClient = AppContext.getApiClient();
        String apiHost = apiClient.getApiServiceEffective().getApiBaseUrl();
        // Offline servers, null URLs and beta builds skip any rewriting and get the URL back
        // unchanged.
        if(apiClient.isOfflineServer() || url == null || AppContext.isBeta()) {
            return url;
        }

        // both CDNs are the download domain of the setting cdn_domain
        String cdnHost = "http://" + AppContext.getInstance().getString(R.string.cdn_domain);
        if(url.startsWith(apiHost)) {
            if(!apiHost.equalsIgnoreCase("http://203.0.113.10")) {
                // replaceFirst reads apiHost as a regex, so characters such as '.' in it match any
                // character. Only the first match is replaced, and one fixed host address is left
                // as it is.
                url =  url.replaceFirst(apiHost, cdnHost);
            }
        } else {
            // Matches an http or https host on the CDN domain whose name does not start with
            // "beta" right after the scheme, and replaces that host with cdnHost; URLs on other
            // hosts are left unchanged.
            url = url.replaceFirst("https?://(?!beta)[\\S]+.edu-cdn.example", cdnHost);
        }
        return url;
    }
}
