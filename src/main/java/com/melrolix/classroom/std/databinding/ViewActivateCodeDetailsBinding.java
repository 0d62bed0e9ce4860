/*
 * Binds the activation-code details layout to its views; it declares no variables, so its only
 * binding work is flushing the included header row binding. The constructor fills a 20-slot array
 * from tags, the include table and the id table, then copies the slots into public fields that
 * callers use directly. mDirtyFlags is set by invalidateAll and by change callbacks for observable
 * slot 0, and executeBindings clears it and runs the header's pending bindings on every pass. The
 * static inflate and bind methods create instances after checking the root's layout tag.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melrolix.classroom.std.R;
import com.melrolix.commons.widget.OEdTextViewNoto;

public class ViewActivateCodeDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final Button btCancel;
    @Nullable
    public final Button btConfirmUseThisCode;
    @Nullable
    public final Button btGetAndActivateNow;
    @Nullable
    public final ImageView ivToggleMineCodesOnly;
    @NonNull
    public final FrameLayout layoutActivateCodeDetails;
    @Nullable
    public final LinearLayout layoutActivateCodeDetailsContent;
    @Nullable
    public final LinearLayout layoutActivateHideUsedCodes;
    @Nullable
    public final LinearLayout layoutActivateNoUnUsedCodes;
    @Nullable
    public final LinearLayout layoutActivateShowUsedCodes;
    @NonNull
    public final LinearLayout layoutCodes;
    @Nullable
    public final FrameLayout layoutShowOrHideUsedCodes;
    @Nullable
    public final LinearLayout layoutToggleMineCodesOnly;
    @Nullable
    public final FrameLayout layoutUseCodeWarn;
    @Nullable
    public final LinearLayout layoutUseCodeWarnContent;
    @Nullable
    public final com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsRowBinding lvCodeHeader;
    @Nullable
    public final ListView lvCodes;
    @Nullable
    public final OEdTextViewNoto tvActivateDeviceInfo;
    @Nullable
    public final OEdTextViewNoto tvSchoolName;
    @Nullable
    public final OEdTextViewNoto tvUnusedCount;
    @Nullable
    public final OEdTextViewNoto tvUsedCount;

    static {
        // 20 slots: the root at 0, layoutCodes at 1 holding the include, the included row binding
        // at 2, and views found by id at 3 to 19.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, new String[]{"view_activate_code_details_row"}, new int[]{2},
                new int[]{R.layout.view_activate_code_details_row});
        // Each id maps to its fixed slot; the constructor casts each slot to the view type named
        // in its field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutActivateCodeDetailsContent, 3);
        sViewsWithIds.put(R.id.tvActivateDeviceInfo, 4);
        sViewsWithIds.put(R.id.tvSchoolName, 5);
        sViewsWithIds.put(R.id.tvUsedCount, 6);
        sViewsWithIds.put(R.id.tvUnusedCount, 7);
        sViewsWithIds.put(R.id.btGetAndActivateNow, 8);
        sViewsWithIds.put(R.id.layoutShowOrHideUsedCodes, 9);
        sViewsWithIds.put(R.id.layoutActivateShowUsedCodes, 10);
        sViewsWithIds.put(R.id.layoutActivateHideUsedCodes, 11);
        sViewsWithIds.put(R.id.layoutActivateNoUnUsedCodes, 12);
        sViewsWithIds.put(R.id.layoutToggleMineCodesOnly, 13);
        sViewsWithIds.put(R.id.ivToggleMineCodesOnly, 14);
        sViewsWithIds.put(R.id.lvCodes, 15);
        sViewsWithIds.put(R.id.layoutUseCodeWarn, 16);
        sViewsWithIds.put(R.id.layoutUseCodeWarnContent, 17);
        sViewsWithIds.put(R.id.btConfirmUseThisCode, 18);
        sViewsWithIds.put(R.id.btCancel, 19);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock so that a concurrent invalidateAll is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The bits are only cleared, not tested: with no variables, the only work is the header's
        // own pending bindings, run on every pass.
        executeBindingsOn(lvCodeHeader);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only flag 1, dropping any earlier bits; executeBindings does not read it, but a
            // nonzero value makes hasPendingBindings report true.
            mDirtyFlags = 0x2L;
        }
        // Invalidation cascades so the header row also rebinds everything it holds.
        lvCodeHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own nonzero bits or pending work in the header row both count as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (lvCodeHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist, so every id is rejected and the value, null or not, is
        // ignored.
        boolean variableSet = false;
        return variableSet;
    }

    public ViewActivateCodeDetailsBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot is reserved; onFieldChange reads slot 0 as the header row binding.
        super(bindingComponent, root, 1);
        // One pass over the view tree fills all 20 slots; each cast below depends on that fixed
        // numbering.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.btCancel = (Button) bindings[19];
        this.btConfirmUseThisCode = (Button) bindings[18];
        this.btGetAndActivateNow = (Button) bindings[8];
        this.ivToggleMineCodesOnly = (ImageView) bindings[14];
        this.layoutActivateCodeDetails = (FrameLayout) bindings[0];
        // Tags on the tagged views (slots 0 and 1) are cleared after mapping, leaving them free
        // for other use.
        this.layoutActivateCodeDetails.setTag(null);
        this.layoutActivateCodeDetailsContent = (LinearLayout) bindings[3];
        this.layoutActivateHideUsedCodes = (LinearLayout) bindings[11];
        this.layoutActivateNoUnUsedCodes = (LinearLayout) bindings[12];
        this.layoutActivateShowUsedCodes = (LinearLayout) bindings[10];
        this.layoutCodes = (LinearLayout) bindings[1];
        this.layoutCodes.setTag(null);
        this.layoutShowOrHideUsedCodes = (FrameLayout) bindings[9];
        this.layoutToggleMineCodesOnly = (LinearLayout) bindings[13];
        this.layoutUseCodeWarn = (FrameLayout) bindings[16];
        this.layoutUseCodeWarnContent = (LinearLayout) bindings[17];
        this.lvCodeHeader = (com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsRowBinding) bindings[2];
        // Makes this binding the container of the header row, so the row's rebind requests go
        // through it.
        setContainedBinding(this.lvCodeHeader);
        this.lvCodes = (ListView) bindings[15];
        this.tvActivateDeviceInfo = (OEdTextViewNoto) bindings[4];
        this.tvSchoolName = (OEdTextViewNoto) bindings[5];
        this.tvUnusedCount = (OEdTextViewNoto) bindings[7];
        this.tvUsedCount = (OEdTextViewNoto) bindings[6];
        // Stores this binding on the root so it can later be looked up from the view.
        setRootTag(root);
        // Replaces the starting -1 with 0x2 and asks for the first pass, which flushes the header
        // row.
        invalidateAll();
    }
    /**
     * Every bit starts set; the invalidateAll call at the end of the constructor narrows it to
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is cast to the header row binding; notifications for any other slot return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLvCodeHeader((com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsRowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLvCodeHeader(com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsRowBinding LvCodeHeader, int fieldId) {
        // A whole-object notice (fieldId 0) sets flag 0x1 and returns true to request a rebind;
        // any other fieldId returns false.
        switch (fieldId) {
            case 0: { // any property
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @NonNull
    public static ViewActivateCodeDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component and defers to the four-argument form.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewActivateCodeDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root and builds the binding; the cast depends on this
        // layout mapping to this class.
        return (ViewActivateCodeDetailsBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_activate_code_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewActivateCodeDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewActivateCodeDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then passes the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.view_activate_code_details, null, false), bindingComponent);
    }
    @NonNull
    public static ViewActivateCodeDetailsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewActivateCodeDetailsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, or a null one, throws
        // RuntimeException before a binding is built.
        if (!"layout/view_activate_code_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewActivateCodeDetailsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): lvCodeHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
