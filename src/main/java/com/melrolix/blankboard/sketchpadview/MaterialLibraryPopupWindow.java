/*
 * Lists the image assets of one material category in a grid. On a tap it closes itself and passes
 * the chosen asset file name to the parent fragment's addWidgetFromMaterialLibrary. The
 * constructor maps the category int to a file-name prefix, scans the asset root for image names
 * containing that prefix, binds them through MaterialAdapter and only then attaches the click
 * listener. The adapter and the listener share the materials list, so a clicked position indexes
 * straight into it.
 */
package com.melrolix.blankboard.sketchpadview;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.fragment.BlankBoardFragment;
import com.melrolix.blankboard.popupwindows.BasePopupWindow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 素材库弹出视图
 */
public class MaterialLibraryPopupWindow extends BasePopupWindow {
    public static final int SHAPES_TYPE = 0;
    public static final int ANI_PLANTS_TYPE = 1;
    public static final int COMICS_PEOPLE_TYPE = 2;
    public static final int FRUITS_TYPE = 3;
    public static final int LIFE_TYPE = 4;

    private Context mContext;
    private View m_view;
    private GridView mGridView;
    private BlankBoardFragment mParent;
    private List<String> materials = new ArrayList<>();
    private String assort;

    /**
     * This constructor only passes the context to the superclass; it inflates no layout and leaves
     * the grid and category unset.
     */
    protected MaterialLibraryPopupWindow(Context context) {
        super(context);
    }

    /**
     * 素材库构造器
     *
     * @param context
     * @param assortment 素材库的分类属性
     */
    public MaterialLibraryPopupWindow(Context context, int assortment) {
        LayoutInflater inflater = LayoutInflater.from(context);
        m_view = inflater.inflate(R.layout.material_library_pupupwindow, null);
        this.setContentView(m_view);
        mContext = context;
        // setAssort must run before getMaterialsFromAssets, which filters names by the prefix it
        // stores.
        setAssort(assortment);
        init(context);
        // initViews must come before the asset scan, because the scan sets the adapter on
        // mGridView.
        initViews();
        getMaterialsFromAssets();
        setListeners();
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    private void init(Context context) {
        super.setBackgroundDrawable(new ColorDrawable());
        super.setOutsideTouchable(true);
        // Focusable lets the popup take input focus, so the back key can close it.
        super.setFocusable(true);
        this.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp420));
        this.setHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp200));
    }
    /**
     * 设置素材分类属性
     *
     * @param assortment 素材分类类型
     */
    private void setAssort(int assortment) {
        // Each type constant selects a file-name prefix; for example, FRUITS_TYPE (3) gives
        // material_fruits_, which keeps an asset named material_fruits_pear.png.
        switch (assortment) {
            case SHAPES_TYPE:
                assort = "material_shapes_";
                break;
            case ANI_PLANTS_TYPE:
                assort = "material_animals_plants_";
                break;
            case COMICS_PEOPLE_TYPE:
                assort = "material_comics_";
                break;
            case FRUITS_TYPE:
                assort = "material_fruits_";
                break;
            case LIFE_TYPE:
                assort = "material_life_";
                break;
            default:
                break;
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mGridView = (GridView) m_view.findViewById(R.id.gridview);
    }

    /**
     * 初始化监听器
     */
    private void setListeners() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the callback, whether or not a parent is set.
                MaterialLibraryPopupWindow.this.dismiss();
                if (mParent != null) {
                    // Hands over the asset file name, not a bitmap.
                    mParent.addWidgetFromMaterialLibrary(materials.get(position));
                }
            }
        });
    }

    /**
     * 加载Assets素材库文件夹中的图片
     */

    private void getMaterialsFromAssets() {
        AssetManager assetManager = mContext.getAssets();
        try {
            // Listing the empty path returns only the entries at the asset root; subfolders are
            // not searched.
            String[] files = assetManager.list("");
            for (String s : files) {
                // Both tests are substring matches, so the extension and the prefix may appear
                // anywhere in the name. For example, material_shapes_star.png passes for
                // SHAPES_TYPE, while material_fruits_pear.jpg does not.
                if ((s.contains(".png") || s.contains(".jpg")) && s.contains(assort)) {
                    materials.add(s);
                }
            }
            MaterialAdapter materialAdapter = new MaterialAdapter(mContext, materials);
            mGridView.setAdapter(materialAdapter);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Without a parent, taps still close the popup but nothing is added.
     */
    public void setParent(BlankBoardFragment fragment) {
        mParent = fragment;
    }

}
