/*
 * Binds the user-info panel layout to typed view references with no data variables, so this class
 * sets no view contents. mapBindings finds the root and all eight children by id in one pass, and
 * the constructor casts them into public final fields. The dirty flag only tracks that the initial
 * pass is pending. The inflate and bind factories all create instances through the tag check in
 * bind.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrolix.classroom.std.R;
import com.melrolix.commons.widget.OEdButton;
import com.melrolix.commons.widget.ShadowTextView;

public class ViewOedStdUserInfoPanelBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Every child, including the name, class button, five stars and avatar, is located by id
     * through this table.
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

    static {
        sViewsWithIds.put(R.id.tvStdName, 1);
        sViewsWithIds.put(R.id.btStdClass, 2);
        sViewsWithIds.put(R.id.ivUserStar1, 3);
        sViewsWithIds.put(R.id.ivUserStar2, 4);
        sViewsWithIds.put(R.id.ivUserStar3, 5);
        sViewsWithIds.put(R.id.ivUserStar4, 6);
        sViewsWithIds.put(R.id.ivUserStar5, 7);
        sViewsWithIds.put(R.id.ivUserAvatar, 8);
    }

    public ViewOedStdUserInfoPanelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits stay set until invalidateAll replaces them with the single pending bit.
        this.mDirtyFlags = -1L;
        // Nine slots: the root at 0 and the ids mapped to 1–8; array positions follow these
        // numbers, not the order of views in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btStdClass = (OEdButton) bindings[2];
        this.ivUserAvatar = (ImageView) bindings[8];
        this.ivUserStar1 = (ImageView) bindings[3];
        this.ivUserStar2 = (ImageView) bindings[4];
        this.ivUserStar3 = (ImageView) bindings[5];
        this.ivUserStar4 = (ImageView) bindings[6];
        this.ivUserStar5 = (ImageView) bindings[7];
        this.layoutUserInfo = (RelativeLayout) bindings[0];
        // Only the root was found through its marker tag, so only its tag is cleared.
        this.layoutUserInfo.setTag(null);
        this.tvStdName = (ShadowTextView) bindings[1];
        // Associates this binding with the root so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // One flag bit covers the whole binding, and executeBindings clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings run.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id returns false.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, matching the 0 passed to the superclass constructor.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static ViewOedStdUserInfoPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewOedStdUserInfoPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot false, the parent is still used for layout parameters but the view is
        // not added to it.
        return (ViewOedStdUserInfoPanelBinding) DataBindingUtil.inflate(inflater, R.layout.view_oed_std_user_info_panel, root, attachToRoot, bindingComponent);
    }

    public static ViewOedStdUserInfoPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewOedStdUserInfoPanelBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates the root tag before constructing.
        return bind(inflater.inflate(R.layout.view_oed_std_user_info_panel, null, false), bindingComponent);
    }

    public static ViewOedStdUserInfoPanelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewOedStdUserInfoPanelBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, causes a RuntimeException.
        if ("layout/view_oed_std_user_info_panel_0".equals(view.getTag())) {
            return new ViewOedStdUserInfoPanelBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
