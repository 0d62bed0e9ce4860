/*
 * Streams an image from a caller-given URL, which a registered converter must turn into a Bitmap.
 */
package com.melrolix.classroom.std.resource;

import android.graphics.Bitmap;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ImageService {
    @Streaming
    @GET
    Observable<Bitmap> getImage(@Url String url);
}
