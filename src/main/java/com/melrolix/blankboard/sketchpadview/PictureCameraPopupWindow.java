/*
 * Shows a popup with two buttons that call the parent fragment's handleTakePhoto or
 * handleVideoRecord, closing the popup after either tap. Width comes from the dp400 dimension and
 * height wraps the content. The empty background together with outside touch lets taps outside the
 * popup close it.
 */
package com.melrolix.blankboard.sketchpadview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.fragment.BlankBoardFragment;
import com.melrolix.blankboard.popupwindows.BasePopupWindow;

public class PictureCameraPopupWindow extends BasePopupWindow {
	
	private BlankBoardFragment mParent;
	private View m_view;
	private Button m_takephoto;
	private Button m_takevideo;
	
	public PictureCameraPopupWindow(Context context) {
		
		this.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp400));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setBackgroundDrawable(new ColorDrawable());
        super.setOutsideTouchable(true);
        LayoutInflater inflater = LayoutInflater.from(context);
		m_view = inflater.inflate(R.layout.picture_camera_popupwindow, null);
		this.setContentView(m_view);
		this.initViews();
		this.setListeners();
	}
	
	private void initViews(){
		m_takephoto = (Button) m_view.findViewById(R.id.take_photo);
		m_takevideo = (Button) m_view.findViewById(R.id.take_video);
	}
	
	private void setListeners(){
		m_takephoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no parent set, the tap only closes the popup.
				if (mParent != null) {
					mParent.handleTakePhoto();
				}
				PictureCameraPopupWindow.this.dismiss();
			}
		});
		
		m_takevideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mParent != null) {
					mParent.handleVideoRecord();
				}
				PictureCameraPopupWindow.this.dismiss();
			}
		});
	}
	
	/**
	 * Both buttons read this reference on each click; until it is set, they only dismiss the
	 * popup.
	 */
	public void setParent(BlankBoardFragment fragment){
		this.mParent = fragment;
	}

}
