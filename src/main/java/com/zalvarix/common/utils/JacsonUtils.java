/*
 * Shared Jackson mapper that ignores unknown JSON fields. json2T gives null instead of throwing
 * when the JSON cannot be read.
 */
package com.zalvarix.common.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JacsonUtils {
	static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static <T> T json2T(String json, Class<T> type) {
		try {
			return MAPPER.readValue(json, type);
		} catch (Exception e) {
			return null;
		}
	}
}
