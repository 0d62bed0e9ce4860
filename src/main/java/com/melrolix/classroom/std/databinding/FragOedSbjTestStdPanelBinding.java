/*
 * Gives the student panel screen typed access to its back and toolbox icons and its two panel
 * views, found once when the binding is built. The bind methods check the root's layout tag and
 * call the constructor; the detached inflate overload goes through bind, while the overloads with
 * a parent leave inflation to DataBindingUtil. The constructor maps a five-slot array and casts
 * each slot. After that the binding only tracks whether a rebind is pending, through one dirty
 * flag guarded by the instance lock; no variables or expressions are bound.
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

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.sbjtest.OEdSbjTestStdGroupsPanel;
import com.melrolix.classroom.std.view.sbjtest.OEdSbjTestStdPanel;

/**
 * Binding for frag_oed_sbj_test_std_panel, the student panel of a subjective test: back and
 * toolbox icons, the class panel and the group panel (one of the two is shown).
 */
public class FragOedSbjTestStdPanelBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views are found by id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.ivToolbox, 2);
        // Slot numbers 1 to 4 follow this order and are the indices cast in the constructor; for
        // example the class panel is slot 3 and the group panel slot 4.
        sViewsWithIds.put(R.id.viewStdPanel, 3);
        sViewsWithIds.put(R.id.viewStdGroupPanel, 4);
    }
    // views
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivToolbox;
    private final FrameLayout mboundView0;
    @NonNull
    public final OEdSbjTestStdGroupsPanel viewStdGroupPanel;
    @NonNull
    public final OEdSbjTestStdPanel viewStdPanel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Called by bind after the tag check; calling it directly skips that check.
     */
    public FragOedSbjTestStdPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus the four listed ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        this.ivToolbox = (ImageView) bindings[2];
        this.viewStdPanel = (OEdSbjTestStdPanel) bindings[3];
        this.viewStdGroupPanel = (OEdSbjTestStdGroupsPanel) bindings[4];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the layout tag means the same view cannot be bound twice.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a rebind is scheduled; executeBindings here only resets the
        // flag.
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
        // Reads the flag under the same lock that invalidateAll and executeBindings take, so it
        // never sees a half-written long.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable id is accepted; a caller setting one gets false back and the views stay
     * unchanged.
     */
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
    public static FragOedSbjTestStdPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragOedSbjTestStdPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates the layout, attaching it to root only when
        // attachToRoot is true, and returns the binding for its root.
        return DataBindingUtil.<FragOedSbjTestStdPanelBinding>inflate(inflater, R.layout.frag_oed_sbj_test_std_panel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragOedSbjTestStdPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragOedSbjTestStdPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.frag_oed_sbj_test_std_panel, null, false), bindingComponent);
    }
    @NonNull
    public static FragOedSbjTestStdPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragOedSbjTestStdPanelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact tag string passes; any other tag, null included, throws a
        // RuntimeException whose message shows the tag found.
        if (!"layout/frag_oed_sbj_test_std_panel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragOedSbjTestStdPanelBinding(bindingComponent, view);
    }
}
