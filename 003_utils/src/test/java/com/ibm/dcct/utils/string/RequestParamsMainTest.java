package com.ibm.dcct.utils.string;

/**
 * Runs the first commit's RequestParamsTest, which sits in src/main.
 */
public class RequestParamsMainTest extends RequestParamsTest {
}
