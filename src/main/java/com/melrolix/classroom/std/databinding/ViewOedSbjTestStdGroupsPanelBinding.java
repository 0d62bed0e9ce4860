/*
 * Binds a panel whose LinearLayout root shows online and submit counts, refresh, resubmit and
 * analyze icons with a loading bar, a FrameLayout holding the current group, and a flex container
 * of other groups with show and hide icons. The current group is an included group layout, mapped
 * into slot 2 as its own ViewOedSbjTestStdGroupBinding and registered as a contained binding.
 * Every invalidate, pending check and binding pass on this binding also reaches that child, so the
 * two stay in step. As with the child, no variables are accepted and a pass only clears dirty
 * state.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.flexbox.FlexboxLayout;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.widget.OEdTextView;

public class ViewOedSbjTestStdGroupsPanelBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root, 1 the FrameLayout that hosts the include, 2 the included
        // binding, and 3 to 11 the ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The view at slot 1 includes view_oed_sbj_test_std_group; mapping binds that child layout
        // and places its binding, not a view, in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"view_oed_sbj_test_std_group"},
            new int[] {2},
            new int[] {R.layout.view_oed_sbj_test_std_group});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvOnlineCount, 3);
        sViewsWithIds.put(R.id.tvSubmitCount, 4);
        sViewsWithIds.put(R.id.ivRefresh, 5);
        sViewsWithIds.put(R.id.pbLoading, 6);
        sViewsWithIds.put(R.id.ivResubmit, 7);
        sViewsWithIds.put(R.id.ivViewAnalyze, 8);
        sViewsWithIds.put(R.id.ivShowOtherGroups, 9);
        sViewsWithIds.put(R.id.ivHideOtherGroups, 10);
        sViewsWithIds.put(R.id.layoutOtherGroups, 11);
    }
    // views
    @NonNull
    public final ImageView ivHideOtherGroups;
    @NonNull
    public final ImageView ivRefresh;
    @NonNull
    public final ImageView ivResubmit;
    @NonNull
    public final ImageView ivShowOtherGroups;
    @NonNull
    public final ImageView ivViewAnalyze;
    @NonNull
    public final FrameLayout layoutCurrentGroup;
    @NonNull
    public final FlexboxLayout layoutOtherGroups;
    private final LinearLayout mboundView0;
    /**
     * Binding of the included group layout; kept private, so its views are reached only from
     * within this class.
     */
    @NonNull
    private final ViewOedSbjTestStdGroupBinding mboundView1;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final OEdTextView tvOnlineCount;
    @NonNull
    public final OEdTextView tvSubmitCount;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewOedSbjTestStdGroupsPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.ivHideOtherGroups = (ImageView) bindings[10];
        this.ivRefresh = (ImageView) bindings[5];
        this.ivResubmit = (ImageView) bindings[7];
        this.ivShowOtherGroups = (ImageView) bindings[9];
        this.ivViewAnalyze = (ImageView) bindings[8];
        this.layoutCurrentGroup = (FrameLayout) bindings[1];
        // layoutCurrentGroup has no entry in sViewsWithIds, so mapping finds it by its tag, which
        // is cleared now like the root's.
        this.layoutCurrentGroup.setTag(null);
        this.layoutOtherGroups = (FlexboxLayout) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ViewOedSbjTestStdGroupBinding) bindings[2];
        // Makes this binding the child's parent, so rebinds the child requests are routed through
        // this binding.
        setContainedBinding(this.mboundView1);
        this.pbLoading = (ProgressBar) bindings[6];
        this.tvOnlineCount = (OEdTextView) bindings[3];
        this.tvSubmitCount = (OEdTextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, so its own flag is set before this binding's rebind is
        // requested.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty child alone makes the panel report pending, even after this binding's own flag
        // is cleared.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's pass through this binding after its own flag is cleared, so both levels
        // are bound in one pass.
        executeBindingsOn(mboundView1);
    }
    @NonNull
    public static ViewOedSbjTestStdGroupsPanelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOedSbjTestStdGroupsPanelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which inflates under root and returns this class for the
        // panel layout.
        return (ViewOedSbjTestStdGroupsPanelBinding)DataBindingUtil.<ViewOedSbjTestStdGroupsPanelBinding>inflate(inflater, R.layout.view_oed_sbj_test_std_groups_panel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewOedSbjTestStdGroupsPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOedSbjTestStdGroupsPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_oed_sbj_test_std_groups_panel, null, false), bindingComponent);
    }
    @NonNull
    public static ViewOedSbjTestStdGroupsPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOedSbjTestStdGroupsPanelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a tag from another layout, such as the group's,
        // throws before any mapping.
        if (!"layout/view_oed_sbj_test_std_groups_panel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewOedSbjTestStdGroupsPanelBinding(bindingComponent, view);
    }
}
