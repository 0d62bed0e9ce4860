/*
 * Builds small item views for text, image, video and audio resources. Each method inflates the
 * same layout with no parent and makes visible only the children needed for its kind. A true
 * forComment puts comment backgrounds on the outer frame and on the inner image. The video and
 * audio methods, and images not shown as FIT_XY, fix the frame width at 150 dp.
 */
package com.melrolix.classroom.std.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.service.ApiService;
import com.melrolix.model.IResourceIdAndUUID;

public class ResItemUtils {


    public static View getTextView(String text, boolean forComment) {
        Context context = AppContext.getInstance();
        // With a null root, the layout params of the inflated root are not applied; the caller's
        // addView supplies them. The children keep the params set in the layout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_oed_std_test_subjective_board_interacts_content_res_item, null);

        // The outer background goes on the content frame and the inner one on ivBackground, so
        // both layers change together.
        if (forComment) {
            FrameLayout layoutContent = view.findViewById(R.id.layoutContent);
            ImageView ivBackground = view.findViewById(R.id.ivBackground);
            layoutContent.setBackgroundResource(R.drawable.bg_board_comment_res_item_bg_outer);
            ivBackground.setImageResource(R.drawable.bg_board_comment_res_item_bg_inner);
        }

        TextView tvText = view.findViewById(R.id.tvText);
        // Only the text child is made visible. Every other child keeps the visibility set in the
        // layout.
        tvText.setVisibility(View.VISIBLE);
        tvText.setText(text);
        return view;
    }
    /**
     * The scale type decides both how the image is drawn and whether the frame keeps its width
     * from the layout.
     */
    public static View getImageView(String url, boolean forComment, ImageView.ScaleType scaleType) {
        Context context = AppContext.getInstance();
        View view = LayoutInflater.from(context).inflate(R.layout.view_oed_std_test_subjective_board_interacts_content_res_item, null);
        FrameLayout layoutContent = view.findViewById(R.id.layoutContent);
        if (forComment) {

            ImageView ivBackground = view.findViewById(R.id.ivBackground);
            layoutContent.setBackgroundResource(R.drawable.bg_board_comment_res_item_bg_outer);
            ivBackground.setImageResource(R.drawable.bg_board_comment_res_item_bg_inner);
        }
        // Images that are not stretched get a fixed width
        if (scaleType != ImageView.ScaleType.FIT_XY) {
            // The child frame's params come from the layout, so they exist even though the root
            // had no parent.
            layoutContent.getLayoutParams().width = AppContext.getInstance().dp(150);
        }
        SmartImageView ivImage = view.findViewById(R.id.ivImage);
        ivImage.setVisibility(View.VISIBLE);
        ivImage.setScaleType(scaleType);
        // SmartImageView loads the image from the URL on its own, so the view is returned before
        // the picture appears.
        ivImage.setImageUrl(url);
        return view;
    }

    /**
     * This method has no forComment flag, so the layout's own backgrounds are always kept. The
     * video icon, name and a cropped thumbnail are shown together.
     */
    public static View getVideoViewWithSnapshot(ApiService service, IResourceIdAndUUID resource, String resName) {
        Context context = AppContext.getInstance();
        View view = LayoutInflater.from(context).inflate(R.layout.view_oed_std_test_subjective_board_interacts_content_res_item, null);
        FrameLayout layoutContent = view.findViewById(R.id.layoutContent);
        layoutContent.getLayoutParams().width = AppContext.getInstance().dp(150);
        ImageView ivVideo = view.findViewById(R.id.ivVideo);
        SmartImageView ivImage = view.findViewById(R.id.ivImage);
        TextView tvResName = view.findViewById(R.id.tvResName);
        ivVideo.setVisibility(View.VISIBLE);
        tvResName.setVisibility(View.VISIBLE);
        tvResName.setText(resName);
        ivImage.setVisibility(View.VISIBLE);
        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail URL is built from the service and the resource's id data by
        // OEdResourceUtils, not passed in.
        ivImage.setImageUrl(OEdResourceUtils.getMiddleImgThumbResUrl(service, resource));
        return view;
    }
    /**
     * Shows only the video icon and the name; no image is loaded.
     */
    public static View getVideoView(String resName, boolean forComment) {
        Context context = AppContext.getInstance();
        View view = LayoutInflater.from(context).inflate(R.layout.view_oed_std_test_subjective_board_interacts_content_res_item, null);
        FrameLayout layoutContent = view.findViewById(R.id.layoutContent);
        layoutContent.getLayoutParams().width = AppContext.getInstance().dp(150);
        if (forComment) {
            ImageView ivBackground = view.findViewById(R.id.ivBackground);
            layoutContent.setBackgroundResource(R.drawable.bg_board_comment_res_item_bg_outer);
            ivBackground.setImageResource(R.drawable.bg_board_comment_res_item_bg_inner);
        }
        ImageView ivVideo = view.findViewById(R.id.ivVideo);
        TextView tvResName = view.findViewById(R.id.tvResName);
        ivVideo.setVisibility(View.VISIBLE);
        tvResName.setVisibility(View.VISIBLE);
        tvResName.setText(resName);
        return view;
    }
    /**
     * Same as getVideoView except that the audio icon is shown in place of the video icon.
     */
    public static View getAudioView(String resName, boolean forComment) {
        Context context = AppContext.getInstance();
        View view = LayoutInflater.from(context).inflate(R.layout.view_oed_std_test_subjective_board_interacts_content_res_item, null);
        FrameLayout layoutContent = view.findViewById(R.id.layoutContent);
        layoutContent.getLayoutParams().width = AppContext.getInstance().dp(150);
        if (forComment) {
            ImageView ivBackground = view.findViewById(R.id.ivBackground);
            layoutContent.setBackgroundResource(R.drawable.bg_board_comment_res_item_bg_outer);
            ivBackground.setImageResource(R.drawable.bg_board_comment_res_item_bg_inner);
        }
        ImageView ivAudio = view.findViewById(R.id.ivAudio);
        TextView tvResName = view.findViewById(R.id.tvResName);
        ivAudio.setVisibility(View.VISIBLE);
        tvResName.setVisibility(View.VISIBLE);
        tvResName.setText(resName);
        return view;
    }
    /**
     * Uses ivImageSnapshot rather than ivImage and sets no scale type, so the layout's scale type
     * applies; no audio icon is shown.
     */
    public static View getAudioViewWithSnapshot(ApiService service, IResourceIdAndUUID resource, String resName) {
        Context context = AppContext.getInstance();
        View view = LayoutInflater.from(context).inflate(R.layout.view_oed_std_test_subjective_board_interacts_content_res_item, null);
        FrameLayout layoutContent = view.findViewById(R.id.layoutContent);
        layoutContent.getLayoutParams().width = AppContext.getInstance().dp(150);
        SmartImageView ivImage = view.findViewById(R.id.ivImageSnapshot);
        TextView tvResName = view.findViewById(R.id.tvResName);
        tvResName.setVisibility(View.VISIBLE);
        tvResName.setText(resName);
        ivImage.setVisibility(View.VISIBLE);
        ivImage.setImageUrl(OEdResourceUtils.getMiddleImgThumbResUrl(service, resource));
        return view;
    }
}
