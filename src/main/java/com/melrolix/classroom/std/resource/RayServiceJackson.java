/*
 * Declares the server endpoints that a Retrofit client calls for exam and test sessions, presence
 * reports, device activation, student groups, wrong-book practice, and user or server lookups.
 * Each method describes one request. Retrofit takes the relative path from the annotation, fills
 * each {placeholder} from the matching @Path argument, appends @Query arguments, and returns the
 * decoded response as an RxJava 1 Observable. Paths without a leading slash resolve against the
 * base URL's path, so every api/a and api/b route shares the prefix set on the Retrofit instance,
 * and ../download goes one level above it. The methods share no state, and a request runs only
 * once a caller subscribes.
 */
package com.melrolix.classroom.std.resource;

import com.melrolix.classroom.std.activate.ActivateCodeDTO;
import com.melrolix.classroom.std.activate.ActivateResultDTO;
import com.melrolix.commons.log.PreResSessionViews;
import com.melrolix.model.BehaviorFlagDTO;
import com.melrolix.model.BoardSessionInteractsMDTO;
import com.melrolix.model.BoardSessionStudentsDTO;
import com.melrolix.model.FlSchoolDTO;
import com.melrolix.model.MyInfo;
import com.melrolix.model.PingResultDTO;
import com.melrolix.model.PreResItemSessionStudentsEntity;
import com.melrolix.model.PreResSessionStudentsEntity;
import com.melrolix.model.ServerInfoDTO;
import com.melrolix.model.SubjectiveTestDTO;
import com.melrolix.model.SubmitTestAnswerDTO;
import com.melrolix.model.TestSessionDTO;
import com.melrolix.model.TestSessionStatDTO;
import com.melrolix.model.TestSessionStatForReviewDTO;
import com.melrolix.model.TestSessionStudentsDTO;
import com.melrolix.model.TmSessionStudentsDTO;
import com.melrolix.model.UserProfileDTO;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.WechatInvitationGenerateDTO;
import com.melrolix.model.exam.ExamAnswerDTO;
import com.melrolix.model.exam.ExamSessionDTO;
import com.melrolix.model.exam.ExamSessionDetailsDTO;
import com.melrolix.model.exam.ExamSessionStudentDTO;
import com.melrolix.model.exam.ExamSessionWithSubmitRank;
import com.melrolix.model.exam.ExamWholeDetailsDTO;
import com.melrolix.model.exam.SubmitExamAnswerDTO;
import com.melrolix.model.group.GroupStudentDTO;
import com.melrolix.model.group.StudentGroupDTO;
import com.melrolix.model.widget.QuizSessionDTO;
import com.melrolix.model.wrongbook.CoursePathCountDTO;
import com.melrolix.model.wrongbook.CoursePathDTO;
import com.melrolix.model.wrongbook.PracticeRequestDTO;
import com.melrolix.model.wrongbook.WrongBookDTO;
import com.melrolix.writingpad.TestWritingPadGame;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Methods here have no body; Retrofit generates the implementation at runtime, so the annotations
 * are the whole contract. Every Observable return type needs the RxJava 1 call adapter registered
 * on the Retrofit instance.
 */
public interface RayServiceJackson {

    @GET("api/b/examSession/{sessionId}")
    Observable<ExamSessionDTO> getExamSession(
            @Path("sessionId") Long sessionId
    );

    /**
     * The username is percent-encoded into one path segment, so a '/' inside it becomes %2F
     * instead of adding another segment.
     */
    @GET("api/b/userinfo/{username}/serverHost")
    Observable<ServerInfoDTO> getServerInfoByUsername(
        @Path("username") String username
    );

    @GET("api/b/userinfo/{uid}")
    Observable<MyInfo> getUserInfoById(
            @Path("uid") Long uid
    );

    @GET("api/b/examSession/{sessionId}/students")
    Observable<List<ExamSessionStudentDTO>> getSessionStudents(
            @Path("sessionId") Long sessionId
    );

