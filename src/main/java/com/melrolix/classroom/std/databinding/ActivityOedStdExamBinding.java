/*
 * Binds the exam screen layout by resolving its 24 views into typed fields once, at construction,
 * and forwarding one observable user object into the included small user-info layout. Setting the
 * user, or a change notification from it, sets dirty bit 0x1, and invalidateAll sets bit 0x2. The
 * next executeBindings consumes those bits, pushes the user into the child binding and then runs
 * the child's own pending bindings. Instances come from the static inflate and bind factories,
 * which refuse a view whose tag does not match this layout.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;

import com.melrolix.classroom.std.R;

/**
 * Holds typed references to each view of the exam layout that has an id, plus the included
 * user-info binding; the only bindable variable is the user, and the view references do not change
 * after construction.
 */
public class ActivityOedStdExamBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 24 matches the array the constructor reads: slot 0 is the root, slot 1 the
        // container holding the include, slot 2 the included binding, and slots 3 through 23 the
        // views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // The view in slot 1 hosts exactly one included layout, whose binding is stored in slot 2
        // of the array.
        sIncludes.setIncludes(1, 
            new String[] {"view_oed_std_user_info_xs"},
            new int[] {2},
            new int[] {R.layout.view_oed_std_user_info_xs});
        // Maps each view id to the slot where mapBindings stores that view, so the casts in the
        // constructor depend on these indices; for example R.id.btSubmit goes to slot 8, which the
        // constructor reads as btSubmit.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.timerContainer, 4);
        sViewsWithIds.put(R.id.tvTestStatus, 5);
        sViewsWithIds.put(R.id.tvTestTimer, 6);
        sViewsWithIds.put(R.id.ivBack, 7);
        sViewsWithIds.put(R.id.btSubmit, 8);
        sViewsWithIds.put(R.id.ivReload, 9);
        sViewsWithIds.put(R.id.lvQuesIndexLayout, 10);
        sViewsWithIds.put(R.id.lvQuesIndex, 11);
        sViewsWithIds.put(R.id.ivFavouriteIndex, 12);
        sViewsWithIds.put(R.id.view_test_objective_current_ques_layout, 13);
        sViewsWithIds.put(R.id.ivFavourite, 14);
        sViewsWithIds.put(R.id.tvExamTitle, 15);
        sViewsWithIds.put(R.id.tvExamDate, 16);
        sViewsWithIds.put(R.id.lytPreviousNext, 17);
        sViewsWithIds.put(R.id.ivPrevious, 18);
        sViewsWithIds.put(R.id.ivNext, 19);
        sViewsWithIds.put(R.id.tvCurQuesIndex, 20);
        sViewsWithIds.put(R.id.tvTotalQuesCount, 21);
        sViewsWithIds.put(R.id.tvTotalScore, 22);
        sViewsWithIds.put(R.id.dialogAlert, 23);
    }
    // views
    public final android.widget.ImageView btSubmit;
    public final com.melrolix.commons.widget.OEdWarnDialog dialogAlert;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivFavourite;
    public final android.widget.ImageView ivFavouriteIndex;
    public final android.widget.ImageView ivNext;
    public final android.widget.ImageView ivPrevious;
    public final android.widget.ImageView ivReload;
    public final android.widget.RelativeLayout layoutRoot;
    public final com.melrolix.classroom.std.widget.OEdHeaderView logo;
    public final android.widget.ListView lvQuesIndex;
    public final android.widget.LinearLayout lvQuesIndexLayout;
    public final android.widget.LinearLayout lytPreviousNext;
    private final android.widget.LinearLayout mboundView1;
    private final com.melrolix.classroom.std.databinding.ViewOedStdUserInfoXsBinding mboundView11;
    public final android.widget.LinearLayout timerContainer;
    public final com.melrolix.commons.widget.ShadowTextView tvCurQuesIndex;
    public final com.melrolix.commons.widget.ShadowTextView tvExamDate;
    public final com.melrolix.commons.widget.ShadowTextView tvExamTitle;
    public final com.melrolix.commons.widget.ShadowTextView tvTestStatus;
    public final com.melrolix.commons.widget.OEdTextView tvTestTimer;
    public final com.melrolix.commons.widget.ShadowTextView tvTotalQuesCount;
    public final com.melrolix.commons.widget.ShadowTextView tvTotalScore;
    public final android.widget.FrameLayout viewTestObjectiveCurrentQuesLayout;
    // variables
    private com.melrolix.binding.MyInfoObs mUser;

    public ActivityOedStdExamBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 1 reserves one observable slot, which setUser and onFieldChange use as local field 0
        // for the user.
        super(bindingComponent, root, 1);
        // Walks the view tree once and puts each view or included binding in its slot; if a slot
        // held a view of another type, the matching cast below would throw.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.btSubmit = (android.widget.ImageView) bindings[8];
        this.dialogAlert = (com.melrolix.commons.widget.OEdWarnDialog) bindings[23];
        this.ivBack = (android.widget.ImageView) bindings[7];
        this.ivFavourite = (android.widget.ImageView) bindings[14];
        this.ivFavouriteIndex = (android.widget.ImageView) bindings[12];
        this.ivNext = (android.widget.ImageView) bindings[19];
        this.ivPrevious = (android.widget.ImageView) bindings[18];
        this.ivReload = (android.widget.ImageView) bindings[9];
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        // The tag was only needed to find this view during mapBindings and is cleared afterwards.
        this.layoutRoot.setTag(null);
        this.logo = (com.melrolix.classroom.std.widget.OEdHeaderView) bindings[3];
        this.lvQuesIndex = (android.widget.ListView) bindings[11];
        this.lvQuesIndexLayout = (android.widget.LinearLayout) bindings[10];
        this.lytPreviousNext = (android.widget.LinearLayout) bindings[17];
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.melrolix.classroom.std.databinding.ViewOedStdUserInfoXsBinding) bindings[2];
        // Registers the included binding as a child, so its rebind requests are routed through
        // this binding.
        setContainedBinding(this.mboundView11);
        this.timerContainer = (android.widget.LinearLayout) bindings[4];
        this.tvCurQuesIndex = (com.melrolix.commons.widget.ShadowTextView) bindings[20];
        this.tvExamDate = (com.melrolix.commons.widget.ShadowTextView) bindings[16];
        this.tvExamTitle = (com.melrolix.commons.widget.ShadowTextView) bindings[15];
        this.tvTestStatus = (com.melrolix.commons.widget.ShadowTextView) bindings[5];
        this.tvTestTimer = (com.melrolix.commons.widget.OEdTextView) bindings[6];
        this.tvTotalQuesCount = (com.melrolix.commons.widget.ShadowTextView) bindings[21];
        this.tvTotalScore = (com.melrolix.commons.widget.ShadowTextView) bindings[22];
        this.viewTestObjectiveCurrentQuesLayout = (android.widget.FrameLayout) bindings[13];
        setRootTag(root);
        // Schedules the first bind pass; until it runs, the included layout has not received a
        // user.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 6:
                setUser((com.melrolix.binding.MyInfoObs) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Moves the local field 0 registration onto the new user, so change notifications come from it
     * and no longer from the previous object; null is accepted and will be pushed into the
     * included layout as null.
     */
    public void setUser(com.melrolix.binding.MyInfoObs User) {
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 6 matches the variable id in setVariable, so listeners on this binding learn that the
        // user changed.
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
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the user dirty; a notification for any other property id returns false,
     * so it triggers no rebind.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melrolix.binding.MyInfoObs user = mUser;

        // The mask 0x3 covers both the user bit and the full-refresh bit. After construction the
        // flags are 0x2, and 0x2 & 0x3 = 2, so the user (still null) is pushed; after setUser they
        // hold 0x1 and the same branch runs.
        if ((dirtyFlags & 0x3L) != 0) {
            mboundView11.setUser(user);
        }
        // Runs the included layout's pending bindings in this same pass, after it may have
        // received the user.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/

    public static ActivityOedStdExamBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedStdExamBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, and then
        // checks it through bind.
        return bind(inflater.inflate(com.melrolix.classroom.std.R.layout.activity_oed_std_exam, null, false), bindingComponent);
    }
    public static ActivityOedStdExamBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedStdExamBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates with the given parent and attach flag and
        // returns the binding for this layout.
        return android.databinding.DataBindingUtil.<ActivityOedStdExamBinding>inflate(inflater, com.melrolix.classroom.std.R.layout.activity_oed_std_exam, root, attachToRoot, bindingComponent);
    }
    public static ActivityOedStdExamBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedStdExamBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker; a view from another layout, or one with
        // no tag, throws here instead of reaching the casts in the constructor.
        if (!"layout/activity_oed_std_exam_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedStdExamBinding(bindingComponent, view);
    }
}
