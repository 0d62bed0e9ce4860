/*
 * A LinearLayout panel that runs a set of network checks and shows each result in its own row as
 * it arrives. On construction, init inflates the layout and binds every view. It then builds the
 * master and current server test URLs from ServerInfoStore and decides whether the extra
 * local-server row is shown. startTest builds the list of TestItem objects and merges their test()
 * streams on the io scheduler. It delivers each TestResult on the main thread to updateView, which
 * picks a setter by the item's class. The confirm button, wired by setConfirmBtnHandler, cancels
 * any running tests before calling the handler.
 */
package com.melrolix.classroom.std.widget.networkdetection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.ServerInfoStore;
import com.melrolix.commons.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络检测的对话框
 */
public class OEdNetworkDetectionDialog extends LinearLayout {
    private static final String TAG = OEdNetworkDetectionDialog.class.getSimpleName();

    private TextView tvTitle;
    // 是否控制机
    private TextView tvControl;
    // wifi的icon
    private ImageView imgWifiIcon;
    // wifi的连接状态
    private TextView tvWifiConnectStatus;

    // 安装WPS,未安装wps提示,WPS字段
    private TextView tvWPS, tvWpsAlreadyInstall, tvWpsNoInstall;
    //  3个布局(安装了WPS，未安装WPS，离线服务器)
    private LinearLayout wpsAlreadyInstall, wpsNoInstall;
    private RelativeLayout rayclassOfflineServer;

    // 3个标题,网站连接测试，教室服务器安装质量测试，下载测试
    private TextView tvWebsiteConnectTestTitle, tvRayclassServerTestTitle, tvDownloadTestTitle;

    // 控制机提示的icon
    private ImageView imgRemindControlIcon;
    // 控制机提示的文本
    private TextView tvRemindControlHint;

    // 前5个ping测试的icon
    private ImageView imgPingTestStatus1, imgPingTestStatus2, imgPingTestStatus3, imgPingTestStatus4, imgPingTestStatus5;
    // 消息传递测试icon
    private ImageView imgMsgTestStatus6;

    // 前5个ping测试的网址
    private TextView tvPingTestWebsite1, tvPingTestWebsite2, tvPingTestWebsite3, tvPingTestWebsite4, tvPingTestWebsite5;
    // 消息传递测试Text
    private TextView tvMsgTestWebsite6;

    // 前5个ping测试的结果
    private TextView tvPingTestWebsite1Result, tvPingTestWebsite2Result, tvPingTestWebsite3Result, tvPingTestWebsite4Result, tvPingTestWebsite5Result;
    // 消息传递测试结果
    private TextView tvMsgTestWebsite6Result;

    private TextView tvRayclassTestServerUrl, tvRayclassTestServerDownloadSpeed;

    private ProgressBar downloadProgressBar;
    private Button btnConfirm;

    /**
     * Handle for the stream started in startTest; null until startTest runs, and read by
     * confirmCancel to stop the tests.
     */
    private Subscription subscription;

    // 测试项
    private List<TestItem> testItems = new ArrayList<>();

    /**
     * Set once in init from initRayClassTestLayout; startTest reads it to decide whether the
     * current-server ping item is added.
     */
    private boolean isShowOfflineServer;

    /**
     * Download state written by setDownloadTestView from each result, then read by updatePercent
     * and updateDownloadSpeed; times are epoch milliseconds and lengths are bytes.
     */
    private long totalFileLength;
    private long downloadStartTime;
    private long downloadFileLength;
    /**
     * Both URLs use the same httputils_server_test_url template: currentUrl is filled with the
     * effective domain and masterUrl with the master domain. They differ only when the app is
     * pointed at a server other than the master.
     */
    private String currentUrl;
    private String masterUrl;

    public OEdNetworkDetectionDialog(Context context) {
        super(context);
        init();
    }

