/*
 * Submits a drawn board image as a question for a class session. It first asks for confirmation
 * through the activity's dialogAlert. On yes, the image is encoded as PNG and uploaded as a
 * multipart resource. Only after the upload returns a ResourceDTO is a ClassSessionQuestionDTO
 * posted that ties that resource to the session and the current student. The activity's loading
 * indicator spans both requests; it is cleared on either error, or on final success just before
 * the activity closes.
 */
package com.melrolix.classroom.std.view;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.melrolix.blankboard.interfaces.BlankboardSubmittedHandler;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.commons.http.OedJsonHttpResponseHandler;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.ClassSessionQuestionDTO;
import com.melrolix.model.ResourceDTO;

import java.io.ByteArrayOutputStream;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

class SubmitHandler implements BlankboardSubmittedHandler {

    final OEdBlankboardActivity activity;
    /**
     * Session id written into every question payload this handler posts, fixed for the handler's
     * lifetime.
     */
    final long currentClassSessionId;


    SubmitHandler(final OEdBlankboardActivity activity, long currentClassSessionId) {
        this.activity = activity;
        this.currentClassSessionId = currentClassSessionId;
    }

    @Override
    public void handleSubmitBlankboard(Bitmap img, boolean fromMenu) {
        // Each call replaces both button handlers, so if the prompt is shown again only the latest
        // image can be submitted.
        activity.dialogAlert.setText(activity.getString(R.string.confirm_submit_question) );
        activity.dialogAlert.setYesBtnHandler(() -> {
            activity.dialogAlert.setVisibility(View.GONE);
            submitQuestion(img);
        });
        activity.dialogAlert.setNoBtnHandler(() -> activity.dialogAlert.setVisibility(View.GONE) );
        // Making the dialog visible and bringing it to the front, then asking the root layout to
        // lay out and redraw, places the prompt above the other views straight away.
        activity.dialogAlert.setVisibility(View.VISIBLE);
        activity.dialogAlert.bringToFront();
        activity.layoutRoot.requestLayout();
        activity.layoutRoot.invalidate();
    }

    // Uploads the board image first; the question itself is created once the upload returns.
    private void submitQuestion(Bitmap img) {
        // Loading starts here and is ended only by one of the error callbacks or by the success
        // path in submitQuestionStep2.
        activity.startLoading();
        Log.i("AsyncHttp:", "submitting question");
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 0 is ignored and the full board image is kept.
        img.compress(Bitmap.CompressFormat.PNG, 0, bos);
        byte[] bitmapData = bos.toByteArray();

        final HttpUtils httpUtils = AppContext.getHttpUtils();
        // The request from buildRequest is extended with a multipart form whose single file part
        // is named upfile, with the file name question.png.
        Request.Builder builder = httpUtils.buildRequest(httpUtils.getHost() + "api/a/resource/upload");
        RequestBody req = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("upfile", "question.png", RequestBody.create(HttpUtils.MEDIA_TYPE_PNG, bitmapData))
                .build();
        builder.post(req);

        httpUtils.doRequestAsync(builder.build(), new OedJsonHttpResponseHandler<ResourceDTO>(activity, ResourceDTO.class) {

            @Override
            protected void processResult(final Call call, final ResourceDTO res) {
                Long id = res.getId();
                Log.i("AsyncHttp:", "upload successfull, id is: " + id);
                // The loading indicator is left on here, because the second request clears it when
                // it finishes.
                submitQuestionStep2(res);
            }

            @Override
            protected void onError(final okhttp3.Call call, final Exception e) {
                // An upload failure ends the flow. No question is created and the activity stays
                // open, so the user can submit again.
                activity.finishLoading();
                Log.e("AsyncHttp:", "Failure " + e.getMessage());
                OEdToastUtils.warn(AppContext.getInstance(), activity.getResources().getString(R.string.submit_question_fail));

            }
        });
    }

    /**
     * Posts the question record for an uploaded resource, naming the resource by its id and
     * sending its md5 as resourceUuid.
     */
    final void submitQuestionStep2(ResourceDTO res) {
        ClassSessionQuestionDTO payload = new ClassSessionQuestionDTO();
        payload.setResourceId(res.getId());
        payload.setResourceUuid(res.getMd5());
        payload.setSessionId(currentClassSessionId);
        // The student id is read from the app's current user state when this step runs, not when
        // the handler was built.
        payload.setStudentId(AppContext.getInstance().getUserState().getUid());
        final HttpUtils httpUtils = AppContext.getHttpUtils();
        try {
            httpUtils.doPostAsync(httpUtils.getHost() + "api/a/classsessionquestion", payload, null, new OedJsonHttpResponseHandler<ClassSessionQuestionDTO>(activity, ClassSessionQuestionDTO.class) {

                @Override
                protected void processResult(final Call call, final ClassSessionQuestionDTO s) {
                    Long id = s.getId();
                    Log.i("AsyncHttp:", "question submited, id is: " + id);
                    // Loading is cleared and the board fragment removed before finish closes the
                    // activity.
                    activity.finishLoading();
                    activity.removeBlankBoardFrag();
                    activity.finish();

                }

                @Override
                protected void onError(final okhttp3.Call call, final Exception e) {
                    activity.finishLoading();
                    Log.e("AsyncHttp:", "Failure " + e.getMessage());
                    OEdToastUtils.warn(AppContext.getInstance(), activity.getResources().getString(R.string.submit_question_fail));

                }
            });
        } catch (Exception e) {
          // Reached only when starting the post throws synchronously. Errors reported by the
          // request itself go to onError instead.
          OEdToastUtils.warn(AppContext.getInstance(), activity.getResources().getString(R.string.submit_question_fail));
        }

    }

}