    @GET("api/b/examSession/{sessionId}/stdAnswers/{studentId}")
    Observable<List<ExamAnswerDTO>> getStdAnswers(
            @Path("sessionId") Long sessionId,
            @Path("studentId") Long studentId
    );


    /**
     * The SubmitExamAnswerDTO is serialized by the converter configured on the Retrofit instance,
     * and the response is a single ExamAnswerDTO rather than a list.
     */
    @POST("api/b/examSession/{sessionId}/examAnswer")
    Observable<ExamAnswerDTO> submitExamAnswer(
            @Path("sessionId") Long sessionId,
            @Body SubmitExamAnswerDTO answers
    );

    @GET("api/b/exam/{examId}/details")
    Observable<ExamSessionDetailsDTO> getExamDetails(
            @Path("examId") Long examId
    );

    @GET("api/b/exam/{examId}/whole")
    Observable<ExamWholeDetailsDTO> getExamWholeData(
            @Path("examId") Long examId
    );

    /**
     * All four values travel as path segments, not as query or body, so none may be null. Each
     * Long is written in plain decimal; for example, sessionId 5, studentId 8, duration 90 and
     * fullDuration 120 give api/b/examSession/5/submitWithDuration/8/time/90/full/120.
     */
    @POST("api/b/examSession/{sessionId}/submitWithDuration/{studentId}/time/{duration}/full/{fullDuration}")
    Observable<ExamSessionWithSubmitRank> submitTestSessionWithDuration(@Path("sessionId") Long sessionId,
                                                                        @Path("studentId") Long studentId,
                                                                        @Path("duration") Long duration,
                                                                        @Path("fullDuration") Long fullDuration);

    @POST("api/b/examSession/{sessionId}/reportOnline")
    Observable<ExamAnswerDTO> reportExamSessionOnline(
            @Path("sessionId") Long sessionId,
            @Query("uids") List<Long> uids
    );

    /**
     * Takes no arguments, so the request is fixed and only the base URL decides which server
     * answers.
     */
    @GET("api/b/server/ping")
    Observable<PingResultDTO> ping();

    /**
     * 获取在线学校信息。
     * @param schoolId - 要查询的学校ID
     * @return flschool
     *
     */
    @GET("api/b/school/{id}")
    Observable<FlSchoolDTO> getSchool (
      @Path("id") String schoolId
    );

    @GET("api/b/serverinfo/list")
    Observable<List<ServerInfoDTO>> getServerList();

    /**
     * Unlike activateDeviceWithCode, no code segment is sent. All three ids are Strings and are
     * percent-encoded as separate path segments.
     */
    @POST("api/b/activateCode/activate/school/{schoolId}/device/{deviceId}/user/{userId}")
    public Observable<ActivateResultDTO> activateDevice(@Path("schoolId") String schoolId,
                                                        @Path("deviceId") String deviceId,
                                                        @Path("userId") String userId);

    /**
     * Same route shape as activateDevice, with the code inserted as its own segment between school
     * and device; a code containing '/' is encoded rather than split.
     */
    @POST("api/b/activateCode/activate/school/{schoolId}/code/{code}/device/{deviceId}/user/{userId}")
    public Observable<ActivateResultDTO> activateDeviceWithCode(@Path("schoolId") String schoolId,
                                                                @Path("code") String code,
                                                                @Path("deviceId") String deviceId,
                                                                @Path("userId") String userId);

    @GET("api/b/activateCode/list/school/{schoolId}")
    public Observable<List<ActivateCodeDTO>> getSchoolActivateCodes(@Path("schoolId") String schoolId);

    /**
     * The response body must convert to a Boolean, so the converter has to accept a bare boolean
     * value rather than an object.
     */
    @GET("api/b/activateCode/device/{deviceId}/activated")
    public Observable<Boolean> isDeviceActivated(@Path("deviceId") String deviceId);

    /**
     * This is the only route under the api/a prefix. Both ids go in the query string, so a null
     * one is left out of the URL instead of raising an error.
     */
    @GET("api/a/testsession/statoftimeandrank")
    public Observable<TestSessionStatDTO> getTestSessionStat(
            @Query("userId") Long userId,
            @Query("sessionId") Long sessionId
    );

