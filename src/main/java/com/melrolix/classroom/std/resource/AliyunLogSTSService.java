/*
 * Declares one Retrofit GET that fetches STS credentials; its leading slash resolves against the
 * host root, not the base path.
 */
package com.melrolix.classroom.std.resource;

import com.melrolix.writingpad.STSCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AliyunLogSTSService {
    @GET("/api/v1/aliyun/sts/get")
    Observable<STSCallback> getSTSAuthior(@Query("key") String key, @Query("v") String v, @Query("t") String t, @Query("m") String m);
}
