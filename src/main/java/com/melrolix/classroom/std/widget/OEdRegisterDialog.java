/*
 * Builds a student form view that either creates an account or edits the current user's info,
 * depending on the Mode passed in at construction. The constructor binds every child view and
 * click listener and then calls init, which sets the title and which rows show. In UPDATE mode,
 * init also fills the fields from the cached MyInfo and fetches the user's classes in the
 * background. The confirm button runs registerOrUpdate, which validates the fields in a fixed
 * order and posts them to the signup or updatesignup endpoint. Class codes are looked up one at a
 * time by addClassCode, and the resulting rows are tracked in classCodeMap, whose keys become the
 * classCodes list sent on submit. Results reach the caller through the RegisterEventHandler given
 * to setRegisterEventHandler.
 */
package com.melrolix.classroom.std.widget;

import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.classroom.std.utils.UserUtils;
import com.melrolix.classroom.std.view.OEdActivity;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.FlSchoolClassDTO;
import com.melrolix.model.MyInfo;
import com.melrolix.model.SignupResponseDTO;
import com.melrolix.model.UserGender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.validator.routines.EmailValidator;

public class OEdRegisterDialog extends RelativeLayout {

	/**
	 * init hides more rows in REGISTER than in UPDATE; the phone, email and class code rows are
	 * hidden in both modes.
	 */
	public static enum Mode {REGISTER, UPDATE}

	/**
	 * Fixed at construction; init, registerOrUpdate and the submit task's callbacks all branch on
	 * it.
	 */
	private Mode mode;

	private OEdActivity activity;
	private ScrollView svMain;
	private LinearLayout layoutOldPassword, layoutUserName, layoutName, layoutGender,
			layoutStudentId, layoutPhone, layoutEmail, layoutClassCodeToAdd, layoutClassCodesRoot;
	private FrameLayout layoutContainer;
	private TextView tvUserId, tvTitle;
	private EditText etUserName, etOldPassword, etPassword, etPasswordConfirmed,
			etName, etIdNo, etSchoolUserName, etPhone, etEmail;
	private RadioButton rbMale, rbFemale;
	private EditText etClassCodeToAdd;
	private TextView tvAddClassCode;
	private LinearLayout layoutClassCodes;
	private ImageView ivExit;
	private TextView tvConfirm;

