/*
 * Binds the objective-stat layout to a MyInfoObs user, which is the one accepted variable. The
 * constructor looks up every view once through mapBindings. After that, setUser, property changes
 * on the user and changes in the included binding only set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the object's lock and reads
 * user.getFullImgRes() only when a matching bit is set. It passes the user to the included
 * user-info binding, sets the figure image, and then runs the included binding's own pending work.
 * Building through bind needs a root view that carries this layout's tag.
 */
package com.melrolix.classroom.std.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityOedStdTestObjectiveStatBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eighteen binding slots; the user-info layout is included under the container at slot 1,
        // and its binding is stored in slot 3.
        sIncludes =  new android.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, 
            new String[] {"view_oed_std_user_info"},
            new int[] {3},
            new int[] {com.melrolix.classroom.std.R.layout.view_oed_std_user_info});
        // Maps view ids to slots 4 to 17; these views are only looked up, and executeBindings
        // never writes to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.bnBack, 4);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvPoint, 5);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvFen, 6);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvCorrectText, 7);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvCorrectCount, 8);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvRightWrongText, 9);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvRightWrongCount, 10);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvWrongText, 11);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvWrongCount, 12);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvRank, 13);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvMing, 14);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivQuanbujiexi, 15);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivStartRevise, 16);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivTongjitubiao, 17);
    }
    // views
    @NonNull
    public final android.widget.Button bnBack;
    @NonNull
    public final android.widget.ImageView ivQuanbujiexi;
    @NonNull
    public final android.widget.ImageView ivStartRevise;
    @NonNull
    public final android.widget.ImageView ivTongjitubiao;
    @NonNull
    public final android.widget.RelativeLayout layoutRoot;
    @NonNull
    public final com.melrolix.classroom.std.databinding.ViewOedStdUserInfoBinding layoutUserInfo;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * The only plain view whose content this class sets: executeBindings loads the user's
     * fullImgRes resource into it.
     */
    @NonNull
    public final android.widget.ImageView oedStdTestFigure;
    @NonNull
    public final com.melrolix.commons.widget.ShadowTextView tvCorrectCount;
    @NonNull
    public final com.melrolix.commons.widget.ShadowTextView tvCorrectText;
    @NonNull
    public final com.melrolix.commons.widget.ShadowTextView tvFen;
    @NonNull
    public final com.melrolix.commons.widget.ShadowTextView tvMing;
    @NonNull
    public final com.melrolix.commons.widget.ShadowTextView tvPoint;
    @NonNull
    public final com.melrolix.commons.widget.ShadowTextView tvRank;
    @NonNull
    public final com.melrolix.commons.widget.ShadowTextView tvRightWrongCount;
    @NonNull
    public final com.melrolix.commons.widget.ShadowTextView tvRightWrongText;
    @NonNull
    public final com.melrolix.commons.widget.ShadowTextView tvWrongCount;
    @NonNull
    public final com.melrolix.commons.widget.ShadowTextView tvWrongText;
    // variables
    @Nullable
    private com.melrolix.binding.MyInfoObs mUser;

    public ActivityOedStdTestObjectiveStatBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observed local fields: field 0 is the user and field 1 is the
        // included layoutUserInfo, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.bnBack = (android.widget.Button) bindings[4];
        this.ivQuanbujiexi = (android.widget.ImageView) bindings[15];
        this.ivStartRevise = (android.widget.ImageView) bindings[16];
        this.ivTongjitubiao = (android.widget.ImageView) bindings[17];
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        // Views located through their binding tags (slots 0, 1 and 2) have that tag cleared once
        // they are mapped; views found by id keep their tags.
        this.layoutRoot.setTag(null);
        this.layoutUserInfo = (com.melrolix.classroom.std.databinding.ViewOedStdUserInfoBinding) bindings[3];
        // Registers the included binding as a child of this one, so its work is driven from this
        // binding's passes.
        setContainedBinding(this.layoutUserInfo);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.oedStdTestFigure = (android.widget.ImageView) bindings[2];
        this.oedStdTestFigure.setTag(null);
        this.tvCorrectCount = (com.melrolix.commons.widget.ShadowTextView) bindings[8];
        this.tvCorrectText = (com.melrolix.commons.widget.ShadowTextView) bindings[7];
        this.tvFen = (com.melrolix.commons.widget.ShadowTextView) bindings[6];
        this.tvMing = (com.melrolix.commons.widget.ShadowTextView) bindings[14];
        this.tvPoint = (com.melrolix.commons.widget.ShadowTextView) bindings[5];
        this.tvRank = (com.melrolix.commons.widget.ShadowTextView) bindings[13];
        this.tvRightWrongCount = (com.melrolix.commons.widget.ShadowTextView) bindings[10];
        this.tvRightWrongText = (com.melrolix.commons.widget.ShadowTextView) bindings[9];
        this.tvWrongCount = (com.melrolix.commons.widget.ShadowTextView) bindings[12];
        this.tvWrongText = (com.melrolix.commons.widget.ShadowTextView) bindings[11];
        // Attaches this binding to the root view so it can be fetched from the view later.
        setRootTag(root);
        // Marks everything dirty, so the first rebind fills every bound view even before a user is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit labeled null in the flag mapping. It is not a user bit, but it
                // lies inside both masks tested in executeBindings (0x9 and 0xd). A full
                // invalidation therefore rebinds every expression even when mUser has not changed.
                mDirtyFlags = 0x8L;
        }
        // The included binding keeps its own dirty flags, so it has to be invalidated separately.
        layoutUserInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has any dirty bit or the included user-info binding
            // has its own.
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
        // Only variable id 6 (user) is accepted; any other id returns false, telling the caller
        // the variable is not part of this layout.
        switch (variableId) {
            // user
            case 6 :
                setUser((com.melrolix.binding.MyInfoObs) variable);
                return true;
        }
        return false;
    }

    public void setUser(@Nullable com.melrolix.binding.MyInfoObs User) {
        // Moves the change listener from the previous user to the new one at local field 0, so
        // later property changes on this user reach onFieldChange.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            // Bit 0x1 falls inside both masks in executeBindings; nothing on screen changes until
            // the requested rebind runs.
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
        // Dispatches by the local field index given to updateRegistration: 0 is the user and 1 is
        // the included binding.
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
                // A whole-object change (field id 0) sets 0x1, which refreshes both the included
                // user and the image.
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // user.fullImgRes
            case 3: {
                // A fullImgRes change (field id 3) sets 0x4. That bit lies inside 0xd only, so the
                // image is refreshed but the included binding is not handed the user again.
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
                synchronized(this) {
                    // Bit 0x2 is tested by neither mask in executeBindings. It marks this binding
                    // as pending without rewriting any view here.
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
        // Takes and clears the dirty bits in one locked step, so changes that arrive during
        // binding stay set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidDatabindingDynamicUtilSafeUnboxUserFullImgRes = 0;
        java.lang.Integer userFullImgRes = null;
        com.melrolix.binding.MyInfoObs user = mUser;

        // 0xd covers user (0x1), fullImgRes (0x4) and full invalidation (0x8). For example, after
        // setUser only 0x1 is set, and 0x1 & 0xd = 0x1, so the image resource is read again.
        if ((dirtyFlags & 0xdL) != 0) {



                if (user != null) {
                    // read user.fullImgRes
                    userFullImgRes = user.getFullImgRes();
                }

                // safeUnbox turns a null Integer, from a null user or a null fullImgRes, into 0
                // instead of throwing.
                androidDatabindingDynamicUtilSafeUnboxUserFullImgRes = android.databinding.DynamicUtil.safeUnbox(userFullImgRes);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // 0x9 leaves out 0x4, so a fullImgRes change on its own does not pass the user down
            // again.
            this.layoutUserInfo.setUser(user);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.melrolix.binding.BindingAdapters.setImageResource(this.oedStdTestFigure, androidDatabindingDynamicUtilSafeUnboxUserFullImgRes);
        }
        // Runs the included binding's pending work right after it may have received a new user, so
        // both update in the same pass.
        executeBindingsOn(layoutUserInfo);
    }

    @NonNull
    public static ActivityOedStdTestObjectiveStatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestObjectiveStatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityOedStdTestObjectiveStatBinding) android.databinding.DataBindingUtil.inflate(inflater, com.melrolix.classroom.std.R.layout.activity_oed_std_test_objective_stat, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOedStdTestObjectiveStatBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestObjectiveStatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then builds the binding through bind,
        // which checks the root tag.
        return bind(inflater.inflate(com.melrolix.classroom.std.R.layout.activity_oed_std_test_objective_stat, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOedStdTestObjectiveStatBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestObjectiveStatBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; a view with any other tag, or no tag,
        // throws RuntimeException instead of being mapped as this layout.
        if (!"layout/activity_oed_std_test_objective_stat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedStdTestObjectiveStatBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): layoutUserInfo
        flag 2 (0x4L): user.fullImgRes
        flag 3 (0x8L): null
    flag mapping end*/
}
