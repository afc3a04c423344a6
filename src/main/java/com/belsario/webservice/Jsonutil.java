/*
 * Parses a JSON array into a List of the given element class with Gson. The generic List type is
 * built at runtime, so the elements come back as real instances of clazz rather than maps.
 */
package com.belsario.webservice;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON转换
 */
public class Jsonutil {

	/**
	 * 将JSON数组转为指定类型对象的List
	 */
	public static <T> List<T> getListByJson(String json, Class<T> clazz) {
		return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
	}
}