	public OEdRegisterDialog(OEdActivity activity, Mode mode){
		super(activity);
		// Inflating into this view has to come before the findViewById calls below, which would
		// otherwise find nothing.
		this.inflate(activity, R.layout.view_oed_std_register, this);
		this.activity = activity;
		this.mode = mode;

		svMain = (ScrollView) this.findViewById(R.id.svMain);
		layoutOldPassword = (LinearLayout) this.findViewById(R.id.layoutOldPassword);
		layoutUserName = (LinearLayout) this.findViewById(R.id.layoutUserName);
		layoutName = (LinearLayout) this.findViewById(R.id.layoutName);
		layoutGender = (LinearLayout) this.findViewById(R.id.layoutGender);
		layoutStudentId = (LinearLayout) this.findViewById(R.id.layoutStudentId);
		layoutPhone = (LinearLayout) this.findViewById(R.id.layoutPhone);
		layoutEmail = (LinearLayout) this.findViewById(R.id.layoutEmail);
		layoutClassCodeToAdd = (LinearLayout) this.findViewById(R.id.layoutClassCodeToAdd);
		layoutClassCodesRoot = (LinearLayout) this.findViewById(R.id.layoutClassCodesRoot);
		layoutContainer = (FrameLayout) this.findViewById(R.id.layoutContainer);
		tvUserId = (TextView) this.findViewById(R.id.tvUserId);
		tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		etUserName = (EditText) this.findViewById(R.id.etUserName);
		etOldPassword = (EditText) this.findViewById(R.id.etOldPassword);
		etPassword = (EditText) this.findViewById(R.id.etPassword);
		etPasswordConfirmed = (EditText) this.findViewById(R.id.etPasswordConfirmed);
		etName = (EditText) this.findViewById(R.id.etName);
		etIdNo = (EditText) this.findViewById(R.id.etIdNo);
		// The field named etSchoolUserName is bound to the etStudentId view, and its text is sent
		// as schoolUserName.
		etSchoolUserName = (EditText) this.findViewById(R.id.etStudentId);
		etPhone = (EditText) this.findViewById(R.id.etPhone);
		etEmail = (EditText) this.findViewById(R.id.etEmail);
		rbMale = (RadioButton) this.findViewById(R.id.rbMale);
		rbFemale = (RadioButton) this.findViewById(R.id.rbFemale);
		rbMale.setButtonDrawable(R.drawable.oed_std_select);
		rbFemale.setButtonDrawable(R.drawable.oed_std_select);
		etClassCodeToAdd = (EditText) this.findViewById(R.id.etClassCodeToAdd);
		tvAddClassCode = (TextView) this.findViewById(R.id.tvAddClassCode);
		layoutClassCodes = (LinearLayout) this.findViewById(R.id.layoutClassCodes);
		tvAddClassCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addClassCode();
			}
		});
		ivExit = (ImageView) findViewById(R.id.ivExit);
		ivExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ending the loading state and hiding the view also makes the class-list callback
				// in init drop its result, since that callback only fills rows while the view is
				// VISIBLE.
				activity.finishLoading();
				setVisibility(View.GONE);
			}
		});

		tvConfirm = (TextView) findViewById(R.id.tvConfirm);
		tvConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				registerOrUpdate();
			}
		});

		// init runs last because it reads mode and touches the views bound above.
		init();
	}

	/**
	 * Public, so it can be run again; each UPDATE run refills the fields and starts another class
	 * fetch that appends rows through addClassCodeToUI.
	 */
	public void init() {
		if(mode == Mode.REGISTER) {
			tvTitle.setText(R.string.oed_std_register_title);
			layoutOldPassword.setVisibility(GONE);
			layoutUserName.setVisibility(GONE);
			layoutName.setVisibility(GONE);
			layoutGender.setVisibility(GONE);
			layoutStudentId.setVisibility(GONE);
			layoutPhone.setVisibility(GONE);
			layoutEmail.setVisibility(GONE);
			layoutClassCodeToAdd.setVisibility(GONE);
			layoutClassCodesRoot.setVisibility(GONE);
			// In REGISTER the focus chain skips the hidden rows, going from password to
			// confirmation and then to the ID number.
			etPassword.setNextFocusDownId(R.id.etPasswordConfirmed);
			etPasswordConfirmed.setNextFocusDownId(R.id.etIdNo);
			layoutContainer.getLayoutParams().height = activity.dp(400);
		}
		else if(mode == Mode.UPDATE) {
			tvTitle.setText(R.string.oed_std_register_update_title);
			layoutOldPassword.setVisibility(VISIBLE);
			layoutUserName.setVisibility(VISIBLE);
			layoutName.setVisibility(VISIBLE);
			layoutGender.setVisibility(VISIBLE);
			layoutStudentId.setVisibility(VISIBLE);
			layoutPhone.setVisibility(GONE);
			layoutEmail.setVisibility(GONE);
			layoutClassCodeToAdd.setVisibility(GONE);
			layoutClassCodesRoot.setVisibility(GONE);
			layoutContainer.getLayoutParams().height = activity.dp(550);

			// 显示老用户数据
			final MyInfo myInfo = AppContext.getInstance().getMyInfo();
			// Without a cached MyInfo the UPDATE form stays empty and no class fetch starts.
			if (myInfo != null) {
				AsyncTask<Void, Void, List<FlSchoolClassDTO>> task = new AsyncTask<Void, Void, List<FlSchoolClassDTO>>(){

					@Override
					protected void onPreExecute() {
						activity.startLoading();
						tvUserId.setText(myInfo.uid);
						etUserName.setText(myInfo.username);
						etName.setText(myInfo.name);
						etIdNo.setText(myInfo.idNo);
						etSchoolUserName.setText(myInfo.schoolUsername);
						etPhone.setText(myInfo.mobile);
						etEmail.setText(myInfo.email);
						// Any gender value other than MALE checks the female button.
						UserGender gender = UserGender.fromName(myInfo.gender);
						if(gender == UserGender.MALE) {
							rbMale.setChecked(true);
						}
						else {
							rbFemale.setChecked(true);
						}
					}

					@Override
					protected List<FlSchoolClassDTO> doInBackground(Void... params) {
						try {
							// 获取历史选择的班级代码
							HttpUtils httpUtils = AppContext.getHttpUtils();
							String url = httpUtils.getHost() + "api/a/userinfo/" + AppContext.getMyInfo().uid + "/classes";

							String classOptions = httpUtils.httpGetForString(url);
							// A blank or whitespace body is treated like a failure and returns
							// null, the same as an exception.
							if(!StringUtils.isNullOrWhiteSpaces(classOptions)) {
								return ConvertUtils.newObjectMapper().readValue(classOptions,
										new TypeReference<List<FlSchoolClassDTO>>(){});
							}
						}
						catch (Exception e) {
							Log.w("oed.std", "Failed to get school class info. " + ExceptionUtils.stackTraceToString(e));
						}
						return null;
					}

					@Override
					protected void onPostExecute(List<FlSchoolClassDTO> classes) {
						// If the view was hidden meanwhile, nothing happens here, not even
						// finishLoading; the exit button ends loading itself before hiding.
						if(getVisibility() == VISIBLE) {
							if (classes == null) {
								activity.finishLoading();
								OEdToastUtils.warn(activity, getResources().getString(R.string.oed_std_register_error_get_class_code_list));
							} else {
								for (FlSchoolClassDTO schoolClassDTO : classes) {
									// Classes from the server skip addClassCode's duplicate check
									// and are added as rows directly.
									addClassCodeToUI(schoolClassDTO);
								}
								activity.finishLoading();
							}
						}
					}
				};
				task.execute();
			}
		}
	}

	private RegisterEventHandler registerEventHandler;

	/**
	 * Called only after the server reports success: onRegisterSuccess gets the new uid and the
	 * password as typed, and onUpdateInfoSuccess gets the whole response.
	 */
	public static interface RegisterEventHandler {
		void onRegisterSuccess(String uid, String password);
		void onUpdateInfoSuccess(SignupResponseDTO response);
	}

	public void setRegisterEventHandler(RegisterEventHandler handler) {
		this.registerEventHandler = handler;
	}

	/**
	 * Checks run top to bottom and stop at the first failure, which shows one error toast and
	 * focuses the field at fault; the request is sent only when every check passes. Fields are
	 * trimmed first, so a password of "  abc  " counts as three characters.
	 */
	private void registerOrUpdate() {
		String userName = etUserName.getText().toString().trim();
		String oldPassword = etOldPassword.getText().toString().trim();
		String password = etPassword.getText().toString().trim();
		String passwordConfirmed = etPasswordConfirmed.getText().toString().trim();
		String phone = etPhone.getText().toString().trim();
		String email = etEmail.getText().toString().trim();
		String idNo = etIdNo.getText().toString().trim();

		// The user name is optional: a blank value skips the check, but any non-blank value must
		// pass isValidUserName.
		if(!StringUtils.isNullOrWhiteSpaces(userName) && !UserUtils.isValidUserName(userName)) {
			OEdToastUtils.error(activity, getResources().getString(R.string.oed_std_register_hint_invalid_username));
			etUserName.requestFocus();
		}
		else if(mode == Mode.REGISTER && StringUtils.isNullOrWhiteSpaces(password)){
			OEdToastUtils.error(activity, getResources().getString(R.string.oed_std_register_hint_passwd_required));
			etPassword.requestFocus();
		}
		else if((mode == Mode.REGISTER || (mode == Mode.UPDATE && !StringUtils.isNullOrWhiteSpaces(password)))
				&& password.length() < 6) {
			OEdToastUtils.error(activity, getResources().getString(R.string.oed_std_register_hint_passwd_required_length));
			etPassword.requestFocus();
		}
		else if ((mode == Mode.REGISTER || (mode == Mode.UPDATE && !StringUtils.isNullOrWhiteSpaces(password)))
				&& StringUtils.isNullOrWhiteSpaces(passwordConfirmed)) {
			OEdToastUtils.error(activity, getResources().getString(R.string.oed_std_register_hint_passwd_confirmed_required));
			etPasswordConfirmed.requestFocus();
		}
		else if((mode == Mode.REGISTER || (mode == Mode.UPDATE && !StringUtils.isNullOrWhiteSpaces(password)))
				&& !password.equals(passwordConfirmed)) {
			OEdToastUtils.error(activity, getResources().getString(R.string.oed_std_register_hint_passwd_unmatched));
			etPassword.requestFocus();
		}
		else if(mode == Mode.UPDATE && !StringUtils.isNullOrWhiteSpaces(password)
				&& StringUtils.isNullOrWhiteSpaces(oldPassword)){
			OEdToastUtils.error(activity, getResources().getString(R.string.oed_std_register_error_old_password_empty));
			etOldPassword.requestFocus();
		}

		else if(StringUtils.isNullOrWhiteSpaces(idNo)){
			OEdToastUtils.error(activity, getResources().getString(R.string.oed_std_register_hint_invalid_idno_empty));
			etIdNo.requestFocus();
		}
		else if(idNo.length() != 18 || !org.apache.commons.lang3.StringUtils.isNumeric(idNo.substring(0, 17))
				|| !(Character.isDigit(idNo.charAt(17)) || idNo.charAt(17) == 'X' || idNo.charAt(17) == 'x')) {
			OEdToastUtils.error(activity, getResources().getString(R.string.oed_std_register_hint_invalid_idno));
			etIdNo.requestFocus();
		}
		else if(!StringUtils.isNullOrWhiteSpaces(phone)
				&& !UserUtils.isValidPhone(phone)) {
			OEdToastUtils.error(activity, getResources().getString(R.string.oed_std_register_hint_invalid_phone));
			etPhone.requestFocus();
		}
		else if(!StringUtils.isNullOrWhiteSpaces(email)
				&& !EmailValidator.getInstance().isValid(email)) {
			OEdToastUtils.error(activity, getResources().getString(R.string.oed_std_register_hint_invalid_email));
			etEmail.requestFocus();
		}
		else {
			AsyncTask<Void, Void, SignupResponseDTO> task = new AsyncTask<Void, Void, SignupResponseDTO>(){

				@Override
				protected void onPreExecute() {
					activity.startLoading();
				}

				@Override
				protected SignupResponseDTO doInBackground(Void... params) {
					try {
						HttpUtils httpUtils = AppContext.getHttpUtils();
						String url = httpUtils.getHost() + "api/a/login/signup";
						// UPDATE swaps in the updatesignup endpoint and adds uid and oldPassword
						// to the URL through formatUrl; REGISTER posts to signup.
						if(mode == Mode.UPDATE) {
							url = httpUtils.getHost() + "api/a/login/updatesignup";
							url =  httpUtils.formatUrl(url, new HashMap<String, Object>(){{
								put("uid", AppContext.getMyInfo().uid);
								put("oldPassword", oldPassword);
							}});
						}
						String json = httpUtils.httpPostWithJson(url, new HashMap<String, Object>(){{
							put("role", "student");
							// Blank optional fields are sent as null rather than as empty strings.
							put("userName", (StringUtils.isNullOrWhiteSpaces(userName) ? null : userName));
							// In UPDATE with no new password, the empty trimmed string is sent
							// here.
							put("password", password);
							put("name", etName.getText().toString().trim());
							put("idNo", idNo);
							put("schoolUserName", etSchoolUserName.getText().toString().trim());
							put("mobile", StringUtils.isNullOrWhiteSpaces(phone) ? null : phone);
							put("email", StringUtils.isNullOrWhiteSpaces(email) ? null : email);
							// Any state other than rbMale being checked sends the female name.
							put("gender", rbMale.isChecked() ? UserGender.MALE.getName() : UserGender.FEMALE.getName());
							// The codes come from the classCodeMap keys, so they follow HashMap
							// order, and the classCodes entry is left out entirely when no class
							// was added.
							if(!classCodeMap.isEmpty()) {
								List<String> classCodes = new ArrayList<String>();
								for (FlSchoolClassDTO schoolClassDTO : classCodeMap.keySet()) {
									classCodes.add(schoolClassDTO.getClassCode());
								}
								put("classCodes", classCodes);
							}
						}});
						Log.d("oed.std", "SignupResponseDTO: " + json);

						// An empty body or one that fails to parse ends as null, which
						// onPostExecute reports with the mode's generic failure toast.
						if(!StringUtils.isNullOrWhiteSpaces(json)) {
							return ConvertUtils.newObjectMapper().readValue(json, SignupResponseDTO.class);
						}
					}
					catch (Exception e) {
						Log.w("oed.std", "Failed to call signup or updatesignup api. " + ExceptionUtils.stackTraceToString(e));
					}
					return null;
				}

				@Override
				protected void onPostExecute(SignupResponseDTO result) {
					// Loading ends before any branch, so it clears on failure too.
					activity.finishLoading();
					if (result == null) {
						if(mode == Mode.REGISTER) {
							OEdToastUtils.error(activity, getResources().getString(R.string.oed_std_register_failed));
						}
						else if(mode == Mode.UPDATE) {
							OEdToastUtils.error(activity, getResources().getString(R.string.oed_std_register_update_failed));
						}
					}
					else {
						// A parsed response with success false shows the server's own message
						// instead of the generic one.
						if(!result.success) {
							OEdToastUtils.error(activity, result.message);
						}
						else {
							// With no handler set, a successful call only ends loading.
							if(registerEventHandler != null) {
								if(mode == Mode.REGISTER) {
									// The password passed on is the trimmed local value; only the
									// uid comes from the response.
									registerEventHandler.onRegisterSuccess(result.user.uid, password);
								}
								else if(mode == Mode.UPDATE) {
									registerEventHandler.onUpdateInfoSuccess(result);
								}
							}
						}
					}
				}
			};
			task.execute();
		}
	}

	/**
	 * Maps each added class to its row view so removeClassCode can find and detach the row;
	 * addClassCode checks its keys for duplicates, and registerOrUpdate turns them into the
	 * classCodes list.
	 */
	private Map<FlSchoolClassDTO, View> classCodeMap = new HashMap<FlSchoolClassDTO, View>();
	/**
	 * Looks up the typed code on the server and adds a row for the returned class. The input is
	 * cleared first, so it is emptied even when the code is blank, a duplicate or rejected.
	 */
	private void addClassCode(){
		final String classCode = etClassCodeToAdd.getText().toString();    // 班级代码
		etClassCodeToAdd.setText("");
		if(!StringUtils.isNullOrWhiteSpaces(classCode)) {
			for(FlSchoolClassDTO schoolClassDTO : classCodeMap.keySet()) {
				// Duplicates are matched by class code ignoring case, so "ab12" is refused when
				// "AB12" is already listed, before any request is made.
				if(StringUtils.equalsIgnoreCase(classCode, schoolClassDTO.getClassCode())) {
					OEdToastUtils.warn(activity, getResources().getString(R.string.oed_std_register_class_code_already_added));
					return;
				}
			}
			AsyncTask<Void, Void, FlSchoolClassDTO> task = new AsyncTask<Void, Void, FlSchoolClassDTO>(){

				@Override
				protected void onPreExecute() {
					activity.startLoading();
				}

				@Override
				protected FlSchoolClassDTO doInBackground(Void... params) {
					try {
						HttpUtils httpUtils = AppContext.getHttpUtils();
						String url = httpUtils.getHost() + "api/a/classroom/info";
						String classInfo = httpUtils.httpGetForString(
								httpUtils.formatUrl(url, new HashMap<String, Object>(){{
									// The trimmed code is sent as the classCode parameter.
									put("classCode", classCode.trim());
								}}));

						if(!StringUtils.isNullOrWhiteSpaces(classInfo)) {
							return ConvertUtils.newObjectMapper().readValue(classInfo, FlSchoolClassDTO.class);
						}
					}
					catch (Exception e) {
						Log.w("oed.std", "Failed to get class info with class code. " + ExceptionUtils.stackTraceToString(e));
					}
					return null;
				}

				@Override
				protected void onPostExecute(FlSchoolClassDTO result) {
					activity.finishLoading();
					// A null result covers a network error, an empty body and a parse failure
					// alike, and all of them are shown as an invalid class code.
					if (result == null) {
						OEdToastUtils.error(activity, getResources().getString(R.string.oed_std_register_error_invalid_class_code));
					}
					else {
						addClassCodeToUI(result);
					}
				}
			};
			task.execute();
		}
	}

	private void addClassCodeToUI(final FlSchoolClassDTO classDTO) {
		// Inflated with the application context and no parent, then attached to layoutClassCodes
		// below.
		View view = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.view_oed_std_class_code_item, null);
		TextView tvClassCode = (TextView) view.findViewById(R.id.tvClassCode);
		TextView tvClassName = (TextView) view.findViewById(R.id.tvClassName);
		TextView btRemoveClassCode = (TextView) view.findViewById(R.id.btRemoveClassCode);
		tvClassCode.setText(classDTO.getClassCode());
		tvClassName.setText(classDTO.getClassName());
		// The listener captures this DTO, so removal uses the same key that was stored in
		// classCodeMap.
		btRemoveClassCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeClassCode(classDTO);
			}
		});
		classCodeMap.put(classDTO, view);
		layoutClassCodes.addView(view);
	}

	/**
	 * Does nothing for a DTO with no stored row, such as a second click after removal.
	 */
	private void removeClassCode(FlSchoolClassDTO classDTO) {
		View view = classCodeMap.get(classDTO);
		if(view != null) {
			classCodeMap.remove(classDTO);
			layoutClassCodes.removeView(view);
		}
	}

}
