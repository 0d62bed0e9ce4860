/*
 * Helpers for board interactions: a callback interface with an empty adapter, checks over an
 * interactions DTO for bravos and view state, and two network actions that add or delete a
 * comment. addComment puts a dialog on the activity's root layout and, on submit, posts through
 * the activity's service with its Rx transformers, while delComment posts from an AsyncTask
 * through the shared HttpUtils. Both actions report results through the EventHandler they are
 * given, which may be null. The view checks combine: content counts as viewed when each item has a
 * matching view record for the requester, and comments when each passes the last-view time test.
 */
package com.melrolix.classroom.std.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.github.underscore.$;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.widget.OEdBoardCommentDialog;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.model.BoardContentBravoDTO;
import com.melrolix.model.BoardContentCommentDTO;
import com.melrolix.model.BoardContentDTO;
import com.melrolix.model.BoardContentInteractsMDTO;
import com.melrolix.model.BoardContentViewRecordDTO;
import com.melrolix.model.BoardSessionInteractsMDTO;
import com.melrolix.model.BoardSessionInteractsOfUserMDTO;
import com.melrolix.model.BoardSessionStudentsDTO;
import com.melrolix.model.UserInfoDTO;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.tuple.MutablePair;

import rx.Observer;

public class OEdBoardInteractUtils {
    /**
     * Callbacks for the actions here; in this class only onCommentAdded and onCommentDeleted are
     * ever invoked.
     */
    public static interface EventHandler {
        void onBoardSessionInteractsLoaded(BoardSessionInteractsMDTO result);
        void onBoardSessionInteractsOfUserLoaded(BoardSessionInteractsOfUserMDTO result);
        void onBoardsMarkViewedByTeacher(BoardSessionStudentsDTO result);
        void onBoardCommentsMarkViewedByTeacher(BoardContentDTO result);
        void onBoardViewed(BoardContentDTO result);
        void onFlagToggled(boolean success);
        void onBravoToggled(boolean success);
        void onCommentAdded(BoardContentCommentDTO result);
        void onCommentDeleted(boolean success);

        void onRankSubmitted(BoardContentCommentDTO result);
    }


    /**
     * Gives every callback an empty body, so a caller can subclass it and override only the ones
     * it needs.
     */
    public static class SimpleEventHandler implements EventHandler {
        @Override
        public void onBoardSessionInteractsLoaded(BoardSessionInteractsMDTO result) {

        }


        @Override
        public void onBoardSessionInteractsOfUserLoaded(BoardSessionInteractsOfUserMDTO result) {

        }


        @Override
        public void onBoardsMarkViewedByTeacher(BoardSessionStudentsDTO result) {

        }


        @Override
        public void onBoardCommentsMarkViewedByTeacher(BoardContentDTO result) {

        }


        @Override
        public void onBoardViewed(BoardContentDTO result) {

        }


        @Override
        public void onFlagToggled(boolean success) {

        }


        @Override
        public void onBravoToggled(boolean success) {

        }


        @Override
        public void onCommentAdded(BoardContentCommentDTO result) {

        }


        @Override
        public void onCommentDeleted(boolean success) {

        }


        @Override
        public void onRankSubmitted(BoardContentCommentDTO result) {

        }
    }


    /**
     * Scans the bravo pairs for one whose right-hand DTO has this user id, and returns false for a
     * null DTO, a null list or a null userId.
     */
    public static boolean isBravoedByUser(BoardContentInteractsMDTO boardInteractsDTO, Long userId) {
        if (boardInteractsDTO == null || boardInteractsDTO.getBravosList() == null || userId == null) {
            return false;
        }


        for (MutablePair<UserInfoDTO, BoardContentBravoDTO> pair : boardInteractsDTO.getBravosList()) {
            // Each pair needs a non-null right side with a non-null user id, since both are
            // dereferenced; equals compares the Long values, so 42 matches 42 even when they are
            // different objects.
            if (pair.getRight().getUserId().equals(userId)) {
                return true;
            }
        }


        return false;
    }


    /**
     * Shows a comment dialog on the activity's root layout. On submit, it posts the comment and
     * passes the server's returned copy to onCommentAdded, or null when the request fails.
     */
    public static void addComment(final OEdSvcAwareBaseActivity activity, final Long boardContentId, final Long userId, final EventHandler eventHandler) {
        final OEdBoardCommentDialog dialog = new OEdBoardCommentDialog(activity);


        dialog.setAddCommentHandler(new OEdBoardCommentDialog.AddCommentHandler() {
            @Override
            public void onAddComment(String mComment) {
                // The handler is cleared and the view removed before anything is sent, so the
                // dialog closes whether or not the comment goes out.
                dialog.setAddCommentHandler(null);
                activity.getRootLayout().removeView(dialog);


                // Blank or whitespace-only input is dropped: the dialog still closes and no
                // callback fires.
                if (!StringUtils.isNullOrWhiteSpaces(mComment)) {
                    BoardContentCommentDTO commentDTO = new BoardContentCommentDTO();
                    commentDTO.setUserId(userId);
                    commentDTO.setBoardContentId(boardContentId);
                    commentDTO.setComment(mComment);


                    // finishLoading is called on completion and again on error, so the loading
                    // state ends on either path.
                    activity.getFleafServiceJackson().addBoardComment(commentDTO)
                                         .compose(activity.applyOEdTransformers())
                                         .subscribe(new Observer<BoardContentCommentDTO>() {
                                                        @Override
                                                        public void onCompleted() {
                                                            activity.finishLoading();
                                                        }


                                                        @Override
                                                        public void onError(Throwable e) {
                                                            activity.finishLoading();
                                                            Log.e("oed.std", "Failed to add comment. " + ExceptionUtils.stackTraceToString(e));


                                                            if (eventHandler != null) {
                                                                // A null argument tells the handler that the comment
                                                                // was not saved.
                                                                eventHandler.onCommentAdded(null);
                                                            }
                                                        }


                                                        @Override
                                                        public void onNext(BoardContentCommentDTO commentDTO) {
                                                            if (eventHandler != null) {
                                                                eventHandler.onCommentAdded(commentDTO);
                                                            }
                                                        }
                                         });
                }
            }


            @Override
            public void onExit() {
                // Leaving the dialog only closes it, and no callback is made.
                dialog.setAddCommentHandler(null);
                activity.getRootLayout().removeView(dialog);
            }
        });


        // Adding the dialog and then calling bringToFront draws it above the root layout's
        // existing children.
        activity.getRootLayout().addView(dialog);
        dialog.bringToFront();
    }


