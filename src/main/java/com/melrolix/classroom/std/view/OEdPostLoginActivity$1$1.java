/*
 * Brings up the end-of-class dialog, fetches the class session's test sessions off the UI thread,
 * and shows how many there are. onPreExecute runs on the UI thread: it swaps the lock screen for
 * the dialog and starts the loading indicator. doInBackground does the HTTP GET and parses the
 * JSON. onPostExecute stops loading and either warns or sets the count. It then passes a non-blank
 * message id to OEdMsgSynchronizer.
 */
package com.melrolix.classroom.std.view;

import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.TestSessionDTO;

import java.util.List;

class OEdPostLoginActivity$1$1 extends AsyncTask<Void, Void, Integer> {
    final long val$classSessionId;
    final String val$msgUnqId;
    final ViewGroup val$layoutRoot;
    final OEdPostLoginActivityReceiver this$1;

    OEdPostLoginActivity$1$1(OEdPostLoginActivityReceiver anonymousClass1, ViewGroup viewGroup, long j, String str) {
        this.this$1 = anonymousClass1;
        this.val$layoutRoot = viewGroup;
        this.val$classSessionId = j;
        this.val$msgUnqId = str;
    }

    @Override
    protected void onPreExecute() {
        // removeView does nothing for a view that is not a child. Removing the dialog first also
        // lets addView succeed when the dialog is already attached to this root, and re-adding
        // puts it last in child order.
        this.val$layoutRoot.removeView(this.this$1.activity.lockScreenView);
        this.val$layoutRoot.removeView(this.this$1.activity.endClassAlertDialog);
        this.val$layoutRoot.addView(this.this$1.activity.endClassAlertDialog);
        this.this$1.activity.endClassAlertDialog.bringToFront();
        this.val$layoutRoot.requestLayout();
        this.val$layoutRoot.invalidate();
        this.this$1.activity.startLoading();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Integer testSessionCount;
        try {
            HttpUtils httpUtils = AppContext.getHttpUtils();
            // The URL is the host plus this path, with the user id and class session id supplied
            // as parameters.
            String url = httpUtils.formatUrl(httpUtils.getHost() + "api/a/classsession/testsessions",
                    new OEdPostLoginActivity$1$1$1(this));
            String result = httpUtils.httpGetForString(url);
            List<TestSessionDTO> testSessions = ConvertUtils.newObjectMapper()
                    .readValue(result, new OEdPostLoginActivity$1$1$2(this));
            // An empty list yields 0, which is still displayed. A JSON null makes size() throw,
            // and that exception is caught below as a failure.
            testSessionCount = testSessions.size();
        } catch (Exception e) {
            Log.e("oed.std", "Failed to get test session count. " + ExceptionUtils.stackTraceToString(e));
            // a null count tells onPostExecute that loading failed
            testSessionCount = null;
        }
        return testSessionCount;
    }

    @Override
    protected void onPostExecute(Integer testSessionCount) {
        // Loading is stopped first, so the indicator clears on success and on failure alike.
        this.this$1.activity.finishLoading();
        if (testSessionCount == null) {
            OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_general_error_loading_data));
        } else {
            // The count is shown as its decimal text, so 3 becomes "3".
            this.this$1.activity.endClassAlertDialog.setTestSessionCount(testSessionCount + "");
        }
        // This runs after the dialog update on both outcomes. A null or whitespace-only id skips
        // it.
        if (!StringUtils.isNullOrWhiteSpaces(this.val$msgUnqId)) {
            OEdMsgSynchronizer.handleMsg(this.val$msgUnqId);
        }
    }
}
