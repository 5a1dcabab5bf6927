package com.ibm.dcct.utils.evidence;

/**
 * Job U4: runs the first commit's EvidenceAnalyzerTest, which sits in src/main and has two public
 * constructors, which JUnit refuses; this subclass has one.
 */
public class EvidenceAnalyzerMainTest extends EvidenceAnalyzerTest {
}
