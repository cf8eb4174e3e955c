package com.caldalia.config;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request parameters in the two forms the server takes: multipart text parts for the product/*
 * calls (buildParts) and a JSON object for the "req" query of the APIService.aspx calls.
 */
public class RequestParams {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * One text part per key. Strings, numbers and booleans go as their text, anything else (lists,
     * beans) as JSON; a null value goes as an empty part.
     */
    public Map<String, RequestBody> buildParts(Map<String, ?> map) {
        Map<String, RequestBody> parts = new HashMap<>();
        if (map == null) {
            map = new HashMap<>();
        }
        Gson gson = new Gson();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            String text;
            if (value == null) {
                text = "";
            } else if (value instanceof String || value instanceof Number || value instanceof Boolean
                    || value instanceof Character) {
                text = String.valueOf(value);
            } else {
                text = gson.toJson(value);
            }
            parts.put(entry.getKey(), RequestBody.create(TEXT, text));
        }
        // A multipart body needs one part at least, so a call without parameters names the app.
        if (parts.isEmpty()) {
            parts.put("AppId", RequestBody.create(TEXT, "17"));
        }
        return parts;
    }

    public void addString(String key, String value) {
        values.put(key, value);
    }

    public void addInt(String key, int value) {
        values.put(key, value);
    }

    public static String toJsonString(RequestParams params) {
        return toJsonObject(params).toString();
    }

    public static JSONObject toJsonObject(RequestParams params) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : params.values.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
