/*
 * Binds a layout's views to a MyInfoObs user. The user's full image resource goes into
 * oedStdTestFigure, and the same user is passed down to a nested ViewOedStdUserInfoBinding for an
 * included layout. The parent observes the user and the nested binding, recording changes as bits
 * in mDirtyFlags. Its invalidateAll and hasPendingBindings calls cover the child as well. Each
 * executeBindings clears the bits, refreshes the figure, hands the user to the child when needed,
 * and then always runs the child's pending bindings.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrolix.binding.BindingAdapters;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.widget.ShadowTextView;

public class ActivityOedStdTestSubjectiveBoardSubmittedBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen binding slots. The layout under slot 1 (mboundView1) includes
        // view_oed_std_user_info, whose binding lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1,
            new String[] {"view_oed_std_user_info"},
            new int[] {3},
            new int[] {R.layout.view_oed_std_user_info});
        // Named views take slots 4 to 12. Slots 0 to 2 are bound views found by their tags, and
        // slot 3 is the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bnBack, 4);
        sViewsWithIds.put(R.id.layoutHint, 5);
        sViewsWithIds.put(R.id.tvStatusHint, 6);
        sViewsWithIds.put(R.id.tvHint2, 7);
        sViewsWithIds.put(R.id.tvSubmitOrder, 8);
        sViewsWithIds.put(R.id.tvHint3, 9);
        sViewsWithIds.put(R.id.layoutGotoComments, 10);
        sViewsWithIds.put(R.id.tvGotoComments, 11);
        sViewsWithIds.put(R.id.tvGotoAnalyze, 12);
    }
    // views
    @NonNull
    public final Button bnBack;
    @NonNull
    public final FrameLayout layoutGotoComments;
    @NonNull
    public final LinearLayout layoutHint;
    @Nullable
    public final RelativeLayout layoutRoot;
    @NonNull
    public final ViewOedStdUserInfoBinding layoutUserInfo;
    @NonNull
    public final ImageView oedStdTestFigure;
    @NonNull
    public final ShadowTextView tvGotoAnalyze;
    @NonNull
    public final ShadowTextView tvGotoComments;
    @NonNull
    public final ShadowTextView tvHint2;
    @NonNull
    public final ShadowTextView tvHint3;
    @NonNull
    public final ShadowTextView tvStatusHint;
    @NonNull
    public final ShadowTextView tvSubmitOrder;
    private com.melrolix.binding.MyInfoObs mUser;
    /**
     * The start value of -1L sets every bit, so the first executeBindings does full work. Bits are
     * only read or changed under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView1;

    public ActivityOedStdTestSubjectiveBoardSubmittedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 means two observed local fields: slot 0 is the user and slot 1 is layoutUserInfo.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.bnBack = (Button) bindings[4];
        this.layoutGotoComments = (FrameLayout) bindings[10];
        this.layoutHint = (LinearLayout) bindings[5];
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.layoutUserInfo = (ViewOedStdUserInfoBinding) bindings[3];
        // Links the nested binding to this one, so its changes can reach onFieldChange as local
        // field 1.
        setContainedBinding(this.layoutUserInfo);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.oedStdTestFigure = (ImageView) bindings[2];
        this.oedStdTestFigure.setTag(null);
        this.tvGotoAnalyze = (ShadowTextView) bindings[12];
        this.tvGotoComments = (ShadowTextView) bindings[11];
        this.tvHint2 = (ShadowTextView) bindings[7];
        this.tvHint3 = (ShadowTextView) bindings[9];
        this.tvStatusHint = (ShadowTextView) bindings[6];
        this.tvSubmitOrder = (ShadowTextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets only bit 0x8, which is inside both masks 0xd and 0x9, so the figure and the
                // child's user are both reapplied.
                mDirtyFlags = 0x8L;
        }
        // The child binding keeps its own flags, so it needs its own full invalidation.
        layoutUserInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending work here too.
        if (layoutUserInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            switch (variableId) {
                // Only variable id 6 is handled. Other ids give false so the caller knows the
                // variable was not taken.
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

    public void setUser(@Nullable com.melrolix.binding.MyInfoObs User) {
        // Moves observation slot 0 to the new user before storing it, so property changes from
        // that object mark this binding dirty.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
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
        // Local field 0 is the user and local field 1 is the nested user-info binding.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.melrolix.binding.MyInfoObs) object, fieldId);
            case 1 :
                return onChangeLayoutUserInfo((ViewOedStdUserInfoBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Property id 0 means the whole user changed (0x1) and id 3 marks fullImgRes (0x4). Other ids
     * return false and trigger no rebind.
     */
    private boolean onChangeUser(com.melrolix.binding.MyInfoObs User, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutUserInfo(ViewOedStdUserInfoBinding LayoutUserInfo, int fieldId) {
        // Sets bit 0x2. Neither mask in executeBindings includes 0x2, so this bit only schedules a
        // pass, whose closing executeBindingsOn call then runs the child.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the bits under the lock keeps changes that arrive mid-pass for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer userFullImgRes = null;
        int userFullImgResJavaLangInteger = 0;
        com.melrolix.binding.MyInfoObs user = mUser;

        if ((dirtyFlags & 0xdL) != 0) {


            // Mask 0xd is user, fullImgRes and invalidate-all. For example, a fullImgRes change
            // alone gives flags 0x4: 0x4 & 0xd is nonzero, so the image is reloaded, but 0x4 & 0x9
            // is zero, so the child is not given the user again.
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (user != null) {
                        // read user.fullImgRes
                        userFullImgRes = user.getFullImgRes();
                    }


                    // read DynamicUtil.safeUnbox(user.fullImgRes)
                    userFullImgResJavaLangInteger = DynamicUtil.safeUnbox(userFullImgRes);
            }
        }
        // Mask 0x9 is user and invalidate-all. The child only needs the user object itself, not
        // changes to its fields.
        if ((dirtyFlags & 0x9L) != 0) {

            this.layoutUserInfo.setUser((com.melrolix.binding.MyInfoObs) user);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            BindingAdapters.setImageResource(this.oedStdTestFigure, userFullImgResJavaLangInteger);
        }
        // Runs on every pass, whatever the flags, so pending work in the included layout is done
        // together with the parent's.
        executeBindingsOn(layoutUserInfo);
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardSubmittedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardSubmittedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityOedStdTestSubjectiveBoardSubmittedBinding)android.databinding.DataBindingUtil.<ActivityOedStdTestSubjectiveBoardSubmittedBinding>inflate(inflater, R.layout.activity_oed_std_test_subjective_board_submitted, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardSubmittedBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardSubmittedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated unattached and then passes through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_oed_std_test_subjective_board_submitted, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardSubmittedBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardSubmittedBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag is accepted. Any other tag, or none, throws a
        // RuntimeException before any view is cast.
        if (!"layout/activity_oed_std_test_subjective_board_submitted_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedStdTestSubjectiveBoardSubmittedBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): layoutUserInfo
        flag 2 (0x4L): user.fullImgRes
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
