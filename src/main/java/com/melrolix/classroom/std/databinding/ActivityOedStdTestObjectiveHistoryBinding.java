/*
 * Binds the objective-test history layout. It inflates or wraps the layout and copies its views
 * into public final fields once, in the constructor. It passes a single MyInfoObs user into an
 * included user-info binding. Setting the user, or the user reporting a change, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings reads and clears those bits under the object
 * lock and passes the user down only when a relevant bit is set. The include is invalidated,
 * checked and executed together with this binding, so none of its pending work is left behind.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrolix.classroom.std.R;
import com.melrolix.commons.widget.OEdTextView;

public class ActivityOedStdTestObjectiveHistoryBinding extends ViewDataBinding {
	/**
	 * Sixteen slots match the count given to mapBindings. Slot 1, the top panel, contains one
	 * include whose binding lands in slot 3.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(16);
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes.setIncludes(1, new String[] { "view_oed_std_user_info" }, new int[] { 3 }, new int[] { R.layout.view_oed_std_user_info });
		sViewsWithIds = new SparseIntArray();
		// Views found by id fill slots 4 to 15. Slots 0 to 3 are the root, the top panel, an inner
		// layout and the included binding.
		sViewsWithIds.put(R.id.ivPractice, 4);
		sViewsWithIds.put(R.id.ivBack, 5);
		sViewsWithIds.put(R.id.lvCourses, 6);
		sViewsWithIds.put(R.id.lvObjTests, 7);
		sViewsWithIds.put(R.id.ivWrongBook, 8);
		sViewsWithIds.put(R.id.ivFavourite, 9);
		sViewsWithIds.put(R.id.pageLayout, 10);
		sViewsWithIds.put(R.id.ivPrev, 11);
		sViewsWithIds.put(R.id.pageContainer, 12);
		sViewsWithIds.put(R.id.curPage, 13);
		sViewsWithIds.put(R.id.totalPage, 14);
		sViewsWithIds.put(R.id.ivNext, 15);
	}

	public final com.melrolix.commons.widget.OEdTextView curPage;
	public final android.widget.ImageView ivBack;
	public final android.widget.ImageView ivFavourite;
	public final android.widget.ImageView ivNext;
	public final android.widget.ImageView ivPractice;
	public final android.widget.ImageView ivPrev;
	public final android.widget.ImageView ivWrongBook;
	public final android.widget.RelativeLayout layoutRoot;
	public final android.widget.LinearLayout layoutTopPanel;
	public final android.widget.ListView lvCourses;
	public final android.widget.ListView lvObjTests;
	private final ViewOedStdUserInfoBinding mboundView1;
	private final android.widget.LinearLayout mboundView2;
	private com.melrolix.binding.MyInfoObs mUser;
	public final LinearLayout pageContainer;
	public final LinearLayout pageLayout;
	public final OEdTextView totalPage;
	/**
	 * Bit 0x1 marks a user change and bit 0x2 marks a full refresh. The all-ones start value is
	 * replaced by 0x2 when the constructor calls invalidateAll.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ActivityOedStdTestObjectiveHistoryBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 1);
		final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
		this.curPage = (com.melrolix.commons.widget.OEdTextView) bindings[13];
		this.ivBack = (android.widget.ImageView) bindings[5];
		this.ivFavourite = (android.widget.ImageView) bindings[9];
		this.ivNext = (android.widget.ImageView) bindings[15];
		this.ivPractice = (android.widget.ImageView) bindings[4];
		this.ivPrev = (android.widget.ImageView) bindings[11];
		this.ivWrongBook = (android.widget.ImageView) bindings[8];
		this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
		this.layoutRoot.setTag(null);
		this.layoutTopPanel = (android.widget.LinearLayout) bindings[1];
		this.layoutTopPanel.setTag(null);
		this.lvCourses = (android.widget.ListView) bindings[6];
		this.lvObjTests = (android.widget.ListView) bindings[7];
		this.mboundView1 = (ViewOedStdUserInfoBinding) bindings[3];
		setContainedBinding(this.mboundView1);
		this.mboundView2 = (android.widget.LinearLayout) bindings[2];
		this.mboundView2.setTag(null);
		this.pageContainer = (LinearLayout) bindings[12];
		this.pageLayout = (LinearLayout) bindings[10];
		this.totalPage = (OEdTextView) bindings[14];
		setRootTag(root);
		// Construction ends with the refresh bit pending, so the first executeBindings passes the
		// user into the include even when it is still null.
		invalidateAll();
	}

	/**
	 * The flags are assigned rather than OR-ed. This drops a pending 0x1, which does no harm
	 * because 0x2 causes the same push. The include is invalidated too before one rebind is
	 * requested.
	 */
	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x2L;
		}
		mboundView1.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (mboundView1.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	/**
	 * Only variable id 6 is accepted. Any other id returns false and changes nothing, and a value
	 * that is not a MyInfoObs fails the cast.
	 */
	@Override
	public boolean setVariable(int variableId, Object variable) {
		switch (variableId) {
		case 6:
			setUser((com.melrolix.binding.MyInfoObs) variable);
			return true;
		}
		return false;
	}

	/**
	 * The order matters. Registration first moves the listener at slot 0 to the new user, and null
	 * leaves no listener. Then the field, the dirty bit, the property notice and the rebind
	 * request follow.
	 */
	public void setUser(com.melrolix.binding.MyInfoObs User) {
		updateRegistration(0, User);
		this.mUser = User;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	public com.melrolix.binding.MyInfoObs getUser() {
		return mUser;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		case 0:
			return onChangeUser((com.melrolix.binding.MyInfoObs) object, fieldId);
		}
		return false;
	}

	private boolean onChangeUser(com.melrolix.binding.MyInfoObs User, int fieldId) {
		switch (fieldId) {
		// Only field id 0 marks the user dirty and returns true. A change reported under any other
		// field id returns false and schedules nothing here.
		case 0:
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	/**
	 * The flags are copied and cleared in one locked step, so a change that arrives during binding
	 * sets a fresh bit for the next pass. After setUser, 0x1 & 0x3 = 0x1 and the user is pushed.
	 * After invalidateAll, 0x2 & 0x3 = 0x2 and it is pushed too. At 0 the push is skipped.
	 */
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		com.melrolix.binding.MyInfoObs User = mUser;
		if ((dirtyFlags & 0x3L) != 0) {
			mboundView1.setUser(User);
		}
		executeBindingsOn(mboundView1);
	}
	/* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/

	public static ActivityOedStdTestObjectiveHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityOedStdTestObjectiveHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
			DataBindingComponent bindingComponent) {
		return (ActivityOedStdTestObjectiveHistoryBinding) DataBindingUtil.<ViewDataBinding> inflate(inflater, R.layout.activity_oed_std_test_objective_history, root, attachToRoot, bindingComponent);
	}

	public static ActivityOedStdTestObjectiveHistoryBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityOedStdTestObjectiveHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.activity_oed_std_test_objective_history, null, false), bindingComponent);
	}

	public static ActivityOedStdTestObjectiveHistoryBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * The root's tag must equal this layout's "_0" marker. Any other tag, including none, throws a
	 * RuntimeException that names the tag found.
	 */
	public static ActivityOedStdTestObjectiveHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
		if ("layout/activity_oed_std_test_objective_history_0".equals(view.getTag())) {
			return new ActivityOedStdTestObjectiveHistoryBinding(bindingComponent, view);
		}
		throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	}
}
