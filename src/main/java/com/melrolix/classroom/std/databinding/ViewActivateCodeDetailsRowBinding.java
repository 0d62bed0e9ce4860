/*
 * Binds a row layout whose root is a LinearLayout holding four copies of the same included cell
 * layout, and exposes each copy as its own cell binding. The static include table tells
 * mapBindings which slots hold included layouts, and the constructor registers each of those cells
 * as a contained binding. The dirty-flag methods then pass invalidation, pending checks and
 * binding execution on to all four cells. Build it only through the inflate or bind factories,
 * which check the root's layout tag before the constructor runs.
 */
package com.melrolix.classroom.std.databinding;

import android.view.View;

public class ViewActivateCodeDetailsRowBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five slots. Slot 0 is the root, and setIncludes records on it four includes of
        // view_activate_code_details_cell at slots 1 to 4, so mapBindings fills those slots with
        // cell bindings rather than plain views.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"view_activate_code_details_cell", "view_activate_code_details_cell", "view_activate_code_details_cell", "view_activate_code_details_cell"},
            new int[] {1,2,3,4},
            new int[] {com.melrolix.classroom.std.R.layout.view_activate_code_details_cell,
                com.melrolix.classroom.std.R.layout.view_activate_code_details_cell,
                com.melrolix.classroom.std.R.layout.view_activate_code_details_cell,
                com.melrolix.classroom.std.R.layout.view_activate_code_details_cell});
        // No child views are reached by id here; only the root and the included cells are bound.
        sViewsWithIds = null;
    }
    /**
     * Each field is the binding of one included cell layout: slot 1 goes to cellCode, 2 to
     * cellDevice, 3 to cellActivator and 4 to cellActivateTime.
     */
    public final com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsCellBinding cellActivateTime;
    public final com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsCellBinding cellActivator;
    public final com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsCellBinding cellCode;
    public final com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsCellBinding cellDevice;

    /**
     * Bit 0x1 marks cellDevice changed, 0x2 cellActivateTime, 0x4 cellCode, 0x8 cellActivator and
     * 0x10 a full invalidation. The initial -1 sets every bit until the constructor's
     * invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1;
    private final android.widget.LinearLayout mboundView0;
    public ViewActivateCodeDetailsRowBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 is the count of local field ids, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4);
        // The array length must equal the five slots in sIncludes. Each cast below assumes the
        // view types in the layout, and a mismatch fails here with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cellActivateTime = (com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsCellBinding) bindings[4];
        // Registering each cell as contained ties it to this binding, so the row and its cells
        // rebind together.
        setContainedBinding(this.cellActivateTime);
        this.cellActivator = (com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsCellBinding) bindings[3];
        setContainedBinding(this.cellActivator);
        this.cellCode = (com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsCellBinding) bindings[1];
        setContainedBinding(this.cellCode);
        this.cellDevice = (com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsCellBinding) bindings[2];
        setContainedBinding(this.cellDevice);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag mapBindings used to find the root, leaving the view untagged.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs, so any per-cell bits give way to the single
        // full-invalidation bit before each cell is invalidated in turn.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        cellCode.invalidateAll();
        cellDevice.invalidateAll();
        cellActivator.invalidateAll();
        cellActivateTime.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true at the first dirty source it finds: this row's own flags first, then each
        // cell in the order code, device, activator, activate time.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cellCode.hasPendingBindings()) {
            return true;
        }
        if (cellDevice.hasPendingBindings()) {
            return true;
        }
        if (cellActivator.hasPendingBindings()) {
            return true;
        }
        if (cellActivateTime.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The row declares no variables, so every id is refused.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids do not follow declaration order: 0 is cellDevice, 1 cellActivateTime, 2
        // cellCode and 3 cellActivator. An id outside 0 to 3 reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCellDevice((com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsCellBinding) object, fieldId);
            case 1 :
                return onChangeCellActivateTime((com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsCellBinding) object, fieldId);
            case 2 :
                return onChangeCellCode((com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsCellBinding) object, fieldId);
            case 3 :
                return onChangeCellActivator((com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsCellBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellDevice(com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsCellBinding CellDevice, int fieldId) {
        // Only field id 0 sets this cell's bit and reports a change; any other field id leaves the
        // flags untouched and returns false. The other three handlers follow the same pattern with
        // bits 0x2, 0x4 and 0x8.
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
    private boolean onChangeCellActivateTime(com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsCellBinding CellActivateTime, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCellCode(com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsCellBinding CellCode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCellActivator(com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsCellBinding CellActivator, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so a change that arrives afterwards sets
        // fresh bits for the next pass. All four cells are then run each time, whatever bits were
        // set.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(cellCode);
        executeBindingsOn(cellDevice);
        executeBindingsOn(cellActivator);
        executeBindingsOn(cellActivateTime);
    }
    public static ViewActivateCodeDetailsRowBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the four-argument overload lets callers supply their
        // own.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewActivateCodeDetailsRowBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewActivateCodeDetailsRowBinding>inflate(inflater, com.melrolix.classroom.std.R.layout.view_activate_code_details_row, root, attachToRoot, bindingComponent);
    }
    public static ViewActivateCodeDetailsRowBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewActivateCodeDetailsRowBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through bind so the tag check still
        // runs.
        return bind(inflater.inflate(com.melrolix.classroom.std.R.layout.view_activate_code_details_row, null, false), bindingComponent);
    }
    public static ViewActivateCodeDetailsRowBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewActivateCodeDetailsRowBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Requires the root tag the binding build gives this layout. A view from another layout,
        // or one whose tag an earlier bind cleared, throws a RuntimeException.
        if (!"layout/view_activate_code_details_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewActivateCodeDetailsRowBinding(bindingComponent, view);
    }
}
