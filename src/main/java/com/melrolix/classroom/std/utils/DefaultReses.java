/*
 * Lazily builds a single shared instance that holds the loading and load-failed placeholder
 * images, decoded once from app resources. Each static getter goes through getInstance, so the
 * first call decodes both images and needs AppContext to be initialized. The default drawable and
 * the default OedBitmap wrap the same Bitmap.
 */
package com.melrolix.classroom.std.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.media.OedBitmap;

/**
 * DefaultReses: default reses that can be globally shared.
 */
public class DefaultReses {
  private static DefaultReses sInstance = null;

  private Drawable defaultDrawable;
  private OedBitmap defaultOEdBitmap;
  private OedBitmap failedOedBitmap;

  /**
   * Synchronized so the instance is created and initialized only once. init runs before the
   * instance is returned.
   */
  public static synchronized DefaultReses getInstance() {
    if (sInstance == null) {
      sInstance = new DefaultReses();
      sInstance.init();
    }

    return sInstance;
  }

  /**
   * Both resources are decoded here at once, so later getters never touch resources again.
   */
  private void init() {
    Bitmap defaultBitmap = BitmapFactory.decodeResource(AppContext.getInstance().getResources(), R.drawable.oed_std_loading_image);
    Bitmap failedBitmap = BitmapFactory.decodeResource(AppContext.getInstance().getResources(), R.drawable.oed_std_load_image_failed);

    defaultDrawable = new BitmapDrawable(AppContext.getInstance().getResources(), defaultBitmap);
    defaultOEdBitmap = new OedBitmap(defaultBitmap, null);
    failedOedBitmap = new OedBitmap(failedBitmap, null);
  }

  public static Drawable getStaticDefaultDrawable() {
    return DefaultReses.getInstance().defaultDrawable;
  }

  public static OedBitmap getStaticDefaultOEdBitmap() {
    return DefaultReses.getInstance().defaultOEdBitmap;
  }

  public static OedBitmap getStaticFailedOedBitmap() {
    return DefaultReses.getInstance().failedOedBitmap;
  }
}
