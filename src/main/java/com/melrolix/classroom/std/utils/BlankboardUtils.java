/*
 * Restores a drawing board from saved JSON, renders board content into a flat snapshot bitmap, and
 * prepares board images for upload. Restoring parses the JSON into a SketchPadViewDTO, fills in
 * each widget's bitmap on a background thread through loadWidgets, and then hands the filled DTO
 * to a caller-supplied build action on the Android main thread. getSnapshotBitmap draws only
 * widgets whose bitmap object is already set, so content should pass through loadWidgets first.
 * Uploading is a two-step sequence: buildProgressRequestBodyForBitmap makes a JPEG body that
 * reports progress, and uploadBoardImage wraps that body as a multipart file part.
 * getBoardContentResItems separately flattens a list of board contents into resource items.
 */
package com.melrolix.classroom.std.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.util.Log;

import com.melrolix.blankboard.fragment.BlankBoardFragment;
import com.melrolix.blankboard.interfaces.IFileCache;
import com.melrolix.blankboard.sketchpadview.SketchPadViewDTO;
import com.melrolix.blankboard.utils.BitmapUtil;
import com.melrolix.blankboard.utils.bitmap.BitmapUtils;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.resource.OEdProgressRequestBody;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.commons.service.ApiService;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.model.BoardContentBodyDTO;
import com.melrolix.model.BoardContentDTO;
import com.melrolix.model.BoardContentInteractsMDTO;
import com.melrolix.model.BoardContentResItemDTO;
import com.melrolix.model.BoardContentResourceDTO;
import com.melrolix.model.ResourceDTO;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

public class BlankboardUtils {

  /**
   * A null or blank string does nothing, so the build action never runs. If parsing fails, the
   * error is logged and reported and the action is not called. No snapshot action is passed on.
   */
  public static void initBlankBoard(String boardContentJson, AppContext appContext,
      BoardContentBodyDTO boardContentBodyDTO,
      Action2<SketchPadViewDTO, BoardContentBodyDTO> buildBlankBoardAction) {
    if (!StringUtils.isNullOrWhiteSpaces(boardContentJson)) {
      try {
        SketchPadViewDTO sketchPadViewDTO =
            JsonUtils.fromJson(boardContentJson, SketchPadViewDTO.class);
        initBlankBoard(sketchPadViewDTO, appContext, boardContentBodyDTO, buildBlankBoardAction, null);
      } catch (Exception ex) {
        String error = String.format(
            "Failed to de-serialize board content string as SketchPadViewDTO. "
                + "Treat it as legacy board content snapshot string. %s",
                ExceptionUtils.stackTraceToString(ex));
        Log.w("blankboard", error);
        SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_student_board_restore_failed", error);
      }
    }
  }

