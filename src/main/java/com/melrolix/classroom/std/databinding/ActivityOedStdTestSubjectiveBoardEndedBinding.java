/*
 * Binds the subjective-test board-ended screen's layout to fields and keeps its figure image and
 * included user-info binding in step with a MyInfoObs user. A caller gets an instance from bind or
 * one of the inflate overloads; bind checks the root tag and runs the constructor. The constructor
 * has mapBindings fill a 17-slot array from the static include and id tables. setUser and user
 * change callbacks set bits in mDirtyFlags under the object lock. executeBindings takes and clears
 * those bits, then pushes the user's full image resource into the figure and the user into the
 * included binding.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrolix.binding.MyInfoObs;
import com.melrolix.commons.widget.ShadowTextView;

public class ActivityOedStdTestSubjectiveBoardEndedBinding extends ViewDataBinding {
    /**
     * Slot 1 (mboundView1) includes view_oed_std_user_info, whose binding lands in slot 3.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 4 to 16 for views that carry only an id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final ImageView ivAvgRatingStar1;
    @NonNull
    public final ImageView ivAvgRatingStar2;
    @NonNull
    public final ImageView ivAvgRatingStar3;
    @NonNull
    public final ImageView ivAvgRatingStar4;
    @NonNull
    public final ImageView ivAvgRatingStar5;
    @NonNull
    public final FrameLayout layoutGotoComments;
    @NonNull
    public final RelativeLayout layoutRoot;
    /**
     * Slot 1 has no id, so it stays private.
     */
    @NonNull
    private final RelativeLayout mboundView1;
    /**
     * Included user-info binding in slot 3; it is private here, and it is registered as contained
     * so this binding can invalidate and run it.
     */
    @NonNull
    private final ViewOedStdUserInfoBinding mboundView11;
    @NonNull
    public final ImageView oedStdTestFigure;
    @NonNull
    public final ShadowTextView tvAvgRating;
    @NonNull
    public final ShadowTextView tvGotBravoCount;
    @NonNull
    public final ShadowTextView tvGotCommentCount;
    @NonNull
    public final ShadowTextView tvGotViewsCount;
    @NonNull
    public final ShadowTextView tvGotoComments;
    @NonNull
    public final ShadowTextView tvSendBravoCount;
    @NonNull
    public final ShadowTextView tvSendCommentCount;
    // variables
    @Nullable
    private MyInfoObs mUser;
    // dirty flag bits: 0x1 user, 0x2 user.fullImgRes, 0x4 invalidate all
    private  long mDirtyFlags = -1L;


    public ActivityOedStdTestSubjectiveBoardEndedBinding(DataBindingComponent bindingComponent, View root) {
        // Only one observer slot is used: slot 0 watches the user.
        super(bindingComponent, root, 1);
        // Slot 0 is the root, 1 and 2 are tagged views, 3 is the include, and 4 to 16 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.ivAvgRatingStar1 = (ImageView) bindings[4];
        this.ivAvgRatingStar2 = (ImageView) bindings[5];
        this.ivAvgRatingStar3 = (ImageView) bindings[6];
        this.ivAvgRatingStar4 = (ImageView) bindings[7];
        this.ivAvgRatingStar5 = (ImageView) bindings[8];
        this.layoutGotoComments = (FrameLayout) bindings[15];
        this.layoutRoot = (RelativeLayout) bindings[0];
        // The tag only lets mapBindings locate the view, so it is cleared once the view is mapped.
        this.layoutRoot.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ViewOedStdUserInfoBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.oedStdTestFigure = (ImageView) bindings[2];
        this.oedStdTestFigure.setTag(null);
        this.tvAvgRating = (ShadowTextView) bindings[9];
        this.tvGotBravoCount = (ShadowTextView) bindings[11];
        this.tvGotCommentCount = (ShadowTextView) bindings[12];
        this.tvGotViewsCount = (ShadowTextView) bindings[10];
        this.tvGotoComments = (ShadowTextView) bindings[16];
        this.tvSendBravoCount = (ShadowTextView) bindings[13];
        this.tvSendCommentCount = (ShadowTextView) bindings[14];
        // Stores this binding on the root view so it can be looked up from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind before any user is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4, which lies inside both masks in executeBindings, so every
                // expression reruns.
                mDirtyFlags = 0x4L;
        }
        // The included binding's own flags must be invalidated separately.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if this binding's flags are non-zero or the included binding still
        // has work.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 6 :
                setUser((MyInfoObs) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUser(@Nullable MyInfoObs User) {
        // Moves the slot 0 listener to the new user before storing it.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its user variable changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public MyInfoObs getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((MyInfoObs) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(MyInfoObs User, int fieldId) {
        // Field 0 marks the whole user changed; field 3 marks fullImgRes changed; other fields are
        // ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 3: {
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
        int userFullImgRes = 0;
        com.melrolix.binding.MyInfoObs user = mUser;
        // 0x7 covers all three bits. Example: only fullImgRes changed gives flags 0x2; 0x2 & 0x7
        // is non-zero, so the image is reloaded.
        if ((dirtyFlags & 0x7L) != 0) {
            // A null user or a null getFullImgRes result becomes 0 through safeUnbox.
            userFullImgRes = android.databinding.DynamicUtil.safeUnbox((user != null) ? user.getFullImgRes() : null);
        }
        // 0x5 is a replaced user or full invalidation. In the example, 0x2 & 0x5 is 0, so the
        // included binding keeps its current user.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView11.setUser(user);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            com.melrolix.binding.BindingAdapters.setImageResource(this.oedStdTestFigure, userFullImgRes);
        }
        // Runs after setUser, so the included binding binds against the current user.
        executeBindingsOn(mboundView11);
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardEndedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardEndedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The inflated view is attached to root only when attachToRoot is true.
        return android.databinding.DataBindingUtil.<ActivityOedStdTestSubjectiveBoardEndedBinding>inflate(inflater, com.melrolix.classroom.std.R.layout.activity_oed_std_test_subjective_board_ended, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardEndedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardEndedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the tag check applies.
        return bind(inflater.inflate(com.melrolix.classroom.std.R.layout.activity_oed_std_test_subjective_board_ended, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardEndedBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardEndedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag names the source layout; a mismatch throws rather than mapping views from
        // the wrong layout.
        if (!"layout/activity_oed_std_test_subjective_board_ended_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedStdTestSubjectiveBoardEndedBinding(bindingComponent, view);
    }
    static {
        // Must match the 17 slots passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"view_oed_std_user_info"},
            new int[] {3},
            new int[] {com.melrolix.classroom.std.R.layout.view_oed_std_user_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivAvgRatingStar1, 4);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivAvgRatingStar2, 5);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivAvgRatingStar3, 6);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivAvgRatingStar4, 7);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivAvgRatingStar5, 8);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvAvgRating, 9);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvGotViewsCount, 10);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvGotBravoCount, 11);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvGotCommentCount, 12);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvSendBravoCount, 13);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvSendCommentCount, 14);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.layoutGotoComments, 15);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvGotoComments, 16);
    }
}
