/*
 * Wraps the inflated casting broadcast layout so callers reach its root, web view and refresh
 * button as typed fields instead of searching the view tree. The bind methods, and the detached
 * inflate overloads that go through them, end in the constructor; the overloads that take a parent
 * leave inflation to DataBindingUtil. The constructor maps the tagged views into a three-slot
 * array, casts each slot to its field and marks the binding dirty. The dirty flag is the only
 * mutable state, and a rebind does nothing beyond clearing it.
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
import android.widget.Button;
import android.widget.FrameLayout;

import com.melrolix.classroom.std.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Binding for activity_oed_std_casting_broadcast, the casting broadcast screen: the root layout
 * (dialogs are added to it), the web view that plays the broadcast and its refresh button.
 */
public class ActivityOedStdCastingBroadcastBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views are found by id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.btnRefresh, 2);
    }
    // views
    @NonNull
    public final Button btnRefresh;
    @NonNull
    public final FrameLayout layoutRoot;
    @NonNull
    public final WebView webView;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityOedStdCastingBroadcastBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 3 is the root plus the two listed ids; each cast below throws
        // ClassCastException if the layout puts another view type under that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.webView = (WebView) bindings[1];
        this.btnRefresh = (Button) bindings[2];
        this.layoutRoot = (FrameLayout) bindings[0];
        // Clearing the layout tag means the same view cannot be bound twice.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Before this call the flag is all ones from its initializer; afterwards it is 0x1, so
        // hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit inside the lock, then calls requestRebind after the lock is
     * released, so the base class schedules the rebind without this lock held.
     */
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityOedStdCastingBroadcastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdCastingBroadcastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityOedStdCastingBroadcastBinding>inflate(inflater, R.layout.activity_oed_std_casting_broadcast, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOedStdCastingBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdCastingBroadcastBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false the view comes back detached, and bind still
        // runs its tag check on it.
        return bind(inflater.inflate(R.layout.activity_oed_std_casting_broadcast, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOedStdCastingBroadcastBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOedStdCastingBroadcastBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this exact string, null included, throws; the message shows what was
        // found, for example ending in null.
        if (!"layout/activity_oed_std_casting_broadcast_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedStdCastingBroadcastBinding(bindingComponent, view);
    }
}
