/*
 * A two-level album picker that tracks choices by image path. Tapping an item in a bucket toggles
 * its path in selectedImgPathSet and its isSelected flag, up to maxSelectCount, which is 9 for
 * multi-pick and 1 otherwise. The confirm button passes the path set to an optional
 * onSelectCompleteListener and then dismisses. Cancel clears the set and resets isSelected on
 * every item in every bucket, because the flag lives on the ImageItem objects that the grids
 * display.
 */
package com.melrolix.blankboard.popupwindows;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.adapter.AlbumImageAdapter;
import com.melrolix.blankboard.album.AlbumHelper;
import com.melrolix.blankboard.album.Bimp;
import com.melrolix.blankboard.album.ImageBucket;
import com.melrolix.blankboard.album.ImageBucketAdapter;
import com.melrolix.blankboard.album.ImageItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlbumPopupWindow extends BasePopupWindow {
	/* 填充adapter用的数据集 */
	private List<ImageBucket> dataList;
	private List<ImageItem> dataListchild;
	/* 图库bucket显示列表 */
	private GridView gridView;
	/* 图库显示列表 */
	private GridView gridViewchild;
	private ImageBucketAdapter adapter;
	private AlbumImageAdapter adapterchild;
	/* 记录选择的数据列表 */
	private Map<String, ImageItem> map = new HashMap<String, ImageItem>();
	private Button btnChooseSize;
	private TextView tvBack;
	private TextView tvCancel;
	private View view;
	private Context context;
	private AlbumHelper helper;
	private Resources res;
	private Set<String> selectedImgPathSet = new HashSet<String>();
	/**
	 * Upper bound on selected paths; the three-argument constructor overwrites it.
	 */
	private int maxSelectCount = 9;

	protected AlbumPopupWindow(Context context) {
		super(context);
	}

	public AlbumPopupWindow(Context context, boolean isReadVideos) {
		// The two-argument form is single-pick.
		this(context, isReadVideos, false);
	}
	
	public AlbumPopupWindow(Context context, boolean isReadVideos, boolean isMultiPick) {
		this.context = context;
		res = context.getResources();
		this.maxSelectCount = isMultiPick ? 9 : 1;
		setconfig();
		helper = AlbumHelper.getHelper();
		helper.init(context);
		dataList = helper.getImagesBucketList(true);
		if (isReadVideos) {
			dataList.addAll(helper.getVideoBucketList());
		}
		initView();
	}

	private void setconfig() {
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable());
		super.setFocusable(true);
		// Both size values come from dimension resources.
		setWidth(res.getDimensionPixelOffset(R.dimen.dp400));
		setHeight(res.getDimensionPixelOffset(R.dimen.dp600));
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.popup_image_bucket, null);
		setContentView(view);
		gridView = (GridView) view.findViewById(R.id.gv_choose_parent);
		gridViewchild = (GridView) view.findViewById(R.id.gv_choose_child);
		btnChooseSize = (Button) view.findViewById(R.id.bt_choose_size);
		// The confirm button is shown explicitly, since it is the only place the listener is
		// called.
		btnChooseSize.setVisibility(View.VISIBLE);
		tvBack = (TextView) view.findViewById(R.id.tv_choose_pic_back);
		tvCancel = (TextView) view.findViewById(R.id.tv_choose_pic_cancel);
		/* 初始化数据list列表 */
		adapter = new ImageBucketAdapter(context, dataList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dataListchild = dataList.get(position).imageList;
				toChildGrid();
			}
		});
		gridViewchild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Capacity is checked before the toggle, so deselecting always works but a new
				// path is ignored when the set is full. With a limit of 1 and one path already
				// chosen, tapping another item changes nothing, while tapping the chosen one
				// clears it.
				boolean flag = selectedImgPathSet.size() < maxSelectCount ? true : false;
				ImageItem item = dataListchild.get(position);
				String path = item.imagePath;
				if (selectedImgPathSet.contains(path)) {
					selectedImgPathSet.remove(path);
					item.isSelected = false;
					adapterchild.notifyDataSetChanged();
				} else if (flag) {
					selectedImgPathSet.add(path);
					item.isSelected = true;
					adapterchild.notifyDataSetChanged();
				}
				// The label is formatted with both the current count and the limit.
				btnChooseSize.setText(String.format(context.getString(R.string.files_checked),
						selectedImgPathSet.size(), maxSelectCount));
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bimp.drr.clear();
				map.clear();
				selectedImgPathSet.clear();
				// Clearing the set alone would leave items marked as selected the next time a
				// bucket is opened.
				for (ImageBucket bucket : dataList) {
					for (ImageItem item : bucket.imageList) {
						item.isSelected = false;
					}
				}
				dismiss();
			}
		});
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toParentGrid();
			}
		});
		btnChooseSize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener receives the set object itself, not a copy, and the window closes
				// even when no listener is set.
				if (mListener != null) {
					mListener.onSelectComplete(selectedImgPathSet);
				}
				AlbumPopupWindow.this.dismiss();
			}
		});
	}

	private void toParentGrid() {
		gridViewchild.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		tvBack.setVisibility(View.GONE);
		tvCancel.setVisibility(View.VISIBLE);
	}

	private void toChildGrid() {
		gridView.setVisibility(View.GONE);
		gridViewchild.setVisibility(View.VISIBLE);
		tvCancel.setVisibility(View.GONE);
		tvBack.setVisibility(View.VISIBLE);
		/* 更新显示的列表 */
		updateChildGrid();
	}

	private void updateChildGrid() {
		gridViewchild.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter is rebuilt for each bucket that is opened.
		adapterchild = new AlbumImageAdapter(context, dataListchild);
		gridViewchild.setAdapter(adapterchild);
	}

	/**
	 * 更新Grid View面板
	 */
	@Override
	public void update() {
		// Reloads image buckets only; video buckets are not appended here.
		this.dataList = helper.getImagesBucketList(true);
		toParentGrid();
		adapter = new ImageBucketAdapter(context, dataList);
		gridView.setAdapter(adapter);
	}

	private onSelectCompleteListener mListener;

	public interface onSelectCompleteListener {
		public void onSelectComplete(Set<String> set);
	}

	/**
	 * Optional; without a listener, confirming just dismisses the window.
	 */
	public void setOnAlbumSelectCompleteListener(onSelectCompleteListener listener) {
		this.mListener = listener;
	}

}
