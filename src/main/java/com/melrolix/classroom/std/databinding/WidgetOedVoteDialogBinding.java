/*
 * Holds only the root frame of widget_oed_vote_dialog; no view inside it has an id slot. The
 * inflate and bind paths reach the constructor, which maps the root alone, clears its tag and
 * schedules one empty binding pass. After that the dirty flag is the only state the instance
 * keeps.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melrolix.classroom.std.R;

/**
 * Binding for widget_oed_vote_dialog, the vote dialog; the dialog inflates it without binding, so
 * only the root is mapped.
 */
public class WidgetOedVoteDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null means there are no id slots, so mapBindings fills only slot 0, the tagged root.
        sViewsWithIds = null;
    }
    // views
    private final FrameLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public WidgetOedVoteDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 1 holds just the root, which is cast below to FrameLayout; a root of another class
        // throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the layout tag means the same view cannot be bound twice.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first pass; hasPendingBindings stays true until
        // that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction (all ones, then 1) until executeBindings runs, and zero
            // afterwards unless invalidateAll is called again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // The layout declares no variables.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions: the flags are only cleared.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reset under the lock that invalidateAll also holds, so the two never interleave on
            // the 64-bit field.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static WidgetOedVoteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless DataBindingUtil.setDefaultComponent was called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WidgetOedVoteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and then finds this class through its binding
        // mapper, rather than calling bind here directly.
        return DataBindingUtil.<WidgetOedVoteDialogBinding>inflate(inflater, R.layout.widget_oed_vote_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WidgetOedVoteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WidgetOedVoteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the root gets no LayoutParams from its layout_ attributes until
        // it is added to a container.
        return bind(inflater.inflate(R.layout.widget_oed_vote_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static WidgetOedVoteDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WidgetOedVoteDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with any other tag, including null, fails here; calling equals on the literal
        // avoids a NullPointerException for a null tag.
        if (!"layout/widget_oed_vote_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WidgetOedVoteDialogBinding(bindingComponent, view);
    }
}
