/*
 * Binds the activation success layout: a RelativeLayout root holding a content LinearLayout, three
 * text views and a return button, each exposed as a public final field. It declares no variables
 * and observes nothing, so its dirty-flag methods track only the single full-invalidation bit set
 * at construction. The inflate and bind factories check the root's layout tag before building it.
 */
package com.melrolix.classroom.std.databinding;

import android.view.View;

import com.melrolix.classroom.std.R;

public class ViewActivateSuccessBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; the root takes slot 0 without an
        // id, giving six slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutActivateSuccessContent, 1);
        sViewsWithIds.put(R.id.tvActivateSuccessDeviceInfo, 2);
        sViewsWithIds.put(R.id.tvActivateSuccessCodeInfo, 3);
        sViewsWithIds.put(R.id.tvActivateSuccessSchoolInfo, 4);
        sViewsWithIds.put(R.id.btActivateSuccessReturn, 5);
    }
    public final android.widget.Button btActivateSuccessReturn;
    public final android.widget.RelativeLayout layoutActivateSuccess;
    public final android.widget.LinearLayout layoutActivateSuccessContent;
    public final com.melrolix.commons.widget.OEdTextViewNoto tvActivateSuccessCodeInfo;
    public final com.melrolix.commons.widget.OEdTextViewNoto tvActivateSuccessDeviceInfo;
    public final com.melrolix.commons.widget.OEdTextViewNoto tvActivateSuccessSchoolInfo;

    /**
     * The initial -1 sets every bit; the constructor's invalidateAll replaces it with 0x1, the
     * only bit this class uses.
     */
    private long mDirtyFlags = -1;
    public ViewActivateSuccessBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero local field ids, since nothing here is observed.
        super(bindingComponent, root, 0);
        // The slot count 6 matches the root plus the five mapped ids. Each cast assumes the view
        // type in the layout and throws ClassCastException if it differs.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btActivateSuccessReturn = (android.widget.Button) bindings[5];
        this.layoutActivateSuccess = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, so a second bind on this view fails
        // the tag check.
        this.layoutActivateSuccess.setTag(null);
        this.layoutActivateSuccessContent = (android.widget.LinearLayout) bindings[1];
        this.tvActivateSuccessCodeInfo = (com.melrolix.commons.widget.OEdTextViewNoto) bindings[3];
        this.tvActivateSuccessDeviceInfo = (com.melrolix.commons.widget.OEdTextViewNoto) bindings[2];
        this.tvActivateSuccessSchoolInfo = (com.melrolix.commons.widget.OEdTextViewNoto) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // hasPendingBindings stays true until executeBindings clears this bit.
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
        // No variables are declared, so each id is refused.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flag under the lock. No views are updated, because nothing is bound to
        // expressions.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ViewActivateSuccessBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewActivateSuccessBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewActivateSuccessBinding>inflate(inflater, com.melrolix.classroom.std.R.layout.view_activate_success, root, attachToRoot, bindingComponent);
    }
    public static ViewActivateSuccessBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewActivateSuccessBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, then routes through bind so the tag check still applies.
        return bind(inflater.inflate(com.melrolix.classroom.std.R.layout.view_activate_success, null, false), bindingComponent);
    }
    public static ViewActivateSuccessBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewActivateSuccessBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException when the view was not inflated from view_activate_success or its
        // tag has already been cleared.
        if (!"layout/view_activate_success_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewActivateSuccessBinding(bindingComponent, view);
    }
}
