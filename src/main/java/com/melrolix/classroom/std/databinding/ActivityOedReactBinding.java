/*
 * Binds a layout whose only view is a root FrameLayout. It declares no variables and no ID table,
 * so the root in slot 0 is the only field, and the variable and field-change hooks always return
 * false. invalidateAll sets the dirty word to 1 and requests a rebind, and executeBindings takes
 * the word and zeroes it, so hasPendingBindings stays false until the next invalidation. The
 * static inflate and bind overloads reach the constructor, and bind rejects roots whose tag does
 * not match the layout.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrolix.classroom.std.R;

/**
* DataBinder for layout file R.layout.activity_oed_react.
*/
public class ActivityOedReactBinding extends android.databinding.ViewDataBinding {
    /** The included layouts. Null if no {@code <include>} tags are present. */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /** Maps view IDs to their index in the bindings array; null as there are none. */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.FrameLayout layoutRoot;
    // dirty flag
    private  long mDirtyFlags = -1;
    public ActivityOedReactBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 means this binding watches no observable fields.
        super(bindingComponent, root, 0);
        // An array of size 1 holds just the root view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.layoutRoot = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag used to find the root before the binding is attached to it.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // 1 is the only flag bit this binding uses.
            mDirtyFlags = 1;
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
        // There are no variables, so every id is rejected with false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every change reports false and never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the pending bits and zeroes them under the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityOedReactBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedReactBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityOedReactBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_oed_react, root, attachToRoot, bindingComponent);
    }
    public static ActivityOedReactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedReactBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes through bind, so the tag check still runs.
        return bind(inflater.inflate(R.layout.activity_oed_react, null, false), bindingComponent);
    }
    public static ActivityOedReactBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedReactBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's tag throws, and the message shows the tag it
        // found.
        if (!"layout/activity_oed_react_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedReactBinding(bindingComponent, view);
    }
}
