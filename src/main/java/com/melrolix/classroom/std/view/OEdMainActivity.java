/*
 * Runs the student home screen after login. doOnCreate builds the view, wires clicks, decides
 * whether the screen starts locked, handles any pending sync message and starts loading the class
 * session. The session is then dispatched to the store, and the selector and render() redraw the
 * user, class and teacher hints from it. Tapping the homework or growth icon launches a companion
 * app, or else downloads its APK through DownloadManager. A polling thread drives a progress
 * dialog while the onComplete receiver installs the finished file, and the two share downloadId,
 * manager, mProgressDialog and the downloading flag.
 */
package com.melrolix.classroom.std.view;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.underscore.$;
import com.github.underscore.Optional;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.Constants;
import com.melrolix.classroom.std.Global;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedStdMainBinding;
import com.melrolix.classroom.std.redux.actions.ClassSessionAction;
import com.melrolix.classroom.std.redux.states.ActivityMainState;
import com.melrolix.classroom.std.redux.states.GlobalState;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.LoginUtils;
import com.melrolix.classroom.std.utils.OEdClassroomUtils;
import com.melrolix.classroom.std.utils.UserUtils;
import com.melrolix.classroom.std.utils.offlineServer.OfflineServerUtils;
import com.melrolix.classroom.std.widget.OEdAlertDialog;
import com.melrolix.commons.utils.CoreUtils;
import com.melrolix.commons.utils.InstallUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdButton;
import com.melrolix.commons.widget.OEdWarnDialog;
import com.melrolix.model.ClassInfoDTO;
import com.melrolix.model.ClassSessionDTO;
import com.melrolix.model.FlSchoolClassDTO;
import com.melrolix.model.MyInfo;
import com.melrolix.model.UserStateDTO;
import com.melrolix.redux.CompositeSelector;
import com.melrolix.redux.ISelectHandler;
import com.melrolix.redux.ISelector;

import java.io.File;
import java.util.Calendar;

import rx.Observable;

public class OEdMainActivity extends OEdPostLoginActivity {

