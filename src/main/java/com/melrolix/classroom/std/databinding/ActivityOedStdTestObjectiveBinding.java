/*
 * Binds the objective test screen, which nests two layouts, a user info header and a quick test
 * panel, each with its own child binding. The constructor maps 22 slots, takes the child bindings
 * from slots 2 and 3, and attaches each child to this binding. The only variable, user, is not
 * shown directly: it is passed on to the user info child. Invalidation, the pending check and
 * executeBindings all reach into both children, so one pass on this object refreshes the whole
 * view tree.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrolix.classroom.std.R;

public class ActivityOedStdTestObjectiveBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 22 slots. The first entry says the view in slot 0 (the root) includes the
        // quick test layout, whose binding goes in slot 3. The second says slot 1
        // (userInfoContainer) includes the user info layout, bound in slot 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, 
            new String[] {"view_oed_std_obj_quick_test"},
            new int[] {3},
            new int[] {R.layout.view_oed_std_obj_quick_test});
        sIncludes.setIncludes(1, 
            new String[] {"view_oed_std_user_info_xs"},
            new int[] {2},
            new int[] {R.layout.view_oed_std_user_info_xs});
        // Id-only views fill slots 4 to 21; each number must match the index cast in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 4);
        sViewsWithIds.put(R.id.timerContainer, 5);
        sViewsWithIds.put(R.id.tvTestStatus, 6);
        sViewsWithIds.put(R.id.tvTestTimer, 7);
        sViewsWithIds.put(R.id.ivBack, 8);
        sViewsWithIds.put(R.id.btSubmit, 9);
        sViewsWithIds.put(R.id.ivReload, 10);
        sViewsWithIds.put(R.id.ll_questions, 11);
        sViewsWithIds.put(R.id.lvQuesIndexLayout, 12);
        sViewsWithIds.put(R.id.lvQuesIndex, 13);
        sViewsWithIds.put(R.id.ivFavouriteIndex, 14);
        sViewsWithIds.put(R.id.view_test_objective_current_ques_layout, 15);
        sViewsWithIds.put(R.id.ivFavourite, 16);
        sViewsWithIds.put(R.id.tvCurQuesIndex, 17);
        sViewsWithIds.put(R.id.tvTotalQuesCount, 18);
        sViewsWithIds.put(R.id.ivPrevious, 19);
        sViewsWithIds.put(R.id.ivNext, 20);
        sViewsWithIds.put(R.id.dialogAlert, 21);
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
    public final android.widget.LinearLayout llQuestions;
    public final com.melrolix.classroom.std.widget.OEdHeaderView logo;
    public final android.widget.ListView lvQuesIndex;
    public final android.widget.LinearLayout lvQuesIndexLayout;
    /**
     * The child bindings and the container are private, so outside code reaches the user info view
     * only through setUser on this binding.
     */
    private final com.melrolix.classroom.std.databinding.ViewOedStdObjQuickTestBinding quickTestBinding;
    private final android.widget.LinearLayout userInfoContainer;
    private final com.melrolix.classroom.std.databinding.ViewOedStdUserInfoXsBinding userInfoBinding;
    public final android.widget.LinearLayout timerContainer;
    public final com.melrolix.commons.widget.ShadowTextView tvCurQuesIndex;
    public final com.melrolix.commons.widget.ShadowTextView tvTestStatus;
    public final com.melrolix.commons.widget.OEdTextView tvTestTimer;
    public final com.melrolix.commons.widget.ShadowTextView tvTotalQuesCount;
    public final android.widget.FrameLayout viewTestObjectiveCurrentQuesLayout;
    // variables
    private com.melrolix.binding.MyInfoObs mUser;

    public ActivityOedStdTestObjectiveBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, used by setUser for the user.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.btSubmit = (android.widget.ImageView) bindings[9];
        this.dialogAlert = (com.melrolix.commons.widget.OEdWarnDialog) bindings[21];
        this.ivBack = (android.widget.ImageView) bindings[8];
        this.ivFavourite = (android.widget.ImageView) bindings[16];
        this.ivFavouriteIndex = (android.widget.ImageView) bindings[14];
        this.ivNext = (android.widget.ImageView) bindings[20];
        this.ivPrevious = (android.widget.ImageView) bindings[19];
        this.ivReload = (android.widget.ImageView) bindings[10];
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.llQuestions = (android.widget.LinearLayout) bindings[11];
        this.logo = (com.melrolix.classroom.std.widget.OEdHeaderView) bindings[4];
        this.lvQuesIndex = (android.widget.ListView) bindings[13];
        this.lvQuesIndexLayout = (android.widget.LinearLayout) bindings[12];
        this.quickTestBinding = (com.melrolix.classroom.std.databinding.ViewOedStdObjQuickTestBinding) bindings[3];
        // Records this binding as the child's container, tying the child to this binding's rebind
        // passes.
        setContainedBinding(this.quickTestBinding);
        this.userInfoContainer = (android.widget.LinearLayout) bindings[1];
        this.userInfoContainer.setTag(null);
        this.userInfoBinding = (com.melrolix.classroom.std.databinding.ViewOedStdUserInfoXsBinding) bindings[2];
        // Same step for the user info child taken from slot 2.
        setContainedBinding(this.userInfoBinding);
        this.timerContainer = (android.widget.LinearLayout) bindings[5];
        this.tvCurQuesIndex = (com.melrolix.commons.widget.ShadowTextView) bindings[17];
        this.tvTestStatus = (com.melrolix.commons.widget.ShadowTextView) bindings[6];
        this.tvTestTimer = (com.melrolix.commons.widget.OEdTextView) bindings[7];
        this.tvTotalQuesCount = (com.melrolix.commons.widget.ShadowTextView) bindings[18];
        this.viewTestObjectiveCurrentQuesLayout = (android.widget.FrameLayout) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 lies inside the 0x3 mask, so the first pass passes mUser to the child
                // even while it is null.
                mDirtyFlags = 0x2L;
        }
        // The children are invalidated too, so their own views are fully rewritten as well, not
        // just the value passed down.
        userInfoBinding.invalidateAll();
        quickTestBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or either child still has bits to apply.
        if (userInfoBinding.hasPendingBindings()) {
            return true;
        }
        if (quickTestBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // user
            case 6 :
                setUser((com.melrolix.binding.MyInfoObs) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUser(com.melrolix.binding.MyInfoObs User) {
        // Moves the change listener from the old user to the new one, feeding onFieldChange
        // through slot 0.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
     * Only field id 0, a change to the whole object, sets a bit. Any other id returns false
     * because this layout only passes the object on and reads none of its properties.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melrolix.binding.MyInfoObs user = mUser;
        // 0x3 means the user was replaced or everything was invalidated. The current mUser, null
        // included, is then set on the child.
        if ((dirtyFlags & 0x3L) != 0) {
                this.userInfoBinding.setUser(user);
        }
        // Runs after the child's setUser so the child sees the new user in this same pass.
        // Reversing the order would leave the child one pass behind.
        executeBindingsOn(userInfoBinding);
        executeBindingsOn(quickTestBinding);
    }

    public static ActivityOedStdTestObjectiveBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOedStdTestObjectiveBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityOedStdTestObjectiveBinding) DataBindingUtil.inflate(inflater,
                R.layout.activity_oed_std_test_objective, root, attachToRoot, bindingComponent);
    }

    public static ActivityOedStdTestObjectiveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOedStdTestObjectiveBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_oed_std_test_objective, null, false), bindingComponent);
    }

    public static ActivityOedStdTestObjectiveBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOedStdTestObjectiveBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException for a view from any other layout, or for a view whose tag is
        // null.
        if (!"layout/activity_oed_std_test_objective_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedStdTestObjectiveBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
