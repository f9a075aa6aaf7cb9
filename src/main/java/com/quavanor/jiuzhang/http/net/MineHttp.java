/*
 * Issues the app's signed backend calls, one public request method per endpoint exposed by
 * NetworkRequest.getObserve(), covering the user profile, several paged lists, deletions, an image
 * upload and orders. Each request method calls the inherited isHasNetwork before it reads the
 * token stored under "TOKEN" and builds a four-entry params map of timestamp, nonce, sign and
 * token. It then subscribes on the RxJava io scheduler and observes on the Android main thread.
 * Responses pass through the inherited handlerNextResult, and the caller's HttpListener receives
 * the data string only via the HttpSuccessListener handed to it; failures reach handlerErrorResult
 * as a message. Callers share one lazily created instance, and the class keeps no per-request
 * state, so every call builds its own params.
 */
package com.quavanor.jiuzhang.http.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.base.NetRequest;
import com.quavanor.jiuzhang.http.base.NetworkRequest;
import com.quavanor.jiuzhang.http.bean.BaseListReq;
import com.quavanor.jiuzhang.http.bean.EditUserInfoReq;
import com.quavanor.jiuzhang.http.bean.ImageUploadReq;
import com.quavanor.jiuzhang.http.bean.UserInfoResp;
import com.quavanor.jiuzhang.http.bean.base.BaseResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.listener.HttpSuccessListener;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.MD5Util;
import com.quavanor.jiuzhang.util.RequestBodyUtil;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.lg;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * Extends NetRequest, which supplies isHasNetwork, handlerNextResult and handlerErrorResult; the
 * methods here only assemble parameters, pick the endpoint and route the result through those
 * inherited helpers.
 */
public class MineHttp extends NetRequest {
	/**
	 * Holds the runtime simple class name; request logs and onComplete use it, while response and
	 * error logs use lg.TAG instead.
	 */
	private final String TAG = this.getClass().getSimpleName();

	/**
	 * Shared instance handed out by getInstance; it stays null until the first call.
	 */
	private static MineHttp mInstance;

	/**
	 * Creates the instance on the first call and returns that same object on every later call; the
	 * null check and assignment run without a lock.
	 */
	public static MineHttp getInstance() {
		if (mInstance == null) {
			mInstance = new MineHttp();
		}
		return mInstance;
	}

