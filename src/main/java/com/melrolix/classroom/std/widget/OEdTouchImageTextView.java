/*
 * Rewrites lesson HTML so a TextView can show it with tappable images and media, then renders it
 * with Html.fromHtml. setTouchableHtmlText sends the input through parseHtml, which caches results
 * per input. On a cache miss, doParseHtml uses Jsoup to wrap each img in an app-scheme link (GIFs
 * get their own link and image scheme) and to swap audio, video and embed elements for links built
 * from the tag templates. Media URLs are made absolute against the API base URL and carry the
 * hosting context's canonical class name. LinkMovementMethod is installed before the text is set
 * so the generated anchors respond to taps.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import com.melrolix.classroom.std.utils.HtmlImageGetter;
import com.melrolix.classroom.std.utils.HtmlUtils;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.base.SvcAwareTextView;
import com.melrolix.commons.utils.StringUtils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 类描述：能识别超链接触屏和单击事件的TextView
 * 
 */
public class OEdTouchImageTextView extends SvcAwareTextView<OEdSvcAwareBaseActivity> {
	
	/**
	 * Placeholders are the absolute GIF URL, the context's canonical class name, then the same URL
	 * again for the image source.
	 */
	private static final String GIFTagTemplate = "<a href=\"com.melrolix.classroom.std.gif://?source=%s?activity=%s\"><img src=\"oedGifImage://%s \"></img></a>";

	public static final String EInkVideoTagTemplate = "<a> <img src=\"oedVideoThumb://%s\"></img></a>";
	public static final String VideoTagTemplate = "<a href=\"com.melrolix.classroom.std.video://?source=%s?activity=%s\"><img src=\"oedVideoThumb://%s\"></img></a>";
	public static final String AudioTagTemplate = "<a href=\"com.melrolix.classroom.std.audio://?source=%s?activity=%s\"><img src=\"com.melrolix.classroom.std.audioPlayImg\"></img></a>";

	/**
	 * Parsed output keyed by the input's hashCode, with -1 for null; read together with
	 * sourceHtmlMap so that inputs sharing a key can be told apart.
	 */
	private Map<Integer, String> parsedHtmlMap = new ConcurrentHashMap<Integer, String>();

	/**
	 * The input text each cached entry was parsed from, with "" for null.
	 */
	private Map<Integer, String> sourceHtmlMap = new ConcurrentHashMap<Integer, String>();
	
	private String rawText;

	/**
	 * Each constructor casts the context, so it must be an OEdSvcAwareBaseActivity or a
	 * ClassCastException is thrown.
	 */
	public OEdTouchImageTextView(Context context) {
		super((OEdSvcAwareBaseActivity)context);
	}

	public OEdTouchImageTextView(Context context, AttributeSet attrs) {
		super((OEdSvcAwareBaseActivity)context, attrs);
	}

	public OEdTouchImageTextView(Context context, AttributeSet attrs, int defStyle) {
		super((OEdSvcAwareBaseActivity)context, attrs, defStyle);
	}

	public String getRawText() {
		return rawText;
	}

	public void setRawText(String rawText) {
		this.rawText = rawText;
	}

	private String parseHtml(final String htmlText) {
		
		Integer key = htmlText == null ? -1 : htmlText.hashCode();
		String text = htmlText == null ? "" : htmlText;
		String parsed = parsedHtmlMap.get(key);
		
		// A hit counts only if the stored source equals this input. Two strings with the same
		// hash, or a string hashing to -1 and null, therefore reparse and overwrite each other's
		// entry rather than return the other's HTML.
		if(parsed == null || !text.equals(sourceHtmlMap.get(key))) {
			 parsed = doParseHtml(text);
			 parsedHtmlMap.put(key, parsed);
			 sourceHtmlMap.put(key, text);
		}
		
		return parsed;
	}
	
