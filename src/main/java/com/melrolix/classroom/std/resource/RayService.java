/*
 * Declares Retrofit endpoints under api/b for image proxying, objective test answers and
 * favourites, quiz and vote sessions, writing-pad pages and uploads, user and device info, server
 * info and online reporting. Most methods return RxJava 1 Observables that send their request on
 * subscription. getImageByProxy and getServerInfoSync return Retrofit Calls instead, which the
 * caller runs with execute or enqueue. Favourite-setting calls POST a request DTO nested in
 * FavouriteDTO and return Void, so callers see only success or failure.
 */
package com.melrolix.classroom.std.resource;

import com.melrolix.model.BasicServerInfoDTO;
import com.melrolix.model.FavouriteDTO;
import com.melrolix.model.FavouriteQuestionDTO;
import com.melrolix.model.FavouriteResourceDTO;
import com.melrolix.model.SchoolClassUserDTO;
import com.melrolix.model.SubmitTestAnswerDTO;
import com.melrolix.model.TestExtraInfoDTO;
import com.melrolix.model.widget.JoinVoteDTO;
import com.melrolix.model.widget.JoinVoteResultDTO;
import com.melrolix.model.widget.QuizSessionDTO;
import com.melrolix.model.widget.VoteDetailDTO;
import com.melrolix.writingpad.model.StudentDeviceDTO;
import com.melrolix.writingpad.model.TestWritingPadPaperDTO;
import com.melrolix.writingpad.model.WritingPadContentDTO;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import rx.Observable;

public interface RayService {

    @Streaming
    @GET("api/b/integration/proxy")
    Call<ResponseBody> getImageByProxy(@Query("url") String imgUrl);

    @POST("api/b/testsession/submitTestAnswer")
    Observable<Void> submitObjTestAnswer(@Body SubmitTestAnswerDTO submitTestAnswerDTO);

    @POST("api/b/objectivetest/{id}/favourite")
    Observable<Void> setTestFavourite(@Path("id") Long testId, @Body FavouriteDTO.SetTestFavouriteRequestDTO request);

    /**
     * Path order is test id first, then the student uid.
     */
    @GET("api/b/objectivetest/{id}/favQuesForStd/{uid}")
    Observable<List<FavouriteQuestionDTO>> getFavouriteQuestions(@Path("id") Long testId, @Path("uid") Long uid);

    @POST("api/b/objectivequestion/{id}/favourite")
    Observable<Void> setTestQuestionFavourite(@Path("id") Long testId, @Body FavouriteDTO.SetTestQuestionFavouriteRequestDTO request);

    @GET("api/b/sessionType/quizSession/{quizSessionId}")
    Observable<QuizSessionDTO> getQuizDetail(@Path("quizSessionId") Long quizSessionId);

    @GET("api/b/writingPad/paperImage/{testid}")
    Observable<List<TestWritingPadPaperDTO>> getTestPagesInfo(@Path("testid") Long testid);

    /**
     * joinVote and joinVoteV2 below send the same body type and return the same result type; their
     * URLs differ only by the trailing v2 segment.
     */
    @POST("api/b/sessionType/voteSession/join")
    Observable<JoinVoteResultDTO> joinVote(@Body JoinVoteDTO joinVoteDTO);

    @POST("api/b/sessionType/voteSession/join/v2")
    Observable<JoinVoteResultDTO> joinVoteV2(@Body JoinVoteDTO joinVoteDTO);

    @GET("api/b/sessionType/voteSession/detail/{voteSessionId}")
    Observable<VoteDetailDTO> getVoteDetail(@Path("voteSessionId") Long voteSessionId);

    @POST("api/b/writingPad/add")
    Observable<WritingPadContentDTO> uploadWritingPadContent(@Body WritingPadContentDTO writingPadContentDTO);

    @GET("api/b/writingPad/studentdevice/{id}")
    Observable<StudentDeviceDTO> getStudentDevice(@Path("id") Long deviceId);

    /**
     * The uid fills the path, and a null uid makes Retrofit throw before any request is built.
     */
    @GET("api/b/userinfo/{uid}")
    Observable<SchoolClassUserDTO> getUserInfoByUid(@Path("uid") Long uid);

    @GET("api/b/presentresource/{id}/favItemOfStd/{studentId}")
    Observable<List<FavouriteResourceDTO>> getFavouriteResource(@Path("id") Long presentResourceId,@Path("studentId") Long studentId);

    @GET("api/b/test/{id}/questionType")
    Observable<TestExtraInfoDTO> getTestQuestionType(@Path("id") Long testId);

    /**
     * Blocking counterpart of getServerInfo below, for the same URL. The returned Call can run
     * with execute off the main thread, while the Observable form waits for a subscriber.
     */
    @GET("api/b/server/info")
    Call<BasicServerInfoDTO> getServerInfoSync();

    @GET("api/b/server/info")
    Observable<BasicServerInfoDTO> getServerInfo();

    /**
     * status is a Boolean path segment, so it appears as true or false in the URL; a null status
     * makes Retrofit throw.
     */
    @POST("api/b/presentresource/{id}/favourite/{status}")
    Observable<Void> setResourceFavourite(@Path("id") Long resourceId,
                                          @Path("status") Boolean status,
                                          @Body FavouriteDTO.ExcludeResourceItemIdsDTO excludeResourceItemIdsDTO);

    @POST("api/b/presentresourceitem/{id}/favourite")
    Observable<Void> setResourceItemFavourite(@Path("id") Long resourceItemId,
                                          @Body FavouriteDTO.SetResourceItemFavouriteRequestDTO setResourceItemFavouriteRequestDTO);

    /**
     * Reports uid and mac as query values on a POST with no body; either one left null is omitted
     * from the URL.
     */
    @POST("api/b/userstate/reportonline/withMac")
    Observable<Void> setUserMac(@Query("uid") Long uid,
                                @Query("mac") String mac);
}
