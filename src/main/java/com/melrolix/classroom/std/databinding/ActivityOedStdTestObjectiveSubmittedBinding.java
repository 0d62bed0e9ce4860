/*
 * Binds the objective-test submitted screen's layout to fields and keeps the figure image and the
 * included user-info binding in step with a MyInfoObs user. A caller gets an instance from bind or
 * one of the inflate overloads; bind checks the root tag and runs the constructor. The constructor
 * has mapBindings fill a 17-slot array from the static include and id tables, then picks its
 * fields out of that array. setUser, and change callbacks from the user or from the included
 * binding, set bits in mDirtyFlags under the object lock. executeBindings takes and clears those
 * bits, then pushes the user's full image resource into the figure and the user into the included
 * binding.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrolix.binding.MyInfoObs;
import com.melrolix.commons.widget.ShadowTextView;

public class ActivityOedStdTestObjectiveSubmittedBinding extends ViewDataBinding {
    /**
     * Slot 1 (mboundView1) includes the view_oed_std_user_info layout, whose binding lands in slot
     * 3.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 4 to 16, so mapBindings can find views that carry only an id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final Button bnBack;
    @NonNull
    public final ImageView ivQuanbujiexi;
    @NonNull
    public final ImageView ivStartRevise;
    @NonNull
    public final RelativeLayout layoutRoot;
    /**
     * Included user-info binding in slot 3; it is registered as contained, so this binding
     * invalidates it, checks it for pending work and runs it.
     */
    @NonNull
    public final ViewOedStdUserInfoBinding layoutUserInfo;
    /**
     * Slot 1 has no id, so it is private and reachable only through the binding array.
     */
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    public final ImageView oedStdTestFigure;
    @NonNull
    public final ShadowTextView tvCorrectCount;
    @NonNull
    public final ShadowTextView tvCorrectText;
    @NonNull
    public final ShadowTextView tvHint1;
    @NonNull
    public final ShadowTextView tvHint2;
    @NonNull
    public final ShadowTextView tvHint3;
    @NonNull
    public final ShadowTextView tvRightWrongCount;
    @NonNull
    public final ShadowTextView tvRightWrongText;
    @NonNull
    public final ShadowTextView tvSubmitOrder;
    @NonNull
    public final ShadowTextView tvWrongCount;
    @NonNull
    public final ShadowTextView tvWrongText;
    // variables
    @Nullable
    private MyInfoObs mUser;
    // dirty flag bits: 0x1 user, 0x2 layoutUserInfo, 0x4 user.fullImgRes, 0x8 invalidate all
    private  long mDirtyFlags = -1L;


    public ActivityOedStdTestObjectiveSubmittedBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observer slots: slot 0 watches the user and slot 1 watches
        // layoutUserInfo, matching onFieldChange.
        super(bindingComponent, root, 2);
        // Slot 0 is the root, 1 and 2 are tagged views, 3 is the include, and 4 to 16 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.bnBack = (Button) bindings[4];
        this.ivQuanbujiexi = (ImageView) bindings[15];
        this.ivStartRevise = (ImageView) bindings[16];
        this.layoutRoot = (RelativeLayout) bindings[0];
        // The tag only lets mapBindings locate the view, so it is cleared once the view is mapped.
        this.layoutRoot.setTag(null);
        this.layoutUserInfo = (ViewOedStdUserInfoBinding) bindings[3];
        setContainedBinding(this.layoutUserInfo);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.oedStdTestFigure = (ImageView) bindings[2];
        this.oedStdTestFigure.setTag(null);
        this.tvCorrectCount = (ShadowTextView) bindings[10];
        this.tvCorrectText = (ShadowTextView) bindings[9];
        this.tvHint1 = (ShadowTextView) bindings[5];
        this.tvHint2 = (ShadowTextView) bindings[6];
        this.tvHint3 = (ShadowTextView) bindings[8];
        this.tvRightWrongCount = (ShadowTextView) bindings[12];
        this.tvRightWrongText = (ShadowTextView) bindings[11];
        this.tvSubmitOrder = (ShadowTextView) bindings[7];
        this.tvWrongCount = (ShadowTextView) bindings[14];
        this.tvWrongText = (ShadowTextView) bindings[13];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, so views are filled before any
        // setUser call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x8 alone falls inside both masks tested in
                // executeBindings and so reruns every expression.
                mDirtyFlags = 0x8L;
        }
        // The included binding keeps its own flags, which this binding's flags do not cover.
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
        if (layoutUserInfo.hasPendingBindings()) {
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
        // Moves the slot 0 listener from the previous user to the new one before the field
        // changes, so later property events come from the current user.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its user variable (id 6) changed.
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
            case 1 :
                return onChangeLayoutUserInfo((ViewOedStdUserInfoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(MyInfoObs User, int fieldId) {
        // Field 0 means the whole user changed and sets the user bit; field 3 sets the fullImgRes
        // bit; other fields change nothing here.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 3: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutUserInfo(ViewOedStdUserInfoBinding LayoutUserInfo, int fieldId) {
        // Only field 0 of the included binding sets bit 0x2; any other field returns false.
        switch (fieldId) {
            case 0: {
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
        // 0xd is 0x1, 0x4 and 0x8 together. Example: if only fullImgRes changed, the flags are
        // 0x4; 0x4 & 0xd is non-zero, so the image updates.
        if ((dirtyFlags & 0xdL) != 0) {
            // A null user, or a null getFullImgRes result, gives 0 through safeUnbox.
            userFullImgRes = android.databinding.DynamicUtil.safeUnbox((user != null) ? user.getFullImgRes() : null);
        }
        // 0x9 covers a replaced user or a full invalidation. In the fullImgRes-only example, 0x4 &
        // 0x9 is 0, so the included binding is not handed the user again.
        if ((dirtyFlags & 0x9L) != 0) {
            this.layoutUserInfo.setUser(user);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.melrolix.binding.BindingAdapters.setImageResource(this.oedStdTestFigure, userFullImgRes);
        }
        // Runs after setUser, so the included binding's pending work sees the current user.
        executeBindingsOn(layoutUserInfo);
    }
    @NonNull
    public static ActivityOedStdTestObjectiveSubmittedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestObjectiveSubmittedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The inflated view is attached to root only when attachToRoot is true.
        return android.databinding.DataBindingUtil.<ActivityOedStdTestObjectiveSubmittedBinding>inflate(inflater, com.melrolix.classroom.std.R.layout.activity_oed_std_test_objective_submitted, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOedStdTestObjectiveSubmittedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestObjectiveSubmittedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the tag check still applies.
        return bind(inflater.inflate(com.melrolix.classroom.std.R.layout.activity_oed_std_test_objective_submitted, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOedStdTestObjectiveSubmittedBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestObjectiveSubmittedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag identifies the layout it was inflated from; a view from any other layout
        // throws instead of being mis-mapped.
        if (!"layout/activity_oed_std_test_objective_submitted_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedStdTestObjectiveSubmittedBinding(bindingComponent, view);
    }
    static {
        // The slot count, 17, must match the count passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"view_oed_std_user_info"},
            new int[] {3},
            new int[] {com.melrolix.classroom.std.R.layout.view_oed_std_user_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.bnBack, 4);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvHint1, 5);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvHint2, 6);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvSubmitOrder, 7);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvHint3, 8);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvCorrectText, 9);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvCorrectCount, 10);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvRightWrongText, 11);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvRightWrongCount, 12);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvWrongText, 13);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvWrongCount, 14);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivQuanbujiexi, 15);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivStartRevise, 16);
    }
}
