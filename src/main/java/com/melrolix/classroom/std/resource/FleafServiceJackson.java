/*
 * Declares a second set of Retrofit endpoints under api/a, covering login, classes and students,
 * board sessions with their content, comments and view records, test sessions, uploads, user
 * state, app whitelists and password changes. Every method returns an RxJava 1 Observable, so each
 * request runs only when subscribed. Several board calls take three ids, board session, student
 * and viewer, filled into the path in that order. Some URLs carry fixed query strings, and
 * Retrofit appends the query arguments after them.
 */
package com.melrolix.classroom.std.resource;

import com.melrolix.model.BoardContentCommentDTO;
import com.melrolix.model.BoardContentDTO;
import com.melrolix.model.BoardContentViewRecordDTO;
import com.melrolix.model.BoardSessionDTO;
import com.melrolix.model.BoardSessionInteractsOfUserMDTO;
import com.melrolix.model.BoardSessionInteractsViewRecordDTO;
import com.melrolix.model.BoardSessionStudentStateDTO;
import com.melrolix.model.ClassSessionDTO;
import com.melrolix.model.FlSchoolClassDTO;
import com.melrolix.model.LoginDTO;
import com.melrolix.model.LoginResultDTO;
import com.melrolix.model.ModifyPwdResultDTO;
import com.melrolix.model.PasswordRequestDTO;
import com.melrolix.model.PingResultDTO;
import com.melrolix.model.ResourceDTO;
import com.melrolix.model.SchoolAppWhiteListDTO;
import com.melrolix.model.SchoolClassStudentDTO;
import com.melrolix.model.SubjectiveTestDTO;
import com.melrolix.model.TestSessionDTO;
import com.melrolix.model.TestSessionDetailsDTO;
import com.melrolix.model.UserIdListDTO;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.UserStateDetailsDTO;
import com.melrolix.model.casting.ReportVideoConfigDTO;
import com.melrolix.model.login.UserTokenInfoDTO;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FleafServiceJackson {

    /**
     * Same endpoint as FleafService.getClassSession, but the id is a Long, so a null id makes
     * Retrofit throw instead of building a request.
     */
    @GET("api/a/classsession/{sessionId}")
    Observable<ClassSessionDTO> getClassSession(@Path("sessionId") Long sessionId);

    @GET("api/a/classroom/{classId}/students")
    Observable<List<SchoolClassStudentDTO>> getClassStudents(@Path("classId") Long classId);

    /**
     * Argument order matches the path: the board session, then the student whose content is
     * viewed, then the viewer.
     */
    @GET("api/a/boardcontent/ofBoardSession/{boardSessionId}/student/{studentId}/viewBy/{viewerUid}")
    Observable<BoardContentViewRecordDTO> getBoardContentViewRecords(@Path("boardSessionId") Long boardSessionId,
                                                                     @Path("studentId") Long studentId,
                                                                     @Path("viewerUid") Long viewerUid
    );

    /**
     * Every include flag is hard-coded false, so this requests the lightest form of the record.
     * boardSessionId and userId are appended after the flags, e.g.
     * ...&includeBoardFlags=false&boardSessionId=5&userId=9.
     */
    @GET("api/a/boardsession/interactofuserm?includeBoardContent=false&includeBoardThumbnail=false&includeBoardViews=false&includeBoardComments=false&includeRankHistory=false&includeBoardBravos=false&includeBoardFlags=false")
    Observable<BoardSessionInteractsOfUserMDTO> loadBoardSessionInteractsOfUser(@Query("boardSessionId") Long boardSessionId,
                                                                                @Query("userId") Long userId
    );

    /**
     * Only views, comments and bravos are switched on; content, thumbnail, rank history and flags
     * stay off. The two extra Long arguments are sent as query values, and a null one leaves that
     * parameter out.
     */
    @GET("api/a/boardsession/interactofuserm?includeBoardContent=false&includeBoardThumbnail=false&includeBoardViews=true&includeBoardComments=true&includeRankHistory=false&includeBoardBravos=true&includeBoardFlags=false")
    Observable<BoardSessionInteractsOfUserMDTO> loadDetailedBoardSessionInteractsOfUser(@Query("boardSessionId") Long boardSessionId,
                                                                                        @Query("userId") Long userId,
                                                                                        @Query("includeInteractsViewRecordForUser") Long includeInteractsViewRecordForUser,
                                                                                        @Query("includeBoardContentViewRecordForUser") Long includeBoardContentViewRecordForUser
    );

    @GET("api/a/classroom/mylist")
    Observable<List<FlSchoolClassDTO>> getUserClasses();
    /**
     * The third-party name becomes one path segment, and the LoginDTO is serialized as the body by
     * the configured converter.
     */
    @POST("api/a/login/thirdParty/{thirdPartyName}/user")
    Observable<UserTokenInfoDTO> getUserLoginToken(@Path("thirdPartyName") String thirdPartyName, @Body LoginDTO loginDTO);

    @POST("api/a/login/tongzhou")
    Observable<LoginResultDTO> doLoginTongZhou(@Body LoginDTO loginDTO);

    /**
     * doLogin below posts to the same URL. Called with a null isFailback, it sends exactly this
     * request, because Retrofit omits null query values.
     */
    @POST("api/a/login")
    Observable<LoginResultDTO> doNormalLogin(@Body LoginDTO loginDTO);

    @POST("api/a/login")
    Observable<LoginResultDTO> doLogin(@Body LoginDTO loginDTO, @Query("isFailback") Boolean isFailback);

    /**
     * Same endpoint and parameters as FleafService.boardContentBravo.
     */
    @POST("api/a/boardcontent/bravom")
    Observable<Void> boardContentBravo(@Query("boardSessionId") Long boardSessionId,
                                       @Query("ownerId") Long ownerId,
                                       @Query("userId") Long userId);

    /**
     * viewBoard puts both ids in the path and returns a view record. viewBoardm below sends them
     * as query parameters, naming the viewer userId, and returns the board content.
     */
    @POST("api/a/boardcontent/{boardContentId}/viewBy/{viewerUid}")
    Observable<BoardContentViewRecordDTO> viewBoard(@Path("boardContentId") Long boardContentId, @Path("viewerUid") Long viewerUid);

    @POST("api/a/boardcontent/viewm")
    Observable<BoardContentDTO> viewBoardm(@Query("boardContentId") Long boardContentId, @Query("userId") Long viewerUid);

    /**
     * The same DTO type serves as both the request body and the response.
     */
    @POST("api/a/boardcontent/comment")
    Observable<BoardContentCommentDTO> addBoardComment(@Body BoardContentCommentDTO boardContentCommentDTO);


    @GET("api/a/subjectivetest/{testId}")
    Observable<SubjectiveTestDTO> getSbjTest(@Path("testId") Long testId);

    /**
     * Takes no arguments; a non-2xx answer reaches the subscriber as an error.
     */
    @GET("api/a/server/ping")
    Observable<PingResultDTO> ping();

    @GET("api/a/resource/{resourceId}")
    Observable<ResourceDTO> getResourceById(@Path("resourceId") Long resourceId);

    @Multipart
    @POST("api/a/ceditor/uploadresource")
    Observable<ResourceDTO> uploadResource(@Query("usePlaceholder") Boolean usePlaceholder, @Part MultipartBody.Part file);

    /**
     * trimFiles=true is fixed in the URL, and unlike uploadResource, usePlaceholder is never sent.
     */
    @Multipart
    @POST("api/a/ceditor/uploadresource?trimFiles=true")
    Observable<ResourceDTO> uploadBoardImage(@Part MultipartBody.Part file);


    @GET("api/a/userstate")
    Observable<UserStateDTO> getUserState(@Query("uid") Long uid);

    /**
     * forStudent is rendered as true or false in the query string; null omits it.
     */
    @GET("api/a/userstate/details")
    Observable<UserStateDetailsDTO> getUserStateDetails(@Query("uid") Long uid, @Query("forStudent") Boolean forStudent);

    /**
     * Unlike the other user-state calls, uid is a String here. Both values go in the query string
     * of a POST with no body.
     */
    @POST("api/a/userstate/connectionid")
    Observable<UserStateDTO> updateConnectionId(@Query("uid") String uid, @Query("connectionId") String connectionId);

    @GET("api/a/boardsession/{sessionId}")
    Observable<BoardSessionDTO> getBoardSession(@Path("sessionId") Long sessionId);

    /**
     * The body carries the user id list, while the fixed userAction=false and the session id ride
     * in the query, e.g. ?userAction=false&sessionId=12.
     */
    @POST("api/a/boardsession/stdStates?userAction=false")
    Observable<List<BoardSessionStudentStateDTO>> getBoardSessionStdStates(@Query("sessionId") Long sessionId,@Body UserIdListDTO userIdListDTO);

    @GET("api/a/boardsession/{sessionId}/subGroupSessions")
    Observable<List<BoardSessionDTO>> getSubGroupBoardSessions(@Path("sessionId") Long sessionId);


    @GET("api/a/boardcontent/{boardContentId}")
    Observable<BoardContentDTO> getBoardContent(@Path("boardContentId") Long boardContentId);


    /**
     * This GET and the POST viewInteracts below share the three-id path shape. They differ only in
     * HTTP method and in the latestViewBy versus viewBy segment.
     */
    @GET("api/a/boardsession/{boardSessionId}/student/{studentId}/latestViewBy/{viewerUid}")
    Observable<BoardSessionInteractsViewRecordDTO> getLatestInteractsViewRecord(@Path("boardSessionId") Long boardSessionId,
                                                                                @Path("studentId") Long studentId,
                                                                                @Path("viewerUid") Long viewerUid
    );

    @POST("api/a/boardsession/{boardSessionId}/student/{studentId}/viewBy/{viewerUid}")
    Observable<BoardSessionInteractsViewRecordDTO> viewInteracts(@Path("boardSessionId") Long boardSessionId,
                                                                                @Path("studentId") Long studentId,
                                                                                @Path("viewerUid") Long viewerUid
    );

    /**
     * Here the id goes in the path; getTestSessionDetails below passes it as a sessionId query
     * parameter on a separate details URL.
     */
    @GET("api/a/testsession/{sessionId}")
    Observable<TestSessionDTO> getTestSession(@Path("sessionId") Long sessionId);

    @GET("api/a/testsession/details")
    Observable<TestSessionDetailsDTO> getTestSessionDetails(@Query("sessionId") Long sessionId);

    /**
     * Void result, so only success or failure reaches the subscriber.
     */
    @POST("api/a/screen/broadcast/reportVideoConfig")
    Observable<Void> reportVideoConfig(@Body ReportVideoConfigDTO reportVideoConfigDTO);

    @GET("api/a/behavior/whiteAppList/school/{schoolId}")
    Observable<List<SchoolAppWhiteListDTO>> getSchoolWhiteAppList(@Path("schoolId") Long schoolId);

    /**
     * The uid picks the account in the path, and the PasswordRequestDTO body is serialized by the
     * configured converter.
     */
    @POST("api/a/userinfo/{uid}/password")
    Observable<ModifyPwdResultDTO> modifyPassword(
            @Path("uid") Long uid,
            @Body PasswordRequestDTO passwordRequestDTO);
}
