/*
 * Checks that RequestParams returns query values by key, and returns null when the query is empty,
 * when a key has an empty value, or when a key has no '=' at all.
 */
package com.ibm.dcct.utils.string;

import org.junit.Assert;
import org.junit.Test;

public class RequestParamsTest {

	@Test
	public void shouldReturnValues() {
		RequestParams rq = new RequestParams("http://host.example?key1=val1&key2=val2");
		Assert.assertEquals("val1", rq.getValue("key1"));
		Assert.assertEquals("val2", rq.getValue("key2"));
	}
	
	@Test
	public void shouldReturnNullIfThereIsNoParams() {
		RequestParams rq = new RequestParams("http://host.example?");
		Assert.assertNull(rq.getValue("key1"));
	}
	
	@Test
	public void shouldReturnNullIfThereIsNoValue() {
		RequestParams rq = new RequestParams("http://host.example?key1=");
		Assert.assertNull(rq.getValue("key1"));
	}
	
	@Test
	public void shouldReturnNullIfThereIsNoKey() {
		// A bare key without '=' yields null, the same as a missing key.
		RequestParams rq = new RequestParams("http://host.example?key1");
		Assert.assertNull(rq.getValue("key1"));
	}
}