    /**
     * Takes the same two query parameters as getTestSessionStat but sends them under the api/b
     * prefix to a different route.
     */
    @GET("api/b/testsession/statforreview")
    public Observable<TestSessionStatForReviewDTO> getTestSessionForReview(
            @Query("userId") Long userId,
            @Query("sessionId") Long sessionId
    );

    @GET("api/b/subjectivetest/{id}")
    public Observable<SubjectiveTestDTO> getSubjectiveTest(
            @Path("id") Long id);

    /**
     * Void makes Retrofit skip decoding the response body, so subscribers learn only whether the
     * call succeeded or failed.
     */
    @POST("api/b/testsession/submitTestAnswer")
    public Observable<Void> submitObjTestAnswer(
            @Body SubmitTestAnswerDTO answerDTO);

    /**
     * The primitive boolean is sent as the text true or false and can never be omitted, whereas a
     * null uid drops its parameter.
     */
    @POST("api/b/userstate/reportonline")
    Observable<UserStateDTO> reportOnline(
            @Query("uid") Long uid,
            @Query("userAction") boolean userAction
    );

    //小黑板试卷数据拉取
    @GET("api/b/boardsession/interactsmSince?includeBoardThumbnail=false&includeViews=true&includeComments=true&includeRankHistory=false&includeBravos=true&includeFlags=false&sortBy=submitTime&asc=true")
    Observable<BoardSessionInteractsMDTO> getBoardSessionInteractsSince(
            @Query("boardSessionId") Long boardSessionId,
            @Query("lastInteractsQueryTime") Long lastInteractsQueryTime,
            @Query("includeInteractsViewRecordForUser") Long includeInteractsViewRecordForUser,
            @Query("includeBoardContentViewRecordForUser") Long includeBoardContentViewRecordForUser
    );

    @GET("api/b/boardsession/{sessionId}/students")
    Observable<List<BoardSessionStudentsDTO>> getBoardSessionStudents(
            @Path("sessionId") Long boardSessionId
    );

    //小黑板学生在场上报
    @POST("api/b/boardsession/{sessionId}/student/{studentId}/reportonline")
    Observable<BoardSessionStudentsDTO> reportBoardSessionOnline(
            @Path("sessionId") Long sessionId,
            @Path("studentId") String studentId
    );

    //在场拉取
    @POST("api/b/testsession/{sessionId}/student/{studentId}/reportonline")
    Observable<TestSessionStudentsDTO> reportTestSessionOnline(
            @Path("sessionId") Long sessionId,
            @Path("studentId") String studentId
    );

    //课堂互动在场
    @POST("api/b/tmsession/{tmSessionId}/student/{studentId}/reportonline")
    Observable<TmSessionStudentsDTO> reportTmSessionOnline(
            @Path("tmSessionId") Long tmSessionId,
            @Path("studentId") String studentId
    );

    //环节小卷在场
    @POST("api/b/preressession/{sessionId}/student/{studentId}/reportonline")
    Observable<PreResSessionStudentsEntity> reportPreResSessionOnline(
            @Path("sessionId") Long sessionId,
            @Path("studentId") String studentId
    );

    //拍照练习在场
    @POST("api/b/preresitemsession/{sessionId}/student/{studentId}/reportonline")
    Observable<PreResItemSessionStudentsEntity> reportPreResItemSessionOnline(
            @Path("sessionId") Long sessionId,
            @Path("studentId") String studentId
    );

    //获取班级分组
    @GET("api/b/classroom/{classId}/groups")
    Observable<List<StudentGroupDTO>> getClassGroups (@Path("classId") Long classId);

    //加入小组
    @POST("api/b/studentGroup/{id}/joinSubGroup/{subGroupIdx}")
    Observable<GroupStudentDTO> joinSubGroup(
            @Path("id") Long id,
            @Path("subGroupIdx") Integer subGroupIdx
    );

    //获取小组信息
    @GET("api/b/studentGroup/{groupId}")
    Observable<StudentGroupDTO> getStudentGroup (@Path("groupId") Long groupId);

