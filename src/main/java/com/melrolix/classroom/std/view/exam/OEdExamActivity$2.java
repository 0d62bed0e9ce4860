/*
 * Click listener that submits the current question's answer for the activity's exam session. If
 * the submit emits a value, it reloads the activity's data. If the submit fails, it logs a warning
 * and shows a toast instead.
 */
package com.melrolix.classroom.std.view.exam;

import android.util.Log;
import android.view.View;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.widget.OEdToastUtils;

class OEdExamActivity$2 implements View.OnClickListener {
    final OEdExamActivity activity;

    OEdExamActivity$2(OEdExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null check must come first, because comparing a null Long with 0 would unbox it and
        // throw NullPointerException. A zero id also means there is no session, so the click is
        // ignored.
        if (activity.examSessionId == null || activity.examSessionId == 0) {
            return;
        }
        // The reload runs only when the submit Observable emits a value. An error goes to the
        // second callback and leaves the data as it is.
        activity.submitCurrentQuestionAnswer().compose(activity.<Void>applyOEdTransformers(false))
                .subscribe(OEdExamActivity$2$$Lambda$1.lambdaFactory$(this),
                        OEdExamActivity$2$$Lambda$2.lambdaFactory$());
    }

    final void _lambda$onClick$0(Void nil) {
        activity.reloadData();
    }

    /**
     * The toast uses the application context, so this handler does not need the listener's
     * activity.
     */
    static void _lambda$onClick$1(Throwable e) {
        Log.w("oed.std", e);
        OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_general_error_submit_answer));
    }
}
