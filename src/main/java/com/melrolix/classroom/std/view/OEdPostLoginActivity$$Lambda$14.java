/*
 * Item-click listener that passes the adapter view, the clicked row view, the position and the row
 * id, unchanged and in the same order, to the activity's _lambda$showBleDevices$21.
 */
package com.melrolix.classroom.std.view;

import android.view.View;
import android.widget.AdapterView;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$14 implements AdapterView.OnItemClickListener {
    private final /* synthetic */ OEdPostLoginActivity arg$1;

    private OEdPostLoginActivity$$Lambda$14(OEdPostLoginActivity oEdPostLoginActivity) {
        this.arg$1 = oEdPostLoginActivity;
    }

    private static AdapterView.OnItemClickListener get$Lambda(OEdPostLoginActivity oEdPostLoginActivity) {
        return new OEdPostLoginActivity$$Lambda$14(oEdPostLoginActivity);
    }

    public static AdapterView.OnItemClickListener lambdaFactory$(OEdPostLoginActivity oEdPostLoginActivity) {
        return new OEdPostLoginActivity$$Lambda$14(oEdPostLoginActivity);
    }

    /**
     * Position and id come from the adapter and are forwarded without range checks, so any value
     * Android supplies reaches the activity as is.
     */
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.arg$1._lambda$showBleDevices$21(adapterView, view, position, id);
    }
}
