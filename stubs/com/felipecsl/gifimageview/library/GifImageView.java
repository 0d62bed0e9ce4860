// Stand-in for felipecsl's GifImageView (com.felipecsl.gifimageview.library), which no reachable registry
// serves: an ImageView that decodes GIF bytes with android.graphics.ImageDecoder and plays the animation.
// Where the bytes don't decode as an animation, the first frame shows as a still image.
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.nio.ByteBuffer;

public class GifImageView extends ImageView {
    private Drawable drawable;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        stopAnimation();
        drawable = null;
        if (bytes == null) {
            setImageDrawable(null);
            return;
        }
        try {
            drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
            setImageDrawable(drawable);
        } catch (Exception | LinkageError e) {
            Log.w("GifImageView", "can't decode the GIF as an animation: " + e);
            setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }

    public void startAnimation() {
        if (drawable instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) drawable).start();
        }
    }

    public void stopAnimation() {
        if (drawable instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) drawable).stop();
        }
    }
}
