/*
 * Binds the objective-stat graph layout to a MyInfoObs user. Besides the figure image and the
 * included user-info layout, it fills tvTestClass from user.getClassInfo(). setUser, property
 * changes on the user and changes in the included binding only set bits in mDirtyFlags.
 * executeBindings takes and clears those bits, reads only the user properties whose bits are set,
 * and writes only the matching views before running the included binding's pending work. The
 * static inflate and bind methods build it from a view tagged for this layout.
 */
package com.melrolix.classroom.std.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityOedStdTestObjectiveStatGraphBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots; the user-info layout is included under the container at slot 1,
        // and its binding is stored in slot 4.
        sIncludes =  new android.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"view_oed_std_user_info"},
            new int[] {4},
            new int[] {com.melrolix.classroom.std.R.layout.view_oed_std_user_info});
        // Ids for slots 5 to 11; these views are only looked up and are never written by
        // executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivBack, 5);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvTestName, 6);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvScore, 7);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvCorrectRate, 8);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvRank, 9);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.layoutTitleBar, 10);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.layoutStat, 11);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.RelativeLayout layoutRoot;
    @NonNull
    public final android.widget.FrameLayout layoutStat;
    @NonNull
    public final android.widget.LinearLayout layoutTitleBar;
    @NonNull
    public final com.melrolix.classroom.std.databinding.ViewOedStdUserInfoBinding layoutUserInfo;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    public final android.widget.ImageView oedStdTestFigure;
    @NonNull
    public final com.melrolix.commons.widget.ShadowTextView tvCorrectRate;
    @NonNull
    public final com.melrolix.commons.widget.ShadowTextView tvRank;
    @NonNull
    public final com.melrolix.commons.widget.ShadowTextView tvScore;
    /**
     * Found by tag at slot 3; the only text view this class writes, filled from user.classInfo.
     */
    @NonNull
    public final com.melrolix.commons.widget.ShadowTextView tvTestClass;
    @NonNull
    public final com.melrolix.commons.widget.ShadowTextView tvTestName;
    // variables
    @Nullable
    private com.melrolix.binding.MyInfoObs mUser;

    public ActivityOedStdTestObjectiveStatGraphBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed local fields: 0 is the user and 1 is the included layoutUserInfo, as
        // dispatched in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.ivBack = (android.widget.ImageView) bindings[5];
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        // Tag-located views (slots 0 to 3) have their binding tag cleared once mapped.
        this.layoutRoot.setTag(null);
        this.layoutStat = (android.widget.FrameLayout) bindings[11];
        this.layoutTitleBar = (android.widget.LinearLayout) bindings[10];
        this.layoutUserInfo = (com.melrolix.classroom.std.databinding.ViewOedStdUserInfoBinding) bindings[4];
        setContainedBinding(this.layoutUserInfo);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.oedStdTestFigure = (android.widget.ImageView) bindings[2];
        this.oedStdTestFigure.setTag(null);
        this.tvCorrectRate = (com.melrolix.commons.widget.ShadowTextView) bindings[8];
        this.tvRank = (com.melrolix.commons.widget.ShadowTextView) bindings[9];
        this.tvScore = (com.melrolix.commons.widget.ShadowTextView) bindings[7];
        this.tvTestClass = (com.melrolix.commons.widget.ShadowTextView) bindings[3];
        this.tvTestClass.setTag(null);
        this.tvTestName = (com.melrolix.commons.widget.ShadowTextView) bindings[6];
        setRootTag(root);
        // Marks everything dirty so the first rebind fills the image, the class text and the
        // included user.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the bit labeled null in the flag mapping. It lies in every mask tested
                // in executeBindings (0x1d, 0x15, 0x19, 0x11), so a full invalidation rewrites
                // every bound view without any user bit being set.
                mDirtyFlags = 0x10L;
        }
        // The included binding keeps separate dirty flags, so it is invalidated on its own.
        layoutUserInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding or the included binding has any dirty bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutUserInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 6 (user) is accepted; other ids return false.
        switch (variableId) {
            // user
            case 6 :
                setUser((com.melrolix.binding.MyInfoObs) variable);
                return true;
        }
        return false;
    }

    public void setUser(@Nullable com.melrolix.binding.MyInfoObs User) {
        // Moves the change listener to the new user at local field 0, so its property changes
        // reach onChangeUser.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            // Bit 0x1 lies in all three user masks, so the image, the class text and the included
            // user are all refreshed on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public com.melrolix.binding.MyInfoObs getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field index: 0 is the user and 1 is the included binding.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.melrolix.binding.MyInfoObs) object, fieldId);
            case 1 :
                return onChangeLayoutUserInfo((com.melrolix.classroom.std.databinding.ViewOedStdUserInfoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(com.melrolix.binding.MyInfoObs user, int fieldId) {
        switch (fieldId) {
            // whole object
            case 0: {
                // A whole-object change (field id 0) sets 0x1 and refreshes every user-driven
                // view.
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // user.classInfo
            case 2: {
                // A classInfo change (field id 2) sets 0x8, which only the 0x19 mask tests, so
                // only tvTestClass is rewritten.
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // user.fullImgRes
            case 3: {
                // A fullImgRes change (field id 3) sets 0x4, which only the 0x15 mask tests, so
                // only the figure image is rewritten.
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        // Any other field id is ignored and reports no change.
        return false;
    }
    private boolean onChangeLayoutUserInfo(ViewOedStdUserInfoBinding LayoutUserInfo, int fieldId) {
        switch (fieldId) {
            // whole object
            case 0: {
                // Bit 0x2 is tested by no mask in executeBindings; it marks this binding as
                // pending without rewriting its views.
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
        // Takes and clears the dirty bits under the lock, so changes arriving mid-pass stay set
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidDatabindingDynamicUtilSafeUnboxUserFullImgRes = 0;
        java.lang.String userClassInfo = null;
        java.lang.Integer userFullImgRes = null;
        com.melrolix.binding.MyInfoObs user = mUser;

        // 0x1d is the union of the two inner masks, so the user is not read at all when only 0x2
        // is set.
        if ((dirtyFlags & 0x1dL) != 0) {


            // Example: a fullImgRes change sets 0x4. Then 0x4 & 0x15 = 0x4, while 0x4 & 0x19 = 0,
            // so only the image resource is read and classInfo is left unread.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (user != null) {
                        // read user.fullImgRes
                        userFullImgRes = user.getFullImgRes();
                    }

                        // read android.databinding.DynamicUtil.safeUnbox(user.fullImgRes)
                        androidDatabindingDynamicUtilSafeUnboxUserFullImgRes = android.databinding.DynamicUtil.safeUnbox(userFullImgRes);
            }
            // A null user leaves userClassInfo null, and that null is what setText receives.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (user != null) {
                        // read user.classInfo
                        userClassInfo = user.getClassInfo();
                    }
            }
        }
        // 0x11 is the user bit plus full invalidation, so property-only changes do not hand the
        // user to the included binding again.
        if ((dirtyFlags & 0x11L) != 0) {

            this.layoutUserInfo.setUser(user);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // A null user or null fullImgRes arrives here as 0 after safeUnbox.
            com.melrolix.binding.BindingAdapters.setImageResource(this.oedStdTestFigure, androidDatabindingDynamicUtilSafeUnboxUserFullImgRes);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Writes through the TextView binding adapter rather than calling setText on the view
            // directly.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTestClass, userClassInfo);
        }
        // Runs the included binding's pending work in the same pass, after it may have been given
        // a new user.
        executeBindingsOn(layoutUserInfo);
    }

    @NonNull
    public static ActivityOedStdTestObjectiveStatGraphBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestObjectiveStatGraphBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityOedStdTestObjectiveStatGraphBinding) android.databinding.DataBindingUtil.inflate(inflater, com.melrolix.classroom.std.R.layout.activity_oed_std_test_objective_stat_graph, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOedStdTestObjectiveStatGraphBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestObjectiveStatGraphBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then builds the binding through bind,
        // which checks the root tag.
        return bind(inflater.inflate(com.melrolix.classroom.std.R.layout.activity_oed_std_test_objective_stat_graph, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOedStdTestObjectiveStatGraphBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestObjectiveStatGraphBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other tag, or none, throws
        // RuntimeException before any view is mapped.
        if (!"layout/activity_oed_std_test_objective_stat_graph_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedStdTestObjectiveStatGraphBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): layoutUserInfo
        flag 2 (0x4L): user.fullImgRes
        flag 3 (0x8L): user.classInfo
        flag 4 (0x10L): null
    flag mapping end*/
}
