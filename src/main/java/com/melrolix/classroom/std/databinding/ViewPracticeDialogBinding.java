/*
 * Binds the practice dialog layout so callers get typed fields for its exit icon, title, source
 * choices, count seek bar, date range texts and pickers, and order icons, each looked up once. The
 * bind methods reach the constructor after a tag check, the detached inflate overload goes through
 * bind, and the overloads with a parent leave inflation to DataBindingUtil. The constructor maps a
 * 26-slot array, casts each slot to its field, clears the root tag and marks the binding dirty. No
 * values are bound into these views; the one dirty flag, shared under the instance lock, records
 * only whether a rebind is pending, and a rebind just resets it.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrolix.classroom.std.R;

/**
 * Binding for view_practice_dialog, the practice dialog: source choices, question count, date
 * range and order buttons.
 */
public class ViewPracticeDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views are found by id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new SparseIntArray();
        // Slots are numbered 1 to 25 in this order, and each number is the index cast in the
        // constructor; for example sbCount is slot 9 and is cast to SeekBar.
        sViewsWithIds.put(R.id.ivExit, 1);
        sViewsWithIds.put(R.id.practiceTitle, 2);
        sViewsWithIds.put(R.id.ivFromWrongBook, 3);
        sViewsWithIds.put(R.id.tvWrongBook, 4);
        sViewsWithIds.put(R.id.tvShadowWrongBook, 5);
        sViewsWithIds.put(R.id.ivFromFav, 6);
        sViewsWithIds.put(R.id.tvFav, 7);
        sViewsWithIds.put(R.id.tvShadowFav, 8);
        sViewsWithIds.put(R.id.sbCount, 9);
        sViewsWithIds.put(R.id.tvCurrentCount, 10);
        // Slots 11 to 15 are the five range texts, from tv3Days to tvSelfDefinedDate.
        sViewsWithIds.put(R.id.tv3Days, 11);
        sViewsWithIds.put(R.id.tvThisWeek, 12);
        sViewsWithIds.put(R.id.tvThisMonth, 13);
        sViewsWithIds.put(R.id.tv3Months, 14);
        sViewsWithIds.put(R.id.tvSelfDefinedDate, 15);
        // The start date group is slots 16 to 19 and the end date group 20 to 23, each a label, a
        // frame, its date text and a picker icon.
        sViewsWithIds.put(R.id.tvStart, 16);
        sViewsWithIds.put(R.id.flStartDate, 17);
        sViewsWithIds.put(R.id.tvStartDate, 18);
        sViewsWithIds.put(R.id.ivSelectStartDate, 19);
        sViewsWithIds.put(R.id.tvEnd, 20);
        sViewsWithIds.put(R.id.flDuetDate, 21);
        sViewsWithIds.put(R.id.tvDueDate, 22);
        sViewsWithIds.put(R.id.ivSelectDueDate, 23);
        sViewsWithIds.put(R.id.ivSeq, 24);
        sViewsWithIds.put(R.id.ivRandom, 25);
    }
    // views
    @NonNull
    public final FrameLayout flDuetDate;
    @NonNull
    public final FrameLayout flStartDate;
    @NonNull
    public final ImageView ivExit;
    @NonNull
    public final ImageView ivFromFav;
    @NonNull
    public final ImageView ivFromWrongBook;
    @NonNull
    public final ImageView ivRandom;
    @NonNull
    public final ImageView ivSelectDueDate;
    @NonNull
    public final ImageView ivSelectStartDate;
    @NonNull
    public final ImageView ivSeq;
    /**
     * The root is kept private here; callers reach it through getRoot().
     */
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView practiceTitle;
    @NonNull
    public final SeekBar sbCount;
    @NonNull
    public final TextView tv3Days;
    @NonNull
    public final TextView tv3Months;
    @NonNull
    public final TextView tvCurrentCount;
    @NonNull
    public final TextView tvDueDate;
    @NonNull
    public final TextView tvEnd;
    @NonNull
    public final TextView tvFav;
    @NonNull
    public final TextView tvSelfDefinedDate;
    @NonNull
    public final TextView tvShadowFav;
    @NonNull
    public final TextView tvShadowWrongBook;
    @NonNull
    public final TextView tvStart;
    @NonNull
    public final TextView tvStartDate;
    @NonNull
    public final TextView tvThisMonth;
    @NonNull
    public final TextView tvThisWeek;
    @NonNull
    public final TextView tvWrongBook;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewPracticeDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 26 is the root plus the 25 ids listed above; if an id is added to the map without
        // raising this count, its slot falls outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.ivExit = (ImageView) bindings[1];
        this.practiceTitle = (TextView) bindings[2];
        this.ivFromWrongBook = (ImageView) bindings[3];
        this.tvWrongBook = (TextView) bindings[4];
        this.tvShadowWrongBook = (TextView) bindings[5];
        this.ivFromFav = (ImageView) bindings[6];
        this.tvFav = (TextView) bindings[7];
        this.tvShadowFav = (TextView) bindings[8];
        this.sbCount = (SeekBar) bindings[9];
        this.tvCurrentCount = (TextView) bindings[10];
        this.tv3Days = (TextView) bindings[11];
        this.tvThisWeek = (TextView) bindings[12];
        this.tvThisMonth = (TextView) bindings[13];
        this.tv3Months = (TextView) bindings[14];
        this.tvSelfDefinedDate = (TextView) bindings[15];
        this.tvStart = (TextView) bindings[16];
        this.flStartDate = (FrameLayout) bindings[17];
        this.tvStartDate = (TextView) bindings[18];
        this.ivSelectStartDate = (ImageView) bindings[19];
        this.tvEnd = (TextView) bindings[20];
        this.flDuetDate = (FrameLayout) bindings[21];
        this.tvDueDate = (TextView) bindings[22];
        this.ivSelectDueDate = (ImageView) bindings[23];
        this.ivSeq = (ImageView) bindings[24];
        this.ivRandom = (ImageView) bindings[25];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the layout tag means the same view cannot be bound twice.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1 and asks for a rebind, so the binding reports pending work until
        // executeBindings first runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is used because nothing else can change; 0x1 marks the whole
                // binding dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means pending; with only bit 0 in use this holds after invalidateAll until
            // the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id and ignores the value, null or not.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // The layout declares no variables.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observed fields exist, so false: a field change never marks this dialog dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions: the flags are only cleared.
        long dirtyFlags = 0;
        // Reading and zeroing happen inside one lock, so no invalidateAll can slip between them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ViewPracticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewPracticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the dialog layout and returns this binding; the dialog is
        // attached to root only when attachToRoot is true.
        return DataBindingUtil.<ViewPracticeDialogBinding>inflate(inflater, R.layout.view_practice_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewPracticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewPracticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached, so the root's layout parameters are not
        // resolved against a container before bind checks its tag.
        return bind(inflater.inflate(R.layout.view_practice_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static ViewPracticeDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewPracticeDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any tag but this exact string, null included, with a RuntimeException that shows
        // the tag it found.
        if (!"layout/view_practice_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewPracticeDialogBinding(bindingComponent, view);
    }
}
