package com.melrolix.classroom.std;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter for responses declared as Bitmap: the body is decoded as an image. Other
 * types are left to the factories after this one.
 */
public class BitmapConverterFactory extends Converter.Factory {

    public static BitmapConverterFactory create() {
        return new BitmapConverterFactory();
    }

    private BitmapConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != Bitmap.class) {
            return null;
        }
        return (Converter<ResponseBody, Bitmap>) body -> {
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                if (bitmap == null) {
                    throw new IOException("Response body is not an image");
                }
                return bitmap;
            } finally {
                body.close();
            }
        };
    }
}
