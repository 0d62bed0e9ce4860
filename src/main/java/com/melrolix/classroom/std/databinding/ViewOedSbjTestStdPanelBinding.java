/*
 * Binds a panel whose LinearLayout root holds two tabs, All and Alphabetic, each with an icon and
 * a label. It also holds online and submit counts, refresh, resubmit and analyze icons with a
 * loading bar, and the two tab contents: a scroll view over a flex container of all students, and
 * a letter index beside a list of students by letter. The constructor maps eighteen slots into
 * typed fields, tags the root with this binding and marks it dirty. The dirty flag, guarded by the
 * instance lock, is the only state; no variables are accepted, so this class never changes what
 * the views show.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.google.android.flexbox.FlexboxLayout;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.widget.OEdTextView;

public class ViewOedSbjTestStdPanelBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 17 and slot 0 is the root, so mapBindings below needs 18 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTabAll, 1);
        sViewsWithIds.put(R.id.ivTabAll, 2);
        sViewsWithIds.put(R.id.tvTabAll, 3);
        sViewsWithIds.put(R.id.layoutTabAlphabetic, 4);
        sViewsWithIds.put(R.id.ivTabAlphabetic, 5);
        sViewsWithIds.put(R.id.tvTabAlphabetic, 6);
        sViewsWithIds.put(R.id.tvOnlineCount, 7);
        sViewsWithIds.put(R.id.tvSubmitCount, 8);
        sViewsWithIds.put(R.id.ivRefresh, 9);
        sViewsWithIds.put(R.id.pbLoading, 10);
        sViewsWithIds.put(R.id.ivResubmit, 11);
        sViewsWithIds.put(R.id.ivViewAnalyze, 12);
        sViewsWithIds.put(R.id.svTabContentAll, 13);
        sViewsWithIds.put(R.id.layoutAllStudents, 14);
        sViewsWithIds.put(R.id.layoutTabContentAlphabetic, 15);
        sViewsWithIds.put(R.id.layoutLetterIndex, 16);
        sViewsWithIds.put(R.id.lvStudentByLetters, 17);
    }
    // views
    @NonNull
    public final ImageView ivRefresh;
    @NonNull
    public final ImageView ivResubmit;
    @NonNull
    public final ImageView ivTabAll;
    @NonNull
    public final ImageView ivTabAlphabetic;
    @NonNull
    public final ImageView ivViewAnalyze;
    @NonNull
    public final FlexboxLayout layoutAllStudents;
    @NonNull
    public final LinearLayout layoutLetterIndex;
    @NonNull
    public final LinearLayout layoutTabAll;
    @NonNull
    public final LinearLayout layoutTabAlphabetic;
    @NonNull
    public final LinearLayout layoutTabContentAlphabetic;
    @NonNull
    public final ListView lvStudentByLetters;
    /**
     * Root at slot 0, kept private; reached through getRoot().
     */
    private final LinearLayout mboundView0;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final ScrollView svTabContentAll;
    @NonNull
    public final OEdTextView tvOnlineCount;
    @NonNull
    public final OEdTextView tvSubmitCount;
    @NonNull
    public final OEdTextView tvTabAll;
    @NonNull
    public final OEdTextView tvTabAlphabetic;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewOedSbjTestStdPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the tree once; each slot is cast to the class its field expects, for example slot
        // 17 to ListView, and a layout that puts another class there throws.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.ivRefresh = (ImageView) bindings[9];
        this.ivResubmit = (ImageView) bindings[11];
        this.ivTabAll = (ImageView) bindings[2];
        this.ivTabAlphabetic = (ImageView) bindings[5];
        this.ivViewAnalyze = (ImageView) bindings[12];
        this.layoutAllStudents = (FlexboxLayout) bindings[14];
        this.layoutLetterIndex = (LinearLayout) bindings[16];
        this.layoutTabAll = (LinearLayout) bindings[1];
        this.layoutTabAlphabetic = (LinearLayout) bindings[4];
        this.layoutTabContentAlphabetic = (LinearLayout) bindings[15];
        this.lvStudentByLetters = (ListView) bindings[17];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared; the other views, found by id, are left as they are.
        this.mboundView0.setTag(null);
        this.pbLoading = (ProgressBar) bindings[10];
        this.svTabContentAll = (ScrollView) bindings[13];
        this.tvOnlineCount = (OEdTextView) bindings[7];
        this.tvSubmitCount = (OEdTextView) bindings[8];
        this.tvTabAll = (OEdTextView) bindings[3];
        this.tvTabAlphabetic = (OEdTextView) bindings[6];
        setRootTag(root);
        // Leaves exactly one dirty bit, 0x1, so a pass is requested right away.
        invalidateAll();
    }

    /**
     * Any nonzero value counts as pending; a single bit is enough, since nothing reads which bit
     * is set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Checks only this binding's flag; the panel has no included binding to consult.
     */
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
     * No variable is declared, so every id is refused, and false tells the caller nothing was set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return false;
    }

    /**
     * Returns false for each change notification; no observable is tracked.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flag for zero under the lock, so a concurrent invalidateAll is not lost; no
     * bindings follow.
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
    public static ViewOedSbjTestStdPanelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOedSbjTestStdPanelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ViewOedSbjTestStdPanelBinding)DataBindingUtil.<ViewOedSbjTestStdPanelBinding>inflate(inflater, R.layout.view_oed_sbj_test_std_panel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewOedSbjTestStdPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and no attach, then routes through bind, so the tag check still
     * applies.
     */
    @NonNull
    public static ViewOedSbjTestStdPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_oed_sbj_test_std_panel, null, false), bindingComponent);
    }
    @NonNull
    public static ViewOedSbjTestStdPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOedSbjTestStdPanelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from view_oed_sbj_test_std_panel whose tag is still set passes;
        // otherwise a RuntimeException names the tag found.
        if (!"layout/view_oed_sbj_test_std_panel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewOedSbjTestStdPanelBinding(bindingComponent, view);
    }
}
