/*
 * Screen that lists the classes the user belongs to and lets them join another class by typing a
 * class code or scanning one. The class list comes from the class info cached in AppContext. For
 * each listed class, the manager users are fetched and kept in mapClassManager, which the row
 * adapter reads to show manager names. Joining calls joinClass; on success the new class's
 * managers and the refreshed class info are stored, and then the list is rebuilt and also
 * dispatched to the global store. The join button stays grey and disabled while the code field is
 * blank.
 */
package com.melrolix.classroom.std.view;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;

import com.github.underscore.$;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.Global;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedStdClassManagerBinding;
import com.melrolix.classroom.std.redux.actions.ClassInfoAction;
import com.melrolix.classroom.std.utils.LoginUtils;
import com.melrolix.classroom.std.utils.OEdClassroomUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdTextView;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.commons.widget.OEdWarnDialog;
import com.melrolix.model.ClassInfoDTO;
import com.melrolix.model.FlSchoolClassDTO;
import com.melrolix.model.JoinClassResponseDTO;
import com.melrolix.model.SchoolClassUserDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class OEdClassManagerActivity extends OEdSvcAwareBaseActivity {

    private ActivityOedStdClassManagerBinding binding;

    private ClassInfoAdapter classInfoAdapter;
    /**
     * The adapter holds this same list instance, so it is only ever changed in place with clear
     * and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<FlSchoolClassDTO> classList = new ArrayList<>();

    /**
     * Holds, for each class id, only the users whose isManager is 1. A class that already has a
     * key here is skipped when refreshing, and a class whose fetched user list was empty never
     * gets a key, so it is fetched again on the next refresh.
     */
    private Map<Long, List<SchoolClassUserDTO>> mapClassManager = new HashMap<>();

    @Override
    protected void preDoOnCreate() {
        // The binding must exist before doOnCreate runs, because doOnCreate wires listeners onto
        // its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_std_class_manager);
        binding.setUser(AppContext.getMyInfoObs());
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        overridePendingTransition(0,0);

        binding.ivLogout.setOnClickListener(v -> {
            // Taps are ignored while isBehaviorLocked reports true.
            if (this.isBehaviorLocked()) {
                return;
            }

            // The dialog is added as a child view of layoutRoot rather than shown as a window.
            // Cancel removes it again, while confirm only calls logout.
            final OEdWarnDialog dialog = new OEdWarnDialog(getApplicationContext());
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

            this.binding.layoutRoot.addView(dialog);
            // bringToFront draws the dialog above its siblings, and the following requestLayout
            // and invalidate redraw the root with the dialog in place.
            dialog.bringToFront();
            binding.layoutRoot.requestLayout();
            binding.layoutRoot.invalidate();
        });
        binding.ivBack.setOnClickListener(v -> onBackPressed());

        classInfoAdapter = new ClassInfoAdapter(getApplicationContext(), classList);
        binding.lvMyClass.setAdapter(classInfoAdapter);

        // The colour bitmap and its grey copy are built once here and reused by the text watcher
        // below. The button starts grey and disabled, and the watcher enables it when non-blank
        // text first appears.
        final Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.join_btn);
        final Bitmap greyBmp = getGrayscale(mBitmap);
        binding.ivSearchClass.setImageBitmap(greyBmp);
        binding.ivSearchClass.setEnabled(false);

        binding.ivSearchClass.setOnClickListener(v -> {
            // The keyboard is hidden only when some view has focus, because the window token is
            // taken from that view.
            if (this.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }

            joinAndRefreshList(binding.edtClassCode.getText().toString().trim());
        });

        binding.ivScanClassCode.setOnClickListener(v -> {
            // The scan result comes back through onActivityResult with
            // IntentIntegrator.REQUEST_CODE.
            IntentIntegrator scanIntegrator = new IntentIntegrator(this);
            scanIntegrator.setPrompt(getString(R.string.oed_std_scan_qrcode));
            scanIntegrator.setBeepEnabled(true);
            scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
            scanIntegrator.setCaptureActivity(CaptureActivity.class);
            scanIntegrator.setOrientationLocked(true);
            scanIntegrator.setBarcodeImageEnabled(true);
            scanIntegrator.initiateScan();
        });

        binding.edtClassCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as blank, so typing "   " keeps the button disabled.
                if (StringUtils.isNullOrWhiteSpaces(OEdClassManagerActivity.this.binding.edtClassCode.getText().toString())) {
                    OEdClassManagerActivity.this.binding.ivSearchClass.setImageBitmap(greyBmp);
                    OEdClassManagerActivity.this.binding.ivSearchClass.setEnabled(false);
                } else {
                    OEdClassManagerActivity.this.binding.ivSearchClass.setImageBitmap(mBitmap);
                    OEdClassManagerActivity.this.binding.ivSearchClass.setEnabled(true);
                }
            }
        });

        refreshClassInfoList();
    }

    /**
     * Zipping the manager fetch with getClassInfo makes both finish before the map and AppContext
     * are updated, and the original join response is then passed on. The success handler calls
     * refreshClassInfoList, which reads the class info just stored; the new class already has a
     * map entry there, so its managers are not fetched twice.
     */
    private void joinAndRefreshList(String classCode) {
        getFleafService().joinClass(classCode).flatMap(r -> {
            if (r.joined) {
                return getFleafService().getClassManager(r.classId).zipWith(
                        getFleafService().getClassInfo(),
                        (List<SchoolClassUserDTO> listManagers, List<FlSchoolClassDTO> listClass) -> Pair.create(listManagers, listClass))
                        .map(pair -> {
                            this.mapClassManager.put(r.classId, $.filter(pair.first, u->u.getIsManager() == 1));
                            AppContext.setClassInfo(pair.second);
                            return r;
                        });
            } else {
                // A refused join makes no further requests.
                return Observable.just(r);
            }
        })
                .compose(applyOEdTransformers())
                .subscribe(r -> {
                            if (r.joined) {
                                binding.edtClassCode.setText("");
                                refreshClassInfoList();
                                OEdToastUtils.info(this, getString(R.string.oed_std_join_class_success));
                            } else {
                                String message = getString(R.string.oed_std_failed_to_join_class);
                                // For example, a server message of "code expired" gives the
                                // failure text followed by ": code expired".
                                if (!StringUtils.isNullOrWhiteSpaces(r.message)) {
                                    message += ": " + r.message;
                                }
                                OEdToastUtils.warn(this, message);
                            }
                        },
                        t -> {
                            Log.w("oed.std", t);
                            OEdToastUtils.warn(this, getString(R.string.oed_std_failed_to_join_class));
                        });
    }

    /**
     * Does nothing while AppContext holds no class info. The request list is built inside flatMap,
     * so mapClassManager is read when the stream is subscribed. merge runs the requests together,
     * and toList waits for all of them. When every class is already cached, the empty merge still
     * emits an empty list, so the list is redrawn.
     */
    private void refreshClassInfoList() {
        List<FlSchoolClassDTO> clsList = AppContext.getClassInfo();
        if (clsList != null) {
            Observable.just(1)
                    .flatMap(nil -> {
                        List<Observable<List<SchoolClassUserDTO>>> listObs = $.map(
                                $.filter(clsList, cls -> !this.mapClassManager.containsKey(cls.getId())),
                                cls -> getFleafService().getClassManager(cls.getId()));

                        return Observable.merge(listObs).toList();
                    })
                    .compose(applyOEdTransformers())
                    .subscribe(result -> {
                        // merge does not keep track of which request produced which list, so each
                        // list is keyed by the classId of its first user. Null and empty lists are
                        // skipped because they have no user to read that id from.
                        $.each($.filter(result, r-> r != null && !r.isEmpty()), listClassUser -> {
                            this.mapClassManager.put(listClassUser.get(0).getClassId(), $.filter(listClassUser, u->u.getIsManager() == 1));
                        });

                        // An error from any single manager request fails the whole merge and goes
                        // to the error handler, and the shown list is then left unchanged.
                        classList.clear();
                        classList.addAll(clsList);
                        classInfoAdapter.notifyDataSetChanged();
                        ClassInfoAction action = new ClassInfoAction();
                        ClassInfoDTO classInfoDTO = new ClassInfoDTO();
                        // The store gets its own copy, so a later clear and addAll on classList
                        // does not change what was dispatched.
                        List<FlSchoolClassDTO> list = new ArrayList<>(classList);
                        classInfoDTO.classInfo = list;
                        action.classInfo = classInfoDTO;
                        Global.store.dispatch(action);
                    }, t -> {
                        Log.e("oed.std", String.valueOf(t.getMessage()), t);
                        OEdToastUtils.warn(this, getString(R.string.oed_std_failed_to_load_class_managers));
                    });
        }
    }

    /**
     * Returns a new bitmap of the same size and config, with every RGB channel set to 0.3R + 0.59G
     * + 0.11B and alpha kept. For example, pure red (255,0,0) becomes 76.5 in each channel. The
     * weights sum to 1, so white stays white.
     */
    private Bitmap getGrayscale(Bitmap src) {
        Bitmap dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(new float[]{
                0.3f, 0.59f, 0.11f, 0, 0,
                0.3f, 0.59f, 0.11f, 0, 0,
                0.3f, 0.59f, 0.11f, 0, 0,
                0, 0, 0, 1, 0});
        paint.setColorFilter(filter);
        canvas.drawBitmap(src, 0, 0, paint);
        return dest;
    }

    /**
     * No extra toolbar is shown on this screen.
     */
    @Override
    protected void setExtraToolBarVisibility(int visibility) {
    }

    @Override
    public void onBackPressed() {
        // The back button in the layout also goes through here, so it too is ignored while the
        // screen is locked.
        if (this.isScreenLocked()) {
            return;
        }

        this.finish();
        // Zero transitions match the ones set in doOnCreate, so the screen opens and closes
        // without animation.
        overridePendingTransition(0,0);
    }

    @Override
    public ViewGroup getRootLayout() {
        return binding.layoutRoot;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case IntentIntegrator.REQUEST_CODE:
                    IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    if (scanningResult != null && scanningResult.getContents() != null) {
                        String scanContent = scanningResult.getContents().toString();
                        // For example, "joinClassByclassCode:AB12" becomes "AB12", everything
                        // after the first colon. Content without the marker is used whole as the
                        // code, and a marker with no colon keeps the whole string, since indexOf
                        // gives -1 and the substring starts at 0.
                        if (scanContent.contains("joinClassByclassCode")) {
                            scanContent = scanContent.substring(scanContent.indexOf(":") + 1);
                        }
                        joinAndRefreshList(scanContent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding before super.onDestroy releases the binding's hold on the views.
        if (this.binding != null) {
            this.binding.unbind();
        }

        super.onDestroy();
    }

    /**
     * Shares the activity's classList and reads the outer mapClassManager to fill in manager
     * names.
     */
    class ClassInfoAdapter extends BaseAdapter {
        private Context mContext;
        private List<FlSchoolClassDTO> classList;

        public ClassInfoAdapter(Context context, List<FlSchoolClassDTO> classList) {
            this.mContext = context;
            this.classList = classList;
        }

        @Override
        public int getCount() {
            return classList.size();
        }

        @Override
        public Object getItem(int position) {
            // Always returns null; getView reads classList directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and gets its texts overwritten below.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_oed_std_mine_item_class_info, null);
            }

            OEdTextView tvClassName = (OEdTextView) convertView.findViewById(R.id.tvClassName);
            OEdTextView tvTeacherAndStuNum = (OEdTextView) convertView.findViewById(R.id.tvTeacherAndStuNum);
            FlSchoolClassDTO classDTO = classList.get(position);
            if (classDTO != null) {
                tvClassName.setText(OEdClassroomUtils.getClassNameByClassInfo(classDTO));

                String clsManager = "";
                List<SchoolClassUserDTO> listUser = mapClassManager.get(classDTO.getId());
                if (listUser != null && !listUser.isEmpty()) {
                    // Each manager's getName result is joined with commas, so managers "A" and "B"
                    // give "A,B". A class with no cached managers shows an empty string.
                    clsManager = $.join($.invoke(listUser, "getName"), ",");
                }
                // The teacher_student_num format gets the manager names first and then the class's
                // student count.
                tvTeacherAndStuNum.setText(String.format(mContext.getResources().getString(R.string.teacher_student_num),
                        clsManager, classDTO.getStudentCount()));
            }

            return convertView;
        }
    }
}
