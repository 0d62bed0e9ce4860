/*
 * Binds the quick-test layout to typed view references and carries no data variables. mapBindings
 * walks the inflated tree once, and the constructor casts what it finds into public final fields.
 * The dirty flag only records that a first binding pass is still pending. Every inflate and bind
 * factory ends in the tag-checked bind path, and because setVariable accepts nothing, the caller's
 * own code drives these views directly.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melrolix.classroom.std.R;

public class ViewOedStdObjQuickTestBinding extends ViewDataBinding {
    /**
     * There are no included sub-layouts, so mapBindings receives null for the include table.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; the five children are found by id, while slot
     * 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivQuesStar;
    public final FrameLayout testSessionEditContainerWithImages;
    public final LinearLayout testSessionObjectiveEditQuestionsAnswerContainer;
    public final ListView testSessionObjectiveEditQuestionsAnswerListView;
    public final ListView testSessionObjectiveEditQuestionsImageListView;
    public final LinearLayout testSessionObjectiveEditQuestionsWithImages;
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.test_session_objective_edit_questions_with_images, 1);
        sViewsWithIds.put(R.id.test_session_objective_edit_questions_image_list_view, 2);
        sViewsWithIds.put(R.id.test_session_objective_edit_questions_answer_container, 3);
        sViewsWithIds.put(R.id.ivQuesStar, 4);
        sViewsWithIds.put(R.id.test_session_objective_edit_questions_answer_list_view, 5);
    }

    public ViewOedStdObjQuickTestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set, so the binding counts as pending until invalidateAll narrows
        // it.
        this.mDirtyFlags = -1L;
        // Six slots: the root at 0 plus ids 1–5 from the table above. For example, ivQuesStar's id
        // is registered at 4, so bindings[4] is that ImageView.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivQuesStar = (ImageView) bindings[4];
        this.testSessionEditContainerWithImages = (FrameLayout) bindings[0];
        // Clears the binding marker tag from the root, which was located by its tag rather than by
        // an id.
        this.testSessionEditContainerWithImages.setTag(null);
        this.testSessionObjectiveEditQuestionsAnswerContainer = (LinearLayout) bindings[3];
        this.testSessionObjectiveEditQuestionsAnswerListView = (ListView) bindings[5];
        this.testSessionObjectiveEditQuestionsImageListView = (ListView) bindings[2];
        this.testSessionObjectiveEditQuestionsWithImages = (LinearLayout) bindings[1];
        // Stores this binding on the root view so DataBindingUtil can later retrieve it from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this layout uses; any nonzero value makes hasPendingBindings
            // return true.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        // Takes and resets the flags under the lock; with no bound expressions, there is nothing
        // further to apply.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static ViewOedStdObjQuickTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewOedStdObjQuickTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates this binding for the layout resource and
        // attaches it to root when asked.
        return (ViewOedStdObjQuickTestBinding) DataBindingUtil.inflate(inflater, R.layout.view_oed_std_obj_quick_test, root, attachToRoot, bindingComponent);
    }

    public static ViewOedStdObjQuickTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewOedStdObjQuickTestBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached (null parent, not attached), then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.view_oed_std_obj_quick_test, null, false), bindingComponent);
    }

    public static ViewOedStdObjQuickTestBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewOedStdObjQuickTestBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout tag written at inflation; a view from another layout, or
        // one with no tag, throws with the actual tag in the message.
        if ("layout/view_oed_std_obj_quick_test_0".equals(view.getTag())) {
            return new ViewOedStdObjQuickTestBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
