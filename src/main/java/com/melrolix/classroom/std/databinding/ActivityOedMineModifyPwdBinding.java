/*
 * Connects the password-change layout to Java fields. A static table maps view IDs to slots in the
 * array that mapBindings fills from the inflated tree, and the constructor casts each slot into a
 * public final view field. One dirty-flag word tracks pending work: invalidateAll sets it and asks
 * for a rebind, executeBindings takes it and zeroes it, and hasPendingBindings reports whether it
 * is non-zero. A "user" object can be stored by id through setVariable or directly through
 * setUser. The static inflate and bind overloads all reach the constructor, and bind first checks
 * the root's tag.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrolix.classroom.std.R;

/**
* DataBinder for layout file R.layout.activity_oed_mine_modify_pwd.
*/
public class ActivityOedMineModifyPwdBinding extends android.databinding.ViewDataBinding {
    /** The included layouts. Null if no {@code <include>} tags are present. */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /** Maps view IDs to their index in the bindings array. */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Index 0 has no entry because the root view takes that slot, so the eight IDs use indexes
        // 1 to 8.
        sViewsWithIds.put(R.id.rlparent, 1);
        sViewsWithIds.put(R.id.originpwd, 2);
        sViewsWithIds.put(R.id.newpwd, 3);
        sViewsWithIds.put(R.id.confirmpwd, 4);
        sViewsWithIds.put(R.id.edtOriginPsd, 5);
        sViewsWithIds.put(R.id.edtNewPsd, 6);
        sViewsWithIds.put(R.id.edtConfirmPwd, 7);
        sViewsWithIds.put(R.id.bnConfirmModify, 8);
    }
    // views
    public final android.widget.Button bnConfirmModify;
    public final com.melrolix.commons.widget.OEdTextView confirmpwd;
    public final com.melrolix.commons.widget.OEdEditText edtConfirmPwd;
    public final com.melrolix.commons.widget.OEdEditText edtNewPsd;
    public final com.melrolix.commons.widget.OEdEditText edtOriginPsd;
    public final android.widget.RelativeLayout layoutRoot;
    public final com.melrolix.commons.widget.OEdTextView newpwd;
    public final com.melrolix.commons.widget.OEdTextView originpwd;
    public final android.widget.RelativeLayout rlparent;
    // variables
    private com.melrolix.binding.MyInfoObs mUser;
    // dirty flag
    private  long mDirtyFlags = -1;
    public ActivityOedMineModifyPwdBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable field slots; onFieldChange handles only slot 0, the
        // user.
        super(bindingComponent, root, 1);
        // The array size 9 is the root at index 0 plus the eight indexed views from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.bnConfirmModify = (android.widget.Button) bindings[8];
        this.confirmpwd = (com.melrolix.commons.widget.OEdTextView) bindings[4];
        this.edtConfirmPwd = (com.melrolix.commons.widget.OEdEditText) bindings[7];
        this.edtNewPsd = (com.melrolix.commons.widget.OEdEditText) bindings[6];
        this.edtOriginPsd = (com.melrolix.commons.widget.OEdEditText) bindings[5];
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        // The root's tag was only needed to find it and to pass the check in bind; it is cleared
        // before setRootTag attaches this binding to the root.
        this.layoutRoot.setTag(null);
        this.newpwd = (com.melrolix.commons.widget.OEdTextView) bindings[3];
        this.originpwd = (com.melrolix.commons.widget.OEdTextView) bindings[2];
        this.rlparent = (android.widget.RelativeLayout) bindings[1];
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass runs with flags set.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 is the invalidate-all bit, one above bit 0x1 used for user changes. After the
            // constructor, mDirtyFlags is 2, so hasPendingBindings returns true until
            // executeBindings resets it to 0.
            mDirtyFlags = 2;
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
            // A value that is not a MyInfoObs throws ClassCastException here. Any other id returns
            // false, telling the caller this layout has no such variable.
            setUser((com.melrolix.binding.MyInfoObs) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(com.melrolix.binding.MyInfoObs User) {
        // Stores the reference as given; getUser returns it unchanged.
        this.mUser = User;
    }
    public com.melrolix.binding.MyInfoObs getUser() {
        return mUser;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only watched object; any other slot returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.melrolix.binding.MyInfoObs) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(com.melrolix.binding.MyInfoObs User, int fieldId) {
        // A fieldId of 0 means the whole object changed: bit 0x1 is set and true is returned so a
        // rebind follows. Any other fieldId returns false.
        switch (fieldId) {
            // whole object changed
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the lock means changes that arrive during a pass
        // set fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityOedMineModifyPwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedMineModifyPwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityOedMineModifyPwdBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_oed_mine_modify_pwd, root, attachToRoot, bindingComponent);
    }
    public static ActivityOedMineModifyPwdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedMineModifyPwdBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.activity_oed_mine_modify_pwd, null, false), bindingComponent);
    }
    public static ActivityOedMineModifyPwdBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedMineModifyPwdBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout, or one with no tag,
        // throws, and the message includes the tag it found.
        if (!"layout/activity_oed_mine_modify_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedMineModifyPwdBinding(bindingComponent, view);
    }
}
