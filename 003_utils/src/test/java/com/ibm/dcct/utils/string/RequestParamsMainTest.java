package com.ibm.dcct.utils.string;

/**
 * Job U17: runs the first commit's RequestParamsTest, which sits in src/main.
 */
public class RequestParamsMainTest extends RequestParamsTest {
}
