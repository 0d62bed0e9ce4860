/*
 * Binds the user-info layout to one observable MyInfoObs variable and pushes its name, avatar
 * resource and class info into three views. setUser or setVariable(6, ...) stores the object,
 * registers for its change callbacks and marks the binding dirty. onChangeUser turns each property
 * callback into its own dirty bit. executeBindings then reads and clears the bits under the lock
 * and refreshes only the views whose masks match, so one property change touches one view.
 * invalidateAll sets a bit that every mask includes, forcing a full refresh.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrolix.binding.BindingAdapters;
import com.melrolix.binding.MyInfoObs;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.widget.OEdButton;
import com.melrolix.commons.widget.ShadowTextView;

public class ViewOedStdUserInfoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the five star images are found by id; the name, class button and avatar are found by
     * their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final OEdButton btStdClass;
    public final ImageView ivUserAvatar;
    public final ImageView ivUserStar1;
    public final ImageView ivUserStar2;
    public final ImageView ivUserStar3;
    public final ImageView ivUserStar4;
    public final ImageView ivUserStar5;
    public final RelativeLayout layoutUserInfo;
    public final ShadowTextView tvStdName;
    private long mDirtyFlags;
    /**
     * The bound user may be null; the views then receive null text and a zero avatar resource.
     */
    private MyInfoObs mUser;

    static {
        sViewsWithIds.put(R.id.ivUserStar1, 4);
        sViewsWithIds.put(R.id.ivUserStar2, 5);
        sViewsWithIds.put(R.id.ivUserStar3, 6);
        sViewsWithIds.put(R.id.ivUserStar4, 7);
        sViewsWithIds.put(R.id.ivUserStar5, 8);
    }

    public ViewOedStdUserInfoBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, used at local field id 0 for the user.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Nine slots: the root at 0, the tagged views at 1–3 and the stars at 4–8 from the id
        // table.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btStdClass = (OEdButton) bindings[2];
        // Each tagged view has its marker tag cleared once it is located.
        this.btStdClass.setTag(null);
        this.ivUserAvatar = (ImageView) bindings[3];
        this.ivUserAvatar.setTag(null);
        this.ivUserStar1 = (ImageView) bindings[4];
        this.ivUserStar2 = (ImageView) bindings[5];
        this.ivUserStar3 = (ImageView) bindings[6];
        this.ivUserStar4 = (ImageView) bindings[7];
        this.ivUserStar5 = (ImageView) bindings[8];
        this.layoutUserInfo = (RelativeLayout) bindings[0];
        this.layoutUserInfo.setTag(null);
        this.tvStdName = (ShadowTextView) bindings[1];
        this.tvStdName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is the full-refresh bit; it is part of masks 19, 21, 25 and 31, so all three
            // views are rebound.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        switch (variableId) {
            // Variable id 6 is the user, the same id that setUser sends through
            // notifyPropertyChanged.
            case 6:
                setUser((MyInfoObs) variable);
                variableSet = true;
                return true;
            default:
                variableSet = false;
                return variableSet;
        }
    }

    public void setUser(MyInfoObs User) {
        // Moves the property listener from any previous user to this one at slot 0, so later
        // changes reach onFieldChange.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized (this) {
            // Bit 1 means the user reference itself changed, and it is part of every view mask.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        // Schedules executeBindings rather than running it now, so several changes made before it
        // runs merge into one pass.
        super.requestRebind();
    }

    public MyInfoObs getUser() {
        return this.mUser;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed; callbacks for any other slot return false.
        switch (localFieldId) {
            case 0:
                return onChangeUser((MyInfoObs) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeUser(MyInfoObs User, int fieldId) {
        // Maps property ids to dirty bits: 0 (all properties) sets bit 1, 1 sets bit 8 for the
        // avatar, 2 sets bit 4 for class info, and 5 sets bit 2 for the name. Returning true tells
        // the base class a rebind is needed.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 1:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            case 2:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            case 5:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        Integer userAvatarRes;
        long dirtyFlags;
        String userName;
        String userClassInfo;
        long dirtyFlags2;
        int avatarResValue;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String userName2 = null;
        String userClassInfo2 = null;
        MyInfoObs user = this.mUser;
        int avatarResValue2 = 0;
        // 31 is the union of all five bits, so with no flags set nothing is read from the user.
        if ((31 & dirtyFlags) != 0) {
            // Mask 19 = 16|2|1. For example, a change to property 5 sets bit 2, which matches here
            // but not masks 25 or 21, so only the name is read and set.
            if ((19 & dirtyFlags) != 0 && user != null) {
                userName2 = user.getName();
            }
            if ((25 & dirtyFlags) != 0) {
                if (user != null) {
                    userAvatarRes = user.getAvatarRes();
                } else {
                    userAvatarRes = null;
                }
                // safeUnbox turns a null Integer into 0, so a null user or a missing avatar yields
                // resource 0 instead of an unboxing exception.
                avatarResValue2 = DynamicUtil.safeUnbox(userAvatarRes);
            }
            // Mask 21 = 16|4|1 covers a class-info change, a new user and a full refresh.
            if ((21 & dirtyFlags) != 0 && user != null) {
                userClassInfo2 = user.getClassInfo();
            }
            avatarResValue = avatarResValue2;
            userClassInfo = userClassInfo2;
            dirtyFlags2 = dirtyFlags;
            userName = userName2;
        } else {
            dirtyFlags2 = dirtyFlags;
            userName = null;
            userClassInfo = null;
            avatarResValue = 0;
        }
        // Setters run only for the bits present, so views whose inputs did not change keep their
        // current state.
        if ((21 & dirtyFlags2) != 0) {
            BindingAdapters.setClassInfo(this.btStdClass, userClassInfo);
        }
        // Mask 25 = 16|8|1, matching the mask used when the avatar value was read.
        if ((25 & dirtyFlags2) != 0) {
            BindingAdapters.setImageResource(this.ivUserAvatar, avatarResValue);
        }
        if ((19 & dirtyFlags2) != 0) {
            TextViewBindingAdapter.setText(this.tvStdName, userName);
        }
    }

    public static ViewOedStdUserInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewOedStdUserInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewOedStdUserInfoBinding) DataBindingUtil.inflate(inflater, R.layout.view_oed_std_user_info, root, attachToRoot, bindingComponent);
    }

    public static ViewOedStdUserInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewOedStdUserInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_oed_std_user_info, null, false), bindingComponent);
    }

    public static ViewOedStdUserInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewOedStdUserInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout and reports the tag that was found.
        if ("layout/view_oed_std_user_info_0".equals(view.getTag())) {
            return new ViewOedStdUserInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
