/*
 * Binds the profile screen's views to a MyInfoObs user object. The constructor fills the final
 * view fields from the mapped views by slot index. setUser and the user's change callbacks set
 * bits in mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits under
 * the object lock, reads only the user properties whose bits are set, and writes the avatar, name,
 * uid and gender label into their views. The static inflate and bind helpers build the binding,
 * and bind throws if the view's tag does not name this layout.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrolix.classroom.std.R;

public class ActivityOedStdMineBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the 14-element array that mapBindings returns. Slots 0 to 4
     * (root, avatar, name, uid, class info) are not in this table, and the constructor clears
     * their tags after mapping.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, ivLogout lands in bindings[5] and is cast to ImageView in the constructor,
        // so a slot number here must match the index used there.
        sViewsWithIds.put(R.id.ivLogout, 5);
        sViewsWithIds.put(R.id.llFunContainer, 6);
        sViewsWithIds.put(R.id.tvModifyPwd, 7);
        sViewsWithIds.put(R.id.hrLineUnderPwd, 8);
        sViewsWithIds.put(R.id.tvClassManage, 9);
        sViewsWithIds.put(R.id.tvInvitationCode, 10);
        sViewsWithIds.put(R.id.tvLogout, 11);
        sViewsWithIds.put(R.id.tv_user_notice, 12);
        sViewsWithIds.put(R.id.ivBack, 13);
    }
    // views
    public final android.view.View hrLineUnderPwd;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivLogout;
    public final android.widget.ImageView ivMineAvatar;
    public final android.widget.RelativeLayout layoutRoot;
    public final android.widget.LinearLayout llFunContainer;
    public final com.melrolix.commons.widget.OEdTextView tvClassManage;
    public final com.melrolix.commons.widget.OEdTextView tvInvitationCode;
    public final com.melrolix.commons.widget.OEdTextView tvLogout;
    public final com.melrolix.commons.widget.OEdTextView tvMineClassInfo;
    public final com.melrolix.commons.widget.OEdTextView tvMineName;
    public final com.melrolix.commons.widget.OEdTextView tvMineUid;
    public final com.melrolix.commons.widget.OEdTextView tvModifyPwd;
    public final android.widget.TextView tvUserNotice;
    // variables
    private com.melrolix.binding.MyInfoObs mUser;

    public ActivityOedStdMineBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot; setUser registers the user in slot 0, and
        // onFieldChange routes callbacks for that slot.
        super(bindingComponent, root, 1);
        // 14 is the total slot count, covering slots 0 to 13 from the table above and the tagged
        // views.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.hrLineUnderPwd = (android.view.View) bindings[8];
        this.ivBack = (android.widget.ImageView) bindings[13];
        this.ivLogout = (android.widget.ImageView) bindings[5];
        this.ivMineAvatar = (android.widget.ImageView) bindings[1];
        // The bound views have their tags cleared once they are mapped, so later getTag calls on
        // them return null.
        this.ivMineAvatar.setTag(null);
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.llFunContainer = (android.widget.LinearLayout) bindings[6];
        this.tvClassManage = (com.melrolix.commons.widget.OEdTextView) bindings[9];
        this.tvInvitationCode = (com.melrolix.commons.widget.OEdTextView) bindings[10];
        this.tvLogout = (com.melrolix.commons.widget.OEdTextView) bindings[11];
        this.tvMineClassInfo = (com.melrolix.commons.widget.OEdTextView) bindings[4];
        this.tvMineClassInfo.setTag(null);
        this.tvMineName = (com.melrolix.commons.widget.OEdTextView) bindings[2];
        this.tvMineName.setTag(null);
        this.tvMineUid = (com.melrolix.commons.widget.OEdTextView) bindings[3];
        this.tvMineUid.setTag(null);
        this.tvModifyPwd = (com.melrolix.commons.widget.OEdTextView) bindings[7];
        this.tvUserNotice = (android.widget.TextView) bindings[12];
        setRootTag(root);
        // Starts the first bind; with a null user this still writes every bound view once, as
        // traced in invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x10 lies inside every mask executeBindings tests (0x1f, 0x13, 0x15, 0x19,
                // 0x11), so it forces every view to be rewritten. The assignment replaces any
                // pending bits instead of OR-ing into them.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that setUser, onChangeUser and executeBindings use to write
        // mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // user
            case 6 :
                // A value that is not a MyInfoObs throws ClassCastException here.
                setUser((com.melrolix.binding.MyInfoObs) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUser(com.melrolix.binding.MyInfoObs User) {
        // Moves the change listener from the previous user to this one, so later field changes
        // reach onFieldChange as slot 0.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            // Bit 0x1 lies inside every view's mask, so replacing the user rewrites all four bound
            // views on the next pass.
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
     * Turns a user field id into a dirty bit using the flag map at the end of the class: 0 (the
     * whole object) sets 0x1, 1 (avatarRes) sets 0x2, 5 (name) sets 0x4 and 4 (gender) sets 0x8.
     * Unknown ids return false, so no rebind is scheduled for them.
     */
    private boolean onChangeUser(com.melrolix.binding.MyInfoObs User, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 1: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 4: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 5: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a change that arrives during this pass
        // sets new bits for a later pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = null;
        android.text.Spanned tvMineClassInfoJavaLangStringTvMineClassInfoResourcesGetStringHtml_str = null;
        android.text.Spanned tvMineUidJavaLangStringTvMineUidResourcesGetStringId = null;
        java.lang.String userGender = null;
        java.lang.Integer userAvatarRes = null;
        java.lang.String userUid = null;
        com.melrolix.binding.MyInfoObs user = mUser;
        int safeUnboxUserAvatarRes = 0;
        boolean userGenderEqualsTvMineClassInfoResourcesGetStringGenderFemale = false;

        // 0x1f covers flags 0 to 4. Every view mask below is a subset of it, so when none of these
        // bits is set nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x15 means the user was replaced (0x1), the name changed (0x4) or everything was
            // invalidated (0x10).
            if ((dirtyFlags & 0x15L) != 0 && user != null) {
                // read user.name
                userName = user.getName();
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (user != null) {
                    // read user.gender
                    userGender = user.getGender();
                }
                // A null user or null gender leaves the flag false. For example, gender null
                // selects gender_m, and so does any gender that does not equal gender_female.
                if(userGender != null) {
                    // read user.gender.equals(@string/gender_female)
                    userGenderEqualsTvMineClassInfoResourcesGetStringGenderFemale = userGender.equals(tvMineClassInfo.getResources().getString(R.string.gender_female));
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(userGenderEqualsTvMineClassInfoResourcesGetStringGenderFemale) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                java.lang.String genderTvMineClassInfoResourcesGetStringGenderFTvMineClassInfoResourcesGetStringGenderM;
                if(userGenderEqualsTvMineClassInfoResourcesGetStringGenderFemale) {
                        genderTvMineClassInfoResourcesGetStringGenderFTvMineClassInfoResourcesGetStringGenderM = tvMineClassInfo.getResources().getString(R.string.gender_f);
                }
                else {
                        genderTvMineClassInfoResourcesGetStringGenderFTvMineClassInfoResourcesGetStringGenderM = tvMineClassInfo.getResources().getString(R.string.gender_m);
                }
                // read Html.fromHtml(String.format(@string/html_str, @string/gender, gender label))
                tvMineClassInfoJavaLangStringTvMineClassInfoResourcesGetStringHtml_str = android.text.Html.fromHtml(String.format(tvMineClassInfo.getResources().getString(R.string.html_str), tvMineClassInfo.getResources().getString(R.string.gender), genderTvMineClassInfoResourcesGetStringGenderFTvMineClassInfoResourcesGetStringGenderM));
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (user != null) {
                    // read user.avatarRes
                    userAvatarRes = user.getAvatarRes();
                }
                // read DynamicUtil.safeUnbox(user.avatarRes)
                safeUnboxUserAvatarRes = DynamicUtil.safeUnbox(userAvatarRes);
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (user != null) {
                    // read user.uid
                    userUid = user.getUid();
                }
                // read Html.fromHtml(String.format(@string/html_str, @string/ID, user.uid))
                tvMineUidJavaLangStringTvMineUidResourcesGetStringId = android.text.Html.fromHtml(String.format(tvMineUid.getResources().getString(R.string.html_str), tvMineUid.getResources().getString(R.string.ID), userUid));
            }
        }
        // All writes come after all reads, and each view uses the same mask as its read. For
        // example, a name-only change (0x4) matches only 0x15, so only tvMineName is set.
        if ((dirtyFlags & 0x13L) != 0) {
            com.melrolix.binding.BindingAdapters.setImageResource(this.ivMineAvatar, safeUnboxUserAvatarRes);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMineClassInfo, tvMineClassInfoJavaLangStringTvMineClassInfoResourcesGetStringHtml_str);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMineName, userName);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMineUid, tvMineUidJavaLangStringTvMineUidResourcesGetStringId);
        }
    }

    public static ActivityOedStdMineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOedStdMineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ActivityOedStdMineBinding) DataBindingUtil.inflate(inflater, R.layout.activity_oed_std_mine, root,
                attachToRoot, bindingComponent);
    }

    public static ActivityOedStdMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOedStdMineBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params that depend on a parent are not applied, and
        // then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_oed_std_mine, null, false), bindingComponent);
    }

    public static ActivityOedStdMineBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOedStdMineBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout root carries this tag. A view from any other layout throws RuntimeException,
        // and so does a view with a null tag.
        if (!"layout/activity_oed_std_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedStdMineBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): user.avatarRes
        flag 2 (0x4L): user.name
        flag 3 (0x8L): user.gender
        flag 4 (0x10L): null
        flag 5 (0x20L): user.gender.equals(@string/gender_female) ? @string/gender_f : @string/gender_m == false
        flag 6 (0x40L): user.gender.equals(@string/gender_female) ? @string/gender_f : @string/gender_m == true
    flag mapping end*/
}