    /**
     * Hands the base class the binding's root layout, so it depends on binding having been set in
     * preDoOnCreate.
     */
    @Override
    public ViewGroup getRootLayout(){
        return binding.layoutRoot;
    }
    private ActivityOedStdMainBinding binding;
    private static final String TAG = "OEdMainActivity";
    /**
     * Polling thread that feeds the progress dialog; onDestroy interrupts it.
     */
    private Thread downloadAPKThread;
    private ProgressDialog mProgressDialog;
    private DownloadManager manager;
    /**
     * Set true just before the progress dialog is shown. The polling thread loops only while it
     * stays true, and the dialog's dismiss listener, the thread itself and onDestroy each clear
     * it.
     */
    private boolean downloading = false;
    /**
     * Id returned by DownloadManager.enqueue; the receiver, the polling thread and the cancel
     * button all use it to address this one download.
     */
    private long downloadId;
    private ImageView[] ivUserStars;
    /**
     * Saved in onSaveInstanceState and read back in loadData, so a recreated activity refetches
     * the same session.
     */
    private long classSessionId;
    @Override
    protected void preDoOnCreate(){
        // The layout is inflated here, before doOnCreate, and every later method reads views
        // through this binding.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_oed_std_main);
    }
    @Override
    protected void doOnCreate(Bundle savedInstanceState){
        super.doOnCreate(savedInstanceState);
        super.addToolBox(100);
        // The tip button is only visible when OfflineServerUtils reports the master offline server
        // as failed.
        this.initOfflineServerFailBack();

        // Clicks do nothing while isBehaviorLocked() is true. The confirm dialog is added as a
        // child of the root layout rather than shown as a window, so cancel must remove it again
        // by hand.
        binding.ivLogout.setOnClickListener(v -> {
            if (!isBehaviorLocked()) {
                OEdWarnDialog dialog = new OEdWarnDialog(getApplicationContext());
                dialog.setText(getString(R.string.oed_std_general_back_twice_logged_out_confirm));
                dialog.setEventHandler(new OEdWarnDialog.EventHandler() {
                    @Override
                    public void confirm() {
                        LoginUtils.logout(false);
                    }

                    @Override
                    public void cancel() {
                        binding.layoutRoot.removeView(dialog);
                    }
                });
                // Brought to the front and the root re-laid out so the dialog draws above the
                // existing children.
                binding.layoutRoot.addView(dialog);

                dialog.bringToFront();
                binding.layoutRoot.requestLayout();
                binding.layoutRoot.invalidate();
            }
        });

        initUserInfoView();
        // Stars in the main banner, separate from the five in the user info panel below.
        ivUserStars = new ImageView[] {binding.ivStart1, binding.ivStart2, binding.ivStart3,
                        binding.ivStart4, binding.ivStart5};
        ImageView[] ivStarts = new ImageView[] {binding.layoutMainUserInfo.ivUserStar1,
                binding.layoutMainUserInfo.ivUserStar2,
                binding.layoutMainUserInfo.ivUserStar3,
                binding.layoutMainUserInfo.ivUserStar4,
                binding.layoutMainUserInfo.ivUserStar5};

        binding.layoutMainUserInfo.tvStdName.addInnerShadow(5,5,5, R.color.white);
        binding.layoutMainUserInfo.tvStdName.setStroke(1,Color.parseColor("#E54C40"), Paint.Join.ROUND,10);

        binding.ivCuotiben.setOnClickListener(v->AppContext.toObjTestHistoryActivity());
        binding.ivRayClass.setOnClickListener(v->openOrDownloadRayclass(false));
        binding.ivChengzhangjilu.setOnClickListener(v->openOrDownloadRayclass(true));

        // The grade is fixed at 4, so stars 1 to 4 get the coloured image and star 5 gets the gray
        // one. All five panel stars are hidden on every pass.
        int starGrade = 4;
        for (int i=1;i<=ivUserStars.length;i++){
            ivStarts[i-1].setVisibility(View.GONE);
            if( i <= starGrade) {
                ivUserStars[i-1].setImageResource(R.drawable.oed_std_star);
            }
            else {
                ivUserStars[i-1].setImageResource(R.drawable.oed_std_star_gray);
            }
        }

        final UserStateDTO userstate = AppContext.getUserState();

        // A saved state wins over the launch intent, and this one bundle feeds the lock decision,
        // the sync message id and loadData.
        final Bundle bundle = savedInstanceState == null? getIntent().getExtras():savedInstanceState;
        Boolean lockScreen;
        // The user state held by AppContext takes priority over the bundle flag, and each branch
        // reports which source was used.
        if (userstate != null) {
            lockScreen = userstate.getScreenLocked();
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_main_activity_oncreate", "AppContext.getUserState().getScreenLocked(): " + (lockScreen==null? "null": lockScreen.toString()));
        }
        else if (bundle != null) {
            lockScreen = bundle.getBoolean("intent_extra_lock_screen", false);
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_main_activity_oncreate", "getIntent().getExtras().getBoolean(Constants.INTENT_EXTRA_LOCK_SCREEN, false): " + lockScreen);
        }
        else {
            lockScreen = false;
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_main_activity_oncreate", "bundle and userstate are both null, treat as lockscreen false");
        }

        // getScreenLocked() may return null, and null is treated as unlocked, the same as false.
        if (lockScreen != null && lockScreen) {
            lockScreen(true);
        } else {
            unlockScreen();
        }

        // A blank or missing id means there is no message to hand to OEdMsgSynchronizer.
        String msgUnqId = "";
        if (bundle != null)
            msgUnqId = bundle.getString("intent_com_melrolix_std_sync_msg_unq_id", null);
        if (!StringUtils.isNullOrWhiteSpaces(msgUnqId))
            OEdMsgSynchronizer.handleMsg(msgUnqId);

        loadData(bundle);

        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(onComplete,intentFilter);
    }

