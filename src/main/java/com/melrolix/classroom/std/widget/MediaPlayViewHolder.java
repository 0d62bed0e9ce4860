/*
 * Shows an audio icon and a video icon for one list item whose HTML contains media, and opens a
 * player activity when either icon is tapped. setHtml pulls the media sources out of the HTML and
 * passes them to setSources, which uses only the first audio entry and the first video entry. As a
 * MediaPlayerListener it also receives events from the app's shared media player, matches them to
 * this item by identity of its tag, and rewinds the audio icon's frame animation when playback
 * stops.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.cysano.foxutils.model.FoxAudio;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.utils.HtmlUtils;
import com.melrolix.classroom.std.view.media.AudioPlayActivity;
import com.melrolix.classroom.std.view.media.VideoPlayActivity;
import com.melrolix.commons.media.MediaPlayerListener;
import com.melrolix.commons.media.OedMediaPlayer;
import com.melrolix.commons.utils.CryptoUtils;
import com.melrolix.commons.utils.FileUtils;
import com.melrolix.commons.widget.OEdToastUtils;

import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

public class MediaPlayViewHolder implements MediaPlayerListener {
    /**
     * Identity of the bound item, compared with == both in setHtml and against the user data of
     * player callbacks.
     */
    private Object tag;
    private Context context;
    private String content;
    private FoxAudio audio;
    private ImageView ivAudio, ivVideo;

    public MediaPlayViewHolder(Context ctx, View view) {
        ivAudio = (ImageView) view.findViewById(R.id.ivAudio);
        ivVideo = (ImageView) view.findViewById(R.id.ivVideo);

        context = ctx;
    }

    public void setHtml(final String content, final Object tag) {
        // Skips rebinding when the HTML is equal (null-safe) and the very same tag object is
        // already bound, so binding the same item again does not reset the icons or the audio
        // animation.
        if (ObjectUtils.equals(content, this.content) && this.tag == tag) {
            return;
        }

        this.content = content;
        this.tag = tag;
        setSources(HtmlUtils.getVideoOrAudioSourcesFromHtml(content));
    }

    public void setSources(final List<HtmlUtils.MediaInfo> sources) {
        // Both icons start hidden, so an item with neither media type shows nothing, and any click
        // listener left from an earlier item stays on a hidden view.
        ivAudio.setVisibility(View.GONE);
        ivVideo.setVisibility(View.GONE);

        final HtmlUtils.MediaInfoAudio firstAudio = findFirstAudio(sources);
        final HtmlUtils.MediaInfoVideo firstVideo = findFirstVideo(sources);

        if (firstAudio != null) {
            ivAudio.setVisibility(View.VISIBLE);
            // The audio icon's background must be an AnimationDrawable or this cast fails;
            // stopping it and selecting frame 0 keeps an animation from a previously bound item
            // from running on.
            AnimationDrawable ad = (AnimationDrawable) ivAudio.getBackground();
            ad.stop();
            ad.selectDrawable(0);

            // The listener captures this binding's audio entry, so each rebind replaces it with
            // one for the new URL.
            ivAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AudioPlayActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("audio_uri", firstAudio.url);
                    context.startActivity(intent);
                }
            });
        }

        if (firstVideo != null) {
            ivVideo.setVisibility(View.VISIBLE);
            final String videoUrl = firstVideo.url;

            ivVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("video_uri", videoUrl);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Returns the first audio entry in list order; a null or empty list, or one without audio,
     * gives null, and later audio entries are ignored.
     */
    private HtmlUtils.MediaInfoAudio findFirstAudio(final List<HtmlUtils.MediaInfo> sources) {
        if (sources == null || sources.isEmpty()) {
            return null;
        }

        for (HtmlUtils.MediaInfo info : sources) {
            if (info instanceof HtmlUtils.MediaInfoAudio) {
                return (HtmlUtils.MediaInfoAudio) info;
            }
        }

        return null;
    }

    /**
     * Same scan as findFirstAudio, for video entries.
     */
    private HtmlUtils.MediaInfoVideo findFirstVideo(final List<HtmlUtils.MediaInfo> sources) {
        if (sources == null || sources.isEmpty()) {
            return null;
        }

        for (HtmlUtils.MediaInfo info : sources) {
            if (info instanceof HtmlUtils.MediaInfoVideo) {
                return (HtmlUtils.MediaInfoVideo) info;
            }
        }

        return null;
    }

    private void playAudio(OedMediaPlayer mediaPlayer) {
        mediaPlayer.setAudio(audio, tag);
        mediaPlayer.setListener(this);
        mediaPlayer.play();
        AnimationDrawable ad = (AnimationDrawable) ivAudio.getBackground();
        ad.start();
    }


    private static FoxAudio createAudioObject(HtmlUtils.MediaInfoAudio info) {
        FoxAudio ad = new FoxAudio();
        ad.setUrl(info.url);
        ad.setFilePath(FileUtils.buildFilePath(AppContext.getInstance(), new String[]{"media"}));
        ad.setId(CryptoUtils.computeHash(info.url));
        return ad;
    }

    @Override
    public boolean onVoicePrepare(FoxAudio audio, Object userData) {
        return false;
    }

    @Override
    public boolean onVoiceStart(FoxAudio audio, Object userData) {
        return false;
    }

    @Override
    public void onVoiceChanged(FoxAudio audio, Object userData) {
    }

    @Override
    public void onVoiceProgress(FoxAudio audio, Object userData, int currentSeconds) {

    }

    /**
     * Acts only when the stopped playback belongs to this holder, by identity of the user data
     * with the bound tag or of the audio object; it then unregisters from the shared player and
     * rewinds the audio animation to its first frame.
     */
    @Override
    public void onVoiceStop(FoxAudio audio, Object userData) {
        if (userData == tag || audio == this.audio) {
            AppContext ctx = AppContext.getInstance();
            OedMediaPlayer player = ctx.getOpenMediaPlayer();
            player.removeListener(this);
            AnimationDrawable ad = (AnimationDrawable) ivAudio.getBackground();
            ad.stop();
            ad.selectDrawable(0);
        }
    }

    @Override
    public void onVoicePause(FoxAudio audio, Object userData) {
    }

    @Override
    public void onVoiceStreamError(FoxAudio audio, Object userData) {
        // Only errors whose user data is this holder's tag show the warning, so other items'
        // failures stay silent here.
        if (userData == tag) {
            OEdToastUtils.warn(context, R.string.play_failed);
        }
    }
}
