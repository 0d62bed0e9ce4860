/*
 * Binds the compact user-info layout to one observable MyInfoObs and keeps three views (the name
 * text, class button and avatar image) in step with its properties. A new user arrives through
 * setUser or setVariable(6, ...), which re-registers the change listener and raises bit 1. Later
 * property callbacks reach onChangeUser, which raises one bit per property. executeBindings swaps
 * the bits out under the lock and updates only the views whose mask intersects them. invalidateAll
 * raises bit 16, which every mask contains.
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

public class ViewOedStdUserInfoXsBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The id table is null, so the root and all three children are located by their binding tags
     * alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final OEdButton btStdClass;
    public final ImageView ivUserAvatar;
    public final RelativeLayout layoutUserInfo;
    public final ShadowTextView tvStdName;
    private long mDirtyFlags;
    private MyInfoObs mUser;

    public ViewOedStdUserInfoXsBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observable slot, for the user at local id 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Four slots: the root at 0, then the name, class button and avatar at 1–3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btStdClass = (OEdButton) bindings[2];
        // Each tagged view's marker tag is removed after lookup.
        this.btStdClass.setTag(null);
        this.ivUserAvatar = (ImageView) bindings[3];
        this.ivUserAvatar.setTag(null);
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
            // Full-refresh bit; unlike bit 1, setting it does not touch the listener registration.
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
            case 6:
                // The cast means a non-MyInfoObs value passed for id 6 throws ClassCastException.
                setUser((MyInfoObs) variable);
                variableSet = true;
                return true;
            default:
                variableSet = false;
                return variableSet;
        }
    }

    public void setUser(MyInfoObs User) {
        // Detaches the listener from the previous user and attaches it to the new one; passing
        // null leaves slot 0 empty.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells listeners of this binding that variable 6 changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public MyInfoObs getUser() {
        return this.mUser;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the user, and only slot 0 is ever registered here.
                return onChangeUser((MyInfoObs) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeUser(MyInfoObs User, int fieldId) {
        // For example, property 1 sets bit 8; 8&25 is nonzero while 8&19 and 8&21 are zero, so the
        // next pass sets only the avatar.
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
            // Property 0 (all properties) sets bit 1, which matches every mask.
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
        // The flags are copied and zeroed together under the lock, so a change arriving during the
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String userName2 = null;
        String userClassInfo2 = null;
        MyInfoObs user = this.mUser;
        int avatarResValue2 = 0;
        // If none of bits 1–16 is set, the locals keep their null and 0 defaults and no setter
        // runs.
        if ((31 & dirtyFlags) != 0) {
            // With a null user, the name and class info stay null, but their setters still run
            // when their masks match.
            if ((19 & dirtyFlags) != 0 && user != null) {
                userName2 = user.getName();
            }
            if ((25 & dirtyFlags) != 0) {
                if (user != null) {
                    userAvatarRes = user.getAvatarRes();
                } else {
                    userAvatarRes = null;
                }
                // A null avatar becomes 0 through safeUnbox.
                avatarResValue2 = DynamicUtil.safeUnbox(userAvatarRes);
            }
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
        // Each setter uses the same mask that guarded the read of its value, so only freshly read
        // values are passed to views.
        if ((21 & dirtyFlags2) != 0) {
            BindingAdapters.setClassInfo(this.btStdClass, userClassInfo);
        }
        if ((25 & dirtyFlags2) != 0) {
            BindingAdapters.setImageResource(this.ivUserAvatar, avatarResValue);
        }
        if ((19 & dirtyFlags2) != 0) {
            TextViewBindingAdapter.setText(this.tvStdName, userName);
        }
    }

    public static ViewOedStdUserInfoXsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewOedStdUserInfoXsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewOedStdUserInfoXsBinding) DataBindingUtil.inflate(inflater, R.layout.view_oed_std_user_info_xs, root, attachToRoot, bindingComponent);
    }

    public static ViewOedStdUserInfoXsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewOedStdUserInfoXsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_oed_std_user_info_xs, null, false), bindingComponent);
    }

    public static ViewOedStdUserInfoXsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewOedStdUserInfoXsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check ensures the view came from this layout before its children are cast into
        // fields.
        if ("layout/view_oed_std_user_info_xs_0".equals(view.getTag())) {
            return new ViewOedStdUserInfoXsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
