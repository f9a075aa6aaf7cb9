/*
 * Declares the app's HTTP endpoints as a Retrofit interface: Retrofit turns each method into a
 * request and emits the parsed BaseResp through an RxJava Observable. Nearly every method takes a
 * header map that the caller builds per call. Data goes out as query strings on GETs, as multipart
 * parts, as url-encoded fields, or as a serialized body. No request is sent until the Observable
 * is subscribed, and each subscription issues its own call. Paths that start with a slash resolve
 * from the host root, while the few without one are appended to the base URL's own path.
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
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface BaseHttpApi {
    
    /**
     * The path has no leading slash, so it is resolved relative to the base URL's path rather than
     * the host root. The BaseReq body is serialized by whatever converter the Retrofit instance
     * registers.
     */
    @POST("tkCloud/auth/signIn")
    Observable<BaseResp> getSignIn(@Body BaseReq baseReqBean);

    /**
     * Each map entry becomes one multipart part named by its key. Retrofit rejects a null map, a
     * null key or a null value with an exception, so callers must drop absent fields before
     * calling.
     */
    @Multipart
    @POST("/api/oauth/login")
    Observable<BaseResp> getLoginCode(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);

    @Multipart
    @POST("/api/oauth/forgot")
    Observable<BaseResp> getLoginForgot(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);

    @Multipart
    @POST("/api/oauth/j-login")
    Observable<BaseResp> getLoginJG(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);

    /**
     * The mobile value is placed in the query string as given; a null argument makes Retrofit omit
     * the parameter rather than send an empty one.
     */
    @GET("/api/oauth/message")
    Observable<BaseResp> getMessageCode(@HeaderMap Map<String, String> headerMap, @Query("mobile") String mobile);

    /**
     * Both overloads hit the same callback path; this one adds the token parameter, and the
     * two-argument overload sends the request without it.
     */
    @GET("/api/oauth/callback")
    Observable<BaseResp> getLoginWxCode(@Query("token") String token, @Query("code") String code, @Query("jpush_id") String jpush_id);

    @GET("/api/oauth/callback")
    Observable<BaseResp> getLoginWxCode(@Query("code") String code, @Query("jpush_id") String jpush_id);

    /**
     * The only call here that takes no header map, so it goes out with only the headers added by
     * the client's interceptors, if any.
     */
    @GET("/api/index/config")
    Observable<BaseResp> getDomain();

    @GET("/v2/index/clock")
    Observable<BaseResp> getClockInfo(@HeaderMap Map<String, String> headerMap);

    /**
     * A POST with no body parameter, so Retrofit sends an empty request body. The same holds for
     * the other body-less POSTs below.
     */
    @POST("/v2/index/submit-sign")
    Observable<BaseResp> submitSign(@HeaderMap Map<String, String> headerMap);

    @GET("/v2/index/sign")
    Observable<BaseResp> getNewSign(@HeaderMap Map<String, String> headerMap);

    @GET("/v2/index/sign-info")
    Observable<BaseResp> getNewSignInfo(@HeaderMap Map<String, String> headerMap);

    /**
     * The appid, version and os values are sent as separate query parameters. Any that is null is
     * left out of the URL.
     */
    @GET("/v2/default/ver")
    Observable<BaseResp> getUpdate(@HeaderMap Map<String, String> headerMap, @Query("appid") String appid, @Query("version") String version, @Query("os") String os);

    @POST("/v2/user/cancel")
    Observable<BaseResp> userLogOff(@HeaderMap Map<String, String> headerMap);

    /**
     * The file part carries its own part name and content type, because a MultipartBody.Part
     * parameter cannot name itself in the annotation.
     */
    @Multipart
    @POST("/v2/default/upload")
    Observable<BaseResp> getUpload(@HeaderMap Map<String, String> headerMap, @Part MultipartBody.Part file);

    @Multipart
    @POST("/v2/article/like")
    Observable<BaseResp> getLike(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);

    /**
     * Paging values are strings and are sent exactly as passed. For example, page "1" with limit
     * "20" gives page=1&limit=20 with no numeric check.
     */
    @GET("/v2/comment/list")
    Observable<BaseResp> getCommentList(@HeaderMap Map<String, String> headerMap, @Query("article_id") String articleId, @Query("page") String page, @Query("limit") String limit);

    @Multipart
    @POST("/v2/comment/submit")
    Observable<BaseResp> getCommentSubmit(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);
    
    
    /**
     * The Java parameter pid is sent under the query name comment_id. Only the annotation value
     * reaches the server.
     */
    @GET("/v2/comment/sub-list")
    Observable<BaseResp> getCommentSubList(@HeaderMap Map<String, String> headerMap, @Query("article_id") String articleId, @Query("page") String page, @Query("limit") String limit, @Query("comment_id") String pid);

    @Multipart
    @POST("/v2/comment/likes")
    Observable<BaseResp> getCLike(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);

    @GET("/v2/log/track")
    Observable<BaseResp> getTrackList(@HeaderMap Map<String, String> headerMap, @Query("page") String page, @Query("limit") String limit);

    /**
     * No leading slash, so this path and the one below are appended to the base URL's path, unlike
     * the neighbouring endpoints.
     */
    @Multipart
    @POST("v2/log/delete-track")
    Observable<BaseResp> getDeleteTrackList(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);
    @Multipart
    @POST("v2/log/read")
    Observable<BaseResp> getMessageRead(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);

    @GET("/v2/log/favor")
    Observable<BaseResp> getFavorList(@HeaderMap Map<String, String> headerMap, @Query("page") String page, @Query("limit") String limit);

    @Multipart
    @POST("/v2/log/delete-favor")
    Observable<BaseResp> getDeleteFavorList(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);

    /**
     * The type query is passed through unchanged, so the caller decides which balance entries are
     * requested.
     */
    @GET("/v2/log/balance")
    Observable<BaseResp> getBalanceLogList(@HeaderMap Map<String, String> headerMap, @Query("page") String page, @Query("limit") String limit, @Query("type") String type);


    @GET("/v2/user/friend")
    Observable<BaseResp> getFriendList(@HeaderMap Map<String, String> headerMap, @Query("page") String page, @Query("limit") String limit);

    /**
     * This method and getFocusFanList below declare the same path and the same parameters, so for
     * equal arguments they send identical requests.
     */
    @GET("/v2/user/fan-list")
    Observable<BaseResp> getFanList(@HeaderMap Map<String, String> headerMap, @Query("page") String page, @Query("limit") String limit, @Query("sid") String sid, @Query("type") String type);

    @GET("/v2/user/fan-list")
    Observable<BaseResp> getFocusFanList(@HeaderMap Map<String, String> headerMap, @Query("page") String page, @Query("limit") String limit, @Query("sid") String sid, @Query("type") String type);

    @GET("/v2/user/trends")
    Observable<BaseResp> getTrendsList(@HeaderMap Map<String, String> headerMap, @Query("page") String page, @Query("limit") String limit, @Query("sid") String sid, @Query("type") String type);

    @Multipart
    @POST("/v2/user/delete-trends")
    Observable<BaseResp> getDeleteTrendsList(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);

    @GET("/v2/feedback/list")
    Observable<BaseResp> getFeedbackList(@HeaderMap Map<String, String> headerMap, @Query("page") String page, @Query("limit") String limit);

    @Multipart
    @POST("/v2/feedback/submit")
    Observable<BaseResp> getFeedbackSubmit(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);

    /**
     * The date string is sent unchanged; its format is set by the caller, not here.
     */
    @GET("/v2/sign/index")
    Observable<BaseResp> getSignInfo(@HeaderMap Map<String, String> headerMap, @Query("date") String date);

    /**
     * Url-encoded form: each entry becomes a name=value field, with the Object value turned into a
     * string. A null key or value in the map makes Retrofit throw before sending.
     */
    @FormUrlEncoded
    @POST("/v2/task/clock")
    Observable<BaseResp> submitClock(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> submitClock);

    @POST("/v2/task/continue")
    Observable<BaseResp> adFinishClock(@HeaderMap Map<String, String> headerMap);


    /**
     * A GET whose only input besides the headers is the source query value.
     */
    @GET("/v2/cash/ads")
    Observable<BaseResp> getAdVideoResp(@HeaderMap Map<String, String> headerMap, @Query("source") String source);
    @FormUrlEncoded
    @POST("/v2/task/ads")
    Observable<BaseResp> adTask(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> taskVideo);


    @GET("/v2/user/system")
    Observable<BaseResp> getSystem(@HeaderMap Map<String, String> headerMap, @Query("os") String os, @Query("version") String version);

    /**
     * Overload with a sid query, which targets /v2/user/index. The header-only overload below
     * targets /v2/user/info, so the two are separate endpoints and not variants of one call.
     */
    @GET("/v2/user/index")
    Observable<BaseResp> getUserInfo(@HeaderMap Map<String, String> headerMap, @Query("sid") String sid);

    @GET("/v2/user/info")
    Observable<BaseResp> getUserInfo(@HeaderMap Map<String, String> headerMap);

    /**
     * The id, uid and keyword values are each optional at this layer, since a null one is dropped
     * from the query string.
     */
    @GET("/v2/article/detail")
    Observable<BaseResp> getArticleDetail(@HeaderMap Map<String, String> headerMap, @Query("id") String id, @Query("uid") String uid, @Query("keyword") String keyword);

    @GET("/v2/article/single")
    Observable<BaseResp> getArticleSingle(@HeaderMap Map<String, String> headerMap, @Query("id") String id);

    @FormUrlEncoded
    @POST("/v2/article/finish")
    Observable<BaseResp> articleFinish(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> taskNews);

    @GET("/v2/user/drafts")
    Observable<BaseResp> getDraftList(@HeaderMap Map<String, String> headerMap, @Query("type") String type);


    @Multipart
    @POST("/v2/user/delete-draft")
    Observable<BaseResp> getDeleteDraftList(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);


    @Multipart
    @POST("/v2/user/edit")
    Observable<BaseResp> getEditUser(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);

    @Multipart
    @POST("/v2/article/favor")
    Observable<BaseResp> getFavor(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);

    @Multipart
    @POST("/v2/article/dislike")
    Observable<BaseResp> getDisLike(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);

    @Multipart
    @POST("/v2/article/share")
    Observable<BaseResp> getShare(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);

    @Multipart
    @POST("/v2/user/focus")
    Observable<BaseResp> getFocus(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);

    @GET("/v2/notice/switch")
    Observable<BaseResp> getSystemSwitch(@HeaderMap Map<String, String> headerMap);

    @Multipart
    @POST("/v2/notice/setting")
    Observable<BaseResp> getSystemSwitchSetting(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> requestBodyMap);

    @POST("/v2/user/logout")
    Observable<BaseResp> getLogout(@HeaderMap Map<String, String> headerMap);

    @GET("/v2/share/info")
    Observable<BaseResp> getShareContent(@HeaderMap Map<String, String> headerMap, @Query("type") String type);

    @GET("/v2/order/prize")
    Observable<BaseResp> getOrder(@HeaderMap Map<String, String> headerMap);

    @GET("/v2/order/preview")
    Observable<BaseResp> previewVip(@HeaderMap Map<String, String> headerMap);

    /**
     * Order submission uses url-encoded fields, unlike the multipart user calls nearby, so the
     * values must be ones whose string form the server accepts.
     */
    @FormUrlEncoded
    @POST("/v2/order/submit")
    Observable<BaseResp> vipSubmit(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> vipInfo);

    @GET("/v2/poster/list")
    Observable<BaseResp> getPosterList(@HeaderMap Map<String, String> headerMap);

    /**
     * Although it changes account state, this is declared as a GET, so its only inputs are the
     * headers.
     */
    @GET("/v2/user/unbind")
    Observable<BaseResp> unbindWx(@HeaderMap Map<String, String> headerMap);

    /**
     * Carries six query values. The terminal and version pair also goes to the nav and hot
     * endpoints below, so callers pass the same client identity to each.
     */
    @GET("/v2/article/list")
    Observable<BaseResp> getList(@HeaderMap Map<String, String> headerMap, @Query("page") String page, @Query("limit") String limit, @Query("cid") String cid, @Query("type") String type, @Query("terminal") String terminal, @Query("version") String version);

    @GET("/v2/default/nav")
    Observable<BaseResp> getNewsNav(@HeaderMap Map<String, String> headerMap, @Query("terminal") String terminal, @Query("version") String version);

    @GET("/v2/default/video-nav")
    Observable<BaseResp> getVideoNav(@HeaderMap Map<String, String> headerMap, @Query("terminal") String terminal, @Query("version") String version);

    @GET("/v2/index/hot")
    Observable<BaseResp> getNewsHot(@HeaderMap Map<String, String> headerMap, @Query("terminal") String terminal, @Query("version") String version);

    @GET("/v2/comment/mine")
    Observable<BaseResp> getMineCommentList(@HeaderMap Map<String, String> headerMap, @Query("page") String page, @Query("limit") String limit);

    @GET("/v2/default/sub-category")
    Observable<BaseResp> getInterestList(@HeaderMap Map<String, String> headerMap);

    /**
     * Same multipart contract as the other PartMap calls; only the parameter names differ.
     */
    @Multipart
    @POST("/v2/label/submit")
    Observable<BaseResp> getSubmitInterestList(@HeaderMap Map<String, String> mapHeader, @PartMap Map<String, RequestBody> map);
    @FormUrlEncoded
    @POST("/v2/order/receive")
    Observable<BaseResp> receiveOrder(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> orderInfo);

    /**
     * The query order in the URL follows the parameter order: type, then page, then limit.
     */
    @GET("/v2/log/notice-list")
    Observable<BaseResp> getMessageList(@HeaderMap Map<String, String> headerMap, @Query("type") String type, @Query("page") String page, @Query("limit") String limit);

    @POST("/v2/sign/sign")
    Observable<BaseResp> sign(@HeaderMap Map<String, String> headerMap);

    @Multipart
    @POST("/v2/user/replace")
    Observable<BaseResp> getModifyPhone(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("/v2/user/password")
    Observable<BaseResp> getModifyPsw(@HeaderMap Map<String, String> headerMap, @PartMap Map<String, RequestBody> map);


    @GET("/v2/default/qa")
    Observable<BaseResp> getFeedbackReasonList(@HeaderMap Map<String, String> headerMap);

    @GET("/v2/default/feedback")
    Observable<BaseResp> getDisLikeList(@HeaderMap Map<String, String> headerMap);

    @GET("/v2/log/notice")
    Observable<BaseResp> getMessageTotal(@HeaderMap Map<String, String> headerMap);

    /**
     * Search paging sends page but no limit, so the page size is whatever the server applies.
     */
    @GET("/v2/index/search")
    Observable<BaseResp> getSearchList(@HeaderMap Map<String, String> headerMap, @Query("keyword") String keyword, @Query("page") String page, @Query("type") String type, @Query("terminal") String terminal, @Query("version") String version);

}
