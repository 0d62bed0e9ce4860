/*
 * Binds a layout with a single FrameLayout root and no variables. Nothing is observed, setVariable
 * and onFieldChange always return false, and executeBindings only clears the dirty flag. The
 * pending state set by the constructor is used up by the first pass without touching any view.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrolix.classroom.std.R;

public class ActivityOedStdSbjTestBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, the root is the only view, found at slot 0 of a one-element binding
        // array.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.FrameLayout layoutRoot;

    public ActivityOedStdSbjTestBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, since this binding watches no object.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.layoutRoot = (android.widget.FrameLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use, and it keeps hasPendingBindings true until
                // executeBindings clears it.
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
        // No variable ids exist for this layout, so every id is rejected.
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
            // Clearing the flag is still needed even though no view is written: hasPendingBindings
            // reads it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityOedStdSbjTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOedStdSbjTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ActivityOedStdSbjTestBinding) DataBindingUtil.inflate(inflater, R.layout.activity_oed_std_sbj_test,
                root, attachToRoot, bindingComponent);
    }

    public static ActivityOedStdSbjTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOedStdSbjTestBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_oed_std_sbj_test, null, false), bindingComponent);
    }

    public static ActivityOedStdSbjTestBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOedStdSbjTestBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException for a view inflated from any other layout, or for a view with a
        // null tag.
        if (!"layout/activity_oed_std_sbj_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedStdSbjTestBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