	/**
	 * 获取用户信息
	 *
	 * @param context
	 * @param listener
	 */
	public void doUserInfo(Context context, final HttpListener listener) {
		// Fetches the profile for the stored token with no uid; unlike the overload below, nothing
		// is written to preferences. Any result of isHasNetwork is not checked here, so once it
		// returns, the request below is still built and sent.
		isHasNetwork(context, listener);
		// Session token saved under "TOKEN"; it goes into params as returned, so whatever SPUtils
		// yields when nothing was saved is sent as well.
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		// Seconds, not milliseconds, since the epoch: integer division drops the last three
		// digits, so 1234567890123 ms becomes "1234567890".
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		// Sixteen random letters and digits, new for every request, so two calls within the same
		// second still produce different signs.
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		// Sign input is DataUtil.KEY, then the nonce, then the timestamp, joined with no
		// separators; changing this order or the seconds unit above changes the digest.
		String sign = DataUtil.KEY + nonce + timestamp;
		// Only the derived digest is placed in params, never the concatenated input that contains
		// the key.
		sign = MD5Util.getMd5Str(sign);
		// These same four keys are built in every request method of this class, and each endpoint
		// receives the map as its first argument.
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		// Network work runs on the io scheduler while onNext and onError are delivered on the
		// Android main thread, so listener callbacks run on the UI thread.
		NetworkRequest.getObserve().getUserInfo(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					// The Disposable is not kept, so this class offers no way to cancel the call
					// once it is subscribed.
					@Override
					public void onSubscribe(Disposable d) {

					}

					// Logs the whole response as JSON, then hands code and message to
					// handlerNextResult; listener.onSuccess runs only if that helper calls
					// onHttpSuccess.
					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {
								// The data string is forwarded exactly as the response carried it;
								// parsing is left to the caller.
								listener.onSuccess(bean.getData());
							}
						});
					}

					// Failures are logged, and only the throwable's message reaches
					// handlerErrorResult; the caller's listener is not invoked from this method.
					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					// Runs after the single response has been handled and only logs; the caller
					// gets no completion callback.
					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}

	/**
	 * Same signed request as the overload above, with the uid passed as an extra endpoint
	 * argument; on success it also caches the returned name before notifying the listener.
	 */
	public void doUserInfo(Context context, String uid, final HttpListener listener) {
		isHasNetwork(context, listener);
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		// The uid is forwarded unchecked, so a null or empty value reaches the endpoint unchanged.
		NetworkRequest.getObserve().getUserInfo(params, uid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {
								// Parses the data string into UserInfoResp and stores its name
								// under "USER_NAME"; if parsing throws or returns null, the next
								// line throws and listener.onSuccess is never reached.
								UserInfoResp userInfoResp = JSONObject.parseObject(bean.getData(), UserInfoResp.class);
								SPUtils.put(BaseApps.getInstance(), "USER_NAME", userInfoResp.getName());

								// The listener still receives the raw data string, not the parsed
								// UserInfoResp.
								listener.onSuccess(bean.getData());
							}
						});
					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}

	/**
	 * Loads one page from getTrendsList; the request is logged as JSON first, and page, limit, sid
	 * and type are read from it and passed in that order.
	 */
	public void doList(Context context, BaseListReq request, final HttpListener listener) {
		lg.d(this.TAG, JSONObject.toJSONString(request));
		// This overload takes a boolean that is false here and true in doDraftList, doBalanceList,
		// doFocusFanList and doPostList; its effect lives in NetRequest.
		isHasNetwork(context, listener, false);
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		// Page and limit come straight from BaseListReq with no bounds check here, so the caller
		// owns their range.
		NetworkRequest.getObserve().getTrendsList(params, request.getPage(), request.getLimit(), request.getSid(), request.getType())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {
								// The listener receives this page's data string as is; combining
								// pages is left to the caller.
								listener.onSuccess(bean.getData());
							}
						});

					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}

	/**
	 * The request string is neither parsed nor checked; it is passed unchanged as the second
	 * argument of getDraftList.
	 */
	public void doDraftList(Context context, String request, final HttpListener listener) {
		isHasNetwork(context, listener, true);
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		// Here the string is the only value besides params, unlike the list methods, which read
		// several fields from a BaseListReq.
		NetworkRequest.getObserve().getDraftList(params, request)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {
								listener.onSuccess(bean.getData());
							}
						});

					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}

	/**
	 * Uploads one file as a multipart part built before the signed params; getFile must return a
	 * non-null file because both the body and getName read it.
	 */
	public void getUpdateImage(Activity activity, ImageUploadReq imageUploadReq, final HttpListener listener) {
		// Uses the two-argument isHasNetwork overload, as does doUserInfo, rather than the one
		// with a boolean.
		isHasNetwork(activity, listener);
		// 创建 RequestBody，用于封装构建RequestBody
		RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageUploadReq.getFile());
		// MultipartBody.Part  和后端约定好Key，这里的partName是用image
		MultipartBody.Part part = MultipartBody.Part.createFormData("image", imageUploadReq.getFile().getName(), imageBody);

		// The sign here covers only the key, nonce and timestamp, never the uploaded bytes, just
		// like every other request in this class.
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		// The second argument is the part named "image", carrying the file's bytes and the file's
		// own name as the filename.
		NetworkRequest.getObserve().getUpload(params, part)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}

					// Declared after onError and onComplete, but RxJava calls it before onComplete
					// for the response; the handling matches the other methods.
					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {
								listener.onSuccess(bean.getData());
							}
						});
					}
				});
	}

	/**
	 * Sends profile edits; apart from name, each field is included only when it has content, so
	 * empty values are left out instead of being sent blank.
	 */
	public void doEditUserInfo(Context context, EditUserInfoReq request, final HttpListener listener) {
		// Logs the whole request object as JSON before the field map is built from it.
		lg.d(this.TAG, JSONObject.toJSONString(request));

		Map<String, String> map = new HashMap<>();
		// name is put unconditionally, even when null or empty, while each optional field below is
		// added only when TextUtils.isEmpty is false, which excludes both null and "".
		map.put("name", request.getName());
		if (!TextUtils.isEmpty(request.getAvatar()))
			map.put("avatar", request.getAvatar());
		if (!TextUtils.isEmpty(request.getIntro()))
			map.put("intro", request.getIntro());
		if (!TextUtils.isEmpty(request.getAddress()))
			map.put("address", request.getAddress());
		if (!TextUtils.isEmpty(request.getAddress_detail()))
			map.put("address_detail", request.getAddress_detail());
		if (!TextUtils.isEmpty(request.getBirthday()))
			map.put("birthday", request.getBirthday());
		// Zero means no sex was given and is omitted; any other int, including negatives, is sent
		// as its decimal string. Example: avatar "" and sex 0 yield a map containing only name.
		if (request.getSex() != 0)
			map.put("sex", String.valueOf(request.getSex()));

		// The network check runs after the field map is built, unlike most methods here, but still
		// before anything is sent.
		isHasNetwork(context, listener, false);
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		// The field map becomes the request body through RequestBodyUtil.generateRequestBody and
		// travels alongside the signed params.
		NetworkRequest.getObserve().getEditUser(params, RequestBodyUtil.generateRequestBody(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {
								listener.onSuccess(bean.getData());
							}
						});

					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}

	/**
	 * Fetches a page from getBalanceLogList with page, limit and type; unlike doList, sid is not
	 * forwarded.
	 */
	public void doBalanceList(Context context, BaseListReq request, final HttpListener listener) {
		lg.d(this.TAG, JSONObject.toJSONString(request));

		isHasNetwork(context, listener, true);
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		// Argument order matches the endpoint's parameters; swapping limit and type would go
		// unnoticed if both have the same type.
		NetworkRequest.getObserve().getBalanceLogList(params, request.getPage(), request.getLimit(), request.getType())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {
								listener.onSuccess(bean.getData());
							}
						});

					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}

	/**
	 * Same request shape as doList, with page, limit, sid and type passed in that order to
	 * getFocusFanList.
	 */
	public void doFocusFanList(Context context, BaseListReq request, final HttpListener listener) {
		lg.d(this.TAG, JSONObject.toJSONString(request));

		isHasNetwork(context, listener, true);
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		// sid and type are forwarded even when unset, so the caller must fill them for this
		// endpoint.
		NetworkRequest.getObserve().getFocusFanList(params, request.getPage(), request.getLimit(), request.getSid(), request.getType())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {
								listener.onSuccess(bean.getData());
							}
						});

					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}

	/**
	 * Only page and limit go to getFavorList; any sid or type set on the request is ignored.
	 */
	public void doFavorList(Context context, BaseListReq request, final HttpListener listener) {
		lg.d(this.TAG, JSONObject.toJSONString(request));

		isHasNetwork(context, listener, false);
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		NetworkRequest.getObserve().getFavorList(params, request.getPage(), request.getLimit())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {
								listener.onSuccess(bean.getData());
							}
						});

					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}

	/**
	 * Only page and limit are forwarded, here to getMineCommentList.
	 */
	public void doMineCommentList(Context context, BaseListReq request, final HttpListener listener) {
		lg.d(this.TAG, JSONObject.toJSONString(request));

		isHasNetwork(context, listener, false);
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		// Response handling below matches doFavorList: the data string goes to the listener once
		// handlerNextResult accepts the response.
		NetworkRequest.getObserve().getMineCommentList(params, request.getPage(), request.getLimit())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {
								listener.onSuccess(bean.getData());
							}
						});

					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}

	/**
	 * 删除收藏列表
	 *
	 * @param context
	 * @param idStr
	 * @param listener
	 */
	public void doDeleteFavorList(Context context, String idStr, final HttpListener listener) {
		// Logs the raw id string, then sends it under the "id_str" form key; the string is not
		// split or validated, so its format is whatever the caller built.
		lg.d(lg.TAG, "deleteStr = " + idStr);

		Map<String, String> map = new HashMap<>();
		map.put("id_str", idStr);

		isHasNetwork(context, listener, false);
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		// The one-entry map goes through generateRequestBody, as in doEditUserInfo, rather than
		// being passed as a plain map.
		NetworkRequest.getObserve().getDeleteFavorList(params, RequestBodyUtil.generateRequestBody(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {
								listener.onSuccess(bean.getData());
							}
						});
					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}

	/**
	 * 删除动态列表
	 *
	 * @param context
	 * @param idStr
	 * @param listener
	 */
	public void doDeleteTrendsList(Context context, String idStr, final HttpListener listener) {
		// Same shape as doDeleteFavorList: the id string is sent under "id_str" to
		// getDeleteTrendsList.
		lg.d(lg.TAG, "deleteStr = " + idStr);

		Map<String, String> map = new HashMap<>();
		map.put("id_str", idStr);

		isHasNetwork(context, listener, false);
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		// A failed delete reaches only handlerErrorResult, so the caller should not assume removal
		// until onSuccess arrives.
		NetworkRequest.getObserve().getDeleteTrendsList(params, RequestBodyUtil.generateRequestBody(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {
								listener.onSuccess(bean.getData());
							}
						});
					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}

	/**
	 * 删除草稿列表
	 *
	 * @param context
	 * @param idStr
	 * @param listener
	 */
	public void doDeleteDraftList(Context context, String idStr, final HttpListener listener) {
		lg.d(lg.TAG, "deleteStr = " + idStr);

		Map<String, String> map = new HashMap<>();
		// Unlike the other delete methods, draft ids go under "ids" rather than "id_str"; renaming
		// this key changes which field the endpoint receives.
		map.put("ids", idStr);

		isHasNetwork(context, listener, false);
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		// Body encoding and response handling are identical to the other deletes; only the
		// endpoint and the key differ.
		NetworkRequest.getObserve().getDeleteDraftList(params, RequestBodyUtil.generateRequestBody(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {
								listener.onSuccess(bean.getData());
							}
						});
					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}

	/**
	 * 删除浏览记录列表
	 *
	 * @param context
	 * @param idStr
	 * @param listener
	 */
	public void doDeleteTrackList(Context context, String idStr, final HttpListener listener) {
		lg.d(lg.TAG, "deleteStr = " + idStr);

		Map<String, String> map = new HashMap<>();
		// Track deletion uses "id_str" like the favor and trends deletes.
		map.put("id_str", idStr);

		isHasNetwork(context, listener, false);
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		NetworkRequest.getObserve().getDeleteTrackList(params, RequestBodyUtil.generateRequestBody(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {
								listener.onSuccess(bean.getData());
							}
						});
					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}

	/**
	 * Only page and limit are forwarded, here to getTrackList.
	 */
	public void doTrackList(Context context, BaseListReq request, final HttpListener listener) {
		lg.d(this.TAG, JSONObject.toJSONString(request));

		isHasNetwork(context, listener, false);
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		NetworkRequest.getObserve().getTrackList(params, request.getPage(), request.getLimit())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {
								listener.onSuccess(bean.getData());
							}
						});

					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}

	/**
	 * Takes no request data; only the signed params reach getPosterList.
	 */
	public void doPostList(Context context, final HttpListener listener) {
		isHasNetwork(context, listener, true);
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		// With no paging arguments, the whole poster list comes back in one response data string.
		NetworkRequest.getObserve().getPosterList(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {

								listener.onSuccess(bean.getData());
							}
						});
					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}

	/**
	 * Only page and limit are forwarded, here to getFriendList.
	 */
	public void doFriendList(Context context, BaseListReq request, final HttpListener listener) {
		lg.d(this.TAG, JSONObject.toJSONString(request));

		isHasNetwork(context, listener, false);
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		NetworkRequest.getObserve().getFriendList(params, request.getPage(), request.getLimit())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {

								listener.onSuccess(bean.getData());
							}
						});
					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}

	/**
	 * No body and no paging; getOrder receives only the signed params, and the listener gets the
	 * response data string.
	 */
	public void doOrderPrice(Context context, final HttpListener listener) {
		isHasNetwork(context, listener, false);
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		NetworkRequest.getObserve().getOrder(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {
								listener.onSuccess(bean.getData());
							}
						});
					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}

	/**
	 * 提交订单信息
	 * <p>
	 * 记录订单号，姓名，电话，地址
	 *
	 * @param context
	 * @param listener
	 */
	public void doReceiveOrder(Context context, String trade_code, String name, String phone
			, String address, final HttpListener listener) {

		// This body map holds Object values and is passed to receiveOrder as is, not through
		// generateRequestBody; it carries the token a second time besides the copy in params.
		Map<String, Object> request = new HashMap<>();
		request.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
		// Argument names differ from the wire keys: trade_code goes out as "order_sn" and phone as
		// "mobile". None of the values is checked for null or empty.
		request.put("order_sn", trade_code);
		request.put("name", name);
		request.put("mobile", phone);
		request.put("address", address);

		// The network check comes after the body map is built, so the token read above happens
		// even when this check is reached first by the caller.
		isHasNetwork(context, listener, false);
		// Read again for params under the same key, so both copies match unless the stored value
		// changes between the two reads.
		String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = RandomStringUtils.randomAlphanumeric(16);
		String sign = DataUtil.KEY + nonce + timestamp;
		sign = MD5Util.getMd5Str(sign);
		Map<String, String> params = new HashMap<>();
		params.put("timestamp", timestamp);
		params.put("noncestr", nonce);
		params.put("sign", sign);
		params.put("token", token);

		// Same response path as the other methods: the response is logged, checked by
		// handlerNextResult, and then its data goes to the listener.
		NetworkRequest.getObserve().receiveOrder(params, request)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseResp>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final BaseResp bean) {
						lg.d(lg.TAG, JSON.toJSONString(bean));
						handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
							@Override
							public void onHttpSuccess() {
								listener.onSuccess(bean.getData());
							}
						});
					}

					@Override
					public void onError(Throwable e) {
						lg.d(lg.TAG, e.toString());
						handlerErrorResult(e.getMessage());
					}

					@Override
					public void onComplete() {
						lg.d(TAG, "onCompleted");
					}
				});
	}
}
