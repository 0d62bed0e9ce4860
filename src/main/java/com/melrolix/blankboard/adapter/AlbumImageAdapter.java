/*
 * Builds grid cells in code for a list of ImageItem: a padded frame holding a square-cropped
 * thumbnail and a centred play sign. Cells are reused through convertView, so each call resets the
 * frame colour, the play sign and the thumbnail from the item at that position. Thumbnails come
 * from AlbumHelper.displayThumbnail, which loads them in the background.
 */
package com.melrolix.blankboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.blankboard.album.AlbumHelper;
import com.melrolix.blankboard.album.ImageItem;

import java.util.List;

/**
 * The images (or videos, marked with a play sign) of one bucket. A selected item (isSelected,
 * set by the popup on a tap) is framed.
 */
public class AlbumImageAdapter extends BaseAdapter {

	/**
	 * Subclasses also use it to reframe a cell at once when it is tapped.
	 */
	protected static final int SELECTED_COLOR = Color.rgb(0x33, 0x99, 0xff);

	private final Context context;
	private final List<ImageItem> dataList;
	private final int thumbSize;

	public AlbumImageAdapter(Context context, List<ImageItem> dataList) {
		this.context = context;
		this.dataList = dataList;
		// 88 dp in pixels: at density 2 this is 176.
		this.thumbSize = (int) (88 * context.getResources().getDisplayMetrics().density);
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
			// A twentieth of the thumbnail (176 gives 8 px) lets the background colour show as a
			// frame round the image.
			int pad = thumbSize / 20;
			cell.setPadding(pad, pad, pad, pad);
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thumbSize));
			TextView play = new TextView(context);
			play.setText("\u25B6");
			play.setTextColor(Color.WHITE);
			play.setTextSize(24);
			cell.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		ImageItem item = dataList.get(position);
		cell.setBackgroundColor(item.isSelected ? SELECTED_COLOR : Color.TRANSPARENT);
		// Children are found by index: 0 is the image and 1 the play sign, in the order they were
		// added above.
		cell.getChildAt(1).setVisibility(item.isVideo ? View.VISIBLE : View.GONE);
		AlbumHelper.displayThumbnail((ImageView) cell.getChildAt(0), item, thumbSize);
		return cell;
	}
}
