/*
 * Shows a popup menu for choosing where an image comes from: the material library, device storage
 * or a background colour. Each option calls a parent fragment method and then closes the popup.
 * The LinearLayout rows wrap the options so that whole rows can be hidden. The owner toggles the
 * background-colour and offline-resource rows through the two visibility setters, which depend on
 * the views found in initViews during construction.
 */
package com.melrolix.blankboard.sketchpadview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.fragment.BlankBoardFragment;
import com.melrolix.blankboard.popupwindows.BasePopupWindow;

public class PictureResourcePopupWindow extends BasePopupWindow {
    private Button m_material_library;
    private Button m_from_sdcard;
    private Button m_backcolor;
    private Button m_offlineRes;
    private LinearLayout ll_offline_resource;
    private LinearLayout ll_backcolor;
    private LinearLayout ll_material_library;
    private BlankBoardFragment mParent;
    private View m_view;


    public PictureResourcePopupWindow(Context context) {
        this.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp400));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setBackgroundDrawable(new ColorDrawable());
        super.setOutsideTouchable(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        m_view = inflater.inflate(R.layout.picture_resource_popupwindow, null);
        this.setContentView(m_view);
        this.initViews();
        this.setListeners();
    }

    private void initViews() {

        m_material_library = (Button) m_view.findViewById(R.id.material_library);
        m_from_sdcard = (Button) m_view.findViewById(R.id.from_sdcard);
        m_backcolor = (Button) m_view.findViewById(R.id.backcolor);
        m_offlineRes = (Button) m_view.findViewById(R.id.offline_resource);
        ll_material_library = (LinearLayout) m_view.findViewById(R.id.ll_material_library);
        ll_backcolor = (LinearLayout) m_view.findViewById(R.id.ll_backcolor);
        ll_offline_resource = (LinearLayout) m_view.findViewById(R.id.ll_offline_resource);
    }

    private void setListeners() {
        m_material_library.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mParent != null) {
                    mParent.onMaterialAssignPopup();
                }
                // Dismissal follows the callback and happens even when no parent is set.
                PictureResourcePopupWindow.this.dismiss();
            }
        });

        m_from_sdcard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mParent != null) {
                    mParent.onAlbumForTuya();
                }
                PictureResourcePopupWindow.this.dismiss();
            }
        });

        m_backcolor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mParent != null) {
                    mParent.onBackColorPopup();
                }
                PictureResourcePopupWindow.this.dismiss();
            }
        });
    }

    /**
     * The button handlers read this on every click, so a null parent reduces each tap to closing
     * the popup.
     */
    public void setParent(BlankBoardFragment fragment) {
        this.mParent = fragment;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden row takes no space and the wrap-content height
     * shrinks.
     */
    public void setBackColorOptionVisibility(boolean isVisable) {
        if (isVisable) {
            ll_backcolor.setVisibility(View.VISIBLE);
        } else {
            ll_backcolor.setVisibility(View.GONE);
        }
    }

    public void setShowOfflineResource(boolean show) {
        // Follows the same VISIBLE or GONE rule as the background-colour row.
        ll_offline_resource.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
