/*
 * Shows a comment entry panel with an exit icon and a confirm area, and forwards each tap to the
 * one AddCommentHandler set by setAddCommentHandler.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrolix.classroom.std.R;
import com.melrolix.commons.utils.FontUtils;

public class OEdBoardCommentDialog extends FrameLayout {

	private ImageView ivExit;
	private LinearLayout layoutConfirm;
	
	private EditText etComment;
	
	private AddCommentHandler onAddCommentHandler;

	public OEdBoardCommentDialog(Context context) {
		super(context);
		// initView
		inflate(getContext(), R.layout.view_oed_board_add_comment_dialog, this);
		ivExit = (ImageView) findViewById(R.id.ivExit);
		layoutConfirm = (LinearLayout) findViewById(R.id.layoutConfirm);

		etComment = (EditText) findViewById(R.id.etComment);
		etComment.setTypeface(FontUtils.getZhengKaiFont(context));
		
		// event binding
		ivExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The handler is checked at click time, so taps before setAddCommentHandler do
				// nothing.
				if(onAddCommentHandler != null){
					onAddCommentHandler.onExit();
				}
			}
		});
		
		layoutConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onAddCommentHandler != null){
					// Passes the text as typed, which may be empty; the field is not cleared
					// afterwards.
					onAddCommentHandler.onAddComment(
							etComment.getText().toString());
				}
			}
		});

	}
	
	public void setHintRes(int resId) {
		etComment.setHint(resId);
	}
	
	public void setAddCommentHandler(AddCommentHandler addCommentHandler) {
		this.onAddCommentHandler = addCommentHandler;
	}
	
	/**
	 * onAddComment receives the entered text when the confirm area is tapped; onExit runs when the
	 * exit icon is tapped.
	 */
	public interface AddCommentHandler {
		public void onAddComment(String comment);
		public void onExit();
	}
}
