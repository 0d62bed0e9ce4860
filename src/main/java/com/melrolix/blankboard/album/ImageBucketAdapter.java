/*
 * Builds one vertical cell per ImageBucket in code: a square grey thumbnail over a single-line
 * label. Reused cells are filled again on each call from the bucket at that position. The
 * thumbnail is that of the bucket's first item, loaded through AlbumHelper.displayThumbnail.
 */
package com.melrolix.blankboard.album;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One cell per bucket: the thumbnail of its first image and "name (count)" below it.
 */
public class ImageBucketAdapter extends BaseAdapter {

	private final Context context;
	private final List<ImageBucket> dataList;
	private final int thumbSize;

	public ImageBucketAdapter(Context context, List<ImageBucket> dataList) {
		this.context = context;
		this.dataList = dataList;
		// 88 dp in pixels, used both as the view size and as the thumbnail size asked for.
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
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The grey shows while no thumbnail is loaded.
			iv.setBackgroundColor(Color.LTGRAY);
			cell.addView(iv, new LinearLayout.LayoutParams(thumbSize, thumbSize));
			TextView tv = new TextView(context);
			tv.setSingleLine(true);
			tv.setGravity(Gravity.CENTER);
			cell.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		ImageBucket bucket = dataList.get(position);
		ImageView iv = (ImageView) cell.getChildAt(0);
		TextView tv = (TextView) cell.getChildAt(1);
		// A bucket named Camera with a count of 12 shows "Camera (12)"; the stored count is shown,
		// not the size of imageList.
		tv.setText(bucket.bucketName + " (" + bucket.count + ")");
		if (bucket.imageList != null && !bucket.imageList.isEmpty()) {
			AlbumHelper.displayThumbnail(iv, bucket.imageList.get(0), thumbSize);
		} else {
			// Clearing the tag keeps a thumbnail still loading for this cell's earlier bucket from
			// landing here, since displayThumbnail sets the image only while the tag equals its
			// path.
			iv.setTag(null);
			iv.setImageBitmap(null);
		}
		return cell;
	}
}
