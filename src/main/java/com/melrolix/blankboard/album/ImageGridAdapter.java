package com.melrolix.blankboard.album;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.melrolix.blankboard.adapter.AlbumImageAdapter;

import java.util.List;
import java.util.Map;

/**
 * The images of one bucket. Tapping an image selects or deselects it: the selection is kept in
 * the map given (by path) and in Bimp.drr, and the new total goes to the TextCallback.
 */
public class ImageGridAdapter extends AlbumImageAdapter {

	/** Told the new number of selected files after each tap. */
	public interface TextCallback {
		void onListen(int count);
	}

	private final Map<String, ImageItem> map;
	private int selectTotal = 0;
	private TextCallback textCallback;

	public ImageGridAdapter(Context context, List<ImageItem> dataList, Map<String, ImageItem> map) {
		super(context, dataList);
		this.map = map;
	}

	/** The count the callback starts from, e.g. files already held plus those picked before. */
	public void setSelectTotal(int selectTotal) {
		this.selectTotal = selectTotal;
	}

	public void setTextCallback(TextCallback textCallback) {
		this.textCallback = textCallback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageItem item = (ImageItem) getItem(position);
		item.isSelected = map.containsKey(item.imagePath);
		final View cell = super.getView(position, convertView, parent);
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
				cell.setBackgroundColor(item.isSelected ? SELECTED_COLOR : Color.TRANSPARENT);
				if (textCallback != null) {
					textCallback.onListen(selectTotal);
				}
			}
		});
		return cell;
	}
}
