/*
 * Binds the head layout, whose root, exposed as layoutRoot, holds a status icon, a not-submitted
 * label, a board image with an unviewed indicator, board, views, comments and bravo counts, team
 * leader, current and rank icons, and a name. The constructor maps the tree into eighteen slots,
 * copies each into a typed field, tags the root with this binding and leaves one dirty bit set.
 * That bit is guarded by the instance lock: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it. No variables or observable fields are handled, so a binding pass
 * leaves every view as inflated.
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
import com.loopj.android.image.SmartImageView;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.widget.OEdTextView;

public class ViewOedSbjTestStdHeadBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seventeen ids take slots 1 to 17, with slot 0 being the root, which is why mapBindings is
     * asked for 18 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivStatus, 1);
        sViewsWithIds.put(R.id.tvNotSubmitted, 2);
        sViewsWithIds.put(R.id.ivBoardContent, 3);
        sViewsWithIds.put(R.id.ivAnyUnViewedIndicator, 4);
        sViewsWithIds.put(R.id.ivBoardCount, 5);
        sViewsWithIds.put(R.id.tvBoardCount, 6);
        sViewsWithIds.put(R.id.ivTeamLeader, 7);
        sViewsWithIds.put(R.id.layoutInteractDetails, 8);
        sViewsWithIds.put(R.id.tvGotViewsCount, 9);
        sViewsWithIds.put(R.id.layoutComments, 10);
        sViewsWithIds.put(R.id.tvCommentsCount, 11);
        sViewsWithIds.put(R.id.layoutBravo, 12);
        sViewsWithIds.put(R.id.ivBravoCount, 13);
        sViewsWithIds.put(R.id.tvBravoCount, 14);
        sViewsWithIds.put(R.id.ivIsCurrent, 15);
        sViewsWithIds.put(R.id.ivRank, 16);
        sViewsWithIds.put(R.id.tvName, 17);
    }
    // views
    @NonNull
    public final ImageView ivAnyUnViewedIndicator;
    @NonNull
    public final SmartImageView ivBoardContent;
    @NonNull
    public final ImageView ivBoardCount;
    @NonNull
    public final ImageView ivBravoCount;
    @NonNull
    public final ImageView ivIsCurrent;
    @NonNull
    public final ImageView ivRank;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final ImageView ivTeamLeader;
    @NonNull
    public final LinearLayout layoutBravo;
    @NonNull
    public final LinearLayout layoutComments;
    @NonNull
    public final FlexboxLayout layoutInteractDetails;
    /**
     * Unlike the other bindings here, the slot-0 root is public, so callers can reach it directly
     * as well as through getRoot().
     */
    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final OEdTextView tvBoardCount;
    @NonNull
    public final OEdTextView tvBravoCount;
    @NonNull
    public final OEdTextView tvCommentsCount;
    @NonNull
    public final OEdTextView tvGotViewsCount;
    @NonNull
    public final OEdTextView tvName;
    @NonNull
    public final OEdTextView tvNotSubmitted;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewOedSbjTestStdHeadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.ivAnyUnViewedIndicator = (ImageView) bindings[4];
        // The view at slot 3 must be a SmartImageView in the layout, or this cast throws.
        this.ivBoardContent = (SmartImageView) bindings[3];
        this.ivBoardCount = (ImageView) bindings[5];
        this.ivBravoCount = (ImageView) bindings[13];
        this.ivIsCurrent = (ImageView) bindings[15];
        this.ivRank = (ImageView) bindings[16];
        this.ivStatus = (ImageView) bindings[1];
        this.ivTeamLeader = (ImageView) bindings[7];
        this.layoutBravo = (LinearLayout) bindings[12];
        this.layoutComments = (LinearLayout) bindings[10];
        this.layoutInteractDetails = (FlexboxLayout) bindings[8];
        this.layoutRoot = (LinearLayout) bindings[0];
        // Only the root's mapping tag is cleared; the views in slots 1 to 17 are found by id.
        this.layoutRoot.setTag(null);
        this.tvBoardCount = (OEdTextView) bindings[6];
        this.tvBravoCount = (OEdTextView) bindings[14];
        this.tvCommentsCount = (OEdTextView) bindings[11];
        this.tvGotViewsCount = (OEdTextView) bindings[9];
        this.tvName = (OEdTextView) bindings[17];
        this.tvNotSubmitted = (OEdTextView) bindings[2];
        setRootTag(root);
        // Sets the flag from all ones to 1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction or any invalidateAll until the next executeBindings clears the flag.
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
     * Every variable id is refused with false; there is nothing in this layout to set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return false;
    }

    /**
     * Returns false, so a field change never marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    /**
     * The flag is copied and zeroed under the lock; no view is updated after it.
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
    public static ViewOedSbjTestStdHeadBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOedSbjTestStdHeadBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated root is added to root; the binding is returned
        // either way.
        return (ViewOedSbjTestStdHeadBinding)DataBindingUtil.<ViewOedSbjTestStdHeadBinding>inflate(inflater, R.layout.view_oed_sbj_test_std_head, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewOedSbjTestStdHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOedSbjTestStdHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked and bound like any view passed to bind.
        return bind(inflater.inflate(R.layout.view_oed_sbj_test_std_head, null, false), bindingComponent);
    }
    @NonNull
    public static ViewOedSbjTestStdHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOedSbjTestStdHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one whose tag was cleared or never set, fails this check
        // and throws with its tag in the message.
        if (!"layout/view_oed_sbj_test_std_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewOedSbjTestStdHeadBinding(bindingComponent, view);
    }
}
