/*
 * Validates the old, new and confirmation password fields, sends the change through the fleaf
 * service, and closes the screen on success. Opening and closing animations are suppressed by
 * calling overridePendingTransition(0, 0) in both places. A tap on the root layout also closes the
 * screen.
 */
package com.melrolix.classroom.std.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.melrolix.binding.MyInfoObs;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedMineModifyPwdBinding;
import com.melrolix.commons.widget.OEdEditText;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.ModifyPwdResultDTO;
import com.melrolix.model.PasswordRequestDTO;

public class OEdModifyPasswordActivity extends OEdSvcAwareBaseActivity {
    private ActivityOedMineModifyPwdBinding binding;

    @Override
    protected void preDoOnCreate() {
        binding = DataBindingUtil.setContentView(OEdModifyPasswordActivity.this, R.layout.activity_oed_mine_modify_pwd);
        binding.setUser(AppContext.getMyInfoObs());
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        // Disables the enter animation, matching the zero-animation exit in onBackPressed.
        overridePendingTransition(0, 0);

        binding.layoutRoot.setOnClickListener(v -> onBackPressed());
        binding.bnConfirmModify.setOnClickListener(v->ModifyPsd());

    }

    /**
     * Fields are trimmed first, so all-blank input counts as empty. The checks run in order: old
     * password, then new or confirmation, then match. For example, new "abc" and confirm "abc "
     * both trim to "abc" and pass.
     */
    private void ModifyPsd() {
        final MyInfoObs user = AppContext.getMyInfoObs();
        String originPwd = binding.edtOriginPsd.getText().toString().trim();
        String newPwd = binding.edtNewPsd.getText().toString().trim();
        String confirmPwd = binding.edtConfirmPwd.getText().toString().trim();
        if (TextUtils.isEmpty(originPwd)) {
            OEdToastUtils.error(getBaseContext(), getString(R.string.empty_old_password));
        } else if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            OEdToastUtils.error(getBaseContext(), getString(R.string.empty_new_password));
        } else {
            if (!newPwd.equals(confirmPwd)) {
                // Only the confirmation field is marked red on a mismatch. A later matching
                // attempt restores it before sending.
                setErrorBackground(binding.edtConfirmPwd, true);
                OEdToastUtils.error(getBaseContext(), getString(R.string.please_confirm_new_password));
            } else {
                setErrorBackground(binding.edtConfirmPwd, false);
                PasswordRequestDTO passwordRequestDTO = new PasswordRequestDTO();
                passwordRequestDTO.setId(Long.valueOf(user.getUid()));
                passwordRequestDTO.setNewPassword(newPwd);
                passwordRequestDTO.setOldPassword(originPwd);
                getFleafServiceJackson()
                        .modifyPassword(passwordRequestDTO.getId(), passwordRequestDTO)
                        .compose(applyOEdTransformers())
                        .subscribe(result -> {
                            // A null result is silently ignored. A failed result shows the server
                            // message and keeps the screen open.
                            if (result != null) {
                                if (result.isSuccess()) {
                                    // The new password is stored locally only when the login
                                    // method is zero or below.
                                    if (AppContext.getLoginMethod() <= 0) {
                                        AppContext.setPassword(newPwd);
                                    }
                                    onBackPressed();
                                } else {
                                    OEdToastUtils.error(getBaseContext(), result.getMessage());
                                }
                            }
                        }, e -> handleError(e));
            }
        }
    }

    /**
     * Swaps both text colour and background between the error and normal styles, so the calls can
     * be repeated in either direction.
     */
    private void setErrorBackground(OEdEditText editText, boolean error) {
        if (error) {
            editText.setTextColor(getResources().getColor(R.color.bg_logout_hl));
            editText.setBackground(getResources().getDrawable(R.drawable.bg_edt_password_error));
        } else {
            editText.setTextColor(getResources().getColor(R.color.text_gray));
            editText.setBackground(getResources().getDrawable(R.drawable.bg_edt_password_normal));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish to suppress the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        super.onDestroy();
    }

    @Override
    public ViewGroup getRootLayout() {
        return binding.layoutRoot;
    }

    @Override
    protected void setExtraToolBarVisibility(int i) {

    }
}
