/*
 * Binds the activity_oed_exam_submitted layout, exposing the back button, the submitted and
 * not-submitted panels and the order and look-over text views, and feeds one MyInfoObs user to the
 * user-info layout included directly under the root. The user arrives through setUser or
 * setVariable and is observed as local field 0. Each change to it sets a dirty bit and requests a
 * rebind. executeBindings passes the user to layoutUserInfo when the user bit or the full-rebind
 * bit is set, then runs that included binding's pending work. invalidateAll and hasPendingBindings
 * also reach into the included binding.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ActivityOedExamSubmittedBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root RelativeLayout, 1 is the included binding, and 2 to 8 are the
        // views listed by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The include sits directly under the root at slot 0, and its binding is stored at slot 1,
        // which the constructor casts to ViewOedStdUserInfoBinding.
        sIncludes.setIncludes(0,
            new String[] {"view_oed_std_user_info"},
            new int[] {1},
            new int[] {com.melrolix.classroom.std.R.layout.view_oed_std_user_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.btnBack, 2);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.noSubmittedInfo, 3);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.submittedInfoContainer, 4);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvSubmitOrderContainer, 5);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvSubmitOrder, 6);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvLookOverTopic, 7);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvLookOverStatistics, 8);
    }
    // views
    public final Button btnBack;
    public final RelativeLayout layoutRoot;
    public final LinearLayout noSubmittedInfo;
    public final LinearLayout submittedInfoContainer;
    public final TextView tvLookOverStatistics;
    public final TextView tvLookOverTopic;
    public final TextView tvSubmitOrder;
    public final LinearLayout tvSubmitOrderContainer;
    public final ViewOedStdUserInfoBinding layoutUserInfo;
    // variables
    private com.melrolix.binding.MyInfoObs mUser;

    /**
     * Bits: 0x1 is the user, 0x2 the included binding and 0x4 a full rebind. The initial all-ones
     * value is replaced by 0x4 in the constructor's invalidateAll, and all access holds the lock
     * on this.
     */
    private long mDirtyFlags = -1L;

    public ActivityOedExamSubmittedBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observable local fields: index 0 is the user registered in setUser, and index 1 is
        // the included binding, as onFieldChange's cases expect.
        super(bindingComponent, root, 2);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnBack = (Button) bindings[2];
        this.layoutRoot = (RelativeLayout) bindings[0];
        // Only the root is found by tag here. Clearing that tag makes any later bind() on the same
        // view fail the check in bind().
        this.layoutRoot.setTag(null);
        this.layoutUserInfo = (ViewOedStdUserInfoBinding) bindings[1];
        // Links the included binding to this one so that executeBindingsOn at the end of
        // executeBindings can run its updates as part of this binding's pass.
        setContainedBinding(this.layoutUserInfo);
        this.noSubmittedInfo = (LinearLayout) bindings[3];
        this.submittedInfoContainer = (LinearLayout) bindings[4];
        this.tvLookOverStatistics = (TextView) bindings[8];
        this.tvLookOverTopic = (TextView) bindings[7];
        this.tvSubmitOrder = (TextView) bindings[6];
        this.tvSubmitOrderContainer = (LinearLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidates the included binding too, so both layouts rebind in full on the next pass.
        layoutUserInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding still counts as pending while the included binding has work, even if its
        // own flags are zero.
        if (layoutUserInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // The single accepted id is routed to setUser. Any other id returns false without
            // touching the user.
            case 6 :
                setUser((com.melrolix.binding.MyInfoObs) variable);
                variableSet= true;
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setUser(com.melrolix.binding.MyInfoObs User) {
        // Replaces the observed object for local field 0 with the new user, so its change events
        // now arrive through onChangeUser.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies under the same id setVariable accepts, then schedules the rebind that will
        // forward the user.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public com.melrolix.binding.MyInfoObs getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.melrolix.binding.MyInfoObs) object, fieldId);
            case 1 :
                return onChangeLayoutUserInfo((ViewOedStdUserInfoBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a whole-object change, sets bit 0x1 and returns true. Other field ids return
     * false, and the flags stay as they were.
     */
    private boolean onChangeUser(com.melrolix.binding.MyInfoObs User, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                return true;
                }

        }
        return false;
    }
    private boolean onChangeLayoutUserInfo(ViewOedStdUserInfoBinding LayoutUserInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                // Keeps the flags nonzero, so hasPendingBindings reports true until
                // executeBindings clears them.
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                return true;
                }

        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melrolix.binding.MyInfoObs user = mUser;

        // Tests the user bit 0x1 together with the full-rebind bit 0x4. For example, setUser alone
        // leaves 0x1, and 0x1 & 0x5 = 0x1, so the user is forwarded. A change recorded only as 0x2
        // gives 0, so this step is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            this.layoutUserInfo.setUser(user);
        }
        // Runs every time, so pending work in the included layout is applied in the same pass,
        // whether or not the user was forwarded.
        executeBindingsOn(layoutUserInfo);
    }
    public static ActivityOedExamSubmittedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedExamSubmittedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityOedExamSubmittedBinding>inflate(inflater, com.melrolix.classroom.std.R.layout.activity_oed_exam_submitted, root, attachToRoot, bindingComponent);
    }
    public static ActivityOedExamSubmittedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedExamSubmittedBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then goes through bind() and its root-tag check.
        return bind(inflater.inflate(com.melrolix.classroom.std.R.layout.activity_oed_exam_submitted, null, false), bindingComponent);
    }
    public static ActivityOedExamSubmittedBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedExamSubmittedBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as this layout's root. A view already bound has had that tag
        // cleared and is rejected.
        if (!"layout/activity_oed_exam_submitted_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedExamSubmittedBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): layoutUserInfo
        flag 2 (0x4L): null
    flag mapping end*/
}
