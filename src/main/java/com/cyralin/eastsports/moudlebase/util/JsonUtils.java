/*
 * Builds the runtime type Result<dataType> with TypeToken, so Gson fills data as that class and
 * not as a raw map.
 */
package com.cyralin.eastsports.moudlebase.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 把接口应答解析为 Result，其 data 为给定的类
 */
public class JsonUtils {
    public static <T> Result<T> parse(String json, Class<T> dataType) {
        return new Gson().fromJson(json, TypeToken.getParameterized(Result.class, dataType).getType());
    }
}
