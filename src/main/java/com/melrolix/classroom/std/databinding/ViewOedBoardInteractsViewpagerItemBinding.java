/*
 * Binds the viewpager item layout for board interactions, exposing 43 views found by id plus the
 * RelativeLayout root as public final fields. It holds no variables and no observed fields, so
 * after construction it keeps only one dirty bit, which invalidateAll sets and executeBindings
 * clears. Callers get an instance through the inflate or bind factories, which reject a root whose
 * layout tag does not match, and then work with the fields directly.
 */
package com.melrolix.classroom.std.databinding;

import android.view.View;

import com.melrolix.classroom.std.R;

public class ViewOedBoardInteractsViewpagerItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slots run 1 through 43 with
        // no gaps and the root sits in slot 0 without an id, so mapBindings needs an array of 44.
        // Adding a view with an id means adding an entry here, raising the count passed to
        // mapBindings, and adding a field and an assignment.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutFullScreen, 1);
        sViewsWithIds.put(R.id.ivFullscreen, 2);
        sViewsWithIds.put(R.id.ivFullscreenBg, 3);
        sViewsWithIds.put(R.id.ibFullscreenPlay, 4);
        sViewsWithIds.put(R.id.svFullscreenCurrentBoardContentText, 5);
        sViewsWithIds.put(R.id.tvFullscreenCurrentBoardContentText, 6);
        sViewsWithIds.put(R.id.layoutPadView, 7);
        sViewsWithIds.put(R.id.ivBack, 8);
        sViewsWithIds.put(R.id.flLayoutStdInfo, 9);
        sViewsWithIds.put(R.id.layoutStdInfo, 10);
        sViewsWithIds.put(R.id.ivAnyUnViewedBoardsIndicator, 11);
        sViewsWithIds.put(R.id.tvStdInfo, 12);
        sViewsWithIds.put(R.id.ivToggleStdContents, 13);
        sViewsWithIds.put(R.id.layoutRankButtons, 14);
        sViewsWithIds.put(R.id.ivRank, 15);
        sViewsWithIds.put(R.id.layoutBravo, 16);
        sViewsWithIds.put(R.id.ivBravo, 17);
        sViewsWithIds.put(R.id.tvBravoCount, 18);
        sViewsWithIds.put(R.id.layoutEditButtons, 19);
        sViewsWithIds.put(R.id.ivOpen, 20);
        sViewsWithIds.put(R.id.ivEditMode, 21);
        sViewsWithIds.put(R.id.ivAnalyze, 22);
        sViewsWithIds.put(R.id.layoutEditMenu, 23);
        sViewsWithIds.put(R.id.ivEraser, 24);
        sViewsWithIds.put(R.id.ivPen, 25);
        sViewsWithIds.put(R.id.ivMove, 26);
        sViewsWithIds.put(R.id.ivSubmit, 27);
        sViewsWithIds.put(R.id.colorPopupView, 28);
        sViewsWithIds.put(R.id.layoutStdContentsRoot, 29);
        sViewsWithIds.put(R.id.svStdContents, 30);
        sViewsWithIds.put(R.id.layoutStdContentSnapshots, 31);
        sViewsWithIds.put(R.id.layoutCurrentStdContent, 32);
        sViewsWithIds.put(R.id.ivCurrentStdContent, 33);
        sViewsWithIds.put(R.id.ibCurrentBoardContentPlay, 34);
        sViewsWithIds.put(R.id.svCurrentBoardContentText, 35);
        sViewsWithIds.put(R.id.tvCurrentBoardContentText, 36);
        sViewsWithIds.put(R.id.layoutBoardInteractsRoot, 37);
        sViewsWithIds.put(R.id.layoutInteractSwitch, 38);
        sViewsWithIds.put(R.id.ivCommentsUnViewedIndicator, 39);
        sViewsWithIds.put(R.id.tvCommentsCount, 40);
        sViewsWithIds.put(R.id.viewBoardInteracts, 41);
        sViewsWithIds.put(R.id.roundView, 42);
        sViewsWithIds.put(R.id.tvContentName, 43);
    }
    /**
     * Each field is filled once in the constructor from the slot its id maps to in sViewsWithIds,
     * and no setter replaces it later. The declared types must match the view classes in the
     * layout, since the constructor casts without checks.
     */
    public final com.melrolix.blankboard.sketchpadview.ColorPopupView colorPopupView;
    public final android.widget.FrameLayout flLayoutStdInfo;
    public final android.widget.ImageButton ibCurrentBoardContentPlay;
    public final android.widget.ImageButton ibFullscreenPlay;
    public final android.widget.ImageView ivAnalyze;
    public final android.widget.ImageView ivAnyUnViewedBoardsIndicator;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivBravo;
    public final android.widget.ImageView ivCommentsUnViewedIndicator;
    public final com.loopj.android.image.SmartImageView ivCurrentStdContent;
    public final android.widget.ImageView ivEditMode;
    public final android.widget.ImageView ivEraser;
    public final com.melrolix.commons.widget.OEdGestureImageView ivFullscreen;
    public final com.loopj.android.image.SmartImageView ivFullscreenBg;
    public final android.widget.ImageView ivMove;
    public final android.widget.ImageView ivOpen;
    public final android.widget.ImageView ivPen;
    public final android.widget.ImageView ivRank;
    public final android.widget.ImageView ivSubmit;
    public final android.widget.ImageView ivToggleStdContents;
    public final android.widget.LinearLayout layoutBoardInteractsRoot;
    public final android.widget.LinearLayout layoutBravo;
    public final android.widget.FrameLayout layoutCurrentStdContent;
    public final android.widget.LinearLayout layoutEditButtons;
    public final android.widget.LinearLayout layoutEditMenu;
    public final android.widget.FrameLayout layoutFullScreen;
    public final android.widget.FrameLayout layoutInteractSwitch;
    public final android.widget.FrameLayout layoutPadView;
    public final android.widget.LinearLayout layoutRankButtons;
    /**
     * The root has no id entry; it is the view at slot 0 and the only view whose tag is cleared.
     */
    public final android.widget.RelativeLayout layoutRoot;
    public final android.widget.LinearLayout layoutStdContentSnapshots;
    public final android.widget.LinearLayout layoutStdContentsRoot;
    public final android.widget.LinearLayout layoutStdInfo;
    public final android.view.View roundView;
    public final android.widget.ScrollView svCurrentBoardContentText;
    public final android.widget.ScrollView svFullscreenCurrentBoardContentText;
    public final android.widget.HorizontalScrollView svStdContents;
    public final com.melrolix.commons.widget.OEdTextView tvBravoCount;
    public final com.melrolix.commons.widget.OEdTextView tvCommentsCount;
    public final com.melrolix.commons.widget.OEdTextView tvContentName;
    public final com.melrolix.commons.widget.OEdTextView tvCurrentBoardContentText;
    public final com.melrolix.commons.widget.OEdTextView tvFullscreenCurrentBoardContentText;
    public final com.melrolix.commons.widget.OEdTextView tvStdInfo;
    public final com.melrolix.classroom.std.view.sbjtest.OEdBoardInteractsView viewBoardInteracts;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, the only bit
     * this class reads or writes.
     */
    private long mDirtyFlags = -1;
    public ViewOedBoardInteractsViewpagerItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero local field ids: nothing in this layout is observed, so onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Walks the view tree from root and fills an array of 44 using the id map. With sIncludes
        // null, no slot holds an included binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds);
        // Every cast below assumes the layout's view classes; if a view's class there differs from
        // the field type, construction throws ClassCastException.
        this.colorPopupView = (com.melrolix.blankboard.sketchpadview.ColorPopupView) bindings[28];
        this.flLayoutStdInfo = (android.widget.FrameLayout) bindings[9];
        this.ibCurrentBoardContentPlay = (android.widget.ImageButton) bindings[34];
        this.ibFullscreenPlay = (android.widget.ImageButton) bindings[4];
        this.ivAnalyze = (android.widget.ImageView) bindings[22];
        this.ivAnyUnViewedBoardsIndicator = (android.widget.ImageView) bindings[11];
        this.ivBack = (android.widget.ImageView) bindings[8];
        this.ivBravo = (android.widget.ImageView) bindings[17];
        this.ivCommentsUnViewedIndicator = (android.widget.ImageView) bindings[39];
        this.ivCurrentStdContent = (com.loopj.android.image.SmartImageView) bindings[33];
        this.ivEditMode = (android.widget.ImageView) bindings[21];
        this.ivEraser = (android.widget.ImageView) bindings[24];
        this.ivFullscreen = (com.melrolix.commons.widget.OEdGestureImageView) bindings[2];
        this.ivFullscreenBg = (com.loopj.android.image.SmartImageView) bindings[3];
        this.ivMove = (android.widget.ImageView) bindings[26];
        this.ivOpen = (android.widget.ImageView) bindings[20];
        this.ivPen = (android.widget.ImageView) bindings[25];
        this.ivRank = (android.widget.ImageView) bindings[15];
        this.ivSubmit = (android.widget.ImageView) bindings[27];
        this.ivToggleStdContents = (android.widget.ImageView) bindings[13];
        this.layoutBoardInteractsRoot = (android.widget.LinearLayout) bindings[37];
        this.layoutBravo = (android.widget.LinearLayout) bindings[16];
        this.layoutCurrentStdContent = (android.widget.FrameLayout) bindings[32];
        this.layoutEditButtons = (android.widget.LinearLayout) bindings[19];
        this.layoutEditMenu = (android.widget.LinearLayout) bindings[23];
        this.layoutFullScreen = (android.widget.FrameLayout) bindings[1];
        this.layoutInteractSwitch = (android.widget.FrameLayout) bindings[38];
        this.layoutPadView = (android.widget.FrameLayout) bindings[7];
        this.layoutRankButtons = (android.widget.LinearLayout) bindings[14];
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag mapBindings used to locate the root, so passing this same view to
        // bind again throws.
        this.layoutRoot.setTag(null);
        this.layoutStdContentSnapshots = (android.widget.LinearLayout) bindings[31];
        this.layoutStdContentsRoot = (android.widget.LinearLayout) bindings[29];
        this.layoutStdInfo = (android.widget.LinearLayout) bindings[10];
        this.roundView = (android.view.View) bindings[42];
        this.svCurrentBoardContentText = (android.widget.ScrollView) bindings[35];
        this.svFullscreenCurrentBoardContentText = (android.widget.ScrollView) bindings[5];
        this.svStdContents = (android.widget.HorizontalScrollView) bindings[30];
        this.tvBravoCount = (com.melrolix.commons.widget.OEdTextView) bindings[18];
        this.tvCommentsCount = (com.melrolix.commons.widget.OEdTextView) bindings[40];
        this.tvContentName = (com.melrolix.commons.widget.OEdTextView) bindings[43];
        this.tvCurrentBoardContentText = (com.melrolix.commons.widget.OEdTextView) bindings[36];
        this.tvFullscreenCurrentBoardContentText = (com.melrolix.commons.widget.OEdTextView) bindings[6];
        this.tvStdInfo = (com.melrolix.commons.widget.OEdTextView) bindings[12];
        this.viewBoardInteracts = (com.melrolix.classroom.std.view.sbjtest.OEdBoardInteractsView) bindings[41];
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 0x1 under the lock, then requestRebind schedules
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use; a nonzero value means invalidateAll
        // ran since the last executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so any variable id is refused and false tells the
        // caller it was not set.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so any notification reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. The copied value is not acted on, since no
        // view depends on an expression.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ViewOedBoardInteractsViewpagerItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Picks up the default binding component from DataBindingUtil and forwards to the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewOedBoardInteractsViewpagerItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is
        // true, and builds this binding from the result.
        return android.databinding.DataBindingUtil.<ViewOedBoardInteractsViewpagerItemBinding>inflate(inflater, com.melrolix.classroom.std.R.layout.view_oed_board_interacts_viewpager_item, root, attachToRoot, bindingComponent);
    }
    public static ViewOedBoardInteractsViewpagerItemBinding inflate(android.view.LayoutInflater inflater) {
        // For callers with no parent: forwards with the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewOedBoardInteractsViewpagerItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then routes through bind so the tag check runs
        // here too.
        return bind(inflater.inflate(com.melrolix.classroom.std.R.layout.view_oed_board_interacts_viewpager_item, null, false), bindingComponent);
    }
    public static ViewOedBoardInteractsViewpagerItemBinding bind(android.view.View view) {
        // Uses the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewOedBoardInteractsViewpagerItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must be the one the data binding build puts on this layout's root. A view from
        // another layout, or this root after an earlier bind cleared its tag, throws a
        // RuntimeException naming the tag found.
        if (!"layout/view_oed_board_interacts_viewpager_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewOedBoardInteractsViewpagerItemBinding(bindingComponent, view);
    }
}
