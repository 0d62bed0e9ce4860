/*
 * Gives typed access to the views of view_web_view_dialog: its page frame, web view, exit icon and
 * progress bar. The static bind methods check the root's tag and call the constructor, and the
 * inflate methods inflate the layout and pass the result on, either to bind or through
 * DataBindingUtil. The constructor has mapBindings walk the inflated tree once, casts each found
 * slot into its field and schedules a binding pass. The layout has no variables or expressions, so
 * the only state is a dirty flag that invalidateAll sets, executeBindings clears and
 * hasPendingBindings reads, each under the instance lock.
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
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melrolix.classroom.std.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Binding for view_web_view_dialog, the web page dialog: the page frame (shown once the page has
 * loaded), its web view, the exit icon and the loading progress.
 */
public class ViewWebViewDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views are found by id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new SparseIntArray();
        // Each value is an index into the array mapBindings returns, and the constructor's casts
        // use the same numbers: rootLayout comes from bindings[1] and progress from bindings[4].
        sViewsWithIds.put(R.id.rootLayout, 1);
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.ivExit, 3);
        sViewsWithIds.put(R.id.progress, 4);
    }
    // views
    @NonNull
    public final ImageView ivExit;
    private final FrameLayout mboundView0;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final FrameLayout rootLayout;
    /**
     * Typed as the imported SDK's WebView rather than android.webkit.WebView, so the view with
     * this id in the layout must be that class or the constructor's cast throws
     * ClassCastException.
     */
    @NonNull
    public final WebView webView;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewWebViewDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 5 is slot 0 for the root plus the four ids above; a slot whose id is not found in
        // the tree stays null.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[1];
        this.webView = (WebView) bindings[2];
        this.ivExit = (ImageView) bindings[3];
        this.progress = (ProgressBar) bindings[4];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the layout tag means the same view cannot be bound twice.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flags the binding dirty so the first scheduled pass runs executeBindings once.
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
            // The read and the reset happen under one lock, so a concurrent invalidateAll lands
            // either before them and is cleared, or after them and leaves the flag set.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ViewWebViewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewWebViewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewWebViewDialogBinding>inflate(inflater, R.layout.view_web_view_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewWebViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewWebViewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_web_view_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static ViewWebViewDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewWebViewDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or one whose tag is null, fails this check with a
        // RuntimeException naming the tag it found.
        if (!"layout/view_web_view_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewWebViewDialogBinding(bindingComponent, view);
    }
}
