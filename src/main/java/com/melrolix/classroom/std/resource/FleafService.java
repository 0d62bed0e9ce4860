/*
 * Declares Retrofit endpoints under api/a for class sessions, presented resources, class
 * membership, tests, boards and teaching-module sessions. Each method returns an RxJava 1
 * Observable, so no request is sent until it is subscribed. Building this interface needs a
 * Retrofit instance with an RxJava call adapter. Path segments are filled from the arguments, and
 * relative paths resolve against that instance's base URL. Submissions are POSTs keyed by a
 * session id and a student id, while reads are GETs keyed by an id or by query parameters.
 */
package com.melrolix.classroom.std.resource;

import com.melrolix.model.BoardContentDTO;
import com.melrolix.model.BoardSessionDetailsForStudentDTO;
import com.melrolix.model.ClassSessionDTO;
import com.melrolix.model.FlSchoolClassDTO;
import com.melrolix.model.JoinClassResponseDTO;
import com.melrolix.model.PreResSessionEntity;
import com.melrolix.model.PreResSessionStudentsEntity;
import com.melrolix.model.PresentResourceDTO;
import com.melrolix.model.SchoolClassUserDTO;
import com.melrolix.model.SubmitBoardContentDTO;
import com.melrolix.model.TeachingModuleDTO;
import com.melrolix.model.TestHistorysDTO;
import com.melrolix.model.TestSessionDTO;
import com.melrolix.model.TmSessionDetailsDTO;
import com.melrolix.model.TmSessionStdStat;
import com.melrolix.model.TmSessionStudentsDTO;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FleafService {

    /**
     * Takes a primitive long, so this id can never be null; the other path ids are Long, and
     * Retrofit throws IllegalArgumentException on a null path value.
     */
    @GET("api/a/classsession/{id}")
    Observable<ClassSessionDTO> getClassSession(@Path("id") long classId);

    @GET("api/a/preressession/{id}")
    Observable<PreResSessionEntity> getPreResSession(@Path("id") Long id);

    /**
     * Both ids fill path segments and the call has no body, so the URL alone identifies the
     * submission.
     */
    @POST("api/a/preressession/{preResSessionId}/submit/{studentId}")
    Observable<PreResSessionStudentsEntity> submitPreResSession(@Path("preResSessionId") Long preResSessionId,
                                                 @Path("studentId") Long studentId);

    @GET("api/a/presentresource/{id}")
    Observable<PresentResourceDTO> getPresentResource(@Path("id") Long id);

    @GET("api/a/classroom/{classId}/teachers")
    Observable<List<SchoolClassUserDTO>> getClassManager(@Path("classId") Long classId);

    /**
     * Takes no arguments, so nothing in the URL selects the user whose classes are listed.
     */
    @GET("api/a/classroom/mylist")
    Observable<List<FlSchoolClassDTO>> getClassInfo();

    /**
     * The class code is a String path value, which Retrofit percent-encodes into that segment.
     */
    @GET("api/a/classroom/joinbycode/{classCode}")
    Observable<JoinClassResponseDTO> joinClass(@Path("classCode") String classCode);

    /**
     * A null userId drops the query parameter entirely rather than sending an empty value.
     */
    @GET("api/a/testsession/historys")
    Observable<TestHistorysDTO> getTestHistory(@Query("userId") Long userId);

    @POST("api/a/boardcontent/submitm")
    Observable<BoardContentDTO> submitBoardContent(@Body SubmitBoardContentDTO body);

    /**
     * Three query parameters and no body; the Void result carries no payload, so subscribers learn
     * only success or failure. FleafServiceJackson declares the same endpoint.
     */
    @POST("api/a/boardcontent/bravom")
    Observable<Void> boardContentBravo(@Query("boardSessionId") Long boardSessionId,
                                       @Query("ownerId") Long ownerId,
                                       @Query("userId") Long userId);

    @POST("api/a/testsession/{testSessionId}/submit/{studentId}")
    Observable<TestSessionDTO> submitTestSession(@Path("testSessionId") Long testSessionId,
                                                 @Path("studentId") Long studentId);


    @GET("api/a/teachingmodule/{moduleId}")
    Observable<TeachingModuleDTO> getTeachingModule(@Path("moduleId")Long moduleId);


    @POST("api/a/tmsession/{tmSessionId}/submit/std/{stdId}")
    Observable<TmSessionStudentsDTO> submitTmSession(@Path("tmSessionId")Long tmSessionId,@Path("stdId")Long stdId);


    /**
     * Duration and fullDuration travel as path segments: test session 7, student 42, durations 120
     * and 600 give api/a/testsession/7/submitWithDuration/42/time/120/full/600. Their unit is not
     * fixed here.
     */
    @POST("api/a/testsession/{testSessionId}/submitWithDuration/{studentId}/time/{duration}/full/{fullDuration}")
    Observable<TestSessionDTO> submitTestSessionWithDuration(@Path("testSessionId") Long testSessionId,
                                                             @Path("studentId") Long studentId,
                                                             @Path("duration") Long duration,
                                                             @Path("fullDuration") Long fullDuration);

    /**
     * Same URL shape and arguments as submitTestSessionWithDuration; only the action segment
     * differs.
     */
    @POST("api/a/testsession/{testSessionId}/reviseTestWithDuration/{studentId}/time/{duration}/full/{fullDuration}")
    Observable<TestSessionDTO> reviseTestSessionWithDuration(@Path("testSessionId") Long testSessionId,
                                                             @Path("studentId") Long studentId,
                                                             @Path("duration") Long duration,
                                                             @Path("fullDuration") Long fullDuration);

    /**
     * Sent as a POST although named get; the response body is converted to an Integer.
     */
    @POST("api/a/testsession/{testSessionId}/submitOrder/{studentId}")
    Observable<Integer> getTestSessionSubmitOrder(@Path("testSessionId") Long testSessionId,
                                                  @Path("studentId") Long studentId);

    @GET("api/a/tmsession/{tmSessionId}/stat/std/{stdId}")
    Observable<TmSessionStdStat> getTmSessionStdStat(@Path("tmSessionId")Long tmSessionId,@Path("stdId")Long stdId);


    @GET("api/a/tmsession/{tmSessionId}/details")
    Observable<TmSessionDetailsDTO> getTmSessionDetails(@Path("tmSessionId")Long tmSessionId);


    /**
     * Both ids go as query parameters; a null one is left out of the URL.
     */
    @GET("api/a/boardsession/detailsforstudentm")
    Observable<BoardSessionDetailsForStudentDTO> loadBoardSessionDetails(@Query("sessionId") Long sessionId,@Query("uid") Long uid);
}