    /**
     * Installs the APK once DownloadManager reports this activity's download as complete.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent)
        {
            //调用系统的安装方法
            if(intent.getAction().equalsIgnoreCase(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
                Long downloadedIdFromIntent= intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
                // Completions of other downloads are ignored because their id differs from
                // downloadId.
                if(downloadedIdFromIntent.equals(downloadId)) {
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);
                    Cursor c = manager.query(q);
                    // If the row is gone, for example after the cancel button removed it, nothing
                    // is installed and the cursor is just closed.
                    if (c.moveToFirst()) {
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            // The local file path of the finished download is what gets handed to
                            // the installer.
                            String url = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            File downloaded = new File(url);
                            InstallUtils.installAPK(OEdMainActivity.this, downloaded);
                        }
                    }
                    c.close();
                }
            }
        }
    };

    /**
     * The work is posted with runOnUiThread so callers on any thread can use it. It starts an
     * external classroom client service with the student name, and a SecurityException is only
     * logged.
     */
    public void setNameAndConnectTeacher(String strStudentName) { // can be called from non UI thread
        runOnUiThread(()->{
            ComponentName comp = new ComponentName("mythware.classroom.client", "mythware.nt.NetworkService");
            Intent intent = new Intent();
            intent.setComponent(comp);
            intent.putExtra("EXTRA_STUDENT_NAME", strStudentName);
            try {
                startService(intent);
            } catch (SecurityException e) {
                Log.d("mythware", e.toString());
            }
        });
    }

    /**
     * Sends the same external service a disconnect reason instead of a name. Unlike
     * setNameAndConnectTeacher it runs on the caller's thread, and a SecurityException is only
     * logged.
     */
    public void disconnectFromTeacher() {
        ComponentName comp = new ComponentName("mythware.classroom.client", "mythware.nt.NetworkService");
        Intent intent = new Intent();
        intent.setComponent(comp);
        intent.putExtra("EXTRA_DISCONNECT_REASON", "THIRD_PARTY_LOGOUT");
        try {
            startService(intent);
        } catch (SecurityException e) {
            Log.d("mythware", e.toString());
        }
    }

    private void initOfflineServerFailBack() {
        binding.tvServerTipBtn.setVisibility(OfflineServerUtils.isMasterAndOfflineFail() ? View.VISIBLE : View.GONE);
        binding.tvServerTipBtn.setOnClickListener(v->{
            showFailBackTipContent();
        });
    }
    /**
     * Shows the tip text for 5000 ms and then hides it. A tap while the text is already visible
     * posts no second timer, so the first timer's hide time stands.
     */
    private void showFailBackTipContent(){
        if (binding.tvServerTipContent.getVisibility() == View.GONE) {
            binding.tvServerTipContent.setVisibility(View.VISIBLE);
            AppContext.uiThreadHandler.postDelayed(()->{
                if ((binding != null) && (binding.tvServerTipContent != null)){
                    binding.tvServerTipContent.setVisibility(View.GONE);
                }
            },5000);
        }
    }

    /**
     * The combiner reads os[0], os[1] and os[2] in the same order as the three GlobalState
     * selectors below, so reordering either list breaks the casts.
     */
    @Override
    public ISelector getSelector() {
        return new CompositeSelector(
                os->{
                    ActivityMainState props = new ActivityMainState();
                    props.myInfo = (MyInfo) os[0];
                    props.classSession = (ClassSessionDTO) os[1];
                    props.classInfo = (ClassInfoDTO) os[2];
                    return props;
                },
                o->((GlobalState)o).myInfo,
                o->((GlobalState)o).classSession,
                o->((GlobalState)o).classInfo);
    }

    @Override
    protected void handleLockScreen() {}

