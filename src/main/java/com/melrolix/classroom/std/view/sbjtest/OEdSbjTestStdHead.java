/*
 * Builds one student's tile for a subject test board session, showing the name, a current-user
 * marker, the submission state, a board thumbnail, a rank badge and view, comment and bravo
 * counts. The constructor inflates the layout and calls refreshInteracts(null) to draw the empty
 * state. refreshState caches the latest session state in userState and repaints the status only
 * when the online, compiling or force-submit flag flips. refreshInteracts caches rank and counts,
 * then refreshInteractsUI draws them and ends with refreshBgImage(), which reads userState back to
 * pick the status frame. Both refresh paths, when they repaint, finish in refreshBgImage, so the
 * frame it picks becomes the ivStatus image.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ViewOedSbjTestStdHeadBinding;
import com.melrolix.classroom.std.utils.BlankboardUtils;
import com.melrolix.classroom.std.utils.OEdBoardInteractUtils;
import com.melrolix.classroom.std.utils.OEdResourceUtils;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.base.SvcAwareLinearLayout;
import com.melrolix.commons.tooltipdialog.ToolTipDialog;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.model.BoardContentInteractsMDTO;
import com.melrolix.model.BoardContentResItemDTO;
import com.melrolix.model.BoardSessionStudentStateDTO;
import com.melrolix.model.SchoolClassStudentDTO;
import com.melrolix.model.UserStatus;

import java.util.List;

public class OEdSbjTestStdHead extends SvcAwareLinearLayout<OEdSvcAwareBaseActivity> {

    private SchoolClassStudentDTO student;
    private ViewOedSbjTestStdHeadBinding binding;
    /**
     * Last state passed to refreshState, and null until the first call. While it is null, the
     * change checks and the no-argument refreshBgImage treat every flag as false.
     */
    private BoardSessionStudentStateDTO userState;
    /**
     * Last interactions passed to refreshInteracts. refreshInteractsUI also reads it for the
     * not-submitted label, the bravo icon and the unviewed indicator.
     */
    private BoardContentInteractsMDTO interactsMDTO;

    /**
     * Zero-based rank from the interactions' student entry, or null when unknown. Only 0 to 2 show
     * a badge.
     */
    private Integer rank;
    /**
     * Number of board resource items in the interactions. Above 1 it shows the board-count badge
     * and switches to the stacked frame images.
     */
    private int submittedBoardCount;
    private int totalBravoCount;
    private int totalCommentsCount;
    private int totalGotViewsCount;
    /**
     * Scale type the layout gives ivBoardContent, saved so a later thumbnail can undo the
     * CENTER_INSIDE set for video and audio icons.
     */
    private ImageView.ScaleType boardContentScaleType;


    /**
     * The context is cast to OEdSvcAwareBaseActivity for the superclass, so any other context type
     * throws ClassCastException here.
     */
    public OEdSbjTestStdHead(Context context, SchoolClassStudentDTO student) {
        super((OEdSvcAwareBaseActivity) context);
        this.student = student;
        init();
    }

    /**
     * Only ever shows the leader icon. Passing false leaves its current visibility unchanged.
     */
    public void setTeamLeader(boolean isTeamLeader) {
        if (isTeamLeader) {
            this.binding.ivTeamLeader.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Attaches the inflated layout to this view, so this LinearLayout becomes its parent.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_oed_sbj_test_std_head, this, true);
        boardContentScaleType = binding.ivBoardContent.getScaleType();

        // The tooltip below is offered only when the name is longer than the four characters
        // passed here.
        binding.tvName.setText(StringUtils.cutString(student.getName(), 4));

        // Show the full name in a tooltip when it was cut for display
        binding.tvName.setOnClickListener((v->{
            if (getContext() instanceof OEdPostLoginActivity) {
                if (student.getName().toString().length() > 4) {
                    OEdPostLoginActivity baseActivity = ((OEdPostLoginActivity) getContext());

                    View tooltip = baseActivity.getTooltipView(student.getName());

                    new ToolTipDialog(getContext())
                            .setLayout(tooltip)
                            .setBackgroundColor(getContext().getResources().getColor(R.color.tooltip_background_color))
                            .setLocationByAttachedView(v)
                            .setGravity(0)
                            .setTouchOutsideDismiss(true)
                            .setMatchParent(false)
                            .show();
                }
            }
        }));


        binding.ivStatus.setVisibility(View.VISIBLE);
        binding.ivBoardCount.setVisibility(View.GONE);
        binding.tvBoardCount.setVisibility(View.GONE);

        binding.tvNotSubmitted.setVisibility(View.VISIBLE);

        binding.layoutInteractDetails.setVisibility(View.VISIBLE);

        // Compares the student with the logged-in user's uid from AppContext to mark the viewer's
        // own tile. The student's uid must be non-null for the equals call.
        boolean isCurrentStudent = student.getUid().equals(AppContext.getUserState().getUid());
        if (isCurrentStudent) {
            binding.ivIsCurrent.setVisibility(View.VISIBLE);
            binding.tvName.setTextColor(Color.BLACK);
        } else {
            binding.ivIsCurrent.setVisibility(View.GONE);
            binding.tvName.setTextColor(Color.parseColor("#934E00"));
        }

        // Runs the null path of refreshInteracts to zero the counters and draw the empty tile. It
        // gets the white single frame because userState is still null and the count is 0.
        refreshInteracts(null);
    }

    /**
     * Needs a non-null state. It derives the three flags from the cached userState and from state,
     * stores state, then repaints only on a change. Example: a cached isOnline of true and a new
     * isOnline of null, which reads as false, count as a change, so the tile is repainted dimmed.
     */
    public void refreshState(final BoardSessionStudentStateDTO state) {

        boolean lastCompileingStatus;
        boolean lastOnlineStatus;
        boolean lastForceSubmitStatus;

        if (this.userState == null) {
            lastOnlineStatus = false;
            lastCompileingStatus = false;
            lastForceSubmitStatus = false;
        } else {
            // still working on the board: session in progress and nothing submitted yet
            lastCompileingStatus = (UserStatus.BOARD_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(this.userState.getStatus())
                    && (this.userState.getSubmitted() == null || Boolean.FALSE.equals(this.userState.getSubmitted())));
            // A null Boolean counts as false, so unboxing cannot fail.
            lastOnlineStatus = this.userState.getIsOnline() == null ? false : this.userState.getIsOnline();
            lastForceSubmitStatus = this.userState.getForceSubmit() == null ? false : this.userState.getForceSubmit();
        }

        boolean currentCompileingStatus = (UserStatus.BOARD_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(state.getStatus())
                && (state.getSubmitted() == null || Boolean.FALSE.equals(state.getSubmitted())));
        // Despite its name, this flag records a change in the compiling state, not in the online
        // state.
        boolean currentOnlineStatusChanged = lastCompileingStatus != currentCompileingStatus;

        boolean currentOnlineStatus = state.getIsOnline() == null ? false : ((boolean) state.getIsOnline());
        boolean onlineStatusChanged = lastOnlineStatus != currentOnlineStatus;

        boolean currentForceSubmitStatus = state.getForceSubmit() == null ? false : ((boolean) state.getForceSubmit());
        boolean forceSubmitStatusChanged = lastForceSubmitStatus != currentForceSubmitStatus;

        // Stored before repainting so that a later refreshBgImage() reads the same flags.
        this.userState = state;
        if (onlineStatusChanged || currentOnlineStatusChanged || forceSubmitStatusChanged) {
            refreshOnlineStatusUI(currentOnlineStatus, currentCompileingStatus, currentForceSubmitStatus);
        }
    }

    /**
     * Offline dims the status and board-count views to 30% opacity. Compiling takes precedence
     * over force-submit when both are true.
     */
    private void refreshOnlineStatusUI(boolean onlineStatus, boolean compileingStatus, boolean forceSubmitStatus) {

        if (onlineStatus) {
            binding.ivStatus.setAlpha(1f);
            binding.ivBoardCount.setAlpha(1f);
            binding.tvBoardCount.setAlpha(1f);
            binding.tvNotSubmitted.setAlpha(1f);
        } else {
            binding.ivStatus.setAlpha(0.3f);
            binding.ivBoardCount.setAlpha(0.3f);
            binding.tvBoardCount.setAlpha(0.3f);
            binding.tvNotSubmitted.setAlpha(0.3f);
        }

        if (compileingStatus) {
            binding.ivStatus.setImageResource(R.drawable.bg_round_user_state_board_unsubmitted);
        } else if (forceSubmitStatus) {
            binding.ivStatus.setImageResource(R.drawable.bg_round_user_state_force_submitted);
        } else {
            binding.ivStatus.setImageResource(R.drawable.bg_round_user_state_board_submitted);
        }

        // refreshBgImage then sets ivStatus again with a frame image, which replaces the round
        // state image chosen above.
        refreshBgImage(onlineStatus, compileingStatus, forceSubmitStatus);
    }

    /**
     * Recomputes the flags from userState with the same rules as refreshState, so
     * refreshInteractsUI can redraw the frame without a new state.
     */
    private void refreshBgImage() {
        boolean lastCompileingStatus;
        boolean lastOnlineStatus;
        boolean lastForceSubmitStatus;

        if (this.userState == null) {
            lastOnlineStatus = false;
            lastCompileingStatus = false;
            lastForceSubmitStatus = false;

            refreshBgImage(lastOnlineStatus, lastCompileingStatus, lastForceSubmitStatus);
            return;
        } else {
            lastCompileingStatus = (UserStatus.BOARD_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(this.userState.getStatus())
                    && (this.userState.getSubmitted() == null || Boolean.FALSE.equals(this.userState.getSubmitted())));
            lastOnlineStatus = this.userState.getIsOnline() == null ? false : this.userState.getIsOnline();
            lastForceSubmitStatus = this.userState.getForceSubmit() == null ? false : this.userState.getForceSubmit();
        }

        refreshBgImage(lastOnlineStatus, lastCompileingStatus, lastForceSubmitStatus);
    }

    /**
     * Offline uses white frames whatever the other flags say. Online picks red for compiling, then
     * yellow for force-submitted, and green otherwise. More than one submitted board selects the
     * stacked variant: online, not compiling, no force-submit and a count of 3 give
     * frame2_square_g.
     */
    private void refreshBgImage(boolean onlineStatus, boolean compileingStatus, boolean forceSubmitStatus) {

        if (onlineStatus) {
            if (compileingStatus) {

                if (this.submittedBoardCount > 1) {
                    binding.ivStatus.setImageResource(R.drawable.frame2_square_r);
                } else {
                    binding.ivStatus.setImageResource(R.drawable.frame_square_r);
                }

            } else if (forceSubmitStatus) {

                if (this.submittedBoardCount > 1) {
                    binding.ivStatus.setImageResource(R.drawable.frames_square_y);
                } else {
                    binding.ivStatus.setImageResource(R.drawable.frame_square_y);
                }
            } else {

                if (this.submittedBoardCount > 1) {
                    binding.ivStatus.setImageResource(R.drawable.frame2_square_g);
                } else {
                    binding.ivStatus.setImageResource(R.drawable.frame_square_g);
                }
            }
        } else {

            if (this.submittedBoardCount > 1) {
                binding.ivStatus.setImageResource(R.drawable.frame2_square_w);
            } else {
                binding.ivStatus.setImageResource(R.drawable.frame_square_w);
            }
        }
    }

    /**
     * Null clears rank and all counts. A non-null value takes the counts from list sizes and the
     * thumbnail from the last resource item. When the content list is null or empty,
     * submittedBoardCount and the thumbnail keep their earlier values.
     */
    public void refreshInteracts(BoardContentInteractsMDTO interactsMDTO) {
        this.interactsMDTO = interactsMDTO;

        if (interactsMDTO == null) {
            rank = null;
            submittedBoardCount = 0;
            totalGotViewsCount = 0;
            totalCommentsCount = 0;
            totalBravoCount = 0;
        }

        if (interactsMDTO != null) {

            if (interactsMDTO.getContentList() != null && !interactsMDTO.getContentList().isEmpty()) {
                List<BoardContentResItemDTO> listResItems = BlankboardUtils.getBoardContentResItems(interactsMDTO);
                submittedBoardCount = listResItems.size();

                BoardContentResItemDTO lastResItem = listResItems.get(listResItems.size() - 1);

                // Clears the old image and restores the saved scale type first. That way a TEXT
                // item shows nothing, and an image item does not inherit CENTER_INSIDE from an
                // earlier icon.
                binding.ivBoardContent.setImageBitmap(null);
                binding.ivBoardContent.setScaleType(boardContentScaleType);
                switch (lastResItem.getResType()) {
                    case BOARD_CONTENT:
                        binding.ivBoardContent.setImageUrl(
                                OEdResourceUtils.getBoardImageThumbnailResUrl(getApiService(), lastResItem.getBoardContentId()));
                        break;
                    case TEXT:

                        break;

                    case VIDEO:
                        binding.ivBoardContent.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        binding.ivBoardContent.setImageResource(R.drawable.play_big);
                        break;

                    case AUDIO:
                        binding.ivBoardContent.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        binding.ivBoardContent.setImageResource(R.drawable.speaker);
                        break;

                    default:
                        binding.ivBoardContent.setImageUrl(
                                OEdResourceUtils.getImgThumbResUrl(getApiService(), lastResItem.getResId()));
                        break;
                }
            }

            // A missing list counts as zero, and a missing student entry leaves rank null.
            rank = interactsMDTO.getStudent() == null ? null : interactsMDTO.getStudent().getRank();
            totalGotViewsCount = interactsMDTO.getViewsList() == null ? 0 : interactsMDTO.getViewsList().size();
            totalCommentsCount = interactsMDTO.getCommentsList() == null ? 0 : interactsMDTO.getCommentsList().size();
            totalBravoCount = interactsMDTO.getBravosList() == null ? 0 : interactsMDTO.getBravosList().size();
        }

        refreshInteractsUI();
    }

    /**
     * With no submitted boards and null interactions, the not-submitted label is left as it is,
     * which after init is visible.
     */
    private void refreshInteractsUI() {
        if (submittedBoardCount > 0) {
            binding.tvNotSubmitted.setVisibility(View.GONE);
            binding.ivBoardCount.setVisibility(submittedBoardCount > 1 ? View.VISIBLE : View.GONE);
            binding.tvBoardCount.setVisibility(submittedBoardCount > 1 ? View.VISIBLE : View.GONE);
            binding.tvBoardCount.setText("" + submittedBoardCount);
        } else {
            if (interactsMDTO != null) {
                binding.tvNotSubmitted.setVisibility(View.VISIBLE);
            }
            binding.ivBoardCount.setVisibility(View.GONE);
            binding.tvBoardCount.setVisibility(View.GONE);
        }

        // only the top three ranks get a badge
        if (rank == null || rank < 0 || rank > 2) {
            binding.ivRank.setVisibility(View.GONE);
        } else {
            binding.ivRank.setVisibility(View.VISIBLE);
            // Rank 0 uses xl_pad, 1 uses vxl_pad and 2 uses vl_pad.
            binding.ivRank.setImageResource(rank == 0 ? R.drawable.xl_pad : (rank == 1 ? R.drawable.vxl_pad : R.drawable.vl_pad));
        }

        binding.tvGotViewsCount.setText("" + totalGotViewsCount);
        binding.tvCommentsCount.setText("" + totalCommentsCount);
        binding.tvBravoCount.setText("" + totalBravoCount);

        // Parses the current user's uid from AppContext as a long. A non-numeric uid throws
        // NumberFormatException.
        binding.ivBravoCount.setImageResource(OEdBoardInteractUtils.isBravoedByUser(interactsMDTO, Long.parseLong(AppContext.getInstance().getUid())) ? R.drawable.oed_bravo_s : R.drawable.oed_bravo_empty_s);
        binding.ivAnyUnViewedIndicator.setVisibility(OEdBoardInteractUtils.isAllBoardContentViewedByCurrentUser(interactsMDTO) ? View.GONE : View.VISIBLE);

        // Runs last so the frame reflects the board count just set.
        refreshBgImage();
    }

    /**
     * Releases the data binding made in init.
     */
    public void onDestroyView() {
        if (binding != null) {
            binding.unbind();
        }
    }
}
