/*
 * Supplies Android Html image drawables for the img tags of one HTML string shown in a TextView,
 * sizing each from the tag's inline width/height style or from the loaded bitmap's own size.
 * getDrawable answers at once from three static LRU caches shared by every instance: loaded images
 * in PICmap, or in Smallmap under source+"small" when a height limit is set, and recent failures
 * in failedMap. On a cache miss it returns a placeholder and queues a LoadRunnable on the app
 * executor. The runnable reads a file cache, downloads, or base64-decodes a data URI, fills the
 * cache, then on the UI thread either calls the IHtmlGetter callback or re-renders the TextView
 * with a fresh getter that now hits the cache. srcCountMap counts requests per source so repeated
 * identical src values map to successive img tags.
 */
package com.melrolix.classroom.std.utils;

import Decoder.BASE64Decoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.util.LruCache;
import android.widget.TextView;

import com.cysano.foxutils.media.BitmapManager;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.Constants;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.base.ISvcAware;
import com.melrolix.commons.media.OedBitmap;
import com.melrolix.commons.utils.BitmapUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.MD5Utils;
import com.melrolix.commons.utils.StringUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * T must be both a Context, for resources and, cast to Activity, the UI thread, and an ISvcAware,
 * whose API base URL qualifies non-data src values.
 */
public class HtmlImageGetter<T extends Context & ISvcAware> implements Html.ImageGetter {
	private static final String TAG = "HtmlImageGetter";
    /** html中所含的公式 */
	private static final String KEY_FORMULA = "data:image";
	/** html中所含的base64位码头部信息 */
	private static final String KEY_FORMULA_END = "base64,";
	/** 二进制解码器 */
	private BASE64Decoder decoder64;

    /**
     * Weight budget given to each of the three caches: 1024*1024*50 = 52,428,800 units, which for
     * the image caches are bytes as counted by computeSizeOfDrawableInfo.
     */
    private static final int cacheSize=1024*1024*50;

	/**
	 * Full-size images keyed by the qualified source; filled only by loads run while MaxHeight is
	 * 0, and read by getDrawrInfo.
	 */
	private static LruCache<String, DrawableInfo> PICmap=new LruCache<String, DrawableInfo>(cacheSize) {

        @Override
        protected int sizeOf(String key, DrawableInfo value) {
            return computeSizeOfDrawableInfo(value);
        }
    };
    /**
     * Images loaded by getters with a height limit, keyed by source plus "small" so they never
     * collide with PICmap entries for the same source.
     */
    private static LruCache<String, DrawableInfo> Smallmap=new LruCache<String, DrawableInfo>(cacheSize) {

        @Override
        protected int sizeOf(String key, DrawableInfo value) {
            return computeSizeOfDrawableInfo(value);
        }
    };
    /**
     * Time in milliseconds at which loading a source last threw; weighed by key length, so its
     * budget counts characters of source strings, not entries.
     */
    private static LruCache<String, Long> failedMap=new LruCache<String, Long>(cacheSize) {

        @Override
        protected int sizeOf(String key, Long time) {
            return key.length();
        }
    };
	/**
	 * Per-instance count of getDrawable calls for each source; parseHtml reads it before it is
	 * incremented, so the first request for a src is matched to the first img tag with that src,
	 * the second to the second, and so on.
	 */
	private Map<String, Integer> srcCountMap = new ConcurrentHashMap<String ,Integer>();
	private T context;
	private TextView tvHtmlText;
	private String strHtml;
	private IHtmlGetter mIHtmlGetter;
	private Html.TagHandler tagHandler;
	/**
	 * Used as the left and top edge of every drawable's bounds.
	 */
	private int left,top;

	/**
	 * MaxWith caps the displayed width in pixels; MaxHeight is 0 for no height limit, otherwise
	 * twice the height passed to the constructor.
	 */
	private int MaxWith, MaxHeight;
	private BitmapManager bitmapManager;
	
	/**
	 * Cache weight of an entry is the length of the original bytes plus the bitmap's byte count;
	 * an entry with neither weighs 10 so LruCache never sees a zero size.
	 */
	private static int computeSizeOfDrawableInfo(DrawableInfo value) {
	    int size = 0;
	    if (value.originBytes != null) {
	        size += value.originBytes.length;
	    }
        if (value.drawable != null && value.drawable.getBitmap() != null) {
            size += value.drawable.getBitmap().getByteCount();
        }
        if (size == 0) size = 10;

        return size;
    }
	
