/*
 * Renders the interaction summary for one piece of board content in a subjective test: how many
 * views it got and who viewed it, who gave it a bravo, and a list of comments with their
 * attachments. setData stores the DTO in a shared field and then runs the rank, stats, bravo and
 * comment refreshes in that order. The click and long-press handlers read that same field later.
 * Tapping the comment-count area adds a comment, and long-pressing a comment row or any of its
 * attachments goes through deleteComment. After either change succeeds, the hosting
 * OEdSbjTestActivity is asked to refresh that board session's interactions.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.utils.OEdBoardInteractUtils;
import com.melrolix.classroom.std.utils.OEdResourceUtils;
import com.melrolix.classroom.std.utils.ResItemUtils;
import com.melrolix.classroom.std.view.base.SvcAwareFrameLayout;
import com.melrolix.classroom.std.view.media.GifViewActivity;
import com.melrolix.classroom.std.view.media.ImageViewActivity;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.BoardContentBravoDTO;
import com.melrolix.model.BoardContentCommentBodyDTO;
import com.melrolix.model.BoardContentCommentDTO;
import com.melrolix.model.BoardContentInteractsMDTO;
import com.melrolix.model.BoardContentResourceDTO;
import com.melrolix.model.BoardContentViewDTO;
import com.melrolix.model.UserInfoDTO;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.tuple.MutablePair;
import org.apache.commons.lang3.tuple.Pair;

import rx.functions.Action1;

/**
 * Each constructor casts the context to OEdSbjTestActivity, so inflating this view under any other
 * context throws ClassCastException.
 */
public class OEdBoardInteractsView extends SvcAwareFrameLayout<OEdSbjTestActivity> {

	private TextView tvGotViewsCount;
	private ImageView ivRankInPanel;

	private LinearLayout layoutCommentCount;
	private TextView tvCommentsCount;

	private TextView tvViewStudents;

	private TextView tvBravoStudents;

	private TextView tvCommentsInfo;

	private LinearLayout layoutComments;

	/**
	 * Holds the last DTO accepted by setData and is null until the first call. Once set, it is
	 * only ever replaced by another non-null DTO with at least one content item.
	 */
	BoardContentInteractsMDTO boardInteractsDTO;
	
	public OEdBoardInteractsView(Context context) {
		super((OEdSbjTestActivity) context);
		init(context);
	}

	public OEdBoardInteractsView(Context context, AttributeSet attrs) {
		super((OEdSbjTestActivity) context, attrs);
		init(context);
	}

	public OEdBoardInteractsView(Context context, AttributeSet attrs,
			int defStyle) {
		super((OEdSbjTestActivity) context, attrs, defStyle);
		init(context);
	}

	/**
	 * The layout must be inflated into this view before any findViewById call, or every lookup
	 * returns null.
	 */
	private void init(Context c) {
		inflate(c, R.layout.view_oed_board_interacts, this);
		initInteractsStats();
		tvViewStudents = (TextView) this.findViewById(R.id.tvViewStudents);
		tvBravoStudents = (TextView) this.findViewById(R.id.tvBravoStudents);
		tvCommentsInfo = (TextView) this.findViewById(R.id.tvCommentsInfo);
		layoutComments = (LinearLayout) this.findViewById(R.id.layoutComments);
		
		this.ivRankInPanel = (ImageView) this.findViewById(R.id.ivRankInPanel);
		
	}

	private void initInteractsStats() {
		tvGotViewsCount = (TextView) this.findViewById(R.id.tvGotViewsCount);
		layoutCommentCount = (LinearLayout) this.findViewById(R.id.layoutCommentCount);
		tvCommentsCount = (TextView) this.findViewById(R.id.tvCommentsCount);
		
		// Tapping the comment-count area adds a comment. Taps that arrive before setData has
		// supplied data are ignored.
		layoutCommentCount.setOnClickListener(
				v -> {
					if (boardInteractsDTO == null) {
						return;
					}
					// Comments are refused while interacts are off for the student's board
					// session, or the first content item's session when there is no student.
					// Then a warning is shown and nothing is sent.
					if (!getOwnContext().ensureInteractsOn(boardInteractsDTO.getStudent() != null
							? boardInteractsDTO.getStudent().getBoardSessionId()
							: boardInteractsDTO.getContentList().get(0).getBoardSessionId())) {
			        	OEdToastUtils.warn(AppContext.getInstance(), R.string.oed_std_test_subjective_board_session_interacts_off_hint);
			        	return;
					} 
					if (boardInteractsDTO == null || boardInteractsDTO.getContentList().isEmpty()) {
						return;
					}
					
					// The new comment is attached to the first content item and credited to the
					// logged-in user's uid.
					OEdBoardInteractUtils.addComment(getOwnContext(), 
							boardInteractsDTO.getContentList().get(0).getId(), 
							AppContext.getUserState().getUid(), 
							new OEdBoardInteractUtils.SimpleEventHandler() {
								// A null result means the add failed and only a warning is shown.
								// On success, the refresh uses the first content item's session id
								// and the owner's uid, not the student's.
								public void onCommentAdded(BoardContentCommentDTO result) {
									if (result == null) {
										OEdToastUtils.warn(getOwnContext(), getOwnContext().getString(R.string.toast_warning_subjective_test_session_add_comments_error));
									} else {
										getOwnContext().refreshBoardSessionInteractsOfUserNow(
												boardInteractsDTO.getContentList().get(0).getBoardSessionId(), 
												boardInteractsDTO.getOwner().getUid());
									}
								}
					});
				}
		);
	}

