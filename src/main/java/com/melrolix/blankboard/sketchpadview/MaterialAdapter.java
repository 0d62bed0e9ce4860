/*
 * Feeds a grid of material thumbnails. The list holds asset file names, and each cell loads the
 * named asset through BitmapUtil, bounded by the dp75 dimension on both sides. Cell views are
 * reused when Android passes a convertView, but the bitmap is decoded again on every getView call.
 */
package com.melrolix.blankboard.sketchpadview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.utils.BitmapUtil;

import java.util.List;

/**
 * 素材库适配器
 */
public class MaterialAdapter extends BaseAdapter {
    private List<String> materials;
    private Context mContext;
    private LayoutInflater inflater;

    public MaterialAdapter(Context context, List<String> materials) {
        this.mContext = context;
        // The list is held by reference and not copied, so getCount and getView always read the
        // caller's current contents.
        this.materials = materials;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return materials.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id because items carry no other key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.material_item, null);
        }
        ImageView materialIv = (ImageView) view.findViewById(R.id.material);
        Bitmap bm = BitmapUtil.getBitmapFromAssets(mContext,materials.get(position), mContext.getResources().getDimension(R.dimen.dp75), mContext.getResources().getDimension(R.dimen.dp75));
        materialIv.setImageBitmap(bm);
        return view;
    }
}