    public OEdNetworkDetectionDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OEdNetworkDetectionDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The steps at the end depend on order. initRayClassUrl must fill masterUrl and currentUrl
     * before initRayClassTestLayout compares them and before setRayClassUrlText chooses labels.
     * Each constructor calls this once.
     */
    private void init() {
        inflate(getContext(), R.layout.widget_oed_network_detection_dialog, this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        // 是否控制机
        tvControl = (TextView) findViewById(R.id.tv_control);

        // wifi的icon
        imgWifiIcon = (ImageView) findViewById(R.id.img_wifi_icon);
        // wifi的连接状态
        tvWifiConnectStatus = (TextView) findViewById(R.id.tv_wifi_connect_status);

        // 安装WPS,未安装wps提示,WPS字段
        tvWPS = (TextView) findViewById(R.id.tv_wps);
        tvWpsAlreadyInstall = (TextView) findViewById(R.id.tv_wps_already_install);
        tvWpsNoInstall = (TextView) findViewById(R.id.tv_wps_no_install);

        //  3个布局(安装了WPS，未安装WPS，离线服务器)
        wpsAlreadyInstall = (LinearLayout) findViewById(R.id.wps_already_install);
        wpsNoInstall = (LinearLayout) findViewById(R.id.wps_no_install);
        rayclassOfflineServer = (RelativeLayout) findViewById(R.id.rayclass_offline_server);

        // 3个标题,网站连接测试，教室服务器安装质量测试，下载测试
        tvWebsiteConnectTestTitle = (TextView) findViewById(R.id.tv_website_connect_test_title);
        tvRayclassServerTestTitle = (TextView) findViewById(R.id.tv_rayclass_server_test_title);
        tvDownloadTestTitle = (TextView) findViewById(R.id.tv_download_test_title);


        // 控制机提示的icon
        imgRemindControlIcon = (ImageView) findViewById(R.id.img_remind_control_icon);
        // 控制机提示的文本
        tvRemindControlHint = (TextView) findViewById(R.id.tv_remind_control_hint);

        // 前5个ping测试的icon
        imgPingTestStatus1 = (ImageView) findViewById(R.id.img_ping_test_status1);
        imgPingTestStatus2 = (ImageView) findViewById(R.id.img_ping_test_status2);
        imgPingTestStatus3 = (ImageView) findViewById(R.id.img_ping_test_status3);
        imgPingTestStatus4 = (ImageView) findViewById(R.id.img_ping_test_status4);
        imgPingTestStatus5 = (ImageView) findViewById(R.id.img_ping_test_status5);

        // 消息传递测试icon
        imgMsgTestStatus6 = (ImageView) findViewById(R.id.img_msg_test_status6);

        // 前5个ping测试的网址
        tvPingTestWebsite1 = (TextView) findViewById(R.id.tv_ping_test_website1);
        tvPingTestWebsite2 = (TextView) findViewById(R.id.tv_ping_test_website2);
        tvPingTestWebsite3 = (TextView) findViewById(R.id.tv_ping_test_website3);
        tvPingTestWebsite4 = (TextView) findViewById(R.id.tv_ping_test_website4);
        tvPingTestWebsite5 = (TextView) findViewById(R.id.tv_ping_test_website5);

        // 消息传递测试Text
        tvMsgTestWebsite6 = (TextView) findViewById(R.id.tv_msg_test_website6);

        // 前5个ping测试的结果
        tvPingTestWebsite1Result = (TextView) findViewById(R.id.tv_ping_test_website1_result);
        tvPingTestWebsite2Result = (TextView) findViewById(R.id.tv_ping_test_website2_result);
        tvPingTestWebsite3Result = (TextView) findViewById(R.id.tv_ping_test_website3_result);
        tvPingTestWebsite4Result = (TextView) findViewById(R.id.tv_ping_test_website4_result);
        tvPingTestWebsite5Result = (TextView) findViewById(R.id.tv_ping_test_website5_result);

        // 消息传递测试结果
        tvMsgTestWebsite6Result = (TextView) findViewById(R.id.tv_msg_test_website6_result);

        // 资源下载测试
        tvRayclassTestServerUrl = (TextView) findViewById(R.id.tv_rayclass_test_server_url);
        tvRayclassTestServerDownloadSpeed = (TextView) findViewById(R.id.tv_rayclass_test_server_download_speed);

        downloadProgressBar = (ProgressBar) findViewById(R.id.download_progress_bar);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        initRayClassUrl();
        isShowOfflineServer = initRayClassTestLayout();
        setRayClassUrlText();

    }

    /**
     * Callback run by the confirm button; the button does nothing until setConfirmBtnHandler
     * installs it.
     */
    private ConfirmBtnHandler confirmBtnHandler;

    public ConfirmBtnHandler getConfirmBtnHandler() {
        return confirmBtnHandler;
    }

    /**
     * The click listener reads the handler through getConfirmBtnHandler at click time, not the
     * argument captured here. Running tests are cancelled first, so the handler runs with no
     * further results arriving.
     */
    public void setConfirmBtnHandler(ConfirmBtnHandler confirmBtnHandler) {
        this.confirmBtnHandler = confirmBtnHandler;

        btnConfirm.setOnClickListener(v -> {
            confirmCancel();
            getConfirmBtnHandler().confirm();
        });
    }

    /**
     * 初始化服务器测试地址
     */
    private void initRayClassUrl() {
        ServerInfoStore siStore = AppContext.getServerInfoStore();
        masterUrl = String.format(getContext().getString(R.string.httputils_server_test_url), siStore.getMasterDomain());
        currentUrl = String.format(getContext().getString(R.string.httputils_server_test_url), siStore.getEffectiveDomain());
    }

    /**
     * 初始化界面是否显示locol服务器
     */
    private boolean initRayClassTestLayout() {
        boolean isOffline = false;
        if (!StringUtils.isEmpty(currentUrl) && !masterUrl.equalsIgnoreCase(currentUrl)) {
            rayclassOfflineServer.setVisibility(View.VISIBLE);
            isOffline = true;
        } else {
            rayclassOfflineServer.setVisibility(View.GONE);
        }
        return isOffline;
    }

    /**
     * 设置服务器地址文本
     */
    private void setRayClassUrlText() {
        ServerInfoStore infoStore = AppContext.getServerInfoStore();
        tvPingTestWebsite4.setText(infoStore.getCurServerName() + "(" + infoStore.getEffectiveDomain() + ")");
        tvPingTestWebsite5.setText(getResources().getString(R.string.oed_network_rayclass_master_server) + "(" + infoStore.getMasterDomain() + ")");

        if (!StringUtils.isEmpty(currentUrl) && !masterUrl.equalsIgnoreCase(currentUrl)) {
            tvRayclassTestServerUrl.setText(infoStore.getCurServerName() + "(" + infoStore.getEffectiveDomain() + ")");
        } else {
            tvRayclassTestServerUrl.setText(getResources().getString(R.string.oed_network_rayclass_master_server) + "(" + AppContext.getServerInfoStore().getMasterDomain() + ")");
        }
    }

    /*
     * 开始Test
     */
    public void startTest() {
        // 1.  网络状态
        TestItem wifiTestItem = new WifiTestItem();
        testItems.add(wifiTestItem);

        // 2 . 安装应用检测
        TestItem packageTestItem = new PackageTestItem();
        testItems.add(packageTestItem);

        // 3. 判断是否是控制机
        TestItem accessControlTestItem = new AccessControlTestItem();
        testItems.add(accessControlTestItem);

        // 4. 网站连接测试
        TestItem pingTestItem1 = new PingTestItem(getContext(), getContext().getString(R.string.network_check_website_1), "zxxk.com");
        testItems.add(pingTestItem1);

        // 5. 网站连接测试
        TestItem pingTestItem2 = new PingTestItem(getContext(), getContext().getString(R.string.network_check_website_2), "dzkbw.com");
        testItems.add(pingTestItem2);

        // 6. 网站连接测试
        TestItem pingTestItem3 = new PingTestItem(getContext(), getContext().getString(R.string.network_check_website_3), "youdao.com");
        testItems.add(pingTestItem3);

        // 7.当前的学生服务器
        if (isShowOfflineServer) {
            TestItem pingTestItem4 = new PingTestItem(getContext(), currentUrl, "学生");
            testItems.add(pingTestItem4);
        }

        // 8. 主服务器连接测试
        TestItem pingTestItem5 = new PingTestItem(getContext(), masterUrl, "版本");
        testItems.add(pingTestItem5);

        // 9. 服务器下载速度
        TestItem downloadTestItem = new DownloadTestItem(getContext());
        testItems.add(downloadTestItem);

        // 10. 消息传递状态
        TestItem msgTestItem = new MessageTestItem();
        testItems.add(msgTestItem);

        // 执行
        subscription = Observable.from(testItems).flatMap(testItem -> {
            return testItem.test();
        })
                .subscribeOn(Schedulers.io())
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            updateView(result);
                        },
                        (throwable) -> {
                            throwable.printStackTrace();
                            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_network_detection_error", throwable.getMessage());
                        }
                );
    }

    /**
     * 更新界面测试结果
     */
    final void updateView(TestResult testResult) {
        TestItem testItem = testResult.getTestItem();
        if (testItem instanceof WifiTestItem) {
            setWifiView(testResult);
        } else if (testItem instanceof PackageTestItem) {
            setWpsInstallView(testResult);
        } else if (testItem instanceof AccessControlTestItem) {
            setAccessControlView(testResult);
        } else if (testItem instanceof PingTestItem) {
            setPingView(testResult);
        } else if (testItem instanceof DownloadTestItem) {
            setDownloadTestView(testResult);
        } else if (testItem instanceof MessageTestItem) {
            setMessageTestItem(testResult);
        }
    }

    /*
     * 网络是否已经连接界面
     */
    private void setWifiView(TestResult testResult) {
        // Status "1" and "2" both show the off icon in the error color, with different text; "3"
        // shows the connected icon in green. Any other value leaves the row as it was.
        switch (testResult.getWifiStatus()) {
            case "1":
                // 未打开网络
                imgWifiIcon.setImageDrawable(getResources().getDrawable(R.drawable.wifi_off));
                tvWifiConnectStatus.setText(getResources().getString(R.string.oed_network_wifi_no_open));
                tvWifiConnectStatus.setTextColor(getResources().getColor(R.color.net_diagnose_error_color));
                break;
            case "2":
                // 已打开，未连接
                imgWifiIcon.setImageDrawable(getResources().getDrawable(R.drawable.wifi_off));
                tvWifiConnectStatus.setText(getResources().getString(R.string.oed_network_wifi_no_connect));
                tvWifiConnectStatus.setTextColor(getResources().getColor(R.color.net_diagnose_error_color));
                break;
            case "3":
                // 已连接
                imgWifiIcon.setImageDrawable(getResources().getDrawable(R.drawable.wifi_connected));
                tvWifiConnectStatus.setText(getResources().getString(R.string.oed_network_wifi_already_connect));
                tvWifiConnectStatus.setTextColor(getResources().getColor(R.color.green));
                break;
            default:
                break;
        }
    }

    /**
     * WPS是否安装
     */
    private void setWpsInstallView(TestResult testResult) {
        // Exactly one of the two WPS rows is visible after each result, chosen by isInstallWPS.
        if (testResult.isInstallWPS()) {
            wpsAlreadyInstall.setVisibility(View.VISIBLE);
            wpsNoInstall.setVisibility(View.GONE);
        } else {
            wpsAlreadyInstall.setVisibility(View.GONE);
            wpsNoInstall.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否是控制机
     */
    private void setAccessControlView(TestResult testResult) {
        // For a control machine, the label and hint are made visible and the icon gets the alert
        // drawable. Otherwise all three views are set to GONE. The true branch does not set the
        // icon's visibility.
        if (testResult.isControlMachine()) {
            tvControl.setVisibility(View.VISIBLE);
            imgRemindControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.control_alert));
            tvRemindControlHint.setVisibility(View.VISIBLE);
        } else {
            tvControl.setVisibility(View.GONE);
            imgRemindControlIcon.setVisibility(View.GONE);
            tvRemindControlHint.setVisibility(View.GONE);
        }
    }

    /**
     * Ping 测试的结果
     */
    @SuppressLint("SetTextI18n")
    public void setPingView(TestResult testResult) {
        // The result key selects one of five rows. A ping time above zero counts as success, so 35
        // shows "35 MS" in green. Zero or a negative value shows the connect-failed text in the
        // error color. Keys other than the five cases are ignored.
        switch (testResult.getKey()) {
            case "zxxk.com":
                if (testResult.getPingTime() > 0) {
                    imgPingTestStatus1.setImageDrawable(getResources().getDrawable(R.drawable.net_diagnose_success));
                    tvPingTestWebsite1Result.setText(testResult.getPingTime() + " MS");
                    tvPingTestWebsite1Result.setTextColor(getResources().getColor(R.color.green));
                } else {
                    imgPingTestStatus1.setImageDrawable(getResources().getDrawable(R.drawable.net_detection_failed));
                    tvPingTestWebsite1Result.setText(getResources().getString(R.string.oed_network_connect_failed));
                    tvPingTestWebsite1Result.setTextColor(getResources().getColor(R.color.color_text_error));
                }
                break;
            case "dzkbw.com":
                if (testResult.getPingTime() > 0) {
                    imgPingTestStatus2.setImageDrawable(getResources().getDrawable(R.drawable.net_diagnose_success));
                    tvPingTestWebsite2Result.setText(testResult.getPingTime() + " MS");
                    tvPingTestWebsite2Result.setTextColor(getResources().getColor(R.color.green));
                } else {
                    imgPingTestStatus2.setImageDrawable(getResources().getDrawable(R.drawable.net_detection_failed));
                    tvPingTestWebsite2Result.setText(getResources().getString(R.string.oed_network_connect_failed));
                    tvPingTestWebsite2Result.setTextColor(getResources().getColor(R.color.color_text_error));
                }
                break;
            case "youdao.com":
                if (testResult.getPingTime() > 0) {
                    imgPingTestStatus3.setImageDrawable(getResources().getDrawable(R.drawable.net_diagnose_success));
                    tvPingTestWebsite3Result.setText(testResult.getPingTime() + " MS");
                    tvPingTestWebsite3Result.setTextColor(getResources().getColor(R.color.green));
                } else {
                    imgPingTestStatus3.setImageDrawable(getResources().getDrawable(R.drawable.net_detection_failed));
                    tvPingTestWebsite3Result.setText(getResources().getString(R.string.oed_network_connect_failed));
                    tvPingTestWebsite3Result.setTextColor(getResources().getColor(R.color.color_text_error));
                }
                break;
            case "学生":
                if (testResult.getPingTime() > 0) {
                    imgPingTestStatus4.setImageDrawable(getResources().getDrawable(R.drawable.net_diagnose_success));
                    tvPingTestWebsite4Result.setText(testResult.getPingTime() + " MS");
                    tvPingTestWebsite4Result.setTextColor(getResources().getColor(R.color.green));
                } else {
                    imgPingTestStatus4.setImageDrawable(getResources().getDrawable(R.drawable.net_detection_failed));
                    tvPingTestWebsite4Result.setText(getResources().getString(R.string.oed_network_connect_failed));
                    tvPingTestWebsite4Result.setTextColor(getResources().getColor(R.color.color_text_error));
                }
                break;
            case "版本":
                if (testResult.getPingTime() > 0) {
                    imgPingTestStatus5.setImageDrawable(getResources().getDrawable(R.drawable.net_diagnose_success));
                    tvPingTestWebsite5Result.setText(testResult.getPingTime() + " MS");
                    tvPingTestWebsite5Result.setTextColor(getResources().getColor(R.color.green));
                } else {
                    imgPingTestStatus5.setImageDrawable(getResources().getDrawable(R.drawable.net_detection_failed));
                    tvPingTestWebsite5Result.setText(getResources().getString(R.string.oed_network_connect_failed));
                    tvPingTestWebsite5Result.setTextColor(getResources().getColor(R.color.color_text_error));
                }
                break;
        }
    }

    /**
     * 消息传递测试
     */
    private void setMessageTestItem(TestResult testResult) {
        // An error message replaces the result text and returns at once, leaving the icon and text
        // color unchanged.
        if (testResult.getErrorMsg() != null) {
            tvMsgTestWebsite6Result.setText(testResult.getErrorMsg());
            return;
        }

        // Results with nothing received are skipped until the total time reaches 10000 ms, so
        // early partial results do not flash a failure. Once shown, the icon reports success only
        // when received equals published. For example, 8 received of 10 published after 1200 ms
        // gives "8/10, 1200 MS" with the failed icon.
        if (testResult.getReceived() != 0 || testResult.getTotalTime() >= 10000) {
            if (testResult.getReceived() == testResult.getPublished()) {
                imgMsgTestStatus6.setImageResource(R.drawable.net_diagnose_success);
            } else {
                imgMsgTestStatus6.setImageResource(R.drawable.net_detection_failed);
            }

            String m = String.format("%d/%d, %d MS",
                    testResult.getReceived(),
                    testResult.getPublished(),
                    testResult.getTotalTime());
            tvMsgTestWebsite6Result.setText(m);
            Log.i(TAG, "messageTestRusult:" + m);
            // The text color follows isSuccess from the result, which is checked apart from the
            // received/published comparison used for the icon.
            int color = testResult.isSuccess() ? R.color.net_diagnose_success_color : R.color.color_text_error;
            tvMsgTestWebsite6Result.setTextColor(getContext().getResources().getColor(color));
        }
    }

    /**
     * 下载检测
     */
    private void setDownloadTestView(TestResult testResult) {
        // On error, the speed label shows the message in the error color and the progress bar is
        // left unchanged. Otherwise the three fields are overwritten from this result before both
        // update methods read them.
        if (testResult.getErrorMsg() != null) {
            tvRayclassTestServerDownloadSpeed.setText(testResult.getErrorMsg());
            tvRayclassTestServerDownloadSpeed.setTextColor(getResources().getColor(R.color.net_diagnose_error_color));
        } else {
            totalFileLength = testResult.getTotalSize();
            downloadFileLength = testResult.getCurrentSize();
            downloadStartTime = testResult.getDownloadStartTime();
            Log.e(TAG, downloadFileLength + "/" + totalFileLength);
            updatePercent();
            updateDownloadSpeed();
        }
    }

    /**
     * 下载的进度
     */
    private void updatePercent() {
        // Progress is computed in long arithmetic before the cast, so large byte counts do not
        // overflow int. For example, 512000 of 1024000 bytes gives 50. Values above 100 are
        // clamped. A total size of zero makes the long division throw ArithmeticException.
        int progress = (int) (downloadFileLength * 100 / totalFileLength);
        if (progress > 100) {
            progress = 100;
        }
        downloadProgressBar.setProgress(progress);
    }

    /**
     * 更新下载速度
     */
    private void updateDownloadSpeed() {
        // The speed is the average since downloadStartTime, measured against the wall clock at the
        // time the UI updates, not when the bytes arrived. A zero interval returns early and keeps
        // the previous text, avoiding division by zero.
        long now = (new Date()).getTime();
        long diff = now - downloadStartTime;
        if (diff == 0) {
            return;
        }
        // Bytes times 1000 over 1024 times milliseconds gives whole kilobytes per second. For
        // example, 2048000 bytes over 2000 ms gives 2048000000 / 2048000 = 1000 KB/S.
        String speed = (int) (downloadFileLength * 1000 / (1024 * diff)) + " KB/S";
        Log.i(TAG, speed);
        tvRayclassTestServerDownloadSpeed.setText(speed);
    }

    /**
     * 取消检测
     */
    private void confirmCancel() {
        // This does nothing before startTest has run or once the subscription is already
        // unsubscribed, as happens after the merged stream completes or fails. Items are cancelled
        // before the unsubscribe so each can stop its own work, even though their results would no
        // longer reach the view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            for (TestItem item : testItems) {
                item.cancel();
            }
            subscription.unsubscribe();
        }
    }

    /**
     * Implemented by the host to react to the confirm button; confirm is called on the main thread
     * after the tests are cancelled.
     */
    public interface ConfirmBtnHandler {
        public void confirm();
    }
}