	/**
	 * Null data or an empty content list is ignored, so whatever was shown before stays on screen.
	 * The field is set first because every refresh step reads it.
	 */
	public void setData(BoardContentInteractsMDTO boardInteractsDTO) {
		if (boardInteractsDTO == null || boardInteractsDTO.getContentList().isEmpty()) {
			return;
		}

		this.boardInteractsDTO = boardInteractsDTO;
		refreshRank();
		refreshInteractStats();
		refreshBravoStats();
		refreshComments();
	}
	
	/**
	 * The icon is hidden first, so a missing student, a null rank or any rank other than 0, 1 or 2
	 * leaves it hidden. For example, rank 3 matches no case and stays GONE.
	 */
	private void refreshRank() {
		Integer rank = null;
		if (boardInteractsDTO.getStudent() != null) {
			rank = boardInteractsDTO.getStudent().getRank();
		}
		ivRankInPanel.setVisibility(View.GONE);
		if (rank != null) {
			switch (rank) {
			case 0:
				ivRankInPanel.setImageResource(R.drawable.xl_pad);
				ivRankInPanel.setVisibility(View.VISIBLE);
				break;
			case 1:
				ivRankInPanel.setImageResource(R.drawable.vxl_pad);
				ivRankInPanel.setVisibility(View.VISIBLE);
				break;
			case 2:
				ivRankInPanel.setImageResource(R.drawable.vl_pad);
				ivRankInPanel.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * Both counts are raw list sizes, so repeat views by one user are counted every time. The
	 * names are deduplicated by uid, each is passed through cutString with 6, and they are joined
	 * with ", ". For example, views by A, B, A show "3" and "A, B". An empty list shows the "none"
	 * string.
	 */
	private void refreshInteractStats() {
		tvGotViewsCount.setText(""+boardInteractsDTO.getViewsList().size());
		tvCommentsCount.setText(""+boardInteractsDTO.getCommentsList().size());
		
		String viewNames = null;
		Set<Long> uniqueUids = new HashSet<>();
		for (Pair<UserInfoDTO, BoardContentViewDTO> v: boardInteractsDTO.getViewsList()) {
			if (!uniqueUids.contains(v.getLeft().getUid())) {
				uniqueUids.add(v.getLeft().getUid());
				if (viewNames == null) {
					viewNames = StringUtils.cutString(v.getLeft().getName(), 6);
				} else {
					viewNames = viewNames + ", "+StringUtils.cutString(v.getLeft().getName(), 6);
				}
			}
		}
		if (StringUtils.isNullOrWhiteSpaces(viewNames)) {
			viewNames = getOwnContext().getString(R.string.subjective_test_none);
		}
		tvViewStudents.setText(viewNames);
	}
	
	/**
	 * Builds the names the same way as the viewer names, deduplicated by uid and joined with ", ".
	 * No bravo count is shown.
	 */
	private void refreshBravoStats() {
		String viewNames = null;
		Set<Long> uniqueUids = new HashSet<>();
		for (Pair<UserInfoDTO, BoardContentBravoDTO> v: boardInteractsDTO.getBravosList()) {
			if (!uniqueUids.contains(v.getLeft().getUid())) {
				uniqueUids.add(v.getLeft().getUid());
				if (viewNames == null) {
					viewNames = StringUtils.cutString(v.getLeft().getName(), 6);
				} else {
					viewNames = viewNames + ", "+StringUtils.cutString(v.getLeft().getName(), 6);
				}
			}
		}
		if (StringUtils.isNullOrWhiteSpaces(viewNames)) {
			viewNames = getOwnContext().getString(R.string.subjective_test_none);
		}
		
		tvBravoStudents.setText(viewNames);
	}
	
	/**
	 * Rebuilds every comment row from scratch. It also reorders the DTO's own comments list in
	 * place, so later readers of that list see the new order.
	 */
	private void refreshComments() {
		tvCommentsInfo.setText(String.format(getOwnContext().getString(R.string.subjective_test_start_peer_review_with_count), boardInteractsDTO.getCommentsList().size()));
		layoutComments.removeAllViews();
		
		ImageView ivSeparator = (ImageView) this.findViewById(R.id.ivSeparator);
		// The separator is shown only when there is at least one comment.
		ivSeparator.setVisibility(boardInteractsDTO.getCommentsList().isEmpty()? View.GONE: View.VISIBLE);
		
		// Times are formatted in a fixed GMT+08:00 zone, so the displayed time does not depend on
		// the device's zone setting.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		
		// move teacher comments to the top of the list
		Collection<MutablePair<UserInfoDTO, BoardContentCommentDTO>> teacherComments = CollectionUtils.select(boardInteractsDTO.getCommentsList(), o -> "teacher".equalsIgnoreCase(((MutablePair<UserInfoDTO, BoardContentCommentDTO>)o).getLeft().getRoles()));
		CollectionUtils.forAllDo(teacherComments, o -> boardInteractsDTO.getCommentsList().remove(o));
		boardInteractsDTO.getCommentsList().addAll(0, teacherComments);
		
		// Padding is converted from dp once here and applied to every comment row.
		int paddingVertical = AppContext.getInstance().dp(5);
		int paddingHorizontal = AppContext.getInstance().dp(15);
		
		for (Pair<UserInfoDTO, BoardContentCommentDTO> c: boardInteractsDTO.getCommentsList()) {
			// The row is inflated without a parent, so its padding is set explicitly before it is
			// added to layoutComments.
			View viewComment = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.view_oed_test_subjective_board_interacts_comment_item_for_gallery, null);
			if ("teacher".equalsIgnoreCase(c.getLeft().getRoles())) {
				viewComment.setBackground(getResources().getDrawable(R.drawable.bg_teacher_comment));
			}
			
			ImageView ivUnviewedIndicator = (ImageView) viewComment.findViewById(R.id.ivUnviewedIndicator);
			ivUnviewedIndicator.setVisibility(View.GONE);
			TextView tvCommentOwner = (TextView) viewComment.findViewById(R.id.tvCommentOwner);
			TextView tvCommentTime = (TextView) viewComment.findViewById(R.id.tvCommentTime);
			TextView tvCommentContent = (TextView) viewComment.findViewById(R.id.tvCommentContent);
			LinearLayout layoutResItems = (LinearLayout) viewComment.findViewById(R.id.layoutResItems);
			
			// The plain comment text is the fallback. A non-blank content field in the JSON body
			// replaces it. A blank body, or one that parses to null, keeps the plain text.
			String commentText = c.getRight().getComment();
			
			tvCommentOwner.setText(c.getLeft().getName());
			tvCommentTime.setText(sdf.format(c.getRight().getCreateTime()));
			
			BoardContentCommentBodyDTO commentBody = null;
			if (!StringUtils.isNullOrWhiteSpaces(c.getRight().getCommentBody())) {
				commentBody = JsonUtils.fromJson(c.getRight().getCommentBody(), BoardContentCommentBodyDTO.class);
				if (commentBody != null) {
					if (!StringUtils.isNullOrWhiteSpaces(commentBody.getContent())) {
						commentText = commentBody.getContent();
					}
				}
			}
			// When the final text is blank, the text view is hidden rather than left empty, so
			// rows with only attachments take no space for it.
			if (!StringUtils.isNullOrWhiteSpaces(commentText)) {
				tvCommentContent.setVisibility(View.VISIBLE);
				tvCommentContent.setText(commentText);
			} else {
				tvCommentContent.setVisibility(View.GONE);
			}
			// The comment's own resource gets a thumbnail only when a thumbnail URL is returned.
			// Tapping it opens the full resource URL in ImageViewActivity.
			String imgUrl = OEdResourceUtils.getMiddleImgThumbResUrl(getApiService(), c.getRight().asResourceIdAndUUID());
			if (imgUrl != null) {
				View viewImageComment = ResItemUtils.getImageView(imgUrl, true, ScaleType.FIT_XY);
				viewImageComment.setOnClickListener(v->{
					String resUrl = OEdResourceUtils.getResUrl(getApiService(), c.getRight().asResourceIdAndUUID(), false, true);
					Intent intent = new Intent(getOwnContext(), ImageViewActivity.class);
					intent.putExtra("image_url", resUrl);
					getOwnContext().startActivity(intent);
				});
				// Long-pressing this thumbnail also triggers deleteComment, and returning true
				// consumes the press so it does not reach the row.
				viewImageComment.setOnLongClickListener(l->{
					deleteComment.call(c);
					return true;
				});
				layoutResItems.addView(viewImageComment);
			}
			// Attachments listed in the JSON body are handled by file type, ignoring case: image,
			// video or audio. Entries of any other type get no view.
			if (commentBody != null && commentBody.getResources() != null && !commentBody.getResources().isEmpty()) {
				for (BoardContentResourceDTO res: commentBody.getResources()) {
					if ("image".equalsIgnoreCase(res.getFileType())) {
						String thumbnailUrl = OEdResourceUtils.getMiddleImgThumbResUrl(getApiService(), res);
						View viewImage = ResItemUtils.getImageView(thumbnailUrl, true, ScaleType.CENTER_INSIDE);
						viewImage.setOnClickListener(v->{
							// GIF images open in GifViewActivity, while other images open in
							// ImageViewActivity. The two cases pass different flags to getResUrl.
							if ("gif".equalsIgnoreCase(res.getSuffix())) {
								String url = OEdResourceUtils.getResUrl(getApiService(), res, false, true);
								Intent intent = new Intent(getOwnContext(), GifViewActivity.class);
								intent.putExtra("image_url", url);
								getOwnContext().startActivity(intent);
								
							} else {
								String url = OEdResourceUtils.getResUrl(getApiService(), res, true, true);
								Intent intent = new Intent(getOwnContext(), ImageViewActivity.class);
								intent.putExtra("image_url", url);
								getOwnContext().startActivity(intent);
								
							}
						});
						viewImage.setOnLongClickListener(l->{
							deleteComment.call(c);
							return true;
						});
						layoutResItems.addView(viewImage);
					} else if ("video".equalsIgnoreCase(res.getFileType())) {
						// Videos and audio are shown as a named item. Tapping one opens the
						// hosting activity's media player with the raw resource URL; the second
						// argument is true for video and false for audio.
						View viewVideo = ResItemUtils.getVideoView(res.getResourceName(), true);
						viewVideo.setOnClickListener(v->{
							String url = OEdResourceUtils.getResUrl(getApiService(), res, false, false);
							getOwnContext().openMediaPlayer(url, true);
						});
						viewVideo.setOnLongClickListener(l->{
							deleteComment.call(c);
							return true;
						});
						layoutResItems.addView(viewVideo);
					} else if ("audio".equalsIgnoreCase(res.getFileType())) {
						View viewAudio = ResItemUtils.getAudioView(res.getResourceName(), true);
						viewAudio.setOnClickListener(v->{
							String url = OEdResourceUtils.getResUrl(getApiService(), res, false, false);
							getOwnContext().openMediaPlayer(url, false);
						});
						viewAudio.setOnLongClickListener(l->{
							deleteComment.call(c);
							return true;
						});
						layoutResItems.addView(viewAudio);
					}
				}
			}
			// A long press on the row, or on any attachment inside it, passes the same comment
			// pair to deleteComment.
			viewComment.setOnLongClickListener(l->{
				deleteComment.call(c);
				return true;
			});

			viewComment.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
			layoutComments.addView(viewComment);
		}
	}
	
	/**
	 * Only comments whose author uid equals the logged-in user's uid are deletable. Long presses
	 * on anyone else's comment do nothing. Deleting needs a confirmation in a dialog that offers
	 * delete and cancel.
	 */
	Action1<Pair<UserInfoDTO, BoardContentCommentDTO>> deleteComment = new Action1<Pair<UserInfoDTO, BoardContentCommentDTO>>() {
		public void call(Pair<UserInfoDTO, BoardContentCommentDTO> c) {
			if (c.getLeft().getUid().equals(AppContext.getUserState().getUid())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getOwnContext());
				builder.setTitle(R.string.oed_general_ops);
				
				builder.setPositiveButton(R.string.oed_general_delete, (dialog, which) -> {
					// Deletion is sent by comment id. The dialog is dismissed only when the
					// callback reports the result, not when the button is pressed.
					OEdBoardInteractUtils.delComment(OEdBoardInteractsView.this.getOwnContext(), 
						c.getRight().getId(), 
						new OEdBoardInteractUtils.SimpleEventHandler() {
							public void onCommentDeleted(boolean success) {
								dialog.dismiss();
								// A failed delete shows a warning and the list stays as it is. A
								// successful delete asks for the same refresh as adding a comment
								// does.
								if (!success) {
									OEdToastUtils.warn(AppContext.getInstance(), getOwnContext().getString(R.string.subjective_test_board_session_interacts_del_comment_failed));
								} else {
									getOwnContext().refreshBoardSessionInteractsOfUserNow(
										boardInteractsDTO.getContentList().get(0).getBoardSessionId(), 
										boardInteractsDTO.getOwner().getUid());
								}
							}
						}
					);
				});
				builder.setNegativeButton(R.string.oed_general_cancel, (dialog, which) -> {dialog.dismiss();});
				builder.show();
			}
		}
	};
}
