/*
 * Binds a layout's views to a MyInfoObs user object. It keeps references to sixteen views,
 * observes the user, and copies the user's name into tvUserName and its avatar resource into
 * ivStdAvatar. Setting the user, or a change that the user reports, sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later reads and clears those bits under the lock and
 * refreshes only the views that depend on the bits that were set. Instances come from the static
 * inflate or bind methods, which check the root view's tag before calling the constructor.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.melrolix.binding.BindingAdapters;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.widget.OEdAlertDialog;
import com.melrolix.commons.widget.ShadowTextView;

public class ActivityOedStdTestSubjectiveBoardInteractsMineBinding extends ViewDataBinding {
    /**
     * This layout has no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to their slots in the bindings array, using slots 3 to 15. Slots 0 to 2
        // are the bound views, which are found by their tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subjective_test_peer_review_back_btn, 3);
        sViewsWithIds.put(R.id.view_test_objective_current_ques_layout, 4);
        sViewsWithIds.put(R.id.layoutBack, 5);
        sViewsWithIds.put(R.id.ivOwnerRank, 6);
        sViewsWithIds.put(R.id.tvTestName, 7);
        sViewsWithIds.put(R.id.tbGridView, 8);
        sViewsWithIds.put(R.id.tbListView, 9);
        sViewsWithIds.put(R.id.tvMyBoards, 10);
        sViewsWithIds.put(R.id.tvMyViews, 11);
        sViewsWithIds.put(R.id.tvMyBravos, 12);
        sViewsWithIds.put(R.id.tvMyComments, 13);
        sViewsWithIds.put(R.id.layoutBoardList, 14);
        sViewsWithIds.put(R.id.dialogAlert, 15);
    }
    // views
    @NonNull
    public final OEdAlertDialog dialogAlert;
    @NonNull
    public final ImageView ivOwnerRank;
    @NonNull
    public final ImageView ivStdAvatar;
    /**
     * One bit per dependency, as listed in the flag mapping at the end of the class, and only
     * touched under synchronized(this). The start value of -1L sets every bit, so the first
     * executeBindings refreshes both bound views.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout layoutBack;
    @Nullable
    public final FrameLayout layoutBoardList;
    @Nullable
    public final RelativeLayout layoutRoot;
    @Nullable
    public final Button subjectiveTestPeerReviewBackBtn;
    @Nullable
    public final ToggleButton tbGridView;
    @Nullable
    public final ToggleButton tbListView;
    @Nullable
    public final ShadowTextView tvMyBoards;
    @Nullable
    public final ShadowTextView tvMyBravos;
    @Nullable
    public final ShadowTextView tvMyComments;
    @Nullable
    public final ShadowTextView tvMyViews;
    @NonNull
    public final ShadowTextView tvTestName;
    @NonNull
    public final ShadowTextView tvUserName;
    @NonNull
    public final LinearLayout viewTestObjectiveCurrentQuesLayout;
    // variables
    @Nullable
    private com.melrolix.binding.MyInfoObs mUser;

    public ActivityOedStdTestSubjectiveBoardInteractsMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; slot 0 is the user, registered in setUser.
        super(bindingComponent, root, 1);
        // Returns the found views indexed by slot: 16 slots, from 0 (layoutRoot) to 15
        // (dialogAlert).
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.dialogAlert = (OEdAlertDialog) bindings[15];
        this.ivOwnerRank = (ImageView) bindings[6];
        this.ivStdAvatar = (ImageView) bindings[1];
        // Clears the tag that mapBindings used to find this bound view.
        this.ivStdAvatar.setTag(null);
        this.layoutBack = (LinearLayout) bindings[5];
        this.layoutBoardList = (FrameLayout) bindings[14];
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.subjectiveTestPeerReviewBackBtn = (Button) bindings[3];
        this.tbGridView = (ToggleButton) bindings[8];
        this.tbListView = (ToggleButton) bindings[9];
        this.tvMyBoards = (ShadowTextView) bindings[10];
        this.tvMyBravos = (ShadowTextView) bindings[12];
        this.tvMyComments = (ShadowTextView) bindings[13];
        this.tvMyViews = (ShadowTextView) bindings[11];
        this.tvTestName = (ShadowTextView) bindings[7];
        this.tvUserName = (ShadowTextView) bindings[2];
        this.tvUserName.setTag(null);
        this.viewTestObjectiveCurrentQuesLayout = (LinearLayout) bindings[4];
        setRootTag(root);
        // Schedules the first binding pass, so the views are filled even if no user is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces any pending bits with the invalidate-all bit 0x8. Both masks in
                // executeBindings, 0xb and 0xd, contain 0x8, so both views are refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means executeBindings has work left to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            switch (variableId) {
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
        // Moves observation slot 0 to the new user, so later changes on it reach onFieldChange.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            // Bit 0x1 is in both masks, so a new user refreshes both the name and the avatar.
            mDirtyFlags |= 0x1L;
        }
        // Id 6 matches the id that setVariable routes to setUser.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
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
     * Maps the property id that the user reports to a dirty bit. Id 0 marks the whole object as
     * changed (0x1), id 1 marks the avatar bit (0x2), and id 5 marks the name bit (0x4). Returning
     * true asks for a rebind, and unknown ids return false.
     */
    private boolean onChangeUser(com.melrolix.binding.MyInfoObs User, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and resets the flags in one locked step, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = null;
        java.lang.Integer userAvatarRes = null;
        int userAvatarResJavaLangInteger = 0;
        // Reads mUser once into a local, so both views in this pass use the same user.
        com.melrolix.binding.MyInfoObs user = mUser;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is user, name and invalidate-all. For example, when only name changes the
            // flags are 0x4: 0x4 & 0xd is nonzero, so the name is read, while 0x4 & 0xb is zero,
            // so the avatar is neither read nor set.
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (user != null) {
                        // read user.name
                        userName = user.getName();
                    }
            }
            if (((dirtyFlags & 0xbL) != 0)) {

                    if (user != null) {
                        // read user.avatarRes
                        userAvatarRes = user.getAvatarRes();
                    }


                    // read DynamicUtil.safeUnbox(user.avatarRes)
                    userAvatarResJavaLangInteger = DynamicUtil.safeUnbox(userAvatarRes);
            }
        }
        // Mask 0xb is user, avatarRes and invalidate-all.
        if ((dirtyFlags & 0xbL) != 0) {

            BindingAdapters.setImageResource(this.ivStdAvatar, userAvatarResJavaLangInteger);
        }
        // A null user leaves userName null, and that null is passed to setText.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.tvUserName, userName);
        }
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardInteractsMineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardInteractsMineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The inflation and the view-tag lookup happen inside DataBindingUtil. The result is cast
        // to this class.
        return (ActivityOedStdTestSubjectiveBoardInteractsMineBinding)android.databinding.DataBindingUtil.<ActivityOedStdTestSubjectiveBoardInteractsMineBinding>inflate(inflater, R.layout.activity_oed_std_test_subjective_board_interacts_mine, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardInteractsMineBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardInteractsMineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and binds the new view
        // through bind.
        return bind(inflater.inflate(R.layout.activity_oed_std_test_subjective_board_interacts_mine, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardInteractsMineBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdTestSubjectiveBoardInteractsMineBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this exact layout tag. Any other view, including one with no
        // tag, makes this throw a RuntimeException instead of binding the wrong views.
        if (!"layout/activity_oed_std_test_subjective_board_interacts_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedStdTestSubjectiveBoardInteractsMineBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): user.avatarRes
        flag 2 (0x4L): user.name
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
