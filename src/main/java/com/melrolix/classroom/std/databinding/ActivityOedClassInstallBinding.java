/*
 * Binds the activity_oed_class_install layout, whose root is a FrameLayout and which has no
 * variables and no observed fields, so the binding only gives access to the root view and tracks
 * whether a rebind is pending. The constructor maps the view tree, stores the binding on the root
 * and marks a full rebind. executeBindings then has nothing to apply and only clears that dirty
 * state.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ActivityOedClassInstallBinding extends ViewDataBinding  {

    /**
     * Both tables are null because the layout has no included layouts and no views picked out by
     * id, so mapBindings finds only the tagged root.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final FrameLayout rootLayout;

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with the single
     * full-rebind bit 0x1. Every read and write holds the lock on this.
     */
    private long mDirtyFlags = -1L;

    public ActivityOedClassInstallBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, filled with the root because the layout tags it, so bindings[0] is the root
        // view.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout tag that bind() checks, so a second bind() on this same view throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x1 is the only flag. hasPendingBindings then
                // reports true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // The layout declares no variable ids, so every id is refused with false and nothing
            // is stored.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock. With no bound expressions, clearing them
            // is the whole effect, and hasPendingBindings turns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityOedClassInstallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedClassInstallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityOedClassInstallBinding>inflate(inflater, com.melrolix.classroom.std.R.layout.activity_oed_class_install, root, attachToRoot, bindingComponent);
    }
    public static ActivityOedClassInstallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedClassInstallBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind(), so the root-tag
        // check below still applies.
        return bind(inflater.inflate(com.melrolix.classroom.std.R.layout.activity_oed_class_install, null, false), bindingComponent);
    }
    public static ActivityOedClassInstallBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedClassInstallBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry this layout's root tag. Any other view is rejected, and so is a view
        // already bound, because the constructor cleared its tag.
        if (!"layout/activity_oed_class_install_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedClassInstallBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
