/*
 * Converts string form fields into OkHttp request bodies typed multipart/form-data, keyed as
 * given, for multipart calls.
 */
package com.quavanor.jiuzhang.util;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyUtil {

    public static Map<String, RequestBody> generateRequestBody(Map<String, String> params) {
        Map<String, RequestBody> requestMap = new HashMap<>();

        for (String key : params.keySet()) {
            // A null value becomes an empty body, so every key survives.
            requestMap.put(key, RequestBody.create(MediaType.parse("multipart/form-data"), (params.get(key) == null) ? "" : params.get(key)));
        }
        return requestMap;
    }
}
