/*
 * Converts between JSON text and Java objects with Gson, and pulls single fields out with
 * org.json. Most methods share one static Gson instance. Error handling differs by method: toJson
 * and fromJson log and return null, and getCode and getJsonString fall back to "555". All others
 * let Gson or JSON exceptions reach the caller.
 */
package com.caldalia.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Gson instances are thread-safe, so one shared instance serves all callers.
     */
    private static Gson gson = new Gson();

    /**
     * 对象转json
     *
     * @param object
     * @return
     */
    public static String toJson(Object object) {
        String result = null;
        try {
            result = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * json转实体类
     *
     * @param jsonData
     * @return
     */
    public static Object fromJson(String jsonData,Class cls) {
        Object object = null;
        try {
            object = gson.fromJson(jsonData, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Gson's default mapping returns JSON numbers as Double in an Object map, so {"n":1} yields n
     * = 1.0. Malformed text throws JsonSyntaxException.
     */
    public static Map<String, Object> parseObjectMap(String jsonData) {
        return gson.fromJson(jsonData,
                new TypeToken<Map<String, Object>>() {
                }.getType());
    }

    public static Map<String, String> parseStringMap(String jsonData) {
        return gson.fromJson(jsonData,
                new TypeToken<Map<String, String>>() {
                }.getType());
    }

    // 取出code字段，取不到时返回"555"
    public static String getCode(String string) {
        String result = null;
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(string);
            // A missing key gives null and thus "555", while a numeric code 200 becomes "200". An
            // explicit JSON null comes back as JSONObject.NULL, whose text is "null".
            Object value = jsonObject.opt("code");
            result = value == null ? null : value.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (result == null) {
            result = "555";
        }

        return result;
    }

    /**
     * json转Type
     *
     * @param jsonData
     * @param type
     * @return
     */
    public static <T> T fromJsonType(String jsonData, Type type) {
        // Creates a fresh Gson and, unlike toJson and fromJson, lets parse errors propagate.
        return new Gson().fromJson(jsonData, type);
    }

    public static String getJsonString(String json, String key) {
        String result = null;
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(json);
            Object value = jsonObject.opt(key);
            // Uses the same "555" fallback as getCode for any key; a nested object or array comes
            // back as its JSON text.
            result = value == null ? null : value.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (result == null) {
            result = "555";
        }

        return result;
    }

    public static Map<String, Object> toObjectMap(String json) {
        return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * 解析某个字段的values(只考虑一个字段)
     *
     * @param string
     * @return
     * @throws JSONException
     */
    public static String getDataFirstValue(String string) throws JSONException {

        JSONObject jsonObject = new JSONObject(string);
        // data must be a JSON object. If it is absent, dataObject is null and keys() throws, and
        // any other type fails the cast.
        JSONObject dataObject = (JSONObject) jsonObject.opt("data");

        Iterator mainKeys = dataObject.keys();
        // Returns the value of whichever key the iterator yields first, as a string; an empty data
        // object gives null.
        while (mainKeys.hasNext()) {
            return dataObject.optString(
                    mainKeys.next().toString()).toString();
        }

        return null;
    }

    public static Map<String, Object> getResultMap(String string)
            throws JSONException {
        JSONObject jsonObject = new JSONObject(string);
        // result must be a JSON object. If it is missing, resultObject is null and toString throws.
        JSONObject resultObject = (JSONObject) jsonObject.opt("result");
        String data = resultObject.toString();
        return toObjectMap(data);
    }

    public static Object fromJsonField(String jsonData, Class clz, String field) throws Exception {
        // field must name a JSON object; otherwise the cast fails, or, when the field is missing,
        // toString throws.
        JSONObject jsonObject = (JSONObject) (new JSONObject(jsonData)).opt(field);
        return fromJsonWithClass(jsonObject.toString(),clz);
    }

    public static Object fromJsonArray(JSONArray jsonArray, Type type) throws Exception {
        if (jsonArray != null){
            return fromJsonWithType(jsonArray.toString(),type);
        }
        return null;
    }

    public static Object fromJsonArrayField(String jsonData, Type type , String field) throws JSONException{
        if(TextUtils.isEmpty(jsonData)){
            return null;
        }
        // optJSONArray gives null for a missing or non-array field, so both cases return null.
        // Text that is not a JSON object throws JSONException.
        JSONArray jsonArray = new JSONObject(jsonData).optJSONArray(field);
        if (jsonArray != null){
            return fromJsonWithType(jsonArray.toString(),type);
        }
        return null;
    }

    public static Object fromJsonWithType(String json,Type type) {
        return gson.fromJson(json,type);
    }

    public static Object fromJsonWithClass(String json,Class clz) {
        return gson.fromJson(json,clz);
    }
}
