package com.melrolix.blankboard.album;

import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.melrolix.blankboard.lidroid.xutils.bitmap.BitmapDecoder;
import com.melrolix.blankboard.lidroid.xutils.bitmap.BitmapSize;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the device's images and videos from the media store, grouped by folder (bucket), and
 * starts the camera for the album popups.
 */
public class AlbumHelper {

	private static final String TAG = "AlbumHelper";
	private static final int REQUEST_CODE_CAMERA = 100;

	private static AlbumHelper instance;

	private ContentResolver cr;
	private List<ImageBucket> imageBuckets;

	/** Thumbnails already made, keyed by the source path (about 4 MB). */
	private static final LruCache<String, Bitmap> thumbCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private AlbumHelper() {
	}

	public static synchronized AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		if (cr == null) {
			cr = context.getApplicationContext().getContentResolver();
		}
	}

	/**
	 * The image buckets, newest images first. The images are read again when refresh is set or
	 * nothing was read yet. The list returned is the caller's own: adding to it changes nothing
	 * here.
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || imageBuckets == null) {
			imageBuckets = readBuckets(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
		}
		return new ArrayList<ImageBucket>(imageBuckets);
	}

	/**
	 * The video buckets, read on each call; their items have isVideo set.
	 */
	public List<ImageBucket> getVideoBucketList() {
		return readBuckets(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
	}

	private List<ImageBucket> readBuckets(Uri uri, boolean isVideo) {
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		if (cr == null) {
			Log.w(TAG, "init(Context) was not called");
			return new ArrayList<ImageBucket>();
		}
		String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
				MediaStore.MediaColumns.SIZE, "bucket_display_name"};
		Cursor cursor = null;
		try {
			cursor = cr.query(uri, columns, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(1);
				if (path == null) {
					continue;
				}
				String bucketName = cursor.getString(3);
				if (bucketName == null) {
					File parent = new File(path).getParentFile();
					bucketName = parent != null ? parent.getName() : "";
				}
				ImageBucket bucket = buckets.get(bucketName);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = bucketName;
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put(bucketName, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = path;
				item.imageSize = cursor.getString(2);
				item.isVideo = isVideo;
				bucket.imageList.add(item);
				bucket.count++;
			}
		} catch (Exception e) {
			Log.w(TAG, "readBuckets: " + uri, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}

	/**
	 * Starts the camera from fragment; the photo goes to a new file named after tag in the app's
	 * pictures folder. Returns that file's path, or null if the camera could not be started.
	 */
	public static String startActionCamera(Fragment fragment, String tag) {
		if (fragment.getActivity() == null) {
			return null;
		}
		File dir = fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null || (!dir.exists() && !dir.mkdirs())) {
			Log.w(TAG, "startActionCamera: no pictures folder");
			return null;
		}
		String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new java.util.Date());
		File photoFile = new File(dir, tag + "_" + time + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		try {
			fragment.startActivityForResult(intent, REQUEST_CODE_CAMERA);
		} catch (Exception e) {
			Log.w(TAG, "startActionCamera", e);
			return null;
		}
		return photoFile.getAbsolutePath();
	}

	/**
	 * Shows the thumbnail of item in iv, made in the background and kept in a small cache. A view
	 * reused for another item meanwhile keeps the newer one.
	 */
	public static void displayThumbnail(final ImageView iv, final ImageItem item, final int size) {
		final String path = item.imagePath;
		iv.setTag(path);
		Bitmap cached = path == null ? null : thumbCache.get(path);
		iv.setImageBitmap(cached);
		if (cached != null || path == null) {
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap bm;
				if (item.isVideo) {
					bm = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
				} else {
					bm = BitmapDecoder.decodeSampledBitmapFromFile(path, new BitmapSize(size, size), Bitmap.Config.RGB_565);
				}
				return bm == null ? null : ThumbnailUtils.extractThumbnail(bm, size, size);
			}

			@Override
			protected void onPostExecute(Bitmap bm) {
				if (bm != null) {
					thumbCache.put(path, bm);
					if (path.equals(iv.getTag())) {
						iv.setImageBitmap(bm);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