	public HtmlImageGetter(T context, TextView tvHtmlText, String strHtml, IHtmlGetter iHtmlGetter,
	        Html.TagHandler tagHandler, int width, int heigth, int left, int top) {
		this.context = context;
		this.tvHtmlText = tvHtmlText;
		this.strHtml = strHtml;
		mIHtmlGetter = iHtmlGetter;
		this.tagHandler = tagHandler;
		this.left = left;
		this.top = top;
		// Doubled here; LoadRunnable passes MaxHeight / 2 when it builds the replacement getter,
		// so a height of 40 gives 80 in both instances.
		if(heigth>0){
			MaxHeight=heigth*2;
		}
		// A negative width means half the screen width, which needs the context to be an Activity;
		// LoadRunnable passes MaxWith on, so the replacement getter keeps the same width.
		if(width<0){
			MaxWith =  ScreenParams.getScreenWidth( (Activity) context)/2;
		}else{
			MaxWith=width;
		}
		// The tag marks the latest getter attached to this TextView; LoadRunnable re-renders only
		// while the tag still points to its own getter.
		if (tvHtmlText != null) tvHtmlText.setTag(this);
		bitmapManager=AppContext.getBitmapManager();
	}
	
	/**
	 * Half-screen width, no height limit, no callback or tag handler, zero offsets.
	 */
	public HtmlImageGetter(T context, TextView tvHtmlText, String strHtml) {
	    this(context, tvHtmlText, strHtml, null, null, -1, 0, 0, 0);
	}
	
	public HtmlImageGetter(T context, TextView tvHtmlText, String strHtml, int heigth) {
	    this(context, tvHtmlText, strHtml, null, null, -1, heigth, 0, 0);
	}
	
	public HtmlImageGetter(T context, TextView tvHtmlText, String strHtml, IHtmlGetter iHtmlGetter, Html.TagHandler tagHandler) {
	    this(context, tvHtmlText, strHtml, iHtmlGetter, tagHandler, -1, 0, 0, 0);
	}

