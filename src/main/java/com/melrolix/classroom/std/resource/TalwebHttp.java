/*
 * Declares a second Retrofit service for fetching papers, uploading answer images and an STS
 * lookup, each returning an RxJava 1 Observable. Every path starts with '/', so Retrofit resolves
 * it from the host root and ignores any path in the base URL.
 */
package com.melrolix.classroom.std.resource;

import com.melrolix.writingpad.STSCallback;
import com.melrolix.writingpad.model.TalPaperInfoDTO;
import com.melrolix.writingpad.model.UploadBase64ToTalDTO;
import com.melrolix.writingpad.model.UploadCuttedStrResultDTO;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface TalwebHttp {
    /**
     * 拍照交卷
     */
    @POST("/api/submit")
    Observable<UploadCuttedStrResultDTO> uploadBase64Str(@Body UploadBase64ToTalDTO body);

    /**
     * 整张上传交卷
     */
    @POST("/api/submitall")
    Observable<UploadCuttedStrResultDTO> uploadPicStrAll(@Body UploadBase64ToTalDTO body);

    /**
     * 根据试卷ID获取试卷信息
     */
    @GET("/api/paper")
    Observable<TalPaperInfoDTO> getPaper(@Query("paper_id") Long pid);

    /**
     * Same query parameter as getPaper but a different route, decoded into the same
     * TalPaperInfoDTO.
     */
    @GET("/api/paper/all")
    Observable<TalPaperInfoDTO> getPaperAll(@Query("paper_id") Long pid);

    /**
     * All four values are query parameters, so a null one is left out of the URL instead of being
     * sent empty.
     */
    @GET("/api/v1/aliyun/sts/get")
    Observable<STSCallback> getSTSAuthior(@Query("key") String key, @Query("v") String v, @Query("t") String t, @Query("m") String m);
}
