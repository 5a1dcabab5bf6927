package com.ibm.dcct.utils.string;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a URL's query string ("http://host?key1=val1&key2=val2").
 */
public class RequestParams {
	
	private Map<String, String> params = new HashMap<String, String>();
	
	public RequestParams(String url) {
		int query = url.indexOf('?');
		// With no '?' the map stays empty and every getValue() gives null.
		if (query < 0)
			return;
		for (String pair : url.substring(query + 1).split("&")) {
			int eq = pair.indexOf('=');
			// Only the first '=' splits, so "a=b=c" gives a -> "b=c"; "=v" and "k=" are dropped,
			// values are not URL-decoded, and a repeated key keeps its last value.
			if (eq > 0 && eq < pair.length() - 1)
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
	}
	
	/**
	 * @return the value of the key, null when the key is missing, has no '=' or an empty value
	 */
	public String getValue(String key) {
		return params.get(key);
	}
}
