/*
 * Binds the layout of one group: a LinearLayout root holding a group name, a test entry with an
 * image and a name, and a flex container for students, each exposed as a typed field. bind checks
 * the root's layout tag and calls the constructor. The constructor maps the view tree into a
 * six-slot array, copies each slot into its field, tags the root with this binding and marks it
 * dirty. mDirtyFlags is the only mutable state: invalidateAll sets it, hasPendingBindings reads it
 * and executeBindings clears it, each under the instance lock. No variables are accepted, so a
 * binding pass changes no view.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.widget.OEdTextView;

public class ViewOedSbjTestStdGroupBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so the ids take
     * slots 1 to 5 and the array needs 6 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvGroupName, 1);
        sViewsWithIds.put(R.id.layoutSbjTest, 2);
        sViewsWithIds.put(R.id.ivSbjTest, 3);
        sViewsWithIds.put(R.id.tvSbjTestName, 4);
        sViewsWithIds.put(R.id.layoutGroupStudents, 5);
    }
    // views
    @NonNull
    public final ImageView ivSbjTest;
    @NonNull
    public final FlexboxLayout layoutGroupStudents;
    @NonNull
    public final LinearLayout layoutSbjTest;
    private final LinearLayout mboundView0;
    @NonNull
    public final OEdTextView tvGroupName;
    @NonNull
    public final OEdTextView tvSbjTestName;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewOedSbjTestStdGroupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills the array by walking the tree from root; each cast below must match the view class
        // the layout declares at that slot, or a ClassCastException is thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivSbjTest = (ImageView) bindings[3];
        this.layoutGroupStudents = (FlexboxLayout) bindings[5];
        this.layoutSbjTest = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGroupName = (OEdTextView) bindings[1];
        this.tvSbjTestName = (OEdTextView) bindings[4];
        setRootTag(root);
        // The flag starts as all ones and is set to 1 here, so hasPendingBindings stays true until
        // the first executeBindings.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, since this layout declares no variables to set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    /**
     * Reading and clearing under one lock means an invalidateAll arriving after the clear leaves
     * the flag set for a later pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ViewOedSbjTestStdGroupBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOedSbjTestStdGroupBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ViewOedSbjTestStdGroupBinding)DataBindingUtil.<ViewOedSbjTestStdGroupBinding>inflate(inflater, R.layout.view_oed_sbj_test_std_group, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewOedSbjTestStdGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOedSbjTestStdGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent, so the root is left unattached and gets no layout params
        // from a parent.
        return bind(inflater.inflate(R.layout.view_oed_sbj_test_std_group, null, false), bindingComponent);
    }
    @NonNull
    public static ViewOedSbjTestStdGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOedSbjTestStdGroupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, including a null tag, which
        // yields a message ending in 'view:null'.
        if (!"layout/view_oed_sbj_test_std_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewOedSbjTestStdGroupBinding(bindingComponent, view);
    }
}