    /**
     * Each selected ActivityMainState is passed to doRender.
     */
    @Override
    public ISelectHandler<ActivityMainState> render() {
        return o->doRender((ActivityMainState) o);
    }
    private void doRender(ActivityMainState state){
        // Fixed grade label inserted into the main hint next to the user's name.
        String userGrade = "\u56db\u661f\u7ea7";

        if (state.myInfo != null) {
            this.renderUserInfo(state.myInfo);
            binding.tvUserHint.setText(String.format( getResources().getString(R.string.oed_std_main_hint),state.myInfo.name, userGrade));
        }
        // The class button is only updated once class info has loaded.
        if(state.classInfo != null && state.classInfo.classInfo != null){
            OEdButton btStdClass = findViewById(R.id.btStdClass);
            if (state.classSession == null) {
                // With no session, the button shows the school name of the first class, or null
                // when the list is empty or that school is missing from AppContext.mapSchool.
                if (state.classInfo.classInfo.isEmpty() || !AppContext.mapSchool.containsKey(state.classInfo.classInfo.get(0).getSchoolId())) {
                    UserUtils.setClassInfo(btStdClass, null);
                } else {
                    UserUtils.setClassInfo(btStdClass, AppContext.mapSchool.get(state.classInfo.classInfo.get(0).getSchoolId()).getSchoolName());
                }
            } else {
                // With a session, the class whose id equals the session's classId is looked up. If
                // none matches, the button text is cleared.
                Optional<FlSchoolClassDTO> classInfo = $.find(state.classInfo.classInfo, o -> o.getId().equals(state.classSession.getClassId()));
                if (classInfo.isPresent())
                    UserUtils.setClassInfo(btStdClass, OEdClassroomUtils.getClassNameByClassInfo(classInfo.get()));
                else
                    UserUtils.setClassInfo(btStdClass, null);
                // The lock-screen hint is only refreshed when a session exists.
                updateLockScreenHint(state.classSession.getTeacherId());
            }
        }
    }

    /**
     * The hint view is searched at call time and skipped if absent. The name comes from
     * AppContext.getTeaNameByTeaId, which loadClassSessionObs fills through mapTeacher.
     */
    private void updateLockScreenHint(Long teacherId) {
        TextView tvTeacherName = findViewById(R.id.tvHint);
        if (tvTeacherName != null) {
            tvTeacherName.setText(String.format( getResources().getString(R.string.oed_std_lock_screen_text), AppContext.getTeaNameByTeaId(teacherId)));
        }
    }
    /**
     * An installed app is launched, with the login extras only when both username and password are
     * non-blank. The growth flag is only added in that same case.
     */
    private void openOrDownloadRayclass(boolean toGrowup){
        if (isAppInstalled(getHomeworkPackageName())){
            Intent intent = getPackageManager().getLaunchIntentForPackage(getHomeworkPackageName());
            String uid = AppContext.getLoginUsername();
            String passwd = AppContext.getPassword();
            if (!StringUtils.isNullOrWhiteSpaces(uid) &&
                !StringUtils.isNullOrWhiteSpaces(passwd)) {
                intent.putExtra(Constants.OED_MOBILE_LOGIN_USER, uid);
                intent.putExtra(Constants.OED_MOBILE_LOGIN_PASSWD, passwd);
                if (toGrowup)
                    intent.putExtra(Constants.OED_MOBILE_LOGIN_TO_GROWUP, true);
            }
            startActivity(intent);
        }
        else {
            // When the download provider is disabled, the user is sent to enable it instead of
            // starting a download that could not run.
            if (!resolveEnable(getApplicationContext())) {
                enableDownloadManager(this);
            }
            else {
                confirmDownload();
            }
        }
    }
    /**
     * Picks the package name by whether CoreUtils.isYunOS() is true; getHomeworkDownloadUrl makes
     * the same check, so the two stay in step.
     */
    private String getHomeworkPackageName() {
        String s;
        if (!CoreUtils.isYunOS()) {
            s = "com.namek.rayclass";
        } else {
            Log.i(TAG, "is yun os");
            s = "com.rayclass.homework.yunos";
        }
        return s;
    }

