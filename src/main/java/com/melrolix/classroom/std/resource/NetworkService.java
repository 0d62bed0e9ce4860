/*
 * Two GETs to caller-supplied URLs, each returning the response body as a String.
 */
package com.melrolix.classroom.std.resource;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface NetworkService {
    @GET
    Observable<String> pingWebsite(@Url String url);

    @GET
    Observable<String> apiString(@Url String url);
}
