/*
 * Shows a fixed-size popup that lets the user browse two levels: a list of resource groups, whose
 * adapter the caller supplies, and a grid of items within the chosen group. Tapping a list row
 * swaps the list for the grid and asks the caller-supplied load handler to fill the grid for that
 * row's id. Tapping a grid item reports it to the click listener and closes the popup. Back
 * returns to the list, and Cancel clears the pending selection state and closes. The load handler
 * must be set before any list row is tapped, because updateChildGrid calls it directly.
 */
package com.melrolix.blankboard.popupwindows;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.adapter.AlbumImageAdapter;
import com.melrolix.blankboard.album.AlbumHelper;
import com.melrolix.blankboard.album.Bimp;
import com.melrolix.blankboard.album.ImageBucket;
import com.melrolix.blankboard.album.ImageBucketAdapter;
import com.melrolix.blankboard.album.ImageItem;
import com.melrolix.blankboard.interfaces.offlineresource.OfflineResourceItemsLoadHandler;
import com.melrolix.blankboard.interfaces.offlineresource.OnOfflineResourceItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineResourcePopupWindow extends BasePopupWindow {

	public static final String TAG = "OfflineResourcePopupWindow";

	protected OfflineResourcePopupWindow(Context mContext) {
		super(mContext);
	}

	private ListView listView;
	private GridView gridViewchild;
	private Button btnChooseSize;
	private View view;
	private Resources res;
	private OnOfflineResourceItemClickListener mListener;
	private Context context;
	private Long courseId;
	private TextView tvCancel;

	private List<ImageBucket> dataList;
	private List<ImageItem> dataListchild;
	private ImageBucketAdapter adapter;// 父类list适配器
	private AlbumImageAdapter adapterchild;// 子类grid适配器
	private AlbumHelper helper;
	private TextView tvBack;
	private RelativeLayout progressView;

	private OfflineResourceItemsLoadHandler loadItemsHandler;

	/**
	 * Stores the context and its resources first, because setconfig reads dimension resources
	 * through res; initView then inflates the layout and wires all click handlers.
	 */
	public OfflineResourcePopupWindow(Context context, Long courseId, boolean isContainVideo) {
		this.context = context;
		res = context.getResources();
		this.courseId = courseId;
		setconfig();
		initView();
	}
	
	/**
	 * A non-null background drawable together with outside-touchable lets a tap outside the popup
	 * dismiss it. Focusable lets the popup take input. The size comes from the dp400 and dp600
	 * dimension resources, converted to pixels.
	 */
	private void setconfig() {
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable());
		super.setFocusable(true);
		this.setWidth(res.getDimensionPixelOffset(R.dimen.dp400));
		this.setHeight(res.getDimensionPixelOffset(R.dimen.dp600));
	}
	
	private void initView(){
		view = LayoutInflater.from(context).inflate(
				R.layout.popup_offline_resource_bucket, null);
		this.setContentView(view);
		progressView = (RelativeLayout) view.findViewById(R.id.progress_view);
		listView = (ListView) view.findViewById(R.id.lv_choose_parent);
		gridViewchild = (GridView) view.findViewById(R.id.gv_choose_child);
		btnChooseSize = (Button) view.findViewById(R.id.bt_choose_size);
		// The size button in the shared layout is hidden in this popup.
		btnChooseSize.setVisibility(View.GONE);
		tvBack = (TextView) view.findViewById(R.id.tv_choose_pic_back);
		tvCancel = (TextView) view.findViewById(R.id.tv_choose_pic_cancel);

		// Passes the adapter's row id rather than the position, so the group shown in the grid
		// depends on what the supplied list adapter returns from getItemId.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				toChildGrid(id);
			}
		});

		gridViewchild.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The reported object is whatever the grid's current adapter returns for the
				// tapped position. The listener is optional, and the popup closes whether or not
				// one is set.
				if (mListener != null)
					mListener.onClick(gridViewchild.getAdapter().getItem(position));
				dismiss();
			}
		});
		
		// Cancel is only visible in list mode; in grid mode Back takes its place.
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bimp.drr.clear();
				map.clear();
				dismiss();
			}
		});

		tvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toParentGrid();
			}
		});
	}

	private Map<String, ImageItem> map = new HashMap<String, ImageItem>();
	
	/**
	 * A null adapter is ignored, leaving any adapter already on the list in place.
	 */
	public void setOfflineResourceListAdapter(BaseAdapter adapter){
		if (adapter != null) {
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Back and Cancel are kept mutually exclusive: list mode shows Cancel, and grid mode shows
	 * Back.
	 */
	private void toParentGrid() {
		gridViewchild.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		tvBack.setVisibility(View.GONE);
		tvCancel.setVisibility(View.VISIBLE);
	}

	/**
	 * Switches the views to grid mode before loading, so the grid is visible while the handler
	 * fills it.
	 */
	private void toChildGrid(long id) {
		listView.setVisibility(View.GONE);
		gridViewchild.setVisibility(View.VISIBLE);
		tvCancel.setVisibility(View.GONE);
		tvBack.setVisibility(View.VISIBLE);
		updateChildGrid(id);
	}

	private void updateChildGrid(long resourceId) {
		// A fully transparent selector (colour 0) removes the default tap highlight on grid cells.
		// How and when the grid gets its adapter is left to the handler.
		gridViewchild.setSelector(new ColorDrawable(0));
		loadItemsHandler.execute(gridViewchild, resourceId);
	}

	public void setOnOfflineResourceItemListener(OnOfflineResourceItemClickListener listener) {
		this.mListener = listener;
	}
	
	public void setLoadOfflineResourceItemsHandler(OfflineResourceItemsLoadHandler loadItemsHandler) {
		this.loadItemsHandler = loadItemsHandler;
	}
}
