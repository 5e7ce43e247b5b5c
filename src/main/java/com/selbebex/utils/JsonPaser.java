package com.selbebex.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON to beans and back (Gson); every parse gives null for null, empty or broken input.
 */
public class JsonPaser {

	private static final Gson GSON = new Gson();

	public static <T> T paser(String json, Class<T> cls) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return GSON.fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}

	/** A JSON array to a list of cls. */
	public static <T> List<T> paserList1(String json, Class<T> cls) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static String bean2Json(Object bean) {
		return GSON.toJson(bean);
	}

	/**
	 * Reads localJson[name][key] as text. The section may be an object or a string holding one.
	 * Gives "" when the JSON is broken or either name is absent.
	 */
	public static String getSpeciolContent(String localJson, String name, String key) {
		if (localJson == null || name == null || key == null) {
			return "";
		}
		try {
			Object sect = new JSONObject(localJson).opt(name);
			if (sect == null) {
				return "";
			}
			JSONObject obj = sect instanceof JSONObject ? (JSONObject) sect : new JSONObject(sect.toString());
			return obj.optString(key, "");
		} catch (JSONException e) {
			return "";
		}
	}
}
