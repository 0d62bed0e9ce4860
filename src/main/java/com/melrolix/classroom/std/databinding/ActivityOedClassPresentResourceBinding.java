/*
 * Binds the activity_oed_class_present_resource layout, exposing its header, back and reload
 * images, back button and item container, and passes one MyInfoObs user down to an included
 * user-info layout. setUser, or setVariable with its one accepted id, stores the user, observes it
 * as local field 0 and marks it dirty. Change events from the user or from the included binding
 * come through onFieldChange and set further dirty bits. Each rebind ends in executeBindings,
 * which forwards the user to layoutUserInfo when the user bit or the full-rebind bit is set and
 * then runs the included binding's own pending work. invalidateAll and hasPendingBindings cover
 * both this binding and the included one.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ActivityOedClassPresentResourceBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root RelativeLayout, 1 is the LinearLayout holding the include, 2
        // is the included binding, and 3 to 7 are the views listed by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Places the view_oed_std_user_info_xs include inside the view at slot 1 and stores its
        // binding at slot 2, which the constructor casts to ViewOedStdUserInfoXsBinding.
        sIncludes.setIncludes(1,
            new String[] {"view_oed_std_user_info_xs"},
            new int[] {2},
            new int[] {com.melrolix.classroom.std.R.layout.view_oed_std_user_info_xs});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivBack, 3);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivReload, 4);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.present_resource_header, 5);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.present_resource_back_btn, 6);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.present_resource_items_container, 7);
    }
    // views
    public final ImageView ivBack;
    public final ImageView ivReload;
    private final LinearLayout mboundView1;
    public final Button presentResourceBackBtn;
    public final RelativeLayout presentResourceHeader;
    public final RelativeLayout presentResourceItemsContainer;
    public final RelativeLayout presentResourceRl;
    public final ViewOedStdUserInfoXsBinding layoutUserInfo;
    // variables
    private com.melrolix.binding.MyInfoObs mUser;

    /**
     * Bit 0x1 marks the user, 0x2 the included binding and 0x4 a full rebind. It starts as all
     * ones until the constructor's invalidateAll sets it to 0x4, and every access holds the lock
     * on this.
     */
    private long mDirtyFlags = -1L;

    public ActivityOedClassPresentResourceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Declares two observable local fields: 0 for the user, registered in setUser, and 1 for
        // the included binding, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[3];
        this.ivReload = (ImageView) bindings[4];
        this.layoutUserInfo = (ViewOedStdUserInfoXsBinding) bindings[2];
        // Links the included binding to this one so that its work can be driven from here, as
        // executeBindingsOn does at the end of executeBindings.
        setContainedBinding(this.layoutUserInfo);
        this.mboundView1 = (LinearLayout) bindings[1];
        // Views found by tag have their tags cleared after mapping. For the root, clearing the tag
        // also makes a repeat bind() on the same view fail its tag check.
        this.mboundView1.setTag(null);
        this.presentResourceBackBtn = (Button) bindings[6];
        this.presentResourceHeader = (RelativeLayout) bindings[5];
        this.presentResourceItemsContainer = (RelativeLayout) bindings[7];
        this.presentResourceRl = (RelativeLayout) bindings[0];
        this.presentResourceRl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Forwards the invalidation so the included layout also rebinds in full, not only this
        // binding.
        layoutUserInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if the included binding still has some, even when this binding's
        // own flags are clear.
        if (layoutUserInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // Only this id is accepted, and it is routed to setUser. Any other id returns false
            // and leaves the user unchanged.
            case 6 :
                setUser((com.melrolix.binding.MyInfoObs) variable);
                variableSet= true;
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setUser(com.melrolix.binding.MyInfoObs User) {
        // Moves the observer for local field 0 from the previous user to the new one, so that
        // later change events from the new user reach onChangeUser.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under the same id that setVariable accepts, then schedules a
        // rebind.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public com.melrolix.binding.MyInfoObs getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.melrolix.binding.MyInfoObs) object, fieldId);
            case 1 :
                return onChangeLayoutUserInfo((ViewOedStdUserInfoXsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole object, sets the user bit and returns true. Any other
     * field id returns false and leaves the flags as they were.
     */
    private boolean onChangeUser(com.melrolix.binding.MyInfoObs User, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                return true;
                }

        }
        return false;
    }
    private boolean onChangeLayoutUserInfo(ViewOedStdUserInfoXsBinding LayoutUserInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Records the change in bit 0x2, so hasPendingBindings stays true until
                        // the next executeBindings clears the flags.
                        mDirtyFlags |= 0x2L;
                    }
                return true;
                }

        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melrolix.binding.MyInfoObs user = mUser;

        // 0x5 combines the user bit 0x1 and the full-rebind bit 0x4. After invalidateAll the flags
        // are 0x4, and 0x4 & 0x5 = 0x4, so the user is pushed down even if setUser never ran,
        // which may mean null. Flags of only 0x2 give 0x2 & 0x5 = 0 and skip this step.
        if ((dirtyFlags & 0x5L) != 0) {
            this.layoutUserInfo.setUser(user);
        }
        // Runs on every pass, so the included layout applies its own pending bindings in the same
        // frame as this one.
        executeBindingsOn(layoutUserInfo);
    }
    public static ActivityOedClassPresentResourceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedClassPresentResourceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityOedClassPresentResourceBinding>inflate(inflater, com.melrolix.classroom.std.R.layout.activity_oed_class_present_resource, root, attachToRoot, bindingComponent);
    }
    public static ActivityOedClassPresentResourceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedClassPresentResourceBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind(), so the root-tag check applies to this
        // path as well.
        return bind(inflater.inflate(com.melrolix.classroom.std.R.layout.activity_oed_class_present_resource, null, false), bindingComponent);
    }
    public static ActivityOedClassPresentResourceBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedClassPresentResourceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag isn't this layout's root tag. That includes a view already
        // bound, since the constructor clears the tag.
        if (!"layout/activity_oed_class_present_resource_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedClassPresentResourceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): layoutUserInfo
        flag 2 (0x4L): null
    flag mapping end*/
}
