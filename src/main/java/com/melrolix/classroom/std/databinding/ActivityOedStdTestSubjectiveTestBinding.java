/*
 * Binds the subjective-test activity layout to its views and passes one observable user object
 * down to an included user-info binding. The constructor maps the inflated tree into a 14-slot
 * array, copies those slots into the view fields, and ends with invalidateAll so that the first
 * executeBindings pushes the user down. setUser and change callbacks from that user set bits in
 * mDirtyFlags while holding the object lock. executeBindings takes and clears those bits in one
 * step, hands the user to the nested binding and runs that binding's pending work. The static
 * inflate and bind methods create instances.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrolix.binding.MyInfoObs;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.widget.OEdAlertDialog;
import com.melrolix.commons.widget.OEdButton;
import com.melrolix.commons.widget.OEdEditText;
import com.melrolix.commons.widget.OEdTextView;
import com.melrolix.commons.widget.ShadowTextView;

public class ActivityOedStdTestSubjectiveTestBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final OEdButton btSubmit;
    @NonNull
    public final OEdAlertDialog dialogAlert;
    @NonNull
    public final OEdEditText etAnswer;
    @NonNull
    public final ImageView ivEdit;
    @NonNull
    public final RelativeLayout layoutRoot;
    // variables
    private MyInfoObs mUser;
    // views
    @NonNull
    private final FrameLayout userInfoFrame;
    @Nullable
    private final ViewOedStdUserInfoBinding userInfoBinding;
    @NonNull
    private final LinearLayout layoutQuesInfo;
    @NonNull
    public final ShadowTextView tvCurQuesIndex;
    @NonNull
    public final OEdTextView tvQuesTitle;
    @NonNull
    public final OEdTextView tvQuesType;
    @NonNull
    public final ShadowTextView tvTestStatus;
    @NonNull
    public final OEdTextView tvTestTimer;
    @NonNull
    public final HorizontalScrollView viewGroupQuesBody;

    static {
        // The count 14 matches the array size given to mapBindings; view slot 1, userInfoFrame,
        // holds an include of view_oed_std_user_info whose binding lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, new String[]{"view_oed_std_user_info"}, new int[]{3},
                new int[]{R.layout.view_oed_std_user_info});
        // Views found by id get slots 4 to 13; slots 0 to 2 are the root, the user info frame and
        // the question info layout, which the constructor reads and then clears the tags of.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewGroupQuesBody, 4);
        sViewsWithIds.put(R.id.tvQuesType, 5);
        sViewsWithIds.put(R.id.tvQuesTitle, 6);
        sViewsWithIds.put(R.id.ivEdit, 7);
        sViewsWithIds.put(R.id.etAnswer, 8);
        sViewsWithIds.put(R.id.tvCurQuesIndex, 9);
        sViewsWithIds.put(R.id.tvTestStatus, 10);
        sViewsWithIds.put(R.id.tvTestTimer, 11);
        sViewsWithIds.put(R.id.btSubmit, 12);
        sViewsWithIds.put(R.id.dialogAlert, 13);
    }

    public void setUser(@Nullable MyInfoObs User) {
        // Moves the change listener from any earlier user to this one under local field 0, so
        // later notifications reach onFieldChange with localFieldId 0.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            // Bit 0x1 marks the user as changed; the lock pairs with the take-and-clear in
            // executeBindings so a bit set from another thread is not lost.
            mDirtyFlags |= 0x1L;
        }
        // 6: id of the "user" variable
        notifyPropertyChanged(6);
        // Schedules executeBindings instead of running it now, so several setter calls before the
        // next pass collapse into one.
        super.requestRebind();
    }
    @Nullable
    public MyInfoObs getUser() {
        return mUser;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the dirty bits in one locked step; a setUser that lands after this sets a
        // fresh bit and requests another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyInfoObs user = mUser;

        // Mask 0x3 covers flag 0 (user changed) and flag 1 (invalidateAll), so right after
        // construction the user is pushed even if setUser was never called: 0x2 & 0x3 = 0x2, which
        // is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            userInfoBinding.setUser(user);
        }
        // Flushes the included binding in the same pass whether or not the user changed, so its
        // own dirty state is cleared too.
        executeBindingsOn(userInfoBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment, not OR: any earlier bits are replaced by flag 1 alone, which still
            // passes the 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        userInfoBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True when this binding has dirty bits or the included user info binding has pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userInfoBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 6, the user, is known; any other id returns false and changes nothing. A
        // non-MyInfoObs value for id 6 throws ClassCastException.
        switch (variableId) {
            case 6 : // user
                setUser((MyInfoObs) variable);
                return true;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public ActivityOedStdTestSubjectiveTestBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument reserves one observable slot, index 0, which setUser uses for the
        // user.
        super(bindingComponent, root, 1);
        // Walks the view tree once and fills 14 slots from tags, the include table and the id
        // table; the casts below depend on this numbering.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btSubmit = (OEdButton) bindings[12];
        this.dialogAlert = (OEdAlertDialog) bindings[13];
        this.etAnswer = (OEdEditText) bindings[8];
        this.ivEdit = (ImageView) bindings[7];
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.userInfoFrame = (FrameLayout) bindings[1];
        this.userInfoFrame.setTag(null);
        this.userInfoBinding = (com.melrolix.classroom.std.databinding.ViewOedStdUserInfoBinding) bindings[3];
        // Makes this binding the container of the included one, so a rebind that the child
        // requests goes through this binding.
        setContainedBinding(this.userInfoBinding);
        this.layoutQuesInfo = (LinearLayout) bindings[2];
        this.layoutQuesInfo.setTag(null);
        this.tvCurQuesIndex = (ShadowTextView) bindings[9];
        this.tvQuesTitle = (OEdTextView) bindings[6];
        this.tvQuesType = (OEdTextView) bindings[5];
        this.tvTestStatus = (ShadowTextView) bindings[10];
        this.tvTestTimer = (OEdTextView) bindings[11];
        this.viewGroupQuesBody = (HorizontalScrollView) bindings[4];
        setRootTag(root);
        // Replaces the initial -1 flags with 0x2 and requests the first rebind.
        invalidateAll();
    }
    /**
     * Starts with every bit set; field initializers run before the constructor body, so the
     * invalidateAll at the end of the constructor narrows this to 0x2.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the user registered in setUser; any other slot is ignored and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((MyInfoObs) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(MyInfoObs User, int fieldId) {
        // Only fieldId 0, sent for a whole-object change, marks the user dirty and returns true so
        // the base class schedules a rebind; a change to one named property returns false and the
        // views stay as they are.
        switch (fieldId) {
            case 0: { // any property
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @NonNull
    public static ActivityOedStdTestSubjectiveTestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveTestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and builds the binding; the cast relies on
        // this layout resource mapping to this class.
        return (ActivityOedStdTestSubjectiveTestBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_oed_std_test_subjective_test, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveTestBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveTestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_oed_std_test_subjective_test, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveTestBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveTestBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout, or one whose getTag
        // is null, fails equals and throws.
        if (!"layout/activity_oed_std_test_subjective_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedStdTestSubjectiveTestBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
