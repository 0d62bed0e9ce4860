/*
 * Binds the objective-test review layout, which nests two included bindings: a compact user-info
 * view inside an inner linear layout and a quick-test view directly inside the root. The
 * constructor maps nineteen slots into fields once. The only variable, a MyInfoObs user, is
 * stored, observed at local field 0 and flagged in mDirtyFlags before a rebind is requested.
 * executeBindings clears the flags under lock and passes the user to the user-info include only
 * when a user bit or refresh bit is set. It then runs both includes in turn. The quick-test
 * include gets no variable from here; it is only invalidated, checked and executed alongside.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrolix.classroom.std.R;

public class ActivityOedStdTestObjectiveReviewBinding extends ViewDataBinding {
	/**
	 * Nineteen slots: 0 is the root, 1 the inner layout, 2 and 3 the two includes, and 4 to 18 the
	 * views located by id.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(19);
	private static final SparseIntArray sViewsWithIds;
	static {
		// The first argument is the slot of the view that contains the include. So user-info sits
		// inside slot 1 and lands in slot 2, and quick-test sits inside the root, slot 0, and
		// lands in slot 3.
		sIncludes.setIncludes(1, new String[] { "view_oed_std_user_info_xs" }, new int[] { 2 }, new int[] { R.layout.view_oed_std_user_info_xs });
		sIncludes.setIncludes(0, new String[] { "view_oed_std_obj_quick_test" }, new int[] { 3 }, new int[] { R.layout.view_oed_std_obj_quick_test });
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.logo, 4);
		sViewsWithIds.put(R.id.timerContainer, 5);
		sViewsWithIds.put(R.id.tvTestStatus, 6);
		sViewsWithIds.put(R.id.tvTestTimer, 7);
		sViewsWithIds.put(R.id.ivBack, 8);
		sViewsWithIds.put(R.id.ll_questions_review, 9);
		sViewsWithIds.put(R.id.lvReviewQuesIndexLayout, 10);
		sViewsWithIds.put(R.id.lvQuesIndex, 11);
		sViewsWithIds.put(R.id.ivReviewFavouriteIndex, 12);
		sViewsWithIds.put(R.id.view_test_objective_current_ques_layout, 13);
		sViewsWithIds.put(R.id.ivReviewFavourite, 14);
		sViewsWithIds.put(R.id.tvCurQuesIndex, 15);
		sViewsWithIds.put(R.id.tvTotalQuesCount, 16);
		sViewsWithIds.put(R.id.ivPrevious, 17);
		sViewsWithIds.put(R.id.ivNext, 18);
	}

	public final android.widget.ImageView ivBack;
	public final android.widget.ImageView ivNext;
	public final android.widget.ImageView ivPrevious;
	public final android.widget.ImageView ivReviewFavourite;
	public final android.widget.ImageView ivReviewFavouriteIndex;
	public final android.widget.RelativeLayout layoutRoot;
	public final android.widget.LinearLayout llQuestionsReview;
	public final com.melrolix.classroom.std.widget.OEdHeaderView logo;
	public final android.widget.ListView lvQuesIndex;
	public final android.widget.LinearLayout lvReviewQuesIndexLayout;
	private final ViewOedStdObjQuickTestBinding mboundView0;
	private final android.widget.LinearLayout mboundView1;
	private final ViewOedStdUserInfoXsBinding mboundView11;
	private com.melrolix.binding.MyInfoObs mUser;
	public final android.widget.LinearLayout timerContainer;
	public final com.melrolix.commons.widget.ShadowTextView tvCurQuesIndex;
	public final com.melrolix.commons.widget.ShadowTextView tvTestStatus;
	public final com.melrolix.commons.widget.OEdTextView tvTestTimer;
	public final com.melrolix.commons.widget.ShadowTextView tvTotalQuesCount;
	public final android.widget.FrameLayout viewTestObjectiveCurrentQuesLayout;
	/**
	 * The same two-bit scheme applies: 0x1 for a user change and 0x2 for a full refresh. The
	 * constructor's invalidateAll leaves just 0x2.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ActivityOedStdTestObjectiveReviewBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 1);
		final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
		this.ivBack = (android.widget.ImageView) bindings[8];
		this.ivNext = (android.widget.ImageView) bindings[18];
		this.ivPrevious = (android.widget.ImageView) bindings[17];
		this.ivReviewFavourite = (android.widget.ImageView) bindings[14];
		this.ivReviewFavouriteIndex = (android.widget.ImageView) bindings[12];
		this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
		this.layoutRoot.setTag(null);
		this.llQuestionsReview = (android.widget.LinearLayout) bindings[9];
		this.logo = (com.melrolix.classroom.std.widget.OEdHeaderView) bindings[4];
		this.lvQuesIndex = (android.widget.ListView) bindings[11];
		this.lvReviewQuesIndexLayout = (android.widget.LinearLayout) bindings[10];
		this.mboundView0 = (ViewOedStdObjQuickTestBinding) bindings[3];
		// Both includes are registered as contained bindings. mboundView11 is given the user, and
		// mboundView0 is given nothing by this class.
		setContainedBinding(this.mboundView0);
		this.mboundView1 = (android.widget.LinearLayout) bindings[1];
		this.mboundView1.setTag(null);
		this.mboundView11 = (ViewOedStdUserInfoXsBinding) bindings[2];
		setContainedBinding(this.mboundView11);
		this.timerContainer = (android.widget.LinearLayout) bindings[5];
		this.tvCurQuesIndex = (com.melrolix.commons.widget.ShadowTextView) bindings[15];
		this.tvTestStatus = (com.melrolix.commons.widget.ShadowTextView) bindings[6];
		this.tvTestTimer = (com.melrolix.commons.widget.OEdTextView) bindings[7];
		this.tvTotalQuesCount = (com.melrolix.commons.widget.ShadowTextView) bindings[16];
		this.viewTestObjectiveCurrentQuesLayout = (android.widget.FrameLayout) bindings[13];
		setRootTag(root);
		invalidateAll();
	}

	/**
	 * The user-info include is invalidated before the quick-test include, and then a single rebind
	 * is requested for all three bindings.
	 */
	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x2L;
		}
		mboundView11.invalidateAll();
		mboundView0.invalidateAll();
		requestRebind();
	}

	/**
	 * Checks this binding's flags first, then each include in turn, and returns true at the first
	 * one with work still pending.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (mboundView11.hasPendingBindings()) {
			return true;
		}
		if (mboundView0.hasPendingBindings()) {
			return true;
		}
		return false;
	}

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
	 * A later call with the same user or another one re-registers slot 0 and sets 0x1 again, so
	 * the next rebind pass passes it down once more.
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

	/**
	 * A change that the observed user reports under field id 0 sets 0x1. Any other id returns
	 * false and leaves the flags untouched.
	 */
	private boolean onChangeUser(com.melrolix.binding.MyInfoObs User, int fieldId) {
		switch (fieldId) {
		case 0:
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	/**
	 * If setUser follows an invalidate that is still pending, the flags are 0x3, and 0x3 & 0x3 =
	 * 0x3 pushes the user once. mUser is read after the lock is released, so the push uses
	 * whatever value it holds at that moment.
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
			mboundView11.setUser(User);
		}
		// Both includes run on every pass, user-info before quick-test, whether or not this
		// binding had any dirty bits.
		executeBindingsOn(mboundView11);
		executeBindingsOn(mboundView0);
	}
	/* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/

	public static ActivityOedStdTestObjectiveReviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityOedStdTestObjectiveReviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
			DataBindingComponent bindingComponent) {
		return (ActivityOedStdTestObjectiveReviewBinding) DataBindingUtil.<ViewDataBinding> inflate(inflater, R.layout.activity_oed_std_test_objective_review, root, attachToRoot,
				bindingComponent);
	}

	public static ActivityOedStdTestObjectiveReviewBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityOedStdTestObjectiveReviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		// Inflating with no parent gives a detached view. bind accepts it only if its root tag
		// carries this layout's marker.
		return bind(inflater.inflate(R.layout.activity_oed_std_test_objective_review, null, false), bindingComponent);
	}

	public static ActivityOedStdTestObjectiveReviewBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * equals is called on the constant, so a view with no tag gets the RuntimeException below
	 * rather than failing inside the comparison.
	 */
	public static ActivityOedStdTestObjectiveReviewBinding bind(View view, DataBindingComponent bindingComponent) {
		if ("layout/activity_oed_std_test_objective_review_0".equals(view.getTag())) {
			return new ActivityOedStdTestObjectiveReviewBinding(bindingComponent, view);
		}
		throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	}
}
