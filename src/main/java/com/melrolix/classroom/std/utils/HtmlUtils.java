/*
 * Pulls media references out of HTML fragments and turns relative resource paths into absolute
 * URLs. getVideoOrAudioSourcesFromHtml parses with jsoup and wraps each audio, video or embed
 * source in a MediaInfo subtype. Every such src goes through getFullQualifiedSrc, which prefixes
 * the server base URL and hands the result to OEdResourceUtils.useCdnIfNeed. Marker strings and
 * data URIs skip that rewriting. The other helpers test whether HTML shows anything, strip images
 * to leave plain text, and read resource ids, thumbnail URLs and GIF targets out of src values
 * using the precompiled patterns.
 */
package com.melrolix.classroom.std.utils;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.commons.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlUtils {

    /**
     * Matched anywhere in a src, not only as a prefix, so inline data URIs come back from
     * getFullQualifiedSrc unchanged.
     */
    private static final String KEY_ENCODED_SRC = "data:image";

    /**
     * getFullQualifiedSrc passes these three markers through untouched: the two protocol-style
     * ones by prefix, the audio one only by exact equality.
     */
    public static final String VideoThumbProtocol = "oedVideoThumb://";
    public static final String GIF_PLAY_IMAGE = "oedGifImage://";
    public static final String AudioPlayImageUrl = "com.melrolix.classroom.std.audioPlayImg";// 音频播放图片

    /**
     * find() is used, so the path may sit anywhere in the src, after a host or before a query; the
     * digit group is later parsed as a Long.
     */
    private static Pattern patternImgSrc = Pattern.compile("/ray/resource/view/img_src/(\\d+)", Pattern.CASE_INSENSITIVE );
    private static Pattern patternUUIDSrc = Pattern.compile("/ray/resource/uuid/([0-9a-zA-Z]+)", Pattern.CASE_INSENSITIVE );
    /**
     * Captures everything after the GIF marker; the prefix itself matches case-insensitively.
     */
    private static Pattern patternGIFSrc = Pattern.compile(GIF_PLAY_IMAGE + "(.*)", Pattern.CASE_INSENSITIVE );

    public abstract static class MediaInfo {
        public String url;

        public MediaInfo(String url) {this.url = url;}
    }

    public static class MediaInfoAudio extends MediaInfo {

        public MediaInfoAudio(String url) {
            super(url);
        }
    }

    public static class MediaInfoVideo extends MediaInfo {

        public int width;
        public int height;

        public MediaInfoVideo(String url, int width, int height) {
            super(url);
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Gives defaultVal for any text that is not a plain int, e.g. "100%" or "" yield -1 as callers
     * pass it; "320px" only parses because callers strip "px" first.
     */
    private static int tryParseInt(String value, int defaultVal) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    private static MediaInfoAudio makeAudioInfoFromElement(Element el) {
        String src = getFullQualifiedSrc(el.attr("src"), false);
        return StringUtils.isEmpty(src) ? null : new MediaInfoAudio(src);
    }

    /**
     * Returns null when the qualified src is empty; jsoup gives "" for a missing attribute, so
     * such elements are dropped. Width and height fall back to -1 when absent or not numeric:
     * width="640px" gives 640, width="100%" gives -1.
     */
    private static MediaInfoVideo makeVideoInfoFromElement(Element el) {
        String src = getFullQualifiedSrc(el.attr("src"), false);
        return StringUtils.isEmpty(src) ? null : new MediaInfoVideo(src,
            el.hasAttr("width") ? tryParseInt(el.attr("width").replace("px", ""), -1) : -1,
            el.hasAttr("height") ? tryParseInt(el.attr("height").replace("px", ""), -1): -1);
    }

    /**
     * Never returns null; null html yields an empty list. Results come as all audio sources, then
     * video, then embed, each group in document order.
     */
    public static List<MediaInfo> getVideoOrAudioSourcesFromHtml(String html) {
        List<MediaInfo> sources = new ArrayList<>();

        if (html != null) {
            Document doc = Jsoup.parse(html);
            Elements elements = doc.select("audio");
            for (Element el : elements) {
                MediaInfo info = makeAudioInfoFromElement(el);
                if (info != null) {
                    sources.add(info);
                }
            }

            // A video's own src wins; only when it is empty are its child source elements read,
            // each as a separate entry, so one video with three sources adds three items.
            for (Element el : doc.select("video")) {
                String src = el.attr("src");
                if (StringUtils.isEmpty(src)) {
                    Elements subSrcs = el.select("source");
                    for (Element subSrc : subSrcs) {
                        MediaInfo info = makeVideoInfoFromElement(subSrc);
                        if (info != null) {
                            sources.add(info);
                        }
                    }
                } else {
                    MediaInfo info = makeVideoInfoFromElement(el);
                    if (info != null) {
                        sources.add(info);
                    }
                }
            }

            // Embeds with a non-empty src are recorded as video, including any width and height.
            for (Element el : doc.select("embed")) {
                String src = el.attr("src");
                if (!StringUtils.isEmpty(src)) {
                    MediaInfo info = makeVideoInfoFromElement(el);
                    if (info != null) {
                        sources.add(info);
                    }
                }
            }
        }

        return sources;
    }

    /**
     * Reads the base URL from the shared HttpUtils, whose server info store must already be set.
     */
    public static String getFullQualifiedSrc(String src, boolean img) {
        return getFullQualifiedSrc(src, AppContext.getHttpUtils().getBaseUrl(), img);
    }

    /**获取完整的url(根据是否用了CDN)**/
    public static String getFullQualifiedSrc(String src, String baseUrl, boolean img) {
        // Null or blank input comes back as is. With base URL B, "res/a.png" becomes B +
        // "/res/a.png" before the CDN step, "/res/a.png" just gets B prepended, and http or https
        // URLs are untouched.
        if (StringUtils.isNullOrWhiteSpaces(src)) return src;
        if (AudioPlayImageUrl.equals(src)) return src;
        if (src.startsWith(VideoThumbProtocol)) return src;
        if (src.startsWith(GIF_PLAY_IMAGE)) return src;

        if (isEncodedSrc(src)) {
            return src;
        }

        if (src.startsWith("http:") || src.startsWith("https:")) {
            return src;
        } else {
            if (!src.startsWith("/")) {
                src = "/" + src;
            }
            src = baseUrl + src;
            return OEdResourceUtils.useCdnIfNeed(src,img);
        }
    }

    private static boolean isEncodedSrc(String source) {
        return source.indexOf(KEY_ENCODED_SRC) > -1;
    }

    /**
     * True for null or blank input, and for HTML whose rendered text is blank unless the raw
     * markup contains an img, video or audio tag in any case: "<p></p>" gives true, "<p><IMG
     * src=x></p>" gives false.
     */
    public static boolean isNoneVisibleHtmlContent(String text) {
        if (StringUtils.isNullOrWhiteSpaces(text)) return true;

        String plainText = Html.fromHtml(text).toString().trim();
        if (StringUtils.isNullOrWhiteSpaces(plainText)){
            String lowerStr = text.toLowerCase();
            if (lowerStr.contains("<img") || lowerStr.contains("<video") || lowerStr.contains("<audio")) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Null when src is blank or holds no image-src path; ".../ray/resource/view/img_src/42" gives
     * 42. A digit run too long for a long makes Long.parseLong throw NumberFormatException.
     */
    public static Long extractResourceIdFromSrc(String src) {
        Long resId = null;
        if (!StringUtils.isNullOrWhiteSpaces(src)) {
            Matcher matcherResId = patternImgSrc.matcher(src);

            if(matcherResId.find()) {
                String idGroup = matcherResId.group(1);
                resId = Long.parseLong(idGroup);
            }
        }

        return resId;
    }

    public static String fromHtml(String inStr) {
        // Html.fromHtml marks each img with an ImageSpan; deleting the text each such span covers
        // leaves only readable text. inStr must not be null because of trim().
        SpannableStringBuilder spannedStr = (SpannableStringBuilder) Html.fromHtml(inStr.trim());
        Object[] spannedObjects = spannedStr.getSpans(0, spannedStr.length(), Object.class);
        for (int i = 0; i < spannedObjects.length; i++) {
            if (spannedObjects[i] instanceof ImageSpan) {
                ImageSpan imageSpan = (ImageSpan) spannedObjects[i];
                spannedStr.replace(spannedStr.getSpanStart(imageSpan), spannedStr.getSpanEnd(imageSpan), "");
            }
        }
        return spannedStr.toString();
    }

    /**
     * Prefixes with the effective hostname, not the base URL.
     */
    public static String getVideoThumbUrlFromSrc(String src) {
        String host = AppContext.getServerInfoStore().getEffectiveHostname();
        return getVideoThumbUrlFromSrc(src, host);
    }

    /**
     * Tries the numeric id form first, then the uuid form; null when neither matches or src is
     * blank. With host H, ".../img_src/42" gives H + "/resource/view/img_thumb/42?size=middle" and
     * ".../uuid/ab12" gives H + "/resource/uuid/ab12/img_thumb?size=middle".
     */
    @Nullable
    public static String getVideoThumbUrlFromSrc(String src, String host) {
        String url = null;
        if (!StringUtils.isNullOrWhiteSpaces(src)) {
            Long resId = extractResourceIdFromSrc(src);
            if (resId != null) {
                url = String.format("%s/resource/view/img_thumb/%d?size=middle", host, resId);
            } else {
                Matcher matcherUUId = patternUUIDSrc.matcher(src);

                if(matcherUUId.find()) {
                    String uuid = matcherUUId.group(1);
                    url = String.format("%s/resource/uuid/%s/img_thumb?size=middle", host, uuid);
                }
            }
        }

        return url;
    }

    /**
     * Returns what follows the GIF marker, so GIF_PLAY_IMAGE + "x/y.gif" yields "x/y.gif"; null
     * for blank src or when the marker is absent.
     */
    public static String getGifUrlFromSrc(String src) {
        String url = null;
        if (!StringUtils.isNullOrWhiteSpaces(src)) {
            Matcher matcherGifSrc = patternGIFSrc.matcher(src);

            if(matcherGifSrc.find()) {
                url = matcherGifSrc.group(1);
            }
        }

        return url;
    }
}
