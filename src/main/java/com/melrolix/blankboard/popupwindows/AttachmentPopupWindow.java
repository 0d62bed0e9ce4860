/*
 * A popup with two buttons, open and upload, each of which calls the matching method of an
 * onAttachPopupClickListener and then dismisses. It is sized from the dp400 dimension with a
 * wrapped height, and it closes on outside touches.
 */
package com.melrolix.blankboard.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melrolix.blankboard.R;

public class AttachmentPopupWindow extends BasePopupWindow
{

	private View m_view;

	private Button m_open;

	private Button m_upload;

	private onAttachPopupClickListener listener;

	public AttachmentPopupWindow(Context context, String fileName, onAttachPopupClickListener listener)
	{
		// The no-argument base constructor also registers this window with the board fragment.
		super();
		setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp400));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(true);

		LayoutInflater inflater = LayoutInflater.from(context);
		m_view = inflater.inflate(R.layout.attachment_popupwindow, null);
		this.setContentView(m_view);
		this.listener = listener;

		// The buttons must be looked up before listeners are attached to them.
		initViews();
		setListeners();
	}

	private void initViews()
	{
		m_open = (Button) m_view.findViewById(R.id.open);
		m_upload = (Button) m_view.findViewById(R.id.upload);
	}

	private void setListeners()
	{
		m_open.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// A null listener is tolerated, and the popup still dismisses.
				if (listener != null)
				{
					listener.openOrDownloadFile();
				}
				dismiss();
			}
		});
		m_upload.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.uploadFile();
				}
				dismiss();
			}
		});
	}

	public interface onAttachPopupClickListener
	{

		void openOrDownloadFile();

		void uploadFile();
	}

}
