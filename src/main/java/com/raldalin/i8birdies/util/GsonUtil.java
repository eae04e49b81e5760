package com.raldalin.i8birdies.util;

import app.util2.ListUtils;

/** Copies of beans made through their JSON form. */
public class GsonUtil {

	/** A deep copy of the object, made as ListUtils.deepCopy makes it; null gives null. */
	public static <T> T gsonCopy(T t) {
		return ListUtils.deepCopy(t);
	}
}
