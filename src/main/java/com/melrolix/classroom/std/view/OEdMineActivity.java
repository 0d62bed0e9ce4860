/*
 * Builds the student's "mine" screen, with the layout bound to the current user's observable info
 * and taps wired to password change, logout, class management, the user notice and invitation-code
 * generation. doOnCreate relies on the binding that preDoOnCreate creates. The logout confirmation
 * and the invitation code are shown as child views added to layoutRoot, not as separate windows,
 * and they are removed from it on cancel or confirm. For users whose third party matches
 * haoWeiLai, the password entry and its divider are hidden.
 */
package com.melrolix.classroom.std.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedStdMineBinding;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.LoginUtils;
import com.melrolix.classroom.std.utils.UserUtils;
import com.melrolix.classroom.std.widget.OEdAlertDialog;
import com.melrolix.classroom.std.widget.OEdInfoDialog;
import com.melrolix.commons.utils.FontUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdWarnDialog;
import com.melrolix.model.OedThirdParty;
import com.melrolix.model.UserProfileDTO;
import com.melrolix.model.UserStatus;
import com.melrolix.model.WechatInvitationGenerateDTO;

public class OEdMineActivity extends OEdSvcAwareBaseActivity {
    /**
     * Set in preDoOnCreate and null before that, which is why onDestroy checks it before
     * unbinding.
     */
    private ActivityOedStdMineBinding binding;

    @Override
    protected void preDoOnCreate() {
        binding = DataBindingUtil.setContentView(OEdMineActivity.this, R.layout.activity_oed_std_mine);
        binding.setUser(AppContext.getMyInfoObs());
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        //此处添加当前用户退出登录，安全退出，回退按钮事件
        binding.tvModifyPwd.setOnClickListener(v -> modifyPwd());
        // The logout icon and the logout text both lead to the same guarded logout().
        binding.ivLogout.setOnClickListener(v -> logout());
        binding.ivBack.setOnClickListener(v -> onBackPressed());
        binding.tvLogout.setOnClickListener(v -> logout());
        binding.tvInvitationCode.setOnClickListener(v -> generateInvitationCode());
        binding.tvClassManage.setOnClickListener(v -> {
            Intent intent = new Intent(OEdMineActivity.this, OEdClassManagerActivity.class);
            startSvcAwareActivity(intent, true);
        });

        //用户须知
        binding.tvUserNotice.setTypeface(FontUtils.getW5Font(this));
        binding.tvUserNotice.setOnClickListener(v -> showUserNotice());

        // The enum name is compared case-insensitively with the user's third-party value.
        if (StringUtils.equalsIgnoreCase(OedThirdParty.haoWeiLai.name(), UserUtils.getUserThirdParty(AppContext.getMyInfo()))) {
            binding.tvModifyPwd.setVisibility(View.GONE);
            binding.hrLineUnderPwd.setVisibility(View.GONE);
        }
    }

    private void showUserNotice() {
        OEdInfoDialog dialog = new OEdInfoDialog(this);
        dialog.setInfo(getString(R.string.oed_std_user_notice));
        dialog.setInfoTypeFace();
        dialog.show();
    }

    private void generateInvitationCode() {
        WechatInvitationGenerateDTO body = new WechatInvitationGenerateDTO();
        // The request carries only the current uid from the user state.
        body.setId(AppContext.getUserState().getUid());
        // On success the returned invitation code becomes the alert's text. On failure nothing is
        // shown to the user and only an event is reported.
        getRayServiceJackson()
                .generateInvitationCode(body).compose(applyOEdTransformers(true, true))
                .subscribe(userProfileDTO -> {
                    // The code is shown in an overlay added to layoutRoot. Confirm removes it
                    // from the layout.
                    OEdAlertDialog restartAppAlert = new OEdAlertDialog(this);
                    restartAppAlert.setVisibility(View.VISIBLE);
                    restartAppAlert.setAlertType("confirm_alert");
                    restartAppAlert.setText(userProfileDTO.getInvitationCode());
                    restartAppAlert.setConfirmBtnHandler(new OEdAlertDialog.ConfirmBtnHandler() {
                        @Override
                        public void confirm() {
                            binding.layoutRoot.removeView(restartAppAlert);
                        }
                    });
                    binding.layoutRoot.addView(restartAppAlert);
                    restartAppAlert.bringToFront();
                }, e -> {
                    // The event carries e.getMessage(), which can be null for exceptions that have
                    // no message.
                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "oed_std_in_generate_invitationcode_failed", e.getMessage());
                });
    }

    /**
     * Intentionally empty: this screen does nothing with the extra toolbar.
     */
    @Override
    protected void setExtraToolBarVisibility(int i) {

    }

    private void modifyPwd() {
        Intent intent = new Intent(this, OEdModifyPasswordActivity.class);
        startSvcAwareActivity(intent, true);
    }

    private void logout() {
        // Logout is ignored while behaviour is locked, and also while an exam session is in
        // progress or submitted. The status is compared case-insensitively with each name.
        if (isBehaviorLocked()) return;
        //弹框提示
        if (UserStatus.EXAM_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(AppContext.getUserState().getStatus())
                || UserStatus.EXAM_SESSION_SUBMITTED.getName().equalsIgnoreCase(AppContext.getUserState().getStatus()))
            return;
        // The warning is an in-layout view built on the application context and attached to
        // layoutRoot below.
        final OEdWarnDialog dialog = new OEdWarnDialog(getApplicationContext());
        dialog.setText(getString(R.string.oed_std_general_back_twice_logged_out_confirm));
        dialog.setEventHandler(new OEdWarnDialog.EventHandler() {

            @Override
            public void confirm() {
                //确认：退出登录
                LoginUtils.logout(false);
            }

            @Override
            public void cancel() {
                // Cancel only detaches the overlay, so a later tap builds a fresh dialog.
                binding.layoutRoot.removeView(dialog);

            }
        });
        binding.layoutRoot.addView(dialog);
        dialog.bringToFront();
        // Forces the newly added child to be measured and redrawn right away.
        binding.layoutRoot.requestLayout();
        binding.layoutRoot.invalidate();
    }

    @Override
    public void onBackPressed() {
        // While the screen is locked, back is swallowed instead of finishing.
        if (isScreenLocked()) return;
        finish();
    }

    @Override
    public ViewGroup getRootLayout() {
        return binding.layoutRoot;
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        super.onDestroy();
    }
}
