/*
 * A compound view that runs a fixed chain of network checks and shows each result in its own row.
 * startTest begins the chain, and each step's completion callback launches the next:
 * startBaiduTest, startWangyiTest, startSinaTest, startServerTest, startMessageTest, then
 * startDownloadTest. As a result, only one check runs at a time. Ping results arrive through the
 * ping task's listener. Download progress reaches the view as messages to DownLoadTestHandler,
 * which calls back into the dialog to update the progress bar, the speed text and the status icon.
 * The confirm button stays disabled until the download step ends, and either button cancels every
 * task started so far before calling the handler the host registered.
 */
package com.melrolix.classroom.std.widget.networkdiagnose;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.utils.WeakHandler;

import java.util.Date;

public class OEdNetworkDiagnoseDialog extends LinearLayout {

    public static final String TAG = "OEdNetworkDiagnoseDialog";

    /**
     * Message codes that the download listener sends to downLoadTestHandler and that
     * DownLoadTestHandler.handleMessage dispatches on, so the three values must stay distinct.
     */
    private static final int VIEW_STATE_DOWNLOAD_SUCCESS = 1;
    private static final int VIEW_STATE_DOWNLOAD_UPDATE = 2;
    private static final int VIEW_STATE_DOWNLOAD_ERROR = 3;

    private TextView tvWangyiPingTest;
    private TextView tvSinaPingTest;
    private TextView tvServerPingTest;
    private TextView tvPingTest;
    private TextView tvBaiduPingTest;
    private TextView tvDownloadSpeedTitle;

    private TextView tvbaiduResult;
    private TextView tvWangyiResult;
    private TextView tvSinaResult;
    private TextView tvDownloadSpeed;
    private TextView tvServerResult;
    private TextView tvMessageResult;

    private TextView tvTitle;

    private ProgressBar progressBar;
    private Button cancelBtn;
    private Button confirmBtn;
    private DownLoadTestHandler downLoadTestHandler;

    private ImageView imgDownloadTestStatus;
    private ImageView imgDsnPingTestStatus;
    private ImageView imgRestServerTestStatus;
    private ImageView imgMessageTestStatus;

    private CancelBtnHandler cancelBtnHandler;
    private ConfirmBtnHandler confirmBtnHandler;

    private OEdDownloadTestAsyncTask task;
    private OEdPingTestAsyncTask wangyiTask;
    private OEdPingTestAsyncTask sinaTask;
    private OEdPingTestAsyncTask serverTask;
    private OEdPingTestAsyncTask baiduTask;
    private OEdMessageTestAsyncTask messageTask;
    /**
     * Byte counts for the download step. totalFileLength is set when the download reports its
     * size, downloadFileLength grows with each saved chunk, and both feed updatePercent and
     * updateDownloadSpeed.
     */
    private long totalFileLength;
    private long downloadFileLength;
    /**
     * Wall-clock milliseconds at which the download reported its total length; updateDownloadSpeed
     * measures elapsed time from here.
     */
    private long startTime;

    public OEdNetworkDiagnoseDialog(Context context) {
        super(context);
        init();
    }

    public OEdNetworkDiagnoseDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OEdNetworkDiagnoseDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflates the layout into this view and caches its child views. Every constructor calls it,
     * so these fields are set before any public method runs.
     */
    private void init() {
        inflate(getContext(), R.layout.widget_oed_network_diagnose_dialog, this);

        downLoadTestHandler = new DownLoadTestHandler(this);
        progressBar = (ProgressBar) findViewById(R.id.alert_progress_bar);

        cancelBtn = (Button) findViewById(R.id.btn_cancel);
        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        // Only finishDownload or onDownloadError enable confirm, so the user cannot confirm before
        // the last step of the chain ends.
        confirmBtn.setEnabled(false);

        tvbaiduResult = (TextView) findViewById(R.id.tv_baidu_ping_result);
        tvWangyiResult = (TextView) findViewById(R.id.tv_163_ping_result);
        tvSinaResult = (TextView) findViewById(R.id.tv_sina_ping_result);
        tvServerResult = (TextView) findViewById(R.id.tv_ping_rest_server_result);
        tvMessageResult = (TextView) findViewById(R.id.tv_rest_message_test_result);
        tvDownloadSpeed = (TextView) findViewById(R.id.tv_download_speed);

        tvWangyiPingTest = (TextView) findViewById(R.id.tv_163_ping_title);
        tvSinaPingTest = (TextView) findViewById(R.id.tv_sina_ping_title);
        tvServerPingTest = (TextView) findViewById(R.id.tv_ping_rest_server_title);
        tvDownloadSpeedTitle = (TextView) findViewById(R.id.tv_download_speed_test_title);
        tvBaiduPingTest = (TextView) findViewById(R.id.tv_baidu_ping_title);
        tvPingTest = (TextView) findViewById(R.id.tv_ping_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        imgDownloadTestStatus = (ImageView) findViewById(R.id.img_download_test_status);
        imgDsnPingTestStatus = (ImageView) findViewById(R.id.img_dns_test_status);
        imgRestServerTestStatus = (ImageView) findViewById(R.id.img_rest_server_test_status);
        imgMessageTestStatus = (ImageView) findViewById(R.id.img_rest_message_test_status);

    }

    /**
     * Only the first check starts here; the rest follow from each step's onFinish or onResult
     * callback.
     */
    public void startTest() {
        startBaiduTest();
    }

    /**
     * Last step of the chain, launched from the message test result. The listener updates counters
     * and posts message codes to downLoadTestHandler instead of touching views directly, and the
     * views change in handleMessage.
     */
    private void startDownloadTest() {
        task = new OEdDownloadTestAsyncTask(getContext());
        task.setOnFileDownloadListener(new OEdDownloadTestAsyncTask.OnFileDownloadListener() {
            @Override
            public void onFileDownloaded() {
                downLoadTestHandler.sendEmptyMessage(VIEW_STATE_DOWNLOAD_SUCCESS);
            }

            @Override
            public void onFileDownloadError() {
                downLoadTestHandler.sendEmptyMessage(VIEW_STATE_DOWNLOAD_ERROR);
            }

            @Override
            public void onFileSaving(long savingLength) {
                // Accumulates because each call reports one chunk: chunks of 4096 and 8192 bytes
                // leave downloadFileLength at 12288.
                downloadFileLength += savingLength;
                downLoadTestHandler.sendEmptyMessage(VIEW_STATE_DOWNLOAD_UPDATE);
            }

            @Override
            public void onFileDownloading(long totalLength) {
                // Records the size and starts the clock, giving updatePercent and
                // updateDownloadSpeed their base.
                totalFileLength = totalLength;
                startTime = new Date().getTime();
            }
        });
        task.execute();
    }

    /**
     * First ping check. onSuccess shows the DNS and request times, e.g. "12ms, 85ms", and onError
     * shows the error string. onFinish, which the ping task calls after either, resets the title
     * colour and starts startWangyiTest, so the chain continues whether or not this check passed.
     */
    private void startBaiduTest() {
        long start = new Date().getTime();
        baiduTask = new OEdPingTestAsyncTask(getContext().getString(R.string.httputils_baidu_test_url),
                getContext().getString(R.string.httputils_baidu_test_key));
        baiduTask.setOnResultListener(new OEdPingTestAsyncTask.OnResultListener() {
            @Override
            public void onSuccess(OEdPingTestAsyncTask.PingTestResult result) {
                String timeText = String.format("%dms, %dms", result.dnsTime, result.pingTime);
                tvbaiduResult.setText(timeText);
                tvbaiduResult.setTextColor(getContext().getResources().getColor(R.color.net_diagnose_success_color));
            }

            @Override
            public void onError() {
                tvbaiduResult.setText(getContext().getString(R.string.oed_network_diagnose_error));
                tvbaiduResult.setTextColor(getContext().getResources().getColor(R.color.net_diagnose_error_color));
            }

            @Override
            public void onFinish() {
                tvBaiduPingTest.setTextColor(getContext().getResources().getColor(R.color.net_diagnose_normal_color));
                startWangyiTest();
            }
        });
        baiduTask.execute();
    }

    /**
     * Third ping check, with the same display rules as startBaiduTest. Its onFinish starts
     * startServerTest and only then sets the DNS status icon.
     */
    private void startSinaTest() {
        long start = new Date().getTime();
        sinaTask = new OEdPingTestAsyncTask(getContext().getString(R.string.httputils_sina_test_url),
                getContext().getString(R.string.httputils_sina_test_key));
        sinaTask.setOnResultListener(new OEdPingTestAsyncTask.OnResultListener() {
            @Override
            public void onSuccess(OEdPingTestAsyncTask.PingTestResult result) {
                String timeText = String.format("%dms, %dms", result.dnsTime, result.pingTime);
                tvSinaResult.setText(timeText);
                tvSinaResult.setTextColor(getContext().getResources().getColor(R.color.net_diagnose_success_color));
            }

            @Override
            public void onError() {
                tvSinaResult.setText(getContext().getString(R.string.oed_network_diagnose_error));
                tvSinaResult.setTextColor(getContext().getResources().getColor(R.color.net_diagnose_error_color));
            }

            @Override
            public void onFinish() {
                tvSinaPingTest.setTextColor(getContext().getResources().getColor(R.color.net_diagnose_normal_color));
                startServerTest();

                imgDsnPingTestStatus.setImageResource(R.drawable.net_diagnose_success);
            }
        });
        sinaTask.execute();
    }

    /**
     * Second ping check, with the same display rules as startBaiduTest; its onFinish starts
     * startSinaTest.
     */
    private void startWangyiTest() {
        long start = new Date().getTime();
        wangyiTask = new OEdPingTestAsyncTask(getContext().getString(R.string.httputils_wangyi_test_url),
                getContext().getString(R.string.httputils_wangyi_test_key));
        wangyiTask.setOnResultListener(new OEdPingTestAsyncTask.OnResultListener() {
            @Override
            public void onSuccess(OEdPingTestAsyncTask.PingTestResult result) {
                String timeText = String.format("%dms, %dms", result.dnsTime, result.pingTime);
                tvWangyiResult.setText(timeText);
                tvWangyiResult.setTextColor(getContext().getResources().getColor(R.color.net_diagnose_success_color));
            }

            @Override
            public void onError() {
                tvWangyiResult.setText(getContext().getString(R.string.oed_network_diagnose_error));
                tvWangyiResult.setTextColor(getContext().getResources().getColor(R.color.net_diagnose_error_color));
            }

            @Override
            public void onFinish() {
                tvWangyiPingTest.setTextColor(getContext().getResources().getColor(R.color.net_diagnose_normal_color));
                startSinaTest();
            }
        });
        wangyiTask.execute();
    }

    /**
     * Fourth ping check, against the app's own server. The URL string resource is a format pattern
     * filled with the effective domain from the server info store. Its onFinish sets the server
     * status icon and starts startMessageTest.
     */
    private void startServerTest() {
        long start = new Date().getTime();
        String domain = AppContext.getServerInfoStore().getEffectiveDomain();
        serverTask = new OEdPingTestAsyncTask(
                String.format(getContext().getString(R.string.httputils_server_test_url), domain),
                getContext().getString(R.string.httputils_server_test_key));
        serverTask.setOnResultListener(new OEdPingTestAsyncTask.OnResultListener() {
            @Override
            public void onSuccess(OEdPingTestAsyncTask.PingTestResult result) {
                String timeText = String.format("%dms, %dms", result.dnsTime, result.pingTime);
                tvServerResult.setText(timeText);
                tvServerResult.setTextColor(getContext().getResources().getColor(R.color.net_diagnose_success_color));
            }

            @Override
            public void onError() {
                tvServerResult.setText(getContext().getString(R.string.oed_network_diagnose_error));
                tvServerResult.setTextColor(getContext().getResources().getColor(R.color.net_diagnose_error_color));
            }

            @Override
            public void onFinish() {
                tvServerPingTest.setTextColor(getContext().getResources().getColor(R.color.net_diagnose_normal_color));

                imgRestServerTestStatus.setImageResource(R.drawable.net_diagnose_success);

                startMessageTest();
            }
        });
        serverTask.execute();
    }

    /**
     * Fifth step. Its single onResult callback shows the received and published counts and the
     * total time: 9 received of 10 published in 350ms gives "9/10, 350ms". It colours the text by
     * result.success and always starts startDownloadTest.
     */
    public void startMessageTest() {
        messageTask = new OEdMessageTestAsyncTask();
        messageTask.setOnResultListener(new OEdMessageTestAsyncTask.OnResultListener() {
            @Override
            public void onResult(OEdMessageTestAsyncTask.MessageTestResult result) {
                imgMessageTestStatus.setImageResource(R.drawable.net_diagnose_success);

                String messageTestRusult = String.format("%d/%d, %dms",
                        result.received, result.published, result.totalTime);
                tvMessageResult.setText(messageTestRusult);

                int colorRes = result.success
                        ? R.color.net_diagnose_success_color : R.color.net_diagnose_error_color;
                tvMessageResult.setTextColor(getContext().getResources().getColor(colorRes));

                startDownloadTest();
            }
        });
        messageTask.execute();
    }

    public CancelBtnHandler getCancelBtnHandler() {
        return cancelBtnHandler;
    }

    /**
     * Stores the handler and wires the cancel button. The click reads the handler through the
     * getter at click time, so a later call to this setter changes which handler runs. Tasks are
     * cancelled first, so a cancelled ping task skips onPostExecute and does not start the next
     * step.
     */
    public void setCancelBtnHandler(CancelBtnHandler noBtnHandler) {
        this.cancelBtnHandler = noBtnHandler;
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTasks();
                getCancelBtnHandler().cancel();
            }
        });
    }

    public ConfirmBtnHandler getConfirmBtnHandler() {
        return confirmBtnHandler;
    }

    /**
     * Same pattern as setCancelBtnHandler, for the confirm button, which init leaves disabled
     * until the download step ends.
     */
    public void setConfirmBtnHandler(ConfirmBtnHandler confirmBtnHandler) {
        this.confirmBtnHandler = confirmBtnHandler;
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTasks();
                getConfirmBtnHandler().confirm();
            }
        });
    }

    /**
     * Converts the byte counts into a percent, multiplying before dividing so long arithmetic
     * keeps precision. For 512000 of 1024000 bytes, progress is 51200000 / 1024000 = 50. The clamp
     * holds the bar at 100 if more bytes arrive than the reported total.
     */
    private void updatePercent() {
        int progress = (int) (downloadFileLength * 100 / totalFileLength);
        if (progress > 100) {
            progress = 100;
        }
        progressBar.setProgress(progress);
    }

    /**
     * Computes the average speed since onFileDownloading: bytes * 1000 / (1024 * elapsed ms) gives
     * kilobytes per second. For 2048000 bytes over 2000 ms, 2048000000 / 2048000 = 1000, shown as
     * "1000kb/s".
     */
    private void updateDownloadSpeed() {
        long now = new Date().getTime();
        long diff = now - startTime;
        // Skips the update when no millisecond has passed, since the division below would then be
        // by zero.
        if (diff == 0) {
            return;
        }
        String speed = (int) (downloadFileLength * 1000 / (1024 * diff)) + "kb/s";
        tvDownloadSpeed.setText(speed);
    }

    /**
     * The download step ended normally and the chain is complete, so confirm becomes usable.
     */
    private void finishDownload() {
        confirmBtn.setEnabled(true);
        imgDownloadTestStatus.setImageResource(R.drawable.net_diagnose_success);
    }

    /**
     * Shows the error text in the speed row and enables confirm, so a failed download still ends
     * the chain.
     */
    private void onDownloadError() {
        tvDownloadSpeed.setText(getContext().getString(R.string.oed_network_diagnose_error));
        tvDownloadSpeed.setTextColor(getContext().getResources().getColor(R.color.net_diagnose_error_color));
        imgDownloadTestStatus.setImageResource(R.drawable.net_diagnose_success);
        confirmBtn.setEnabled(true);
    }

    /**
     * Cancels every task created so far; each check is needed because fields stay null for steps
     * the chain has not reached. cancel(true) lets AsyncTask interrupt a running background
     * thread, and a cancelled AsyncTask gets onCancelled instead of onPostExecute.
     */
    private void cancelTasks() {
        if (task != null) {
            task.cancel(true);
        }

        if (baiduTask != null) {
            baiduTask.cancel(true);
        }

        if (sinaTask != null) {
            sinaTask.cancel(true);
        }

        if (wangyiTask != null) {
            wangyiTask.cancel(true);
        }

        if (serverTask != null) {
            serverTask.cancel(true);
        }

        if (messageTask != null) {
            messageTask.cancel(true);
        }
    }

    /**
     * Turns the message codes posted by the download listener into dialog updates, with getOwner
     * supplying the dialog passed to the constructor. An update message refreshes both the
     * progress bar and the speed text, and unknown codes are ignored.
     */
    private static class DownLoadTestHandler extends WeakHandler<OEdNetworkDiagnoseDialog> {


        public DownLoadTestHandler(OEdNetworkDiagnoseDialog dialog) {
            super(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            OEdNetworkDiagnoseDialog dialog = getOwner();
            switch (msg.what) {
                case VIEW_STATE_DOWNLOAD_SUCCESS:
                    dialog.finishDownload();
                    break;
                case VIEW_STATE_DOWNLOAD_UPDATE:
                    dialog.updatePercent();
                    dialog.updateDownloadSpeed();
                    break;

                case VIEW_STATE_DOWNLOAD_ERROR:
                    dialog.onDownloadError();
                    break;
                default:
                    break;
            }
        }
    }

    public interface CancelBtnHandler {
        void cancel();
    }

    public interface ConfirmBtnHandler {
        void confirm();
    }
}