	private String doParseHtml(final String htmlText) {
		
		// Images are selected before media are processed, so the img tags that the media templates
		// create are not wrapped again as gallery links.
		Document doc = Jsoup.parse(htmlText);
		Elements elements = doc.select("img");
		
		//处理公式图片和GIF
		for (Element ele : elements) {

			String title = ele.attr("title");
			if(!TextUtils.isEmpty(title) && title.endsWith(".gif")) {
				processGifTag(ele);
			}
			else {
				boolean isFormula = false;
				String dateLatex = ele.attr("data-latex");
				// A non-blank data-latex attribute marks the image as a formula, sent as
				// formula=true in the gallery link.
				if (!StringUtils.isNullOrWhiteSpaces(dateLatex)) {
					isFormula = true;
				}
				String source = ele.attr("src");
				source = HtmlUtils.getFullQualifiedSrc(source, getApiService().getApiBaseUrl(), true);
				// Encoded so the whole image URL survives as a single query value inside the
				// gallery link.
				source = URLEncoder.encode(source);
				Element aEle = Jsoup.parse("<a href='com.melrolix.classroom.std.imagegallery://?formula=" + isFormula + "&source=" + source + "'>" + ele.outerHtml() + "</a>");
				ele.replaceWith(aEle);
			}
		}
		
		//处理多媒体
		processMedialTags(doc);
		
		return doc.html();
	}

	private void processMedialTags(Document doc) {
		Elements elements = doc.select("audio, video, embed");
		for(Element el : elements) {
			processMediaTag(el);
		}
	}
	
	private void processGifTag(Element el) {
		String src = el.attr("src");
		src = HtmlUtils
				.getFullQualifiedSrc(src, getApiService().getApiBaseUrl(), true);
		
		String toB64Img = String.format(GIFTagTemplate, src, getContext().getClass().getCanonicalName() ,src);
		Element newEl = Jsoup.parse(toB64Img);
		el.replaceWith(newEl);
	}

	private void processMediaTag(Element el) {
		Element newEl = null;
		switch (el.tagName()) {
		case "audio":
			String src = el.attr("src");
			src = HtmlUtils
					.getFullQualifiedSrc(src, getApiService().getApiBaseUrl(), false);
			String toB64AudioImg = String.format(AudioTagTemplate, src, getContext().getClass().getCanonicalName());
			newEl = Jsoup.parse(toB64AudioImg);
			break;
			
		case "video":
			
			src = el.attr("src");
			// If there are no source children, or every one has a blank src, src stays blank and
			// makeVideoEl returns null, so the video element is left unchanged.
			if(StringUtils.isEmpty(src) ) {
				
				// fall back to the first <source> child that has a src
				Elements subSrcs = el.select("source");
				for(Element e : subSrcs) {
					src = e.attr("src");
					if(!StringUtils.isNullOrWhiteSpaces(src)) {
						break;
					}
				}
			}
			
			newEl = makeVideoEl(src);
			break;
			
		case "embed":
			
			src = el.attr("src");
			newEl = makeVideoEl(src);
			break;
		}
		
		// newEl stays null for a video or embed without a usable src, and the original element is
		// then kept.
		if(newEl != null) {
			el.replaceWith(newEl);
		}
	}

	private Element makeVideoEl(String src) {
		Element newEl = null;
		
		if(StringUtils.isNullOrWhiteSpaces(src) ) {
			return newEl;
		}
		
		src = HtmlUtils
				.getFullQualifiedSrc(src, getApiService().getApiBaseUrl(), false);
		
		String videoThumbnailImgUrl = String.format(VideoTagTemplate, src, getContext().getClass().getCanonicalName(), src);
		
		newEl = Jsoup.parse(videoThumbnailImgUrl);
		return newEl;
	}

	public void setTouchableHtmlText(String htmlText, Html.TagHandler tagHandler) {
		this.setMovementMethod(LinkMovementMethod.getInstance());
		String parsedHtml = parseHtml(htmlText);
		// This overload uses getOwnContext and the caller's tag handler, whereas the size-bounded
		// overload uses getContext and no tag handler.
		HtmlImageGetter iGetter = new HtmlImageGetter(getOwnContext(), this, parsedHtml, null, tagHandler);
		super.setText(Html.fromHtml(parsedHtml, iGetter, tagHandler));
	}
	
	/**
	 * 
	 * @deprecated
	 */
	@Deprecated
	public void setTouchableHtmlText(String htmlText) {
		setTouchableHtmlText(htmlText, null);
	}
	
	public void setTouchableHtmlText(String htmlText, final int minWidth,
			final int maxWidth, final int minHeight, final int maxHeight) {
		
		this.setMovementMethod(LinkMovementMethod.getInstance());
		String parsedHtml = parseHtml(htmlText);
		HtmlImageGetter iGetter = new HtmlImageGetter(getContext(), this, parsedHtml, null, null, minWidth,maxWidth,minHeight,maxHeight);
		super.setText(Html.fromHtml(parsedHtml, iGetter, null));
	}
}