    //文档下载
    @GET("../download/{name}")
    Observable<String> downloadString(@Path("name") String name);

    // 查询试卷写字板
    @GET("api/b/writingPad/paperGame/{testId}")
    Observable<List<TestWritingPadGame>> getGames(@Path("testId") Long id);

    /**
     * Retrofit fills placeholders by name, so the argument order (isFav, cpid) can differ from the
     * URL order. For example, cpid 12 with isFav true gives
     * api/b/wrongbook/coursepath/12/true/count.
     */
    @GET("api/b/wrongbook/coursepath/{cpid}/{isFav}/count")
    Observable<CoursePathCountDTO> getWrongBookCount(@Path("isFav") Boolean isFav, @Path("cpid")Long cpid);

    @GET("api/b/wrongbook/coursepath/{isFav}")
    Observable<List<CoursePathDTO>> getWrongBookCoursePathes(@Path("isFav") Boolean isFav);

    /**
     * A null argument leaves its parameter out of the query string. For example, startIndex 0 and
     * count 20 with the other three null send ?startIndex=0&count=20.
     */
    @GET("api/b/wrongbook/sessions")
    Observable<List<WrongBookDTO>> getWrongBookSessions(@Query("startIndex") Integer startIndex,
                                                        @Query("count") Integer count,
                                                        @Query("isDeleted") Boolean isDeleted,
                                                        @Query("isFav") Boolean isFav,
                                                        @Query("coursePathId") Long coursePathId);

    @GET("api/b/wrongbook/subsessions/{id}")
    Observable<List<WrongBookDTO>> getWrongBookSubSessions(@Path("id") Long pId);

    /**
     * isFav here is a primitive boolean, so unlike the Boolean in the neighbouring methods it
     * cannot cause the null path-value error.
     */
    @GET("api/b/wrongbook/subsessionsByFav/{id}/{isFav}")
    Observable<List<WrongBookDTO>> getWrongBookSubSessionsIsFav(@Path("id") Long pId
            , @Path("isFav") boolean isFav);

    /**
     * The PracticeRequestDTO goes as the request body, and the server answers with a
     * TestSessionDTO for the new practice.
     */
    @POST("api/b/wrongbook/practice")
    Observable<TestSessionDTO> practice(@Body PracticeRequestDTO practiceRequestDTO);

    @DELETE("api/b/wrongbook/{id}")
    Observable<Integer> removeWrongBook(@Path("id") Long pId);

    @POST("api/b/wrongbook/{id}/{isFav}")
    Observable<Integer> updateFavourite(@Path("id") Long pId, @Path("isFav") Boolean isFav);

    @GET("api/b/wrongbook/revert/{id}")
    Observable<Integer> revertWrongBook(@Path("id") Long pId);

    @GET("api/b/behaviorFlag")
    Observable<List<BehaviorFlagDTO>> getAllBehaviorFlags();

    @POST("api/b/sessionType/quizSession/{studentId}/join/{quizSessionId}")
    Observable<QuizSessionDTO> doQuizAnswer(@Path("studentId") Long studentId,
                                            @Path("quizSessionId")Long quizSessionId);

    /**
     * Differs from doQuizAnswer only by the trailing v2 segment; both take the same ids and decode
     * to QuizSessionDTO.
     */
    @POST("api/b/sessionType/quizSession/{studentId}/join/{quizSessionId}/v2")
    Observable<QuizSessionDTO> doQuizAnswerV2(@Path("studentId") Long studentId,
                                            @Path("quizSessionId")Long quizSessionId);

    /**
     * The whole list goes in one request body and a list comes back, so a batch of view records
     * needs one round trip.
     */
    @POST("api/b/log/preResSessionViewsV2")
    Observable<List<PreResSessionViews>> createPreResSessionViews(@Body List<PreResSessionViews> preResSessionViews);

    @POST("api/b/wechat/generateCode")
    Observable<UserProfileDTO> generateInvitationCode(@Body WechatInvitationGenerateDTO generateDTO);
}
