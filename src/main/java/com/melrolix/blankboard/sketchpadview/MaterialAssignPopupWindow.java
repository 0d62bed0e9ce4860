/*
 * Shows a fixed-width popup with five category buttons. Each button passes one of the
 * MaterialLibraryPopupWindow type constants to the parent fragment's onFromAssets and then closes
 * the popup. setParent must be called before the buttons do anything: with no parent set, a click
 * neither calls the fragment nor dismisses the window. An empty background combined with outside
 * touch lets taps outside the popup close it.
 */
package com.melrolix.blankboard.sketchpadview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.fragment.BlankBoardFragment;
import com.melrolix.blankboard.popupwindows.BasePopupWindow;

/**
 * @Description: 素材库分配素材类型
 */
public class MaterialAssignPopupWindow extends BasePopupWindow {
    private BlankBoardFragment mParent;
    private View m_view;
    private Button m_shapes;
    private Button m_aniplants;
    private Button m_comics;
    private Button m_fruits;
    private Button m_life;

    public MaterialAssignPopupWindow(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        m_view = inflater.inflate(R.layout.material_assign_popupwindow, null);
        this.setContentView(m_view);
        // Width is the dp420 dimension converted to pixels, and height wraps the inflated layout.
        this.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp420));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background drawable before touches outside it can dismiss it; an
        // empty ColorDrawable supplies one that draws nothing.
        super.setBackgroundDrawable(new ColorDrawable());
        super.setOutsideTouchable(true);
        // initViews must run before setListeners, because setListeners uses the buttons that
        // initViews looks up.
        initViews();
        setListeners();
    }

    private void initViews() {
        m_shapes = (Button) m_view.findViewById(R.id.bnShapes);
        m_aniplants = (Button) m_view.findViewById(R.id.bnAniPlants);
        m_comics = (Button) m_view.findViewById(R.id.bnComics);
        m_fruits = (Button) m_view.findViewById(R.id.bnFruits);
        m_life = (Button) m_view.findViewById(R.id.bnLife);
    }

    private void setListeners() {
        m_shapes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss call sits inside this check, so without a parent the popup stays
                // open after the click.
                if (mParent != null) {
                    mParent.onFromAssets(MaterialLibraryPopupWindow.SHAPES_TYPE);
                    MaterialAssignPopupWindow.this.dismiss();
                }
            }
        });

        m_aniplants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParent != null) {
                    mParent.onFromAssets(MaterialLibraryPopupWindow.ANI_PLANTS_TYPE);
                    MaterialAssignPopupWindow.this.dismiss();
                }
            }
        });

        m_fruits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParent != null) {
                    mParent.onFromAssets(MaterialLibraryPopupWindow.FRUITS_TYPE);
                    MaterialAssignPopupWindow.this.dismiss();
                }
            }
        });

        m_comics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParent != null) {
                    mParent.onFromAssets(MaterialLibraryPopupWindow.COMICS_PEOPLE_TYPE);
                    MaterialAssignPopupWindow.this.dismiss();
                }
            }
        });
        m_life.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParent != null) {
                    mParent.onFromAssets(MaterialLibraryPopupWindow.LIFE_TYPE);
                    MaterialAssignPopupWindow.this.dismiss();
                }
            }
        });
    }

    /**
     * Every button checks this reference on each click, so it can be set at any time after
     * construction and takes effect from the next tap.
     */
    public void setParent(BlankBoardFragment fragment) {
        this.mParent = fragment;
    }
}