  /**
   * Widget loading runs on a new thread and its result arrives on the main thread, so
   * buildBlankBoardAction can touch views. The snapshot action, when given, runs only after the
   * board has been built. Stream errors go to the error handler. The catch only sees exceptions
   * thrown while the chain is being set up, for example from the synchronous getWidgets() call
   * inside loadWidgets.
   */
  public static void initBlankBoard(SketchPadViewDTO sketchPadViewDTO, AppContext appContext,
                                    BoardContentBodyDTO boardContentBodyDTO,
                                    Action2<SketchPadViewDTO, BoardContentBodyDTO> buildBlankBoardAction,
                                    Action0 generateSnapShotAction) {
    try {
      loadWidgets(sketchPadViewDTO, appContext, appContext.getBoardImageCache())
          .subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              (sketchPadViewDTO2) -> {
                buildBlankBoardAction.call(sketchPadViewDTO2, boardContentBodyDTO);
                if (generateSnapShotAction != null) {
                  generateSnapShotAction.call();
                }
              },
              (e) -> {
                Log.e("oed.std", "initBlankBoard: " + e.getMessage());
                SupportUtils.reportEvent(AppContext.getHttpUtils(), "init_blank_board_failed", e.getMessage());
              });
    } catch (Exception ex) {
      String error = String.format(
          "Failed to de-serialize board content string as SketchPadViewDTO. "
              + "Treat it as legacy board content snapshot string. %s",
              ExceptionUtils.stackTraceToString(ex));
      Log.w("oed.std", error);
      SupportUtils
          .reportEvent(AppContext.getHttpUtils(), "pad_std_board_restore_failed", error);
    }
  }

  /**
   * The result is JSON that the string overload of initBlankBoard can parse back. A null fragment
   * gives null.
   */
  public static String getBoardContentString(BlankBoardFragment blankBoardFragment) {
    if (blankBoardFragment == null) {
      return null;
    } else {
      SketchPadViewDTO boardContent = blankBoardFragment.serializeBoardContent();
      return JsonUtils.toJson(boardContent);
    }
  }

  /**
   * Layers are drawn in this order: the background colour, then the background bitmap at the
   * origin without scaling, then each widget, then the stroke bitmap stretched to the full canvas.
   * Any exception makes the method return null instead of a partly drawn bitmap.
   */
  public static Bitmap getSnapshotBitmap(SketchPadViewDTO boardContent, int width, int height) {
    Bitmap bitmap = null;
    try {
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      canvas.drawColor(BlankBoardFragment.BK_COLOR);
      if (!StringUtils.isNullOrWhiteSpaces(boardContent.getBkBitmap())) {
        Bitmap bkBitmap = BitmapUtil.bitmapFromString(boardContent.getBkBitmap());
        canvas.drawBitmap(bkBitmap, 0f, 0f, null);
        bkBitmap.recycle();
      }

      if (boardContent.getWidgets() != null && !boardContent.getWidgets().isEmpty()) {
        for (SketchPadViewDTO.SketchPadWidgetDTO widget: boardContent.getWidgets()) {
          Bitmap objBitmap = widget.getBitmapObject();
          // A widget without a loaded bitmap is reported and skipped, and the other layers are
          // still drawn.
          if (objBitmap == null) {
            SupportUtils
                .reportEvent(AppContext.getHttpUtils(), "pad_teacher_null_widget_bitmap_object", "");
            continue;
          }
          // Without a matrix, the widget is drawn through getScaleBitmap at the identity matrix,
          // which places it at the top-left corner.
          if (widget.getMatrix() == null) {
            objBitmap = BitmapUtil.getScaleBitmap(objBitmap);
          }
          Matrix matrix = new Matrix();
          if (widget.getMatrix() != null) {
            float[] originMatrixVals = widget.getMatrix();
            // realizeMatrix's result is read back from the same array it is given. Working on a
            // copy leaves the widget's stored values untouched, so repeated snapshots start from
            // the same numbers.
            float[] matrixVals = (float[]) originMatrixVals.clone();
            BitmapUtil.realizeMatrix(matrixVals, width, height);
            matrix.setValues(matrixVals);
          }
          canvas.drawBitmap(objBitmap, matrix, null);
          // Only a bitmap created here, such as the scaled copy, is recycled. The widget keeps
          // ownership of its own bitmap, which is reused by later snapshots.
          if (objBitmap != widget.getBitmapObject())
            objBitmap.recycle();
        }
      }

      if (!StringUtils.isNullOrWhiteSpaces(boardContent.getStrokeBitmap())) {
        Bitmap strokeBitmap = BitmapUtil.bitmapFromString(boardContent.getStrokeBitmap());
        // The stroke layer is stretched to fit the canvas. For example, an 800x600 stroke bitmap
        // on a 1600x1200 snapshot gives scaleX = scaleY = 2.0.
        float scaleX = width * 1.0f / strokeBitmap.getWidth();
        float scaleY = height * 1.0f / strokeBitmap.getHeight();
        strokeBitmap = BitmapUtils.zoom(strokeBitmap, scaleX, scaleY);
        canvas.drawBitmap(strokeBitmap, 0f, 0f, null);
        strokeBitmap.recycle();
      }
    } catch (Exception ex) {
      String errMsg = "Failed to get snapshot bitmap from board content. "
          + ExceptionUtils.stackTraceToString(ex);
      Log.w("blankboard", ex);
      SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_board_snapshot", errMsg);
      if (bitmap != null) {
        bitmap = null;
      }
    }
    return bitmap;
  }

  /**
   * Sets each widget's bitmap object in place and emits the same viewDTO once every widget has
   * been handled. Priority: an existing bitmap object is kept; otherwise a URL with no inline
   * bitmap string is loaded over the network; otherwise a local cache key with no inline string is
   * read from fileCache; otherwise a non-empty inline string is decoded. A widget matching none of
   * these stays without a bitmap. concatMap handles widgets one at a time, in list order.
   */
  public static Observable<SketchPadViewDTO> loadWidgets(@NonNull final SketchPadViewDTO viewDTO,
                                                         @NonNull Context ctx, @NonNull IFileCache fileCache) {
    // An empty widget list emits the DTO at once, because toList on an empty stream would still
    // need the full chain.
    if (viewDTO.getWidgets().isEmpty()) {
      return Observable.just(viewDTO);
    }

    return Observable.from(viewDTO.getWidgets())
        .concatMap((widget) -> {
          if (widget.getBitmapObject() != null) {
            return Observable.just(widget);
          } else {
            String url = widget.getUrl();
            String cacheKey = widget.getLocalCacheUrl();
            String oldBitmapString = widget.getBitmap();

            if (url != null && !url.isEmpty() && (oldBitmapString == null || oldBitmapString.isEmpty())) {
              return ImageUtils.loadImageBitmap(widget.getUrl(), ctx)
                  .map((bitmap) -> {
                    widget.setBitmapObject(bitmap);
                    return widget;
                  });
            } else {
              if (cacheKey != null && !cacheKey.isEmpty() && (oldBitmapString == null || oldBitmapString.isEmpty())) {
                Bitmap bitmap = fileCache.readBitmap(widget.getLocalCacheUrl());
                widget.setBitmapObject(bitmap);
              } else if (oldBitmapString != null && !oldBitmapString.isEmpty()) {
                Bitmap bitmap = BitmapUtil.bitmapFromString(widget.getBitmap());
                widget.setBitmapObject(bitmap);
              }
              return Observable.just(widget);
            }
          }
        })
        .toList()
        .map((list) -> viewDTO);
  }


  /**
   * For each content with a non-blank body, this adds: an item for the content itself if its uuid
   * is non-blank, an item for the body's text if that is non-blank, and one item per resource. A
   * content with a blank body gets a single item. For example, a content with a uuid, body text
   * and two resources yields four items. Null input or an empty list gives an empty list.
   */
  public static List<BoardContentResItemDTO> getBoardContentResItems(BoardContentInteractsMDTO boardContentInteractsMDTO) {
    List<BoardContentResItemDTO> retList = new ArrayList<>();

    if (boardContentInteractsMDTO != null && boardContentInteractsMDTO.getContentList() != null
        && !boardContentInteractsMDTO.getContentList().isEmpty()) {

      for (BoardContentDTO boardContent : boardContentInteractsMDTO.getContentList()) {
        if (!StringUtils.isNullOrWhiteSpaces(boardContent.getContentBody())) {
          if (!StringUtils.isNullOrWhiteSpaces(boardContent.getContentUuid())) {
            retList.add(new BoardContentResItemDTO(boardContent));
          }
          BoardContentBodyDTO boardContentBodyDTO = JsonUtils
              .fromJson(boardContent.getContentBody(), BoardContentBodyDTO.class);
          if (!StringUtils.isNullOrWhiteSpaces(boardContentBodyDTO.getContent())) {
            retList
                .add(new BoardContentResItemDTO(boardContent, boardContentBodyDTO.getContent()));
          }

          if (boardContentBodyDTO.getResources() != null && !boardContentBodyDTO.getResources()
              .isEmpty()) {
            for (BoardContentResourceDTO boardContentResourceDTO : boardContentBodyDTO.getResources()) {
              retList.add(new BoardContentResItemDTO(boardContent, boardContentResourceDTO));
            }
          }
        } else {
          retList.add(new BoardContentResItemDTO(boardContent));
        }
      }
    }

    return retList;
  }

  /**
   * The whole image is compressed to JPEG at quality 100 into memory before the body is created.
   * The wrapper passes upload progress to the listener.
   */
  public static RequestBody buildProgressRequestBodyForBitmap(@NonNull Bitmap bitmap, @NonNull OEdProgressRequestBody.UploadListener listener) {

    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
    byte[] byteArray = stream.toByteArray();

    RequestBody fileBody = RequestBody.create(HttpUtils.MEDIA_TYPE_JPEG, byteArray);

    OEdProgressRequestBody progressRequestBody = new OEdProgressRequestBody(fileBody, listener);

    return progressRequestBody;
  }

  /**
   * The body is sent as the form field "file" with the file name "boardContent.jpg". Use a body
   * from buildProgressRequestBodyForBitmap to get progress callbacks.
   */
  @NonNull
  public static Observable<ResourceDTO> uploadBoardImage(ApiService apiService, RequestBody fileBody) {

    MultipartBody.Part part =
        MultipartBody.Part.createFormData("file", "boardContent.jpg", fileBody);

    Observable<ResourceDTO> retObservable = apiService.getFleafServiceJackson().uploadBoardImage(part);

    return retObservable;
  }
}