	/**
	 * Blank sources get the static default drawable, and any exception from the lookup gets a
	 * drawable wrapping the static failed bitmap.
	 */
	@Override
	public Drawable getDrawable(String source) {
		Drawable returnObj = null;
		
		if(StringUtils.isNullOrWhiteSpaces(source)) {
			Log.e(TAG, "getDrawable: source is null or empty");
			returnObj = DefaultReses.getStaticDefaultDrawable();
		} else {
			try {
				returnObj = doGetDrawable(source);
			} catch(Exception e) {
				e.printStackTrace();
				returnObj = new BitmapDrawable(context.getResources(), DefaultReses.getStaticFailedOedBitmap().getBitmap());
			}
		}
		return returnObj;
	}
	
	
	/**
	 * Returns the cached image if present, otherwise a placeholder while a background load runs;
	 * bounds run from (left, top) to the computed size.
	 */
	private Drawable doGetDrawable(String source) {
		Drawable obj=null;
		// Data URIs are used verbatim as keys; other sources are qualified first, which is the
		// same form LoadRunnable later caches under.
		if (!isFormula(source)) {
			source = HtmlUtils.getFullQualifiedSrc(source,
			        ((ISvcAware)this.context).getApiService().getApiBaseUrl(), true);
		}
		DrawableInfo bm = PICmap.get(source);
		DrawableInfo infoSM =Smallmap.get(source+"small");
		Long failedTime= failedMap.get(source);
		// Within 15 seconds of a failed load no new load is queued: the PICmap entry (loadBitmap's
		// failed placeholder, if it was cached) or the default placeholder is returned.
		if (failedTime != null && failedTime > 0) {
            // Expired once more than 15,000 ms have passed: failed at 1,000 and now 17,000 gives
            // 17,000 - 16,000 = 1,000 > 0, so the entry is dropped and both lookups cleared,
            // forcing the placeholder-and-reload path below.
            if ((System.currentTimeMillis() - (failedTime + 15 * 1000)) > 0) {
                failedMap.remove(source);
                bm=null;
                infoSM=null;
            } else {
                // 直接使用默认值
                if (bm == null) {
                    // Same placeholder sizes as the miss path below: a MaxHeight square, or 116 by
                    // 154 dp.
                    Drawable d = DefaultReses.getStaticDefaultDrawable();
                    if (MaxHeight > 0) {
                        d.setBounds(left, top, MaxHeight, MaxHeight);
                    } else {
                        d.setBounds(left, top, AppContext.getInstance().dp(116), AppContext.getInstance().dp(154));
                    }
                    return d;
                }
                int[] size = calculateImageSize(source, bm, bm);
                int w=size[0];
                int h=size[1];
                Drawable drawable = bm.getDrawable();
                // A separate drawable built from the cached one's constant state, so the bounds
                // set here apply only to this copy.
                Drawable d = drawable.getConstantState().newDrawable().mutate();
                d.setBounds(left, top, w, h);
                return d;
            }
        }
		// Without a height limit only PICmap is consulted, with one only Smallmap, so the two
		// kinds of getter never share entries.
		if(MaxHeight==0&&bm!=null){
		    // Video thumbnails keep the thumbnail's intrinsic size, offset by left and top,
		    // instead of the style-based size.
		    if (!source.startsWith("oedVideoThumb://")) {
		        int[] size = calculateImageSize(source, bm, bm);
		        int w=size[0];
		        int h=size[1];
		        Drawable drawable = bm.getDrawable();
		        Drawable d = drawable.getConstantState().newDrawable().mutate();
		        d.setBounds(left, top, w, h);
		        obj=d;
		    } else { // for video thumb
		        Drawable d = bm.getDrawable().getConstantState().newDrawable().mutate();
		        Log.i(TAG, String.format("using video thumb, %d, %d, left/top: %d, %d", d.getIntrinsicWidth(),
		                d.getIntrinsicHeight(), left, top));
		        
		        d.setBounds(left, top, left + d.getIntrinsicWidth(), top + d.getIntrinsicHeight());
		        obj = d;
		    }
		} else if(MaxHeight>0&&infoSM!=null){
		    if (!source.startsWith("oedVideoThumb://")) {
	            int[] size = calculateImageSize(source, infoSM, bm);
	            int w=size[0];
	            int h=size[1];
		        
		        Drawable drawable = infoSM.getDrawable();
		        Drawable d = drawable.getConstantState().newDrawable().mutate();
		        d.setBounds(left, top, w, h);
		        obj=d;
		    } else {
		        Log.i(TAG, "using video thumb - sm");
		        // video thumb
		        Drawable d = infoSM.getDrawable().getConstantState().newDrawable().mutate();
		        d.setBounds(left, top, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		        obj=d;
		    }
		} else{
		    // Cache miss: a placeholder sized like the failure path.
		    obj = DefaultReses.getStaticDefaultDrawable();

		    if(MaxHeight>0){
		        obj.setBounds(left, top, MaxHeight, MaxHeight);
		    }else{
		        obj.setBounds(left, top, AppContext.getInstance().dp( 116), AppContext.getInstance()
		                .dp(154));
		    }
		    
		    // The audio marker source is a local button image, 60 dp square, and is never loaded.
		    if ("com.melrolix.classroom.std.audioPlayImg".equalsIgnoreCase(source)) {
		        Log.i(TAG, "handling audio play tag");
		        obj = context.getResources().getDrawable(R.drawable.audio_btn);
		        int w = AppContext.getInstance().dp(60);
                obj.setBounds(left, top, w, w);
		    } else {
		        // Each miss queues a load, even when one for the same source is still running.
		        if (source.startsWith("oedVideoThumb://")) {
		            obj = context.getResources().getDrawable(R.drawable.video_default);
		            obj.setBounds(left, top, AppContext.getInstance().dp(100), AppContext.getInstance().dp(159));
		        }
		        AppContext.getExecutor().execute(new LoadRunnable(source));
		    }
		}
        
        // Counted after sizing, so the size lookup above used the number of earlier requests; the
        // early returns in the failure path skip this count.
        int cnt = 0;
        if (srcCountMap.containsKey(source)) {
            cnt = srcCountMap.get(source);
        }
        srcCountMap.put(source, cnt+1);
		return obj;
	}
	
	/**
	 * @param source
	 * @return int[] {
	 *          int width,
	 *          int height
	 *         }
	 */
	private int[] calcImageSizeFromSource(String source) {
		// Yields {0, 0} unless the style gives exactly two parseable parts: "120;80" gives {120,
		// 80}, "120;" splits to one part because trailing empty strings are dropped, and ";80"
		// fails on its empty width.
		String imageInfo = parseHtml(source);
		int w = 0;
        int h = 0;
        if (!StringUtils.isNullOrWhiteSpaces(imageInfo)) {
            String[] splittedImageInfo = imageInfo.split(";");
            if (splittedImageInfo != null && splittedImageInfo.length == 2) {
                try {
                    w = Integer.parseInt(splittedImageInfo[0]);
                    h = Integer.parseInt(splittedImageInfo[1]);
                } catch (Exception e) {
                    Log.w("OED-WARN", "Invalid image info - style element: " + imageInfo);
                }
            }
        }
        
        return new int[]{w, h};
	}
	
	/**
	 * Converts dp to pixels, then enlarges by 1.35.
	 */
	private int scalePx(int dp) {
	    return scalePx(dp, 1.35f);
	}
	
	private int scalePx(int dp, float ratio) {
	    int w = AppContext.getInstance().dp(dp);
      // Compound assignment truncates back to int: if dp(100) is 200 px, the result is 270.
      w *= ratio;
      return w;
	}
	
	/**
	 * 
	 * @param source
	 * @param bm
	 * @param infoPIC
	 * @return int[] { int width, int height }
	 */
	private int[] calculateImageSize(String source, DrawableInfo bm, DrawableInfo infoPIC) {
	    // Style size comes first; when either dimension is missing, the stored height and width
	    // are used, infoPIC's taking precedence, or the drawable's intrinsic size when bm stores
	    // 0.
	    int[] size = calcImageSizeFromSource(source);
	    int w = size[0];
	    int h = size[1];
	    
	    if (bm != null && (w == 0 || h == 0)) {
   		    if(bm.getH()==0){
   		        h = bm.getDrawable().getIntrinsicHeight();
   		    }else{
   		        // 2. 图片的原始尺寸
   		        if (infoPIC != null) {
   		            h = infoPIC.getH();
   		        } else {
   		            h = bm.getH();
   		        }
   		    }
   		    
   		    if(bm.getW()==0){
   		        w = bm.getDrawable().getIntrinsicWidth();
   		    } else {
   		        if (infoPIC != null) {
   		            w = infoPIC.getW();
                } else {
                    w = bm.getW();
                }
   		    }
	    }
	    
	    // With MaxWith 540 and dp(n) = 2n: style 100x200 gives convw 270 < 540, so h = 540, w =
	    // 270; style 300x200 gives convw 810 >= 540, so h = 200*540/300 = 360, w = 540, scaling
	    // the unconverted size.
	    int convw = scalePx(w);
	    if(convw < MaxWith ){//宽度小
		    h = scalePx(h);
		    w = convw;
	    }
	    // convw is not updated above, so exactly one of the two branches runs.
	    if(convw >= MaxWith ){//宽度大
		    h = h * MaxWith/w;
		    w = MaxWith;
	    }
	    // A height limit then overrides both: with MaxHeight 80, 270x540 becomes 80*270/540 = 40
	    // wide and 80 high; an h of 0 here throws ArithmeticException, caught by getDrawable or
	    // LoadRunnable.
	    if(MaxHeight>0){
	        // 如果高度由提供者指定，则按比例自动调整图片宽度
		   w = MaxHeight * w / h;
		   h = MaxHeight;
	    }
	    
	    return new int[]{w, h};
	}
	
	/**
	 * Same scaling for a freshly loaded bitmap, falling back to its pixel size when the style
	 * lacks a dimension.
	 */
	private int[] calculateImageSize(String source, Bitmap bm) {
	    int[] size = calcImageSizeFromSource(source);
	    int w = size[0];
	    int h = size[1];
	    
	    if (bm != null && (w == 0 || h == 0)) {
   		    w = bm.getWidth();
   		    h = bm.getHeight();
	    }
	    
	    int convw = scalePx(w);
	    if(convw < MaxWith){//宽度小
		    h = scalePx(h);
		    w = convw;
	    }
	    if(convw >= MaxWith ){//宽度大
		    h = h * MaxWith / w;
		    w = MaxWith;
	    }
	    if(MaxHeight > 0){
	        // 如果高度由提供者指定，则按比例自动调整图片宽度
		   w = MaxHeight * w / h;
		   h = MaxHeight;
	    }
	    
	    return new int[]{w, h};
	}

	/**
	 * 解析同名图片的标签：按该source已出现的次数找到对应的img标签并解析其style，
	 *  找不到时使用第一个同名标签的style
	 * @param source
	 * @return
	 */
	private String parseHtml(String source) {
		//当前source对应第几个同名img标签
		Integer imgTagOrder = 0;
		// Counts above the number of matching tags fall back to the first matching tag's style; no
		// match at all returns null.
		if (srcCountMap.containsKey(source)) {
	        imgTagOrder = srcCountMap.get(source);
		}
		
		String styleInfo = null;//实际解析出来的style值
		String firstStyleInfo = null;
		// The whole HTML is parsed again on every call.
		Document doc = Jsoup.parse(strHtml);
	    Elements elements = doc.select("img");
	    int imgTagIndex = 0;
		for (Element ele : elements) {
			String src = ele.attr("src");
			// endsWith lets a qualified source match a relative src attribute.
			if (StringUtils.isEmpty(src) || !source.endsWith(src)) {
				continue;
			}
			
			// With three tags sharing a src and order 1, the first tag is skipped, its style kept
			// as fallback, and the second tag's style is returned.
			if (imgTagIndex == imgTagOrder) {
				styleInfo = parseStyleInfo(ele);
				break;
			}
			
			imgTagIndex++;
			if (firstStyleInfo == null) {
				firstStyleInfo = parseStyleInfo(ele);
			}
		}
		
		if (styleInfo == null) {
			styleInfo = firstStyleInfo;
		}
		
		return styleInfo;
	}
	
	/**
	 * "width: 120px; height: 80px" gives "120;80"; a missing value leaves its side empty, and a
	 * missing style gives "".
	 */
	private static String parseStyleInfo(Element ele) {
	    // 获取width和height的值
        String wh = ele.attr("style");
        StringBuilder sb = new StringBuilder();
        if(!StringUtils.isEmpty(wh)){
            // Case-insensitive; find takes the text after the first "width:" in the style up to
            // the next "px", trimmed.
            Pattern patternWidth = Pattern.compile("(?<=width:)(.+?)(?=px)",
                    Pattern.CASE_INSENSITIVE);
            Matcher matcherWidth = patternWidth.matcher(wh);
            if (matcherWidth.find()) {
                sb.append(matcherWidth.group().trim());
            }
            sb.append(";");
            Pattern patternHeight = Pattern.compile("(?<=height:)(.+?)(?=px)",
                    Pattern.CASE_INSENSITIVE);
            Matcher matcherHeight = patternHeight.matcher(wh);
            if (matcherHeight.find()) {
                sb.append(matcherHeight.group().trim());
            }
        }
        
        return sb.toString();
	}
	
	/**
	 * load the bitmap with the specified URL
	 * @param source
	 * @return
	 */
	private OedBitmap loadBitmap(String source) {
		// A blank source gets the default bitmap; a throwing load records the failure time, which
		// halts reloads in doGetDrawable for 15 s, and returns the failed placeholder, which
		// LoadRunnable caches like a real image.
		OedBitmap ob = null;
		
		if(StringUtils.isNullOrWhiteSpaces(source)) {
			Log.e(TAG, "getDrawable: source is null or empty");
			ob = DefaultReses.getStaticDefaultOEdBitmap();
		} else {
			try {
				ob = doLoadBitmap(source);
			}catch(Exception e) {
				e.printStackTrace();
				failedMap.put(source, System.currentTimeMillis());
				ob = DefaultReses.getStaticFailedOedBitmap();
			}
		}
		return ob;
		
	}

	/**
	 * Non-data sources go through a disk cache in a per-user folder under external storage; data
	 * URIs are decoded in memory.
	 */
	private OedBitmap doLoadBitmap(String source) throws Exception {
		OedBitmap obitmap = null;
		if (!isFormula(source)) {
			String imgName = source.substring(source.lastIndexOf("/")+1);
	        File root = Environment.getExternalStorageDirectory();
		    File dir = new File(root.getAbsolutePath() + Constants.FILE_DOWNLOAD_PATH + AppContext.getUid());
		    if (!dir.exists()) dir.mkdirs();
		    String filepath = root.getAbsolutePath() + Constants.FILE_DOWNLOAD_PATH + AppContext.getUid();
		    String filename = imgName;
		    // ".../pic.jpg" has a dot, so the file becomes the MD5 of the whole source plus
		    // ".png"; ".../pic123" becomes "pic123.png".
		    if (imgName.indexOf(".") > -1) {
		    	filename = MD5Utils.encode(source) + ".png";
		    } else {
		    	filename = imgName + ".png";
		    }
		    File file = new File(filepath + filename);
		    // A file already on disk is read; otherwise bitmapManager downloads to that path and
		    // name.
		    if (file != null && file.exists()) {
		    	obitmap = BitmapUtils.loadOedBitmapFromSdCard(context, filepath + filename);
		    } else {
		    	obitmap = bitmapManager.downloadOedBitmap(source, 0, 0,filepath, filename,0);
		    }
		} else {//Base64解码
			// Everything after "base64," is treated as the payload.
			int pos = source.indexOf(KEY_FORMULA_END);
			String stringImage = source.substring(pos + KEY_FORMULA_END.length());
			byte[] b = Base64.decode(stringImage.getBytes(),Base64.DEFAULT); 
			obitmap = new OedBitmap(BitmapFactory.decodeByteArray(b, 0, b.length), null);
		}
		
		return obitmap;
	}
	
	/**
	 * Any source containing "data:image" counts as an inline data URI.
	 */
	private boolean isFormula(String source){
		return !StringUtils.isNullOrWhiteSpaces(source) && source.contains(KEY_FORMULA);
	}
	
	/**
	 * Reads only the full-size cache, by the same qualified key getDrawable uses.
	 */
	public static DrawableInfo getDrawrInfo (String source){
		return PICmap.get(source);
	}
	
	
	/**
	 * Holds the cached image, the pixel width and height recorded at load time, and the raw bytes
	 * when available; the sizes feed calculateImageSize and the bytes count toward cache weight.
	 */
	public static class DrawableInfo{
		private BitmapDrawable drawable;
		private int width;
		private int height;
		private byte[] originBytes;
		
		public DrawableInfo(BitmapDrawable drawable, int w, int h, byte[] originBytes) {
			this.drawable = drawable;
			this.height = h;
			this.width = w;
			this.originBytes = originBytes;
		}
		
		/**
		 * Leaves width and height 0, so calculateImageSize falls back to the drawable's intrinsic
		 * size.
		 */
		public DrawableInfo (BitmapDrawable drawable){
			this.drawable=drawable;
		}

		public Drawable getDrawable() {
			return drawable;
		}
		
		public void setDrawable(BitmapDrawable drawable) {
			this.drawable = drawable;
		}

		public int getH() {
			return height;
		}
		public void setH(int h) {
			this.height = h;
		}
		public int getW() {
			return width;
		}
		public void setW(int w) {
			this.width = w;
		}
		
		public byte[] getOriginBytes() {
			return originBytes;
		}
	}
	
	/**
	 * Loads one source key in the background; a video or GIF prefix is resolved to a real URL for
	 * loading but kept in the cache key.
	 */
	class LoadRunnable implements Runnable {
	    private String source;
	    
	    public LoadRunnable(String source) {
	        this.source = source;
	    }

	    @Override
	    public void run() {
	        try {
	            String bitmapSrc = source;
	            
	            boolean isVideo = source.startsWith("oedVideoThumb://");
                if (isVideo) {
                    bitmapSrc = HtmlUtils.getVideoThumbUrlFromSrc(source);
                }
                
                boolean isGif = source.startsWith("oedGifImage://");
                if (isGif) {
                    bitmapSrc = HtmlUtils.getGifUrlFromSrc(source);
                }
	            
	            // A null resolved URL ends the run with nothing cached.
	            if (bitmapSrc != null) {
    	            OedBitmap bitmap = loadBitmap(bitmapSrc);
    	            Bitmap bm = bitmap.getBitmap();
    	            if(null != bm){
    	                // Video frames get a centered play button, GIFs a corner badge; either
    	                // result is rewrapped without original bytes.
    	                if (isVideo) {
    	                    bm = generateVideoPlayThumb(bm);
                            bitmap = new OedBitmap(bm, null);
    	                }
    	                
    	                if (isGif) {
                            bm = generateGifPlayThumb(bm);
                            bitmap = new OedBitmap(bm, null);
    	                }
    	                    
    	                // Video thumbnails report height 0 to the callback; other images pass
    	                // their computed display height, and the width is discarded.
    	                int h = 0;
    	                if (!isVideo) {
                            int[] size = calculateImageSize(source, bm);
                            int w = size[0];
                            h = size[1];
    	                }
	                
                        BitmapDrawable drawable =new BitmapDrawable(context.getResources(), bm);
                        final DrawableInfo result = new DrawableInfo(drawable, bm.getWidth(), bm.getHeight(),
                                bitmap.getOriginBytes());
                        // The entry goes to the cache this getter's doGetDrawable reads.
                        if(MaxHeight>0){
                            Smallmap.put(source+"small",result);
                        }else{
                            PICmap.put(source, result);
                        }
                        // 通过tvHtmlText来定义其TAG标记，如果其TAG值已经被修改，则证明该TextView已经被其他回调实例使用
                        // 从而避免多次回调的问题
                        final int drawableHeight = h;
                        ((Activity) context).runOnUiThread(() -> {
                            // With a callback the caller refreshes the view; otherwise the text is
                            // re-set only while the tag is still this getter, so a stale load does
                            // not overwrite a newer getter's rendering.
                            if(null != mIHtmlGetter){
                                mIHtmlGetter.reflashView(drawableHeight);
                            } else if(null != tvHtmlText && tvHtmlText.getTag() == HtmlImageGetter.this){
                                // The fresh getter starts with empty request counts, so tag
                                // matching restarts at the first img, and its lookups now hit the
                                // cache.
                                tvHtmlText.setText(Html.fromHtml(strHtml, new HtmlImageGetter(context, tvHtmlText, strHtml,
                                        mIHtmlGetter, tagHandler, MaxWith, MaxHeight / 2, left, top), tagHandler));
                            }
                        });
    	            }
	            } 
	        } catch (Exception e) {
	            Log.w("oed.std", "Failed to load html image. " + ExceptionUtils.stackTraceToString(e));
	        }
	    }
	}
	
	/**
	 * Returns the frame scaled to fit inside the play icon's size, keeping its aspect ratio, with
	 * the icon drawn centered; an empty input falls back to the default bitmap.
	 */
	private Bitmap generateVideoPlayThumb(Bitmap bm) {
	    Bitmap ret = bm;
	    if (bm == null || bm.getWidth() == 0 || bm.getHeight() == 0) {
            ret = bitmapManager.getDefaultBmp(context);
        }
	    
	    Bitmap newBm = ret.copy(ret.getConfig(),true);
	    BitmapDrawable playDrawable = (BitmapDrawable)context.getResources().getDrawable(R.drawable.video_btn);
        Bitmap playBm = playDrawable.getBitmap();

        Matrix m = new Matrix();
        // A 640x360 frame and a 96x96 icon give scale min(96/640, 96/360) = 0.15, so a 96x54
        // result.
        m.setRectToRect(new RectF(0, 0, newBm.getWidth(), newBm.getHeight()), new RectF(0,0,playBm.getWidth(),playBm.getHeight()), Matrix.ScaleToFit.CENTER);
        Bitmap resultBm = Bitmap.createBitmap(newBm, 0, 0, newBm.getWidth(), newBm.getHeight(), m, true);
	    Canvas canvas = new Canvas(resultBm);
        int width = playBm.getWidth();
        int height = playBm.getHeight();
        int left = (canvas.getWidth() - width) / 2;
        int top = (canvas.getHeight() - height) / 2;

        canvas.drawBitmap(playBm, left, top, null);

        return resultBm;
	}
	
	/**
	 * Draws the GIF badge onto a full-size ARGB_8888 copy, 10 px in from the bottom-right corner;
	 * an empty input falls back to the default bitmap.
	 */
	private Bitmap generateGifPlayThumb(Bitmap bm) {
        Bitmap ret = bm;
        if (bm == null || bm.getWidth() == 0 || bm.getHeight() == 0) {
            ret = bitmapManager.getDefaultBmp(context);
        }
        
        Bitmap newBm = ret.copy(Bitmap.Config.ARGB_8888,true);
        BitmapDrawable playDrawable = (BitmapDrawable)context.getResources().getDrawable(R.drawable.gif_tag);
        Bitmap playBm = playDrawable.getBitmap();
        
        android.util.Log.i("HtmlImageGetter", String.format("width: %d, height: %d", playBm.getWidth(), playBm.getHeight()));

        Canvas canvas = new Canvas(newBm);
        int width = playBm.getWidth();
        int height = playBm.getHeight();
        int margin = 10;
        // A 400x300 image with a 48x24 badge puts it at left 400-48-10 = 342, top 300-24-10 = 266.
        int left = canvas.getWidth() - width - margin;
        int top = canvas.getHeight() - height - margin;

        canvas.drawBitmap(playBm, left, top, null);

        return newBm;
	}
	
}
