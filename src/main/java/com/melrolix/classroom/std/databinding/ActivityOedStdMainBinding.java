/*
 * Binds the main screen layout by resolving its 21 views into typed fields once and embedding the
 * user info panel binding as layoutMainUserInfo. It declares no bindable variable, so setVariable
 * rejects every id, and its own executeBindings only clears its dirty bits and runs the panel's
 * pending bindings. A change notification for local field 0, or a call to invalidateAll, marks
 * dirty bits that lead to a rebind pass. Instances come from the static inflate and bind
 * factories, which throw when the view's tag does not match this layout.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;

import com.melrolix.classroom.std.R;

public class ActivityOedStdMainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 21 matches the array the constructor reads: slot 0 is the root, slot 1 the
        // relative layout hosting the include, slot 2 the panel binding, and slots 3 through 20
        // the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // The view in slot 1 hosts exactly one included layout, the user info panel, whose binding
        // is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"view_oed_std_user_info_panel"},
            new int[] {2},
            new int[] {R.layout.view_oed_std_user_info_panel});
        // Maps each view id to the slot the constructor casts from; for example R.id.ivLogout goes
        // to slot 8, which becomes ivLogout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.oed_std_main_bg_bottom, 3);
        sViewsWithIds.put(R.id.oed_std_main_top, 4);
        sViewsWithIds.put(R.id.hd_header_view, 5);
        sViewsWithIds.put(R.id.tv_server_tip_btn, 6);
        sViewsWithIds.put(R.id.tv_server_tip_content, 7);
        sViewsWithIds.put(R.id.ivLogout, 8);
        sViewsWithIds.put(R.id.oed_std_main_left, 9);
        sViewsWithIds.put(R.id.ivStart1, 10);
        sViewsWithIds.put(R.id.ivStart2, 11);
        sViewsWithIds.put(R.id.ivStart3, 12);
        sViewsWithIds.put(R.id.ivStart4, 13);
        sViewsWithIds.put(R.id.ivStart5, 14);
        sViewsWithIds.put(R.id.tvUserHint, 15);
        sViewsWithIds.put(R.id.ivChengzhangjilu, 16);
        sViewsWithIds.put(R.id.ivGrownBuild, 17);
        sViewsWithIds.put(R.id.ivCuotiben, 18);
        sViewsWithIds.put(R.id.ivRayClass, 19);
        sViewsWithIds.put(R.id.ivHwBuild, 20);
    }
    // views
    public final com.melrolix.classroom.std.widget.OEdHeaderView hdHeaderView;
    public final android.widget.ImageView ivChengzhangjilu;
    public final android.widget.ImageView ivCuotiben;
    public final android.widget.ImageView ivGrownBuild;
    public final android.widget.ImageView ivHwBuild;
    public final android.widget.ImageView ivLogout;
    public final android.widget.ImageView ivRayClass;
    public final android.widget.ImageView ivStart1;
    public final android.widget.ImageView ivStart2;
    public final android.widget.ImageView ivStart3;
    public final android.widget.ImageView ivStart4;
    public final android.widget.ImageView ivStart5;
    /**
     * Public, so callers can reach the panel's own variables; this binding sets none of them.
     */
    public final com.melrolix.classroom.std.databinding.ViewOedStdUserInfoPanelBinding layoutMainUserInfo;
    public final android.widget.RelativeLayout layoutRoot;
    private final android.widget.RelativeLayout mboundView1;
    public final android.widget.ImageView oedStdMainBgBottom;
    public final android.widget.ImageView oedStdMainLeft;
    public final android.widget.LinearLayout oedStdMainTop;
    public final android.widget.TextView tvServerTipBtn;
    public final android.widget.TextView tvServerTipContent;
    public final com.melrolix.commons.widget.ShadowTextView tvUserHint;

    public ActivityOedStdMainBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 1 reserves one observable slot, which onFieldChange treats as local field 0 holding
        // the panel binding.
        super(bindingComponent, root, 1);
        // Walks the view tree once and puts each view or included binding in its slot; if a slot
        // held a view of another type, the matching cast below would throw.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.hdHeaderView = (com.melrolix.classroom.std.widget.OEdHeaderView) bindings[5];
        this.ivChengzhangjilu = (android.widget.ImageView) bindings[16];
        this.ivCuotiben = (android.widget.ImageView) bindings[18];
        this.ivGrownBuild = (android.widget.ImageView) bindings[17];
        this.ivHwBuild = (android.widget.ImageView) bindings[20];
        this.ivLogout = (android.widget.ImageView) bindings[8];
        this.ivRayClass = (android.widget.ImageView) bindings[19];
        this.ivStart1 = (android.widget.ImageView) bindings[10];
        this.ivStart2 = (android.widget.ImageView) bindings[11];
        this.ivStart3 = (android.widget.ImageView) bindings[12];
        this.ivStart4 = (android.widget.ImageView) bindings[13];
        this.ivStart5 = (android.widget.ImageView) bindings[14];
        this.layoutMainUserInfo = (com.melrolix.classroom.std.databinding.ViewOedStdUserInfoPanelBinding) bindings[2];
        // Registers the panel as a child binding, so its rebind requests are routed through this
        // one.
        setContainedBinding(this.layoutMainUserInfo);
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        // This tag and the one on mboundView1 were only needed to find the views during
        // mapBindings and are cleared afterwards.
        this.layoutRoot.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.oedStdMainBgBottom = (android.widget.ImageView) bindings[3];
        this.oedStdMainLeft = (android.widget.ImageView) bindings[9];
        this.oedStdMainTop = (android.widget.LinearLayout) bindings[4];
        this.tvServerTipBtn = (android.widget.TextView) bindings[6];
        this.tvServerTipContent = (android.widget.TextView) bindings[7];
        this.tvUserHint = (com.melrolix.commons.widget.ShadowTextView) bindings[15];
        setRootTag(root);
        // Schedules the first bind pass, which also runs the panel's bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        layoutMainUserInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutMainUserInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutMainUserInfo((com.melrolix.classroom.std.databinding.ViewOedStdUserInfoPanelBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true, which leads to a rebind; any other property id
     * returns false.
     */
    private boolean onChangeLayoutMainUserInfo(com.melrolix.classroom.std.databinding.ViewOedStdUserInfoPanelBinding LayoutMainUserInfo, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the lock. With no expression of its own to evaluate, the pass
        // consists of clearing them and running the panel's pending bindings.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutMainUserInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutMainUserInfo
        flag 1 (0x2L): null
    flag mapping end*/

    public static ActivityOedStdMainBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedStdMainBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, and then
        // checks it through bind.
        return bind(inflater.inflate(com.melrolix.classroom.std.R.layout.activity_oed_std_main, null, false), bindingComponent);
    }
    public static ActivityOedStdMainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedStdMainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates with the given parent and attach flag and
        // returns the binding for this layout.
        return android.databinding.DataBindingUtil.<ActivityOedStdMainBinding>inflate(inflater, com.melrolix.classroom.std.R.layout.activity_oed_std_main, root, attachToRoot, bindingComponent);
    }
    public static ActivityOedStdMainBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedStdMainBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker; any other tag, or none, throws here
        // instead of reaching the casts in the constructor.
        if (!"layout/activity_oed_std_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedStdMainBinding(bindingComponent, view);
    }
}
