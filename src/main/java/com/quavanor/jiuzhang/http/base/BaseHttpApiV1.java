/*
 * Declares a Retrofit service interface in which each method maps one HTTP endpoint to an
 * Observable<BaseResp>. A caller gets a proxy from a Retrofit instance, calls a method with
 * tokens, paging values or parts, and subscribes to run the request. Three request styles appear:
 * query strings on GET, form fields from a Map<String, Object> on FormUrlEncoded POSTs, and
 * RequestBody parts on Multipart POSTs, plus one JSON-style body. The methods share no state; the
 * Retrofit instance that creates the proxy supplies the base URL, the client and the converter
 * that turns each reply into BaseResp.
 */
package com.quavanor.jiuzhang.http.base;

import com.quavanor.jiuzhang.http.bean.base.BaseReq;
import com.quavanor.jiuzhang.http.bean.base.BaseResp;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Returning io.reactivex.Observable needs an RxJava 2 call adapter on the Retrofit instance; with
 * it each Observable is cold, so nothing is sent until subscription, and a non-2xx reply arrives
 * through onError as an HttpException rather than as a BaseResp.
 */
public interface BaseHttpApiV1 {
    /**
     * Form-encoded POST: every map entry becomes one form field whose value is the entry's
     * toString(), and Retrofit rejects a null map, a null key or a null value with
     * IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("/v1/task/ads")
    Observable<BaseResp> adTask(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/task/continue")
    Observable<BaseResp> adFinishClock(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/order/receive")
    Observable<BaseResp> receiveOrder(@FieldMap Map<String, Object> map);

    @GET("/v1/order/prize")
    Observable<BaseResp> getOrder(@Query("token") String token);

    @GET("/v1/order/preview")
    Observable<BaseResp> previewVip(@Query("token") String token);

    @FormUrlEncoded
    @POST("/v1/order/submit")
    Observable<BaseResp> vipSubmit(@FieldMap Map<String, Object> map);

    @GET("/v1/poster/list")
    Observable<BaseResp> getPosterList(@Query("token") String token);

    @GET("/v1/sign/index")
    Observable<BaseResp> getSignInfo(@Query("token") String token, @Query("date") String date);

    /**
     * Multipart POST: each map key becomes the name of a form-data part and its RequestBody the
     * part's content, so the caller sets each part's media type when building the bodies.
     */
    @Multipart
    @POST("/v1/sign/sign")
    Observable<BaseResp> sign(@PartMap Map<String, RequestBody> map);

    /**
     * Unlike the PartMap methods, this sends one pre-built part, so the caller supplies the part
     * name and filename inside MultipartBody.Part.
     */
    @Multipart
    @POST("/v1/default/upload")
    Observable<BaseResp> getUpload(@Part MultipartBody.Part file);

    /**
     * The terminal argument is sent under the query key os; Retrofit takes each key from the
     * annotation, never from the parameter name.
     */
    @GET("/v1/default/ver")
    Observable<BaseResp> getUpdate(@Query("appid") String appid, @Query("version") String version, @Query("os") String terminal);

    /**
     * The BaseReq object is serialized whole as the body by the Retrofit instance's converter. The
     * path has no leading slash, so it resolves under the base URL's path instead of from the host
     * root: with a base path of /app/ it lands at /app/tkCloud/auth/signIn, while the /v1/...
     * paths land at /v1/... directly.
     */
    @POST("tkCloud/auth/signIn")
    Observable<BaseResp> getSignIn(@Body BaseReq req);

    @GET("/v1/log/track")
    Observable<BaseResp> getTrackList(@Query("token") String token, @Query("page") String page, @Query("limit") String limit);

    /**
     * Same relative-path resolution as getSignIn: without a leading slash, the base URL's path
     * stays in front of v1/log/delete-track.
     */
    @Multipart
    @POST("v1/log/delete-track")
    Observable<BaseResp> getDeleteTrackList(@PartMap Map<String, RequestBody> map);

    /**
     * Overloaded below: this one-argument form hits /v1/user/info, while the form that also takes
     * sid hits /v1/user/index.
     */
    @GET("/v1/user/info")
    Observable<BaseResp> getUserInfo(@Query("token") String token);


    /**
     * Query keys differ from parameter names: the third argument, channel, is sent as limit and
     * the fourth, number, as cid, so argument order decides what the server receives.
     */
    @GET("/v1/article/list")
    Observable<BaseResp> getList(@Query("token") String token,
                                 @Query("page") String page,
                                 @Query("limit") String channel,
                                 @Query("cid") String number,
                                 @Query("type") String type,
                                 @Query("terminal") String terminal,
                                 @Query("version") String version);

    @GET("/v1/comment/list")
    Observable<BaseResp> getCommentList(@Query("article_id") String article_id, @Query("page") String page, @Query("limit") String limit, @Query("token") String token);

