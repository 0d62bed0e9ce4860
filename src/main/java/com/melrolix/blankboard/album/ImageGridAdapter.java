package com.melrolix.blankboard.album;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

/**
 * The images of one bucket. Tapping an image selects or deselects it: the selection is kept in
 * the map given (by path) and in Bimp.drr, and the new total goes to the TextCallback.
 */
public class ImageGridAdapter extends BaseAdapter {

	/** Told the new number of selected files after each tap. */
	public interface TextCallback {
		void onListen(int count);
	}

	private static final int SELECTED_COLOR = Color.rgb(0x33, 0x99, 0xff);

	private final Context context;
	private final List<ImageItem> dataList;
	private final Map<String, ImageItem> map;
	private final int thumbSize;
	private int selectTotal = 0;
	private TextCallback textCallback;

	public ImageGridAdapter(Context context, List<ImageItem> dataList, Map<String, ImageItem> map) {
		this.context = context;
		this.dataList = dataList;
		this.map = map;
		this.thumbSize = (int) (88 * context.getResources().getDisplayMetrics().density);
	}

	/** The count the callback starts from, e.g. files already held plus those picked before. */
	public void setSelectTotal(int selectTotal) {
		this.selectTotal = selectTotal;
	}

	public void setTextCallback(TextCallback textCallback) {
		this.textCallback = textCallback;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout cell = (FrameLayout) convertView;
		if (cell == null) {
			cell = new FrameLayout(context);
			int pad = thumbSize / 20;
			cell.setPadding(pad, pad, pad, pad);
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thumbSize));
		}
		final ImageItem item = dataList.get(position);
		final FrameLayout itemCell = cell;
		item.isSelected = map.containsKey(item.imagePath);
		itemCell.setBackgroundColor(item.isSelected ? SELECTED_COLOR : Color.TRANSPARENT);
		AlbumHelper.displayThumbnail((ImageView) cell.getChildAt(0), item, thumbSize);
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.isSelected = !item.isSelected;
				if (item.isSelected) {
					map.put(item.imagePath, item);
					Bimp.drr.add(item.imagePath);
					selectTotal++;
				} else {
					map.remove(item.imagePath);
					Bimp.drr.remove(item.imagePath);
					selectTotal--;
				}
				itemCell.setBackgroundColor(item.isSelected ? SELECTED_COLOR : Color.TRANSPARENT);
				if (textCallback != null) {
					textCallback.onListen(selectTotal);
				}
			}
		});
		return cell;
	}
}
