/*
 * Inflates a version-information panel showing the app version, its feature notes and the current
 * server name, plus links for network diagnosis, app update and server technical-component update.
 * Each link opens a child dialog that is added to this view's parent ViewGroup rather than to the
 * panel itself, brought to the front, and later removed from that parent by its own button
 * handler. The two update flows hand the download to the VersionManager given through
 * setVersionManager and hide this panel while it runs. Without a parent or a VersionManager, they
 * only show an internal-error toast. The confirm button gets a click listener only in
 * setConfirmBtnHandler.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.version.VersionInfo;
import com.melrolix.classroom.std.version.VersionManager;
import com.melrolix.classroom.std.widget.networkdetection.OEdNetworkDetectionDialog;
import com.melrolix.commons.widget.OEdToastUtils;

public class OEdVersionInfoDialog extends LinearLayout {
	public static final String TAG = "OEdVersionInfoDialog";
	
	private Button confirmBtn;
	
	private TextView versionFeatureTextView;
	private TextView versionNumTextView;
	private TextView networkDiagnoseTextView;
	private TextView updateHints;
	private TextView updateLink;
	private TextView techServiceUpdateHints;
	private TextView techServiceUpdateLink;
	
	/**
	 * Needed by both update flows; stays null until setVersionManager is called.
	 */
	private VersionManager vm;
	
	private ConfirmBtnHandler confirmBtnHandler;

	public OEdVersionInfoDialog(Context context) {
		super(context);
		
		init();
	}

	public OEdVersionInfoDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public OEdVersionInfoDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	private TextView tvServerName = null;
	
	/**
	 * Called from every constructor, so the view references below are bound before any setter can
	 * run.
	 */
	private void init() {
		
		inflate(getContext(), R.layout.widget_oed_version_info_dialog, this);
		
		confirmBtn = (Button) findViewById(R.id.alert_dialog_confirm);
		versionFeatureTextView = (TextView) findViewById(R.id.version_feature_text);
		versionNumTextView = (TextView) findViewById(R.id.version_num);
		networkDiagnoseTextView = (TextView) findViewById(R.id.net_diagnose);
		updateHints = (TextView) findViewById(R.id.version_update_hints);
		updateLink = (TextView) findViewById(R.id.version_update_link);
		tvServerName = (TextView) findViewById(R.id.server_name);
		techServiceUpdateHints = (TextView) findViewById(R.id.techservice_version_update_hints);
		techServiceUpdateLink = (TextView) findViewById(R.id.techservice_version_update_link);
		
		// Web and email addresses in the feature text become links, and the movement method makes
		// them tappable.
		versionFeatureTextView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
		versionFeatureTextView.setMovementMethod(LinkMovementMethod.getInstance());
		
		networkDiagnoseTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showNetDiagnoseDialog();
			}
		});
		
		updateLink.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showVersionUpdateAlert();
			}
		});
		
		techServiceUpdateLink.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showTechServiceVersionUpdateAlert();
				
			}
		});
		
		// Filled from the effective server info at construction; setCurrentServerName can replace
		// it later.
		tvServerName.setText(String.format(getContext().getString(R.string.current_server_name), AppContext.getServerInfoStore().getEffectiveServerInfo().getName(getContext())));
	}
	
	public void setVersionFeature(String vesrioinFeature) {
		versionFeatureTextView.setText(vesrioinFeature);
	}
	
	public void setVersionNum(String versionNum) {
		// The version is appended straight after the localized label, with no separator added
		// here.
		versionNumTextView.setText(getContext().getString(R.string.version_update_version_num) + versionNum);
	}

	public ConfirmBtnHandler getConfirmBtnHandler() {
		return confirmBtnHandler;
	}

	public void setConfirmBtnHandler(ConfirmBtnHandler confirmBtnHandler) {
		this.confirmBtnHandler = confirmBtnHandler;
		confirmBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The handler is read at click time, so a later setConfirmBtnHandler call changes
				// what runs.
				getConfirmBtnHandler().confirm();
			}
		});
	}
	
	private void showNetDiagnoseDialog() {
		// Child dialogs live in the parent ViewGroup, so without a parent there is nowhere to show
		// them.
		if(getParent() == null) {
			OEdToastUtils.error(AppContext.getInstance(), R.string.toast_warning_internal_error);
		}
		else {
			final OEdNetworkDetectionDialog dialog = new OEdNetworkDetectionDialog(getContext());
			// Confirm removes the diagnosis dialog from the same parent it was added to.
			dialog.setConfirmBtnHandler(new OEdNetworkDetectionDialog.ConfirmBtnHandler() {
				
				@Override
				public void confirm() {
					((ViewGroup)getParent()).removeView(dialog);
				}
			});
			((ViewGroup)getParent()).addView(dialog);
			dialog.bringToFront();
			((ViewGroup)getParent()).requestLayout();
			((ViewGroup)getParent()).invalidate();
			
			// The test starts only after the dialog is attached and brought forward.
			dialog.startTest();
		}
	}
	
	public void showUpdateHints(boolean show) {
		updateHints.setVisibility(show ? View.VISIBLE : View.GONE);
		updateLink.setVisibility(show ? View.VISIBLE : View.GONE);
	}
	
	// 显示服务端技术组件的安装情况
	public void setTechServiceUpdateHints(VersionManager.APK_STATUS status) {
		// Both views are hidden first, so any status other than the two handled leaves them
		// hidden. NOT_INSTALL shows them with whatever text they already hold, while NOT_LATEST
		// swaps in the not-latest texts first.
		techServiceUpdateHints.setVisibility(View.GONE);
		techServiceUpdateLink.setVisibility(View.GONE);
		
		if(status == VersionManager.APK_STATUS.NOT_INSTALL) {
			techServiceUpdateHints.setVisibility(View.VISIBLE);
			techServiceUpdateLink.setVisibility(View.VISIBLE);
		}
		
		if(status == VersionManager.APK_STATUS.NOT_LATEST) {
			techServiceUpdateHints.setText(R.string.tech_service_version_update_not_latest_hints);
			techServiceUpdateLink.setText(R.string.version_update_now);
			techServiceUpdateHints.setVisibility(View.VISIBLE);
			techServiceUpdateLink.setVisibility(View.VISIBLE);
		}
	}
	
	public void setVersionManager(VersionManager vm) {
		this.vm = vm;
	}
	
	private void showTechServiceVersionUpdateAlert() {
		
		if(getParent() == null || vm == null) {
			OEdToastUtils.error(AppContext.getInstance(), R.string.toast_warning_internal_error);
		}
		else {
			final OEdVersionUpdateDialog versionUpdateAlert = new OEdVersionUpdateDialog(getContext());
			versionUpdateAlert.setAlertType("download_alert");
			versionUpdateAlert.setNoBtnHandler(new OEdVersionUpdateDialog.NoBtnHandler() {
				
				@Override
				public void no() {
					// Marks the download as cancelled on the manager, then removes the dialog; the
					// panel hidden below is not shown again here.
					vm.canceled = true;
					((ViewGroup) getParent()).removeView(versionUpdateAlert);
				}
			});
			
			((ViewGroup)getParent()).addView(versionUpdateAlert);
			
			versionUpdateAlert.bringToFront();
			((ViewGroup)getParent()).requestLayout();
			((ViewGroup)getParent()).invalidate();
			// The panel hides itself but stays attached, so the No handler can still reach the
			// parent through getParent().
			setVisibility(View.GONE);

			// Progress updates the percentage, and success hides the progress bar and the dialog.
			// Null is passed for the install callback in this flow.
			vm.onDownloadProgress(p -> {

				versionUpdateAlert.updatePercent(p);
				
			}).onDownloadSuccess(() -> {
				versionUpdateAlert.showProgressBar(false);
				versionUpdateAlert.setVisibility(View.GONE);
			}).onInstallUpdate(null)
			.startUpdateTechService(versionUpdateAlert);
		}
	}
	
	/*
	 * 设置当前服务器的名称
	 */
	public void setCurrentServerName(String serverName) {
		tvServerName.setText(String.format(getContext().getString(R.string.current_server_name), serverName));
	}
	
	private void showVersionUpdateAlert() {
		if(getParent() == null || vm == null) {
			OEdToastUtils.error(AppContext.getInstance(), R.string.toast_warning_internal_error);
		}
		else {
			
			// Created hidden and added beneath the update dialog, it appears only when the install
			// step reports usePackageInstaller false. Its confirm exits the app through
			// AppContext.exit().
			final OEdAlertDialog restartAppAlert = new OEdAlertDialog(getContext());
			restartAppAlert.setVisibility(View.GONE);
			restartAppAlert.setAlertType("confirm_alert");
			restartAppAlert.setText(getContext().getString(R.string.version_update_to_login_text));
			restartAppAlert.setConfirmBtnHandler(new OEdAlertDialog.ConfirmBtnHandler() {
				
				@Override
				public void confirm() {
					restartAppAlert.setVisibility(View.GONE);
					AppContext.exit();
				}
			});
			
			final OEdVersionUpdateDialog versionUpdateAlert = new OEdVersionUpdateDialog(getContext());
			versionUpdateAlert.setAlertType("download_alert");
			versionUpdateAlert.setNoBtnHandler(new OEdVersionUpdateDialog.NoBtnHandler() {
				
				@Override
				public void no() {
					vm.canceled = true;
					((ViewGroup) getParent()).removeView(versionUpdateAlert);
				}
			});
			
			((ViewGroup)getParent()).addView(restartAppAlert);
			((ViewGroup)getParent()).addView(versionUpdateAlert);
			
			versionUpdateAlert.bringToFront();
			((ViewGroup)getParent()).requestLayout();
			((ViewGroup)getParent()).invalidate();
			setVisibility(View.GONE);
			
			// The version number and notes shown in the download dialog come from the manager's
			// current VersionInfo.
			VersionInfo i = vm.getVersionInfo();
			versionUpdateAlert.setVersionNum(i.getVersion());
			versionUpdateAlert.setVersionFeature(i.getInfo());

			vm.onDownloadProgress(p -> {

				versionUpdateAlert.updatePercent(p);
				
			}).onDownloadSuccess(() -> {
				versionUpdateAlert.showProgressBar(false);
				versionUpdateAlert.setVisibility(View.GONE);
			}).onInstallUpdate(usePackageInstaller -> {
				if (!usePackageInstaller) {
					restartAppAlert.setVisibility(View.VISIBLE);
				}
			}).startUpdate(versionUpdateAlert);
		}
	}

	/**
	 * Implemented by the host to react to the panel's confirm button.
	 */
	public static interface ConfirmBtnHandler {
		void confirm();
	}
}