    /**
     * Takes the same four values as getCommentList plus comment_id; a null comment_id drops that
     * key from the URL.
     */
    @GET("/v1/comment/sub-list")
    Observable<BaseResp> getCommentSubList(@Query("article_id") String article_id, @Query("page") String page, @Query("limit") String limit, @Query("token") String token, @Query("comment_id") String comment_id);

    @Multipart
    @POST("/v1/comment/likes")
    Observable<BaseResp> getCLike(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("/v1/comment/submit")
    Observable<BaseResp> getCommentSubmit(@PartMap Map<String, RequestBody> map);

    /**
     * The third argument, named number, is sent as limit.
     */
    @GET("/v1/comment/mine")
    Observable<BaseResp> getMineCommentList(@Query("token") String token,
                                            @Query("page") String page,
                                            @Query("limit") String number);

    @GET("/v1/cash/ads")
    Observable<BaseResp> getAdVideoResp(@Query("token") String token, @Query("source") String source);


    /**
     * Retrofit URL-encodes the keyword as a query value, so callers pass raw text, including
     * spaces or non-ASCII characters.
     */
    @GET("/v1/index/search")
    Observable<BaseResp> getSearchList(@Query("token") String token,
                                       @Query("keyword") String keyword,
                                       @Query("page") String page,
                                       @Query("type") String type,
                                       @Query("terminal") String terminal,
                                       @Query("version") String version);

    @GET("/v1/index/hot")
    Observable<BaseResp> getNewsHot(@Query("terminal") String terminal, @Query("version") String version);

    @GET("/v1/default/nav")
    Observable<BaseResp> getNewsNav();

    @GET("/v1/default/video-nav")
    Observable<BaseResp> getVideoNav(@Query("terminal") String terminal, @Query("version") String version);

    @GET("/v1/article/single")
    Observable<BaseResp> getArticleSingle(@Query("token") String token, @Query("id") String id);

    /**
     * Takes no arguments, so every call requests the identical URL.
     */
    @GET("/v1/default/feedback")
    Observable<BaseResp> getDisLikeList();


    @Multipart
    @POST("/v1/article/favor")
    Observable<BaseResp> getFavor(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("/v1/article/like")
    Observable<BaseResp> getLike(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("/v1/article/dislike")
    Observable<BaseResp> getDisLike(@PartMap Map<String, RequestBody> map);

    @GET("/v1/feedback/list")
    Observable<BaseResp> getFeedbackList(@Query("token") String token,
                                         @Query("page") String page,
                                         @Query("limit") String limit);

    @GET("/v1/default/qa")
    Observable<BaseResp> getFeedbackReasonList();

    @Multipart
    @POST("/v1/feedback/submit")
    Observable<BaseResp> getFeedbackSubmit(@PartMap Map<String, RequestBody> map);

    @GET("/v1/log/favor")
    Observable<BaseResp> getFavorList(@Query("token") String token,
                                      @Query("page") String page,
                                      @Query("limit") String limit);

    @Multipart
    @POST("/v1/log/delete-favor")
    Observable<BaseResp> getDeleteFavorList(@PartMap Map<String, RequestBody> map);

    @GET("/v1/default/sub-category")
    Observable<BaseResp> getInterestList();

    @Multipart
    @POST("/v1/label/submit")
    Observable<BaseResp> getSubmitInterestList(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("/v1/article/share")
    Observable<BaseResp> getShare(@PartMap Map<String, RequestBody> map);

    @GET("/v1/share/info")
    Observable<BaseResp> getShareContent(@Query("token") String token, @Query("type") String type);

    /**
     * Four query values; a null uid or keyword is dropped from the URL rather than sent empty.
     */
    @GET("/v1/article/detail")
    Observable<BaseResp> getArticleDetail(@Query("token") String token,
                                          @Query("id") String id,
                                          @Query("uid") String uid,
                                          @Query("keyword") String keyword);


    @Multipart
    @POST("/api/oauth/login")
    Observable<BaseResp> getLoginCode(@PartMap Map<String, RequestBody> map);

    /**
     * Two overloads hit the same callback path; this one sends code and jpush_id only, the next
     * also sends token, and Java picks between them by argument count.
     */
    @GET("/api/oauth/callback")
    Observable<BaseResp> getLoginWxCode(@Query("code") String code, @Query("jpush_id") String id);

    @GET("/api/oauth/callback")
    Observable<BaseResp> getLoginWxCode(@Query("code") String code, @Query("jpush_id") String id, @Query("token") String token);

    @GET("/v1/user/unbind")
    Observable<BaseResp> unbindWx(@Query("token") String token);

    /**
     * No token or parameters; the reply is decoded into BaseResp like every other call here.
     */
    @GET("/api/index/config")
    Observable<BaseResp> getDomain();

    /**
     * Same Java name as the one-argument getUserInfo but a different path, /v1/user/index, chosen
     * by passing sid.
     */
    @GET("/v1/user/index")
    Observable<BaseResp> getUserInfo(@Query("token") String token, @Query("sid") String sid);

    @Multipart
    @POST("/v1/user/focus")
    Observable<BaseResp> getFocus(@PartMap Map<String, RequestBody> map);

    @GET("/v1/user/trends")
    Observable<BaseResp> getTrendsList(@Query("token") String token,
                                       @Query("page") String page,
                                       @Query("limit") String limit,
                                       @Query("sid") String sid,
                                       @Query("type") String type);

    /**
     * This and getFocusFanList use identical paths and query keys, so for the same arguments the
     * two produce the same request.
     */
    @GET("/v1/user/fan-list")
    Observable<BaseResp> getFanList(@Query("token") String token,
                                    @Query("page") String page,
                                    @Query("limit") String limit,
                                    @Query("sid") String sid,
                                    @Query("type") String type);

    @GET("/v1/user/fan-list")
    Observable<BaseResp> getFocusFanList(@Query("token") String token,
                                         @Query("page") String page,
                                         @Query("limit") String limit,
                                         @Query("sid") String sid,
                                         @Query("type") String type);

    @GET("/v1/user/friend")
    Observable<BaseResp> getFriendList(@Query("token") String token,
                                       @Query("page") String page,
                                       @Query("limit") String limit);

    @Multipart
    @POST("/v1/user/delete-trends")
    Observable<BaseResp> getDeleteTrendsList(@PartMap Map<String, RequestBody> map);

    @GET("/v1/user/drafts")
    Observable<BaseResp> getDraftList(@Query("token") String token, @Query("type") String type);

    @Multipart
    @POST("/v1/user/delete-draft")
    Observable<BaseResp> getDeleteDraftList(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("/v1/user/edit")
    Observable<BaseResp> getEditUser(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("/v1/user/replace")
    Observable<BaseResp> getModifyPhone(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("/v1/user/password")
    Observable<BaseResp> getModifyPsw(@PartMap Map<String, RequestBody> map);

    @GET("/v1/user/system")
    Observable<BaseResp> getSystem(@Query("os") String os, @Query("token") String token, @Query("version") String version);

    @Multipart
    @POST("/v1/user/logout")
    Observable<BaseResp> getLogout(@PartMap Map<String, RequestBody> map);

    @GET("/api/oauth/message")
    Observable<BaseResp> getMessageCode(@Query("mobile") String mobile);

    @GET("/v1/log/notice-list")
    Observable<BaseResp> getMessageList(@Query("token") String token,
                                        @Query("type") String type,
                                        @Query("page") String page,
                                        @Query("limit") String limit);

    /**
     * Relative path again: v1/log/read resolves beneath the base URL's path, unlike the
     * neighbouring /v1/log/notice-list.
     */
    @Multipart
    @POST("v1/log/read")
    Observable<BaseResp> getMessageRead(@PartMap Map<String, RequestBody> map);

    @GET("/v1/log/notice")
    Observable<BaseResp> getMessageTotal(@Query("token") String token);

    @GET("/v1/notice/switch")
    Observable<BaseResp> getSystemSwitch(@Query("token") String token);

    @Multipart
    @POST("/v1/notice/setting")
    Observable<BaseResp> getSystemSwitchSetting(@PartMap Map<String, RequestBody> map);

    /**
     * Parameter names don't match keys: number is sent as page and language as limit.
     */
    @GET("/v1/log/balance")
    Observable<BaseResp> getBalanceLogList(@Query("token") String token, @Query("page") String number,
                                           @Query("limit") String language, @Query("type") String type);

    /**
     * Form-encoded like adTask, so map values go out through toString(); an Integer 1, for
     * example, becomes the field value 1.
     */
    @FormUrlEncoded
    @POST("/v1/user/cancel")
    Observable<BaseResp> userLogOff(@FieldMap Map<String, Object> map);

    @Multipart
    @POST("/api/oauth/forgot")
    Observable<BaseResp> getLoginForgot(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("/api/oauth/j-login")
    Observable<BaseResp> getLoginJG(@PartMap Map<String, RequestBody> map);

    @FormUrlEncoded
    @POST("/v1/article/finish")
    Observable<BaseResp> articleFinish(@FieldMap Map<String, Object> map);

    @GET("/v1/index/sign-info")
    Observable<BaseResp> getNewSignInfo(@Query("token") String token);

    //    获取签到接口
    @GET("/v1/index/clock")
    Observable<BaseResp> getClockInfo(@Query("token") String token);

    //    提交签到
    @FormUrlEncoded
    @POST("/v1/task/clock")
    Observable<BaseResp> submitClock(@FieldMap Map<String, Object> map);

    @GET("/v1/index/sign")
    Observable<BaseResp> getNewSign(@Query("token") String token);

    /**
     * Multipart, whereas submitClock posts form fields, so the two take different map types:
     * RequestBody parts versus plain objects.
     */
    @Multipart
    @POST("/v1/index/submit-sign")
    Observable<BaseResp> submitSign(@PartMap Map<String, RequestBody> map);

}
