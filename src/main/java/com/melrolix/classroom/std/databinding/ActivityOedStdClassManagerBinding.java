/*
 * Fills a student profile header from a MyInfoObs user and exposes the screen's other views as
 * fields. Slots 0 to 4 are the root and four views found by tag (avatar, name, UID, class info),
 * and slots 5 to 13 come from the ID table. setUser registers the user as observable slot 0, sets
 * bit 0x1 and requests a rebind. onChangeUser turns property changes into bits 0x2, 0x4 and 0x8,
 * and invalidateAll sets 0x10. executeBindings snapshots and clears these bits, reads only the
 * user properties whose masks match, builds HTML text from resource strings, and writes each of
 * the four views only when its mask is hit.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrolix.classroom.std.R;

/**
* DataBinder for layout file R.layout.activity_oed_std_class_manager.
*/
public class ActivityOedStdClassManagerBinding extends android.databinding.ViewDataBinding {
    /** The included layouts. Null if no {@code <include>} tags are present. */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /** Maps view IDs to their index in the bindings array. */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Indexes start at 5 because slots 0 to 4 hold the root and the four tag-found views,
        // giving 14 slots in total.
        sViewsWithIds.put(R.id.ivLogout, 5);
        sViewsWithIds.put(R.id.edtClassCode, 6);
        sViewsWithIds.put(R.id.ivSearchClass, 7);
        sViewsWithIds.put(R.id.ivScanClassCode, 8);
        sViewsWithIds.put(R.id.view, 9);
        sViewsWithIds.put(R.id.tvmyclass, 10);
        sViewsWithIds.put(R.id.view1, 11);
        sViewsWithIds.put(R.id.lvMyClass, 12);
        sViewsWithIds.put(R.id.ivBack, 13);
    }
    // views
    public final com.melrolix.commons.widget.OEdEditText edtClassCode;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivLogout;
    public final android.widget.ImageView ivMineAvatar;
    public final android.widget.ImageView ivScanClassCode;
    public final android.widget.ImageView ivSearchClass;
    public final android.widget.RelativeLayout layoutRoot;
    public final android.widget.ListView lvMyClass;
    public final com.melrolix.commons.widget.OEdTextView tvMineClassInfo;
    public final com.melrolix.commons.widget.OEdTextView tvMineName;
    public final com.melrolix.commons.widget.OEdTextView tvMineUid;
    public final com.melrolix.commons.widget.OEdTextView tvmyclass;
    public final android.view.View view;
    public final android.view.View view1;
    // variables
    private com.melrolix.binding.MyInfoObs mUser;
    // dirty flag
    private  long mDirtyFlags = -1;
    public ActivityOedStdClassManagerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 14 slots: root, four tag-found views and nine ID views.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.edtClassCode = (com.melrolix.commons.widget.OEdEditText) bindings[6];
        this.ivBack = (android.widget.ImageView) bindings[13];
        this.ivLogout = (android.widget.ImageView) bindings[5];
        this.ivMineAvatar = (android.widget.ImageView) bindings[1];
        // Clears the tag used to find this view, as is also done for the three text views and the
        // root below.
        this.ivMineAvatar.setTag(null);
        this.ivScanClassCode = (android.widget.ImageView) bindings[8];
        this.ivSearchClass = (android.widget.ImageView) bindings[7];
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.lvMyClass = (android.widget.ListView) bindings[12];
        this.tvMineClassInfo = (com.melrolix.commons.widget.OEdTextView) bindings[4];
        this.tvMineClassInfo.setTag(null);
        this.tvMineName = (com.melrolix.commons.widget.OEdTextView) bindings[2];
        this.tvMineName.setTag(null);
        this.tvMineUid = (com.melrolix.commons.widget.OEdTextView) bindings[3];
        this.tvMineUid.setTag(null);
        this.tvmyclass = (com.melrolix.commons.widget.OEdTextView) bindings[10];
        this.view = (android.view.View) bindings[9];
        this.view1 = (android.view.View) bindings[11];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // 16 is 0x10, the invalidate-all bit above the four user bits 0x1, 0x2, 0x4 and 0x8.
            mDirtyFlags = 16;
        }
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6 is the id of the "user" variable
        if (6 == variableId) {
            setUser((com.melrolix.binding.MyInfoObs) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(com.melrolix.binding.MyInfoObs User) {
        // Moves the change listener in slot 0 to the new user; passing null leaves slot 0 with
        // nothing to watch.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            // Bit 0x1 is in every mask in executeBindings, so a new user refreshes all four views.
            mDirtyFlags |= 0x1;
        }
        // Reports variable 6 as changed to listeners on this binding; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public com.melrolix.binding.MyInfoObs getUser() {
        return mUser;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only watched object; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.melrolix.binding.MyInfoObs) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(com.melrolix.binding.MyInfoObs User, int fieldId) {
        // Each handled fieldId sets its own bit and returns true. Unhandled ids return false, so
        // changes to other properties cause no rebind.
        switch (fieldId) {
            // whole object changed
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1;
                }
                return true;
            }
            // gender
            case 4: {
                synchronized(this) {
                    mDirtyFlags |= 0x8;
                }
                return true;
            }
            // avatar resource
            case 1: {
                synchronized(this) {
                    mDirtyFlags |= 0x2;
                }
                return true;
            }
            // name
            case 5: {
                synchronized(this) {
                    mDirtyFlags |= 0x4;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives mid-pass sets fresh bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = null;
        java.lang.String userGender = null;
        boolean isFemale = false;
        java.lang.Integer userAvatarRes = null;
        int userAvatarResUnboxed = 0;
        java.lang.String userUid = null;
        android.text.Spanned classInfoText = null;
        android.text.Spanned uidText = null;
        // Reads mUser once so every property in this pass comes from the same object.
        com.melrolix.binding.MyInfoObs user = mUser;

        // 0x1f covers all five bits; when none is set, no property is read.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x15 is 0x10 | 0x4 | 0x1, meaning invalidate-all, a name change or a new user. For
            // example, a name-only change gives 0x4, which passes here but fails 0x19, 0x13 and
            // 0x11, so only tvMineName is rewritten.
            if ((dirtyFlags & 0x15L) != 0) {
                    // read user.name
                    userName = user != null ? user.getName() : null;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    // read user.gender
                    userGender = user != null ? user.getGender() : null;
                    // A null gender, whether from no user or from the getter, skips the comparison
                    // and leaves isFemale false, giving the R.string.gender_m text.
                    if (userGender != null) {
                        isFemale = userGender.equals(tvMineClassInfo.getResources().getString(R.string.gender_female));
                    }

			// Records the chosen branch as 0x40 for female or 0x20 otherwise, in the local copy
			// only; mDirtyFlags is not changed.
			if((dirtyFlags&0x19L)!=0){
				if(isFemale){
						dirtyFlags |= 0x40L;
				}else{
						dirtyFlags |= 0x20L;
				}
			}
                        java.lang.String genderText = isFemale ? tvMineClassInfo.getResources().getString(R.string.gender_f) : tvMineClassInfo.getResources().getString(R.string.gender_m);
                        // html_str is formatted with two arguments, the gender label and the
                        // gender text, and the result is parsed by Html.fromHtml into a Spanned.
                        classInfoText = android.text.Html.fromHtml(java.lang.String.format(tvMineClassInfo.getResources().getString(R.string.html_str), tvMineClassInfo.getResources().getString(R.string.gender), genderText));
            }
            // 0x13 is 0x10 | 0x2 | 0x1: invalidate-all, an avatar change or a new user.
            if ((dirtyFlags & 0x13L) != 0) {
                    // read user.avatarRes
                    userAvatarRes = user != null ? user.getAvatarRes() : null;
                    // safeUnbox turns a null Integer into 0, so setImageResource receives 0 when
                    // there is no user or no avatar value.
                    userAvatarResUnboxed = android.databinding.DynamicUtil.safeUnbox(userAvatarRes);
            }
            // 0x11 is 0x10 | 0x1. The UID has no property bit of its own, so it is refreshed only
            // when the user is replaced or everything is invalidated.
            if ((dirtyFlags & 0x11L) != 0) {
                    // read user.uid
                    userUid = user != null ? user.getUid() : null;
                    // Builds the UID line the same way as the class info: html_str with the
                    // R.string.ID label and the uid value.
                    uidText = android.text.Html.fromHtml(java.lang.String.format(tvMineUid.getResources().getString(R.string.html_str), tvMineUid.getResources().getString(R.string.ID), userUid));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {
            // The view writes below use the same masks as the reads above, so each view is written
            // only when the value it needs was computed in this pass.
            com.melrolix.binding.BindingAdapters.setImageResource(this.ivMineAvatar, userAvatarResUnboxed);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMineClassInfo, classInfoText);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMineName, userName);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMineUid, uidText);
        }
    }

    public static ActivityOedStdClassManagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedStdClassManagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityOedStdClassManagerBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_oed_std_class_manager, root, attachToRoot, bindingComponent);
    }
    public static ActivityOedStdClassManagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedStdClassManagerBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_oed_std_class_manager, null, false), bindingComponent);
    }
    public static ActivityOedStdClassManagerBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedStdClassManagerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_oed_std_class_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedStdClassManagerBinding(bindingComponent, view);
    }
}
