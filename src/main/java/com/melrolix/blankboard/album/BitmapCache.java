/*
 * Keeps decoded bitmaps in a memory cache keyed by path and loads images into ImageViews off the
 * main thread. displayBmp shows a loading placeholder, then a worker thread checks the cache. On a
 * miss it decodes and rotates the image, stores it, and posts the view update back through the
 * handler. The handler binds to the looper of the thread that creates the cache, so the cache
 * should be built on the UI thread.
 */
package com.melrolix.blankboard.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.utils.BitmapUtil;
import com.melrolix.blankboard.utils.bitmap.BitmapUtils;
import com.melrolix.commons.utils.MathUtils;

import java.io.IOException;

public class BitmapCache {

	private final int cacheSize;
	private LruCache<String, Bitmap> imageCache;

	public BitmapCache() {

		// The limit is 20 MiB counted in bytes, since sizeOf reports each bitmap's byte count.
		// Beyond it, the least recently used entries are evicted.
		cacheSize = 20 * 1024 * 1024;
		imageCache = new LruCache<String, Bitmap>(cacheSize) {

			// 测量每一个Bitmap的大小
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	/**
	 * 缓存Bitmap
	 * 
	 * @param url
	 * @param bitmap
	 */
	public void put(String url, Bitmap bitmap) {
		// Empty keys and null bitmaps are ignored, so a failed decode leaves no entry.
		if (!TextUtils.isEmpty(url) && bitmap != null) {
			imageCache.put(url, bitmap);
		}
	}

	/**
	 * 获取Bitmap
	 * 
	 * @param path
	 */
	public Bitmap getBmpFromCache(String path) {
		Bitmap bmp = null;
		if (!TextUtils.isEmpty(path)) {
			bmp = imageCache.get(path);
		}
		return bmp;
	}

	public Handler h = new Handler();
	public final String TAG = getClass().getSimpleName();
	int DISPLAY_SUCESSED = 0;
	int DISPLAY_FAILED = -1;

	public void displayBmp(final ImageView iv, final String thumbPath,
			final String sourcePath, final ImageCallback callback) {
		iv.setImageResource(com.melrolix.blankboard.R.drawable.pic_image_loading_normal);
		new Thread() {
			Bitmap thumb;

			public void run() {
				if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
					Log.e(TAG, "no paths pass in");
				} else {
					String path;
					boolean isThumbPath;
					// The thumbnail path wins when present; the source path is used only when
					// there is no thumbnail.
					if (!TextUtils.isEmpty(thumbPath)) {
						path = thumbPath;
						isThumbPath = true;
					} else {
						if (TextUtils.isEmpty(sourcePath)) {
							return;
						}
						path = sourcePath;
						isThumbPath = false;
					}
					Bitmap bmp = imageCache.get(path);
					// On a hit the view is set directly and the callback is not called.
					if (bmp != null) {
						// 如果该bitmap已经在缓存中，直接在UI线程中设置图片
						h.post(new Runnable() {
							public void run() {
								iv.setImageBitmap(bmp);
							}
						});
						Log.i(TAG, "hit cache");
					} else {
						// 如果没有，则在异步加载后回调接口重新主界面设置图片
						try {
							if (isThumbPath) {
								thumb = BitmapFactory.decodeFile(thumbPath);
								// A thumbnail that cannot be decoded falls back to loading the
								// source image.
								if (null == thumb) {
									thumb = revitionImageSize(sourcePath, iv);
								}
							} else {
								thumb = revitionImageSize(sourcePath, iv);
							}
						} catch (Exception e) {
							
						}
						if (thumb != null) {
							// Any non-zero degree read for the chosen path rotates the bitmap by
							// that amount before it is cached.
							int degree = MathUtils.readPictureDegree(path);
							if (degree != 0) {
								thumb = BitmapUtils.rotateBitmap(thumb, degree);
							}
						}
						// Stored under the chosen path, so a later call with the same thumbnail
						// path hits the cache.
						put(path, thumb);
						if (callback != null) {
							h.post(new Runnable() {
								public void run() {
									callback.imageLoad(iv, thumb, sourcePath);
								}
							});
						}
					}
				}
			};
		}.start();

	}

	public Bitmap revitionImageSize(String path, ImageView iv) throws IOException {
		return BitmapUtil.loadBitmapFromSDCard(path, iv.getContext());
	}

	/**
	 * ImageCallback就是回调接口，用到这个接口的只有在displayBmp()方法中，要
	 * 实现该接口只要实现抽象方法imageLoad()即可，这样我们就可以用到加载出的图片
	 * 
	 */
	public interface ImageCallback {
		public void imageLoad(ImageView imageView, Bitmap bitmap,
				Object... params);
	}
}
