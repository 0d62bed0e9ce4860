/*
 * Shows a lock layout with the current user's name and a hint naming the class session's teacher,
 * and keeps a password pane hidden until a fast burst of taps on the unlock area. showUnlockPane
 * counts taps that come at most one second apart; when the count passes nine it fetches the
 * expected value from MD5Utils.encodeForUnLock and opens the pane. Submitting through the button
 * or the keyboard's send action runs verifyPwd, which compares the entry with that value, closes
 * the pane, and then either shows a warning or calls AppContext.logout(true).
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.utils.MD5Utils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdEditText;
import com.melrolix.commons.widget.OEdTextView;
import com.melrolix.commons.widget.OEdToastUtils;

public class OEdLockScreenView extends LinearLayout {
    private View viewUnlockScreen;
    private TextView tvUserName;
    /**
     * Expected unlock entry, set only when the pane opens; until then verifyPwd does nothing
     * because this is null.
     */
    private String md5String;
    private OEdEditText edtUnlockPwd;
    private OEdTextView tvUnlockBtn;
    private OEdTextView tvCancel;
    private FrameLayout flUnlockPwdPane;
    /**
     * Timestamps in milliseconds of the previous and latest tap; both start at 0 so the first tap
     * always looks slow and resets the counter.
     */
    private Long lastClickTime = 0L;
    private Long currClickTime = 0L;
    private Long alwaysClickTimeInterval = 1000L;
    /**
     * Number of consecutive quick taps since the last slow tap or the last pane opening.
     */
    private int count = 0;

    public OEdLockScreenView(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_oed_std_lock, this);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        AppContext.getInstance();
        tvUserName.setText(AppContext.getMyInfo().name);
        viewUnlockScreen = findViewById(R.id.viewUnlockScreen);
        edtUnlockPwd = (OEdEditText) findViewById(R.id.edtUnlockPwd);
        tvUnlockBtn = (OEdTextView) findViewById(R.id.tvUnlockBtn);
        tvCancel = (OEdTextView) findViewById(R.id.tvCancel);
        flUnlockPwdPane = (FrameLayout) findViewById(R.id.flUnlockPwdPane);
        TextView tvTeacherName = (TextView) findViewById(R.id.tvHint);
        String teachername = "";
        // Without a class session the teacher name stays empty and the hint is formatted with an
        // empty name.
        if (AppContext.getClassSession() != null) {
            teachername = AppContext.getTeaNameByTeaId(AppContext.getClassSession().getTeacherId());
        }
        tvTeacherName.setText(String.format(getResources().getString(R.string.oed_std_lock_screen_text), teachername));
        tvUnlockBtn.setOnClickListener(view -> {
            // Blank or whitespace-only entries are ignored here with no feedback.
            if (!StringUtils.isNullOrWhiteSpaces(edtUnlockPwd.getText().toString())) {
                verifyPwd();
            }
        });

        tvCancel.setOnClickListener(view -> hideUnlockPane());
        edtUnlockPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!StringUtils.isNullOrWhiteSpaces(edtUnlockPwd.getText().toString())) {
                        verifyPwd();
                    }
                }
                // Returns true for every editor action, so actions other than send are consumed
                // too.
                return true;
            }
        });
        viewUnlockScreen.setOnClickListener(view -> showUnlockPane());
    }

    /**
     * 显示解锁密码面板
     */
    private void showUnlockPane(){
        lastClickTime = currClickTime;
        currClickTime = System.currentTimeMillis();
        // A gap over 1000 ms resets the count, while a gap of exactly 1000 ms still counts as
        // quick. The first tap resets to 0 and the next ten quick taps raise it to 10, so eleven
        // taps in all open the pane.
        if(currClickTime - lastClickTime>alwaysClickTimeInterval){
            count = 0;
        } else {
            count++;
            if(count >9){
                count = 0;
                // The expected value is fetched again each time the pane opens, not once per view.
                md5String = MD5Utils.encodeForUnLock();
                flUnlockPwdPane.setVisibility(VISIBLE);
                // The field is made focusable before requestFocus, because focus is not given to a
                // view that cannot take it.
                edtUnlockPwd.setFocusable(true);
                edtUnlockPwd.setFocusableInTouchMode(true);
                edtUnlockPwd.requestFocus();
            }
        }
    }

    /**
     * 验证解锁
     */
    private void verifyPwd(){
        if (edtUnlockPwd!=null && !StringUtils.isNullOrWhiteSpaces(md5String)) {
            boolean isRight = md5String.equals(edtUnlockPwd.getText().toString());
            //解锁完毕后，键盘收回
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtUnlockPwd.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            // The pane is closed and the field cleared for both outcomes, so another attempt needs
            // another burst of taps.
            hideUnlockPane();
            if (!isRight) {
                OEdToastUtils.warn(getContext(), getContext().getString(R.string.toast_unlock_screen_password_wrong));
            } else {
                AppContext.logout(true);
            }
        }
    }

    private void hideUnlockPane() {
        edtUnlockPwd.setText("");
        flUnlockPwdPane.setVisibility(GONE);
    }
}