    private boolean resolveEnable(Context context) {
        int state = context.getPackageManager()
                .getApplicationEnabledSetting("com.android.providers.downloads");
        // The states 2, 3 and 4 are PackageManager's disabled settings. The default state 0 or
        // enabled state 1 returns true, while 3 returns false.
        return state != 2 && state != 3 && state != 4;
    }

    /**
     * Offers to open the download provider's settings page. If no activity handles that intent, it
     * falls back to the general application list, and either button removes the dialog.
     */
    private void enableDownloadManager(Context context){
        OEdAlertDialog alertDialog = new OEdAlertDialog(context);
        alertDialog.setText(getString(R.string.rayclass_download_enable_download_manager));
        alertDialog.setYesBtnHandler(()->{
            try {
                Intent intent = new Intent(
                        "android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:"
                        + "com.android.providers.downloads"));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Intent intent = new Intent(
                        "android.settings.MANAGE_APPLICATIONS_SETTINGS");
                context.startActivity(intent);
            }
            binding.layoutRoot.removeView(alertDialog);
        });
        alertDialog.setNoBtnHandler(()->{
            binding.layoutRoot.removeView(alertDialog);
        });
        binding.layoutRoot.addView(alertDialog);
        alertDialog.bringToFront();
        alertDialog.requestLayout();
    }
    /**
     * Only the yes button starts the download, and both buttons remove the dialog from the root
     * layout.
     */
    private void confirmDownload(){
        OEdAlertDialog alertDialog = new OEdAlertDialog(getApplicationContext());
        alertDialog.setText(getString(R.string.rayclass_download_ensure_to_download));
        alertDialog.setYesBtnHandler(()->{
            downApkAndInstall();
            binding.layoutRoot.removeView(alertDialog);
        });
        alertDialog.setNoBtnHandler(()->{
            binding.layoutRoot.removeView(alertDialog);
        });

        binding.layoutRoot.addView(alertDialog);
        alertDialog.bringToFront();
    }
    private void downApkAndInstall(){
        // The app's own folder: no other app can replace the package there before it is installed.
        File downloadFolder = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // If the path exists but is not a directory, it is deleted and recreated as one.
        if (!downloadFolder.exists()) {
            downloadFolder.mkdirs();
        }
        if (!downloadFolder.isDirectory()) {
            downloadFolder.delete();
            downloadFolder.mkdirs();
        }

        String destination = downloadFolder.getAbsolutePath();
        // A name of rayclass_ plus the current epoch milliseconds gives each attempt its own file,
        // and any file already at that path is deleted first.
        String  fileName = File.separator+"rayclass_"+Calendar.getInstance().getTimeInMillis()+".apk";
        destination += fileName;
        final Uri uri = Uri.parse("file://" + destination);
        File file = new File(destination);
        if (file.exists()) {
            file.delete();
        }

        String url = getHomeworkDownloadUrl();

        // The URL is built from the server's effective domain. The notification stays visible
        // until completion, and the MIME type marks the file as an APK.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        //设置下载中通知栏的提示消息
        request.setDescription(getString(R.string.rayclass_download_description))
                .setTitle(getString(R.string.rayclass_download_title))
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(uri);
        manager= (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id is stored before the dialog and thread start, since both rely on it.
        downloadId = manager.enqueue(request);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.rayclass_download_title));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog can only close through the cancel button, a failure or the completion
        // receiver. Cancel removes the download, which makes the polling thread see zero rows and
        // stop.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,getString(R.string.rayclass_download_cancel_download_task),
                (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_NEGATIVE){
                        manager.remove(downloadId);
                        mProgressDialog.dismiss();
                    }
                });
        // Every dismissal clears downloading, which ends the polling loop, and drops the dialog
        // reference so later UI posts skip it.
        mProgressDialog.setOnDismissListener(dialog -> {
            downloading = false;
            if (mProgressDialog != null) {
                mProgressDialog=null;
            }
        });
        downloading = true;
        mProgressDialog.show();

        downloadAPKThread = new DownloadThread();
        downloadAPKThread.start();
    }

    private String getHomeworkDownloadUrl() {
        String domain = AppContext.getServerInfoStore().getEffectiveDomain();
        String rc = !CoreUtils.isYunOS()?String.format(getString(R.string.rayclass_download_url), domain):
                String.format(getString(R.string.hoemwork_download_url_yunos), domain);
        return rc;

    }

    /**
     * A NameNotFoundException from getPackageInfo is the only signal that the package is missing.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return installed;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("intent_extra_class_session_id", classSessionId);
    }
    /**
     * Polls the download row every 100 ms and posts the percentage to the dialog on the UI thread.
     */
    class DownloadThread extends Thread{
        @Override
        public void run() {
            while (downloading){
                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(downloadId);
                Cursor cursor= manager.query(q);
                // Zero rows means the download was removed, so polling stops.
                if (cursor.getCount() == 0){
                    downloading = false;
                    cursor.close();
                    break;
                }
                cursor.moveToFirst();
                int bytes_downloaded = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int bytes_total = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // On success the flag is cleared but this last pass still posts 100 percent; the
                // receiver then dismisses the dialog and installs. On failure this thread
                // dismisses the dialog itself.
                if(status ==
                        DownloadManager.STATUS_SUCCESSFUL){
                    downloading = false;
                } else if (status == DownloadManager.STATUS_FAILED) {
                    downloading = false;
                    cursor.close();
                    runOnUiThread(()->{
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    });
                    break;
                }

                // The 100l keeps the product in long arithmetic. For example 30,000,000 bytes
                // times 100 would overflow an int, while 5,000,000 of 20,000,000 bytes gives 25.
                final int progress = (int) (bytes_downloaded * 100l / bytes_total);

                runOnUiThread(()->{
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.setProgress(progress);
                    }
                });
                cursor.close();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A fetch only starts for a non-zero id that differs from the session already in AppContext.
     * The result is dispatched as a ClassSessionAction, which reaches render() through the
     * selector, and errors are only logged.
     */
    private void loadData(Bundle bundle) {
        if (bundle != null) {
            classSessionId = bundle.getLong("intent_extra_class_session_id", 0l);
            if (classSessionId != 0 && (AppContext.getClassSession() == null
                    || (AppContext.getClassSession().getId() != classSessionId))) {
                this.loadClassSessionObs()
                        .subscribe(c -> {
                            ClassSessionAction action = new ClassSessionAction();
                            action.classSession = c;
                            Global.store.dispatch(action);
                        }, e -> {
                            Log.w("oed.std", e);
                        });
            }
        }
    }
    private Observable<ClassSessionDTO> loadClassSessionObs() {
        // The session is stored in AppContext first. The teacher's name is fetched only when
        // mapTeacher lacks that teacher id, and retryOnError rebuilds this whole chain for each
        // retry.
        return getFleafService().getClassSession(classSessionId)
                .map(classSessionDTO -> {
                    AppContext.setClassSession(classSessionDTO);
                    return classSessionDTO;
                }).flatMap(classSession->{
                    if (AppContext.mapTeacher.containsKey(classSession.getTeacherId()))
                        return Observable.just(classSession);
                    return getRayService().getUserInfoByUid(classSession.getTeacherId())
                            .map(userInfoDTO -> {
                                AppContext.mapTeacher.put(userInfoDTO.getUid(), userInfoDTO.getName());
                                return classSession;
                            });
                }).compose(applyOEdTransformers()).compose(retryOnError(()->loadClassSessionObs()));
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {
        binding.ivLogout.setVisibility(visibility);
    }

    /**
     * Unregisters the receiver that doOnCreate registered and stops the polling thread, both by
     * clearing the flag and by interrupting its sleep.
     */
    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        unregisterReceiver(onComplete);
        downloading = false;
        if (downloadAPKThread != null) downloadAPKThread.interrupt();
        super.onDestroy();
    }
}
