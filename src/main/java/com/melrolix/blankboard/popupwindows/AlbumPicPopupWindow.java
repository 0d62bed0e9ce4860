/*
 * A two-level picture picker. A grid of buckets from AlbumHelper, with video buckets appended when
 * requested, leads to a grid of one bucket's items, and Back and Cancel swap places as the view
 * changes. map is handed to ImageGridAdapter together with a running total, and the confirm button
 * sends map's values to ChoosePicCallback.updateChoosePic. Both confirm and cancel clear map and
 * the static Bimp.drr before dismissing, so a reused window starts empty. The count shown on the
 * button starts from the caller's getHasChoosePicsSize.
 */
package com.melrolix.blankboard.popupwindows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.album.AlbumHelper;
import com.melrolix.blankboard.album.Bimp;
import com.melrolix.blankboard.album.ImageBucket;
import com.melrolix.blankboard.album.ImageBucketAdapter;
import com.melrolix.blankboard.album.ImageGridAdapter;
import com.melrolix.blankboard.album.ImageItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlbumPicPopupWindow extends BasePopupWindow
{
	/* 填充adapter用的数据集 */
	private List<ImageBucket> dataList;

	/**
	 * Items of the bucket last tapped; this is replaced on each bucket click and read when the
	 * child adapter is built.
	 */
	private List<ImageItem> dataListchild;
	/* 图库bucket显示列表 */
	private GridView gridView;
	/* 图库显示列表 */
	private GridView gridViewchild;

	private ImageBucketAdapter adapter;

	private ImageGridAdapter adapterchild;
	/* 回调接口 */
	private ChoosePicCallback mCallback;
	/* 记录选择的数据列表 */
	private Map<String, ImageItem> map = new HashMap<String, ImageItem>();

	private Button btnChooseSize;

	private TextView tvBack;

	private TextView tvCancel;

	private View view;

	private Context context;

	private AlbumHelper helper;

	/**
	 * When true, video buckets are appended after image buckets, both at construction and in
	 * update.
	 */
	private boolean readVideos;

	/**
	 * 打开相机等之前，回调函数保存现有数据，打开相机返回接口，更新数据用
	 */
	public interface ChoosePicCallback
	{

		/**
		 * 获取现有的选择图片大小
		 * 
		 * @return
		 */
		int getHasChoosePicsSize();

		/**
		 * 打开相机回调处理方法
		 * 
		 * @param filefolderPath
		 */
		void setCameraPic(String filefolderPath);

		/**
		 * 用于更新图片选取完成后的数据
		 * 
		 * @param imagelist
		 */
		void updateChoosePic(List<ImageItem> imagelist);
	}

	protected AlbumPicPopupWindow(Context context) {
		super(context);
	}

	public AlbumPicPopupWindow(Context context, ChoosePicCallback mCallback, boolean isReadVideos)
	{
		this.context = context;
		this.mCallback = mCallback;
		setconfig();

		this.readVideos = isReadVideos;
		helper = AlbumHelper.getHelper();
		helper.init(context);
		dataList = helper.getImagesBucketList(true);
		if(isReadVideos){
			dataList.addAll(helper.getVideoBucketList());
		}
		initView();
	}

	private void setconfig()
	{
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable());
		super.setFocusable(true);
		// Width is a raw 400 px, while height comes from a dimension resource.
		setWidth(400);
		setHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp500));
	}

	private void initView()
	{
		view = LayoutInflater.from(context).inflate(R.layout.popup_image_bucket, null);
		setContentView(view);
		gridView = (GridView) view.findViewById(R.id.gv_choose_parent);
		gridViewchild = (GridView) view.findViewById(R.id.gv_choose_child);
		btnChooseSize = (Button) view.findViewById(R.id.bt_choose_size);
		tvBack = (TextView) view.findViewById(R.id.tv_choose_pic_back);
		tvCancel = (TextView) view.findViewById(R.id.tv_choose_pic_cancel);
		// The count starts from the selections the caller already holds, not from this window's
		// map.
		btnChooseSize.setText(String.format(context.getString(R.string.files_checked), mCallback.getHasChoosePicsSize()));
		/* 初始化数据list列表 */
		adapter = new ImageBucketAdapter(context, dataList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The bucket adapter was built from dataList, so the clicked position indexes the
				// same list.
				dataListchild = dataList.get(position).imageList;
				toChildGrid();
			}

		});
		tvCancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Cancel discards this session's picks without calling back.
				Bimp.drr.clear();
				map.clear();
				dismiss();
			}
		});
		btnChooseSize.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Copies map's values into a separate list, so the map can be cleared right after
				// the callback. HashMap order is unspecified, so the picks arrive in no fixed
				// order.
				ArrayList<ImageItem> list = new ArrayList<ImageItem>();
				Collection<ImageItem> c = map.values();
				Iterator<ImageItem> it = c.iterator();
				for (; it.hasNext();)
				{
					list.add(it.next());
				}
				mCallback.updateChoosePic(list);
				Bimp.drr.clear();
				map.clear();
				dismiss();
			}
		});

		tvBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				toParentGrid();
			}
		});

	}

	private void toParentGrid()
	{
		gridViewchild.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		tvBack.setVisibility(View.GONE);
		tvCancel.setVisibility(View.VISIBLE);
	}

	private void toChildGrid()
	{
		gridView.setVisibility(View.GONE);
		gridViewchild.setVisibility(View.VISIBLE);
		tvCancel.setVisibility(View.GONE);
		tvBack.setVisibility(View.VISIBLE);
		/* 更新显示的列表 */
		updateChildGrid();
	}

	private void updateChildGrid()
	{
		// A transparent selector hides the default press highlight on image cells.
		gridViewchild.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapterchild = new ImageGridAdapter(context, dataListchild, map);
		// The adapter is given the combined total: for example, 2 picks held by the caller plus 1
		// in map gives 3.
		adapterchild.setSelectTotal(map.size() + mCallback.getHasChoosePicsSize());
		gridViewchild.setAdapter(adapterchild);

		// The adapter reports counts through this callback, which keeps the button label current.
		adapterchild.setTextCallback(new ImageGridAdapter.TextCallback()
		{
			public void onListen(int count)
			{
				btnChooseSize.setText(String.format(context.getString(R.string.files_checked), count));
			}

		});

	}

	public void show(View parent)
	{
		int[] location = new int[4];
		parent.getLocationInWindow(location);
		// The anchor's tag must be a non-null Integer. Tags 8, 3 and 4 open the popup 500 px left
		// of the anchor, and any other tag opens it 150 px to the right. An anchor at x 600 gives
		// x 100 for tag 3 and x 750 for tag 1.
		int pos = (Integer) parent.getTag();
		if (pos == 8 || pos == 3 || pos == 4)
		{
			showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - 500,
					location[1]);
		} else
		{
			showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + 150,
					location[1]);
		}
	}

	public void show(View parent, int x, int y)
	{
		// Same placement as show(View), but with caller-given offsets and no tag lookup.
		int[] location = new int[4];
		parent.getLocationInWindow(location);
		showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + x,
				location[1] + y);
	}

	/**
	 * 更新Grid View面板
	 */
	@Override
	public void update()
	{
		// Copies the helper's list before adding videos, so only the copy grows.
		List<ImageBucket> buckets = new ArrayList<ImageBucket>(helper.getImagesBucketList(true));
		if (readVideos)
		{
			buckets.addAll(helper.getVideoBucketList());
		}
		dataList = buckets;
		adapter = new ImageBucketAdapter(context, dataList);
		gridView.setAdapter(adapter);
		btnChooseSize.setText(String.format(context.getString(R.string.files_checked), mCallback.getHasChoosePicsSize()));
		// Returns to the bucket grid so that the reloaded buckets are what the user sees.
		toParentGrid();
		adapter.notifyDataSetChanged();
	}

}