    /**
     * Posts the comment id to the delete endpoint on a background thread and reports true when the
     * POST returns without throwing; the response body is not read.
     */
    public static void delComment(final OEdSvcAwareBaseActivity activity, final Long commentId, final EventHandler eventHandler) {
        AsyncTask<Void, Void, Boolean> sendRequest = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                // Paired with the finishLoading call in onPostExecute, which runs on success and
                // on failure.
                activity.startLoading();
            }


            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    final HttpUtils httpUtils = AppContext.getHttpUtils();
                    // The URL is built from the activity's API host, and the body map holds only
                    // the id.
                    httpUtils.httpPostForString(activity.getApiHost() + "api/a/boardcontent/delcomment", new HashMap<String, Object>() {
                        {
                            put("id", commentId);
                        }
                    });


                    return true;
                } catch (Exception e) {
                    Log.e("oed.std", "Failed to delete comment. " + ExceptionUtils.stackTraceToString(e));
                }


                return false;
            }


            @Override
            protected void onPostExecute(Boolean result) {
                activity.finishLoading();


                // Loading is finished first, and the callback is then skipped if the activity is
                // already dead or there is no handler.
                if (activity.isCurrActivityDead() || eventHandler == null) {
                    return;
                }


                // A null result is reported as a failure.
                eventHandler.onCommentDeleted(result == null ? false : result.booleanValue());
            }
        };


        sendRequest.execute();
    }


    /**
     * A null DTO counts as fully viewed; otherwise both the comments and the content must be
     * viewed.
     */
    public static boolean isAllViewedByCurrentUser(BoardContentInteractsMDTO boardInteractsDTO) {
        if (boardInteractsDTO == null) {
            return true;
        }


        // The comment check runs first, and a false result there skips the content check.
        if (isAllCommentsViewedByCurrentUser(boardInteractsDTO)
            && isAllBoardContentViewedByCurrentUser(boardInteractsDTO)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * True when every content item has a view record for the requester; a null DTO or a null
     * content list counts as viewed.
     */
    public static boolean isAllBoardContentViewedByCurrentUser(BoardContentInteractsMDTO boardInteractsDTO) {
        if (boardInteractsDTO == null || boardInteractsDTO.getContentList() == null) {
            return true;
        }


        // The requester's record list is read for each item; if it is null or empty,
        // isBoardContentViewed returns false, so any content item makes the result false.
        return $.all(boardInteractsDTO.getContentList(),
                     content -> isBoardContentViewed(
                             boardInteractsDTO.getListBoardContentViewRecordForRequester(),
                             content.getId()));
    }


    /**
     * Linear search for a record with this content id; a null or empty list means not viewed.
     */
    public static boolean isBoardContentViewed(List<BoardContentViewRecordDTO> listViewRecord, Long boardContentId) {
        if (listViewRecord == null || listViewRecord.isEmpty()) {
            return false;
        }


        // Each record must have a non-null content id; for example, a record with id 7 matches
        // boardContentId 7.
        return $.any(listViewRecord, (r -> r.getBoardContentId().equals(boardContentId)));
    }


    public static boolean isAllCommentsViewedByCurrentUser(BoardContentInteractsMDTO interacts) {
        // Starts as true, so a null DTO or a null or empty comment list counts as all viewed.
        boolean allViewed = true;


        if (interacts != null
            && interacts != null
            && interacts.getCommentsList() != null
            && (!interacts.getCommentsList().isEmpty())) {
            // If comments exist but the requester has no last view record, they all count as
            // unviewed.
            if (interacts.getLastInteractsViewRecordForRequester() == null) {
                allViewed = false;
            } else {
                // Example: with a last view at 10:00, another user's comment from 09:59 or exactly
                // 10:00 counts as viewed, since compareTo <= 0, and one from 10:01 does not.
                Timestamp lastViewTime = interacts.getLastInteractsViewRecordForRequester().getCreateTime();
                // own comments and comments created before the last view count as viewed
                allViewed = $.every(interacts.getCommentsList(), pair ->
                        pair.getLeft().getUid().equals(AppContext.getUserState().getUid())
                        || pair.getRight().getCreateTime().compareTo(lastViewTime) <= 0);
            }
        }


        return allViewed;
    }
}
