/*
 * Binds the layout of the TM activity screen to its views and passes one observable user to an
 * included user-info binding. The constructor fills a 13-slot array from tags, the include table
 * and the id table, keeps the slots as fields, and calls invalidateAll so that the first pass
 * delivers the user. setUser and whole-object change callbacks set bits in mDirtyFlags under the
 * object lock. executeBindings takes and clears those bits, forwards the user when bit 0x1 or 0x2
 * is set, and always runs the nested binding. The static inflate and bind methods are how
 * instances get made.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.android.flexbox.FlexboxLayout;
import com.melrolix.binding.MyInfoObs;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.widget.ShadowTextView;

public class ActivityOedStdTmBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivReload;
    @NonNull
    public final RelativeLayout layoutRoot;
    @NonNull
    public final FrameLayout layoutStatLine;
    @NonNull
    public final FlexboxLayout layoutTmSessionItems;
    // variables
    private MyInfoObs mUser;
    // views
    @NonNull
    private final LinearLayout layoutTimerBar;
    @NonNull
    private final FrameLayout userInfoFrame;
    @Nullable
    private final ViewOedStdUserInfoBinding userInfoBinding;
    @NonNull
    public final ScrollView svTmSessionItems;
    @NonNull
    public final View timerView;
    @NonNull
    public final ShadowTextView tvStatLinePer;
    @NonNull
    public final ShadowTextView tvTmName;
    @NonNull
    public final ShadowTextView tvTmNote;
    @NonNull
    public final ShadowTextView tvTmStatus;

    static {
        // 13 slots: the root, the timer bar and the user info frame at 0 to 2, the include at 3,
        // id views at 4 to 11, and timerView at 12; the include sits inside view slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(2, new String[]{"view_oed_std_user_info"}, new int[]{3},
                new int[]{R.layout.view_oed_std_user_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTmStatus, 4);
        sViewsWithIds.put(R.id.ivReload, 5);
        sViewsWithIds.put(R.id.tvTmName, 6);
        sViewsWithIds.put(R.id.tvTmNote, 7);
        sViewsWithIds.put(R.id.layoutStatLine, 8);
        sViewsWithIds.put(R.id.tvStatLinePer, 9);
        sViewsWithIds.put(R.id.svTmSessionItems, 10);
        sViewsWithIds.put(R.id.layoutTmSessionItems, 11);
    }

    public void setUser(@Nullable MyInfoObs User) {
        // Registers this user in observable slot 0 and drops the listener on the one before, so
        // its changes arrive as localFieldId 0.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            // Bit 0x1 means the user changed; the lock keeps this in step with the take-and-clear
            // in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // 6: id of the "user" variable
        notifyPropertyChanged(6);
        // Only posts a rebind; repeated calls before it runs lead to a single executeBindings.
        super.requestRebind();
    }
    @Nullable
    public MyInfoObs getUser() {
        return mUser;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen in one locked step, so a bit set just afterwards survives
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyInfoObs user = mUser;

        // Passes the user down when it changed (0x1) or after invalidateAll (0x2); for example,
        // 0x1 & 0x3 = 0x1 sends it.
        if ((dirtyFlags & 0x3L) != 0) {
            userInfoBinding.setUser(user);
        }
        // The nested binding is flushed on every pass, even when neither bit was set.
        executeBindingsOn(userInfoBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, leaving only flag 1, which executeBindings treats like a
            // user change.
            mDirtyFlags = 0x2L;
        }
        userInfoBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's own bits are nonzero or the included binding still has work.
        synchronized(this) {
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
        // Any id other than 6 returns false and is otherwise ignored; id 6 casts the value to
        // MyInfoObs and sets it.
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

    public ActivityOedStdTmBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot is reserved, used for the user under index 0.
        super(bindingComponent, root, 1);
        // The casts below read fixed slots from this array, so they depend on the 13-slot
        // numbering set up in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.ivReload = (ImageView) bindings[5];
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.layoutStatLine = (FrameLayout) bindings[8];
        this.layoutTmSessionItems = (FlexboxLayout) bindings[11];
        this.layoutTimerBar = (LinearLayout) bindings[1];
        this.layoutTimerBar.setTag(null);
        this.userInfoFrame = (FrameLayout) bindings[2];
        this.userInfoFrame.setTag(null);
        this.userInfoBinding = (com.melrolix.classroom.std.databinding.ViewOedStdUserInfoBinding) bindings[3];
        // Links the child to this binding so its rebind requests go through this one.
        setContainedBinding(this.userInfoBinding);
        this.svTmSessionItems = (ScrollView) bindings[10];
        this.timerView = (View) bindings[12];
        // timerView is located by tag at slot 12 rather than by id, so its tag is cleared like the
        // other tagged views.
        this.timerView.setTag(null);
        this.tvStatLinePer = (ShadowTextView) bindings[9];
        this.tvTmName = (ShadowTextView) bindings[6];
        this.tvTmNote = (ShadowTextView) bindings[7];
        this.tvTmStatus = (ShadowTextView) bindings[4];
        setRootTag(root);
        // Narrows the initial -1 flags to 0x2 and asks for the first binding pass.
        invalidateAll();
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the user, is handled; other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((MyInfoObs) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(MyInfoObs User, int fieldId) {
        // fieldId 0 means the whole object changed: flag 0x1 is set and true asks for a rebind;
        // any single-property change returns false and is not reflected in the views.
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
    public static ActivityOedStdTmBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTmBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Creates the binding through DataBindingUtil; the cast assumes this layout resource maps
        // to this class.
        return (ActivityOedStdTmBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_oed_std_tm, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOedStdTmBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTmBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_oed_std_tm, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOedStdTmBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTmBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including one with a null tag, throws instead of being
        // bound.
        if (!"layout/activity_oed_std_tm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedStdTmBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
