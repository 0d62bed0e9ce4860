/*
 * A small popup offers two picture sources. The album choice opens a nested album-picker popup at
 * the same anchor. The camera choice starts the camera through AlbumHelper and passes the string
 * it returns to the caller's ChoosePicCallback.setCameraPic. show must run before the album option
 * is tapped, because show stores the anchor that the nested picker later uses. The nested picker
 * is built once and reused, and it is refreshed on later openings.
 */
package com.melrolix.blankboard.popupwindows;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.album.AlbumHelper;

public class AlbumChooseTypePopupwindow extends BasePopupWindow
{

	private Context context;

	private AlbumPicPopupWindow.ChoosePicCallback mCallback;

	private AlbumPicPopupWindow popuppic;

	private View parent;

	protected AlbumChooseTypePopupwindow(Context context) {
		super(context);
	}

	public AlbumChooseTypePopupwindow(Context context, AlbumPicPopupWindow.ChoosePicCallback callback, final Fragment fragment)
	{
		this.context = context;
		this.mCallback = callback;
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable());
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater = LayoutInflater.from(context);
		View pushTypeView = inflater.inflate(R.layout.popup_image_choose_type, null);
		setContentView(pushTypeView);
		View album = pushTypeView.findViewById(R.id.tv_homework_choose_images);
		album.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dismiss();
				showPopupChoosePic(parent);
			}
		});

		View camera = pushTypeView.findViewById(R.id.tv_homework_choose_camera);
		camera.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dismiss();
				mCallback.setCameraPic(AlbumHelper.startActionCamera(fragment, "start_from_work"));
			}
		});
	}

	public void show(View parent)
	{
		// The album button later reopens the picker at this anchor.
		this.parent = parent;
		int[] location = new int[4];
		parent.getLocationInWindow(location);
		// Places the popup 70 px left of and 160 px above the anchor's window position, so an
		// anchor at (300, 800) gives (230, 640).
		showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - 70,
				location[1] - 160);
	}

	/**
	 * 图库选择
	 * 
	 * @param parent
	 */
	private void showPopupChoosePic(View parent)
	{
		if (popuppic == null)
		{
			popuppic = new AlbumPicPopupWindow(context, mCallback, false);
		} else
		{
			// Later openings reload the existing picker's buckets and return it to the bucket grid
			// instead of building a new window.
			popuppic.update();
		}
		popuppic.show(parent);
	}

}
