package com.ibm.dcct.utils.evidence;

import static org.junit.Assert.assertEquals;

import com.ibm.dcct.commons.data.collaborationplatform.CPEvidence;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EvidenceAnalyzerUtilTest {

	/** Runs the analysis as a classifier does; gives "text SECTION" per evidence. */
	static List<String> sections(Object resource, String mime, String... texts) {
		List<CPEvidence> evidences = new ArrayList<CPEvidence>();
		for (String text : texts) {
			// Only the contextual text is set; the location printed below comes from the analyzer.
			CPEvidence evidence = new CPEvidence();
			evidence.setContextualText(text);
			evidences.add(evidence);
		}
		EvidenceAnalyzerUtil analyzer = EvidenceAnalyzerUtil.createEvidenceAnalyzer(resource, mime);
		List<String> out = new ArrayList<String>();
		// Counts are taken over the whole list first, so a repeated text is counted once per
		// occurrence.
		for (CPEvidence e : analyzer.updateCPEvidence(EvidenceAnalyzerUtil.addEvidencesIntoWrapper(evidences,
				EvidenceAnalyzerUtil.countNumberOfEvidencesForEachEvidence(evidences))))
			out.add(e.getContextualText() + " " + e.getLocation());
		return out;
	}

	static File sample(String name) {
		// A relative path, so the tests must run with the module folder as working directory.
		return new File("src/test/resources/fields/" + name);
	}

	// Each evidence gets the section its text stands in, BODY (once per occurrence) elsewhere,
	// and BODY for all when there is no file or no extractor for the mime type.
	@Test
	public void evidenceGetsItsSection() {
		// Both "Middle body words" come out as BODY, and the footer text keeps its quote marks.
		assertEquals(Arrays.asList("Topsecret heading ODD_HEADER", "\"Bottomline closing\" ODD_FOOTER", "Middle body words BODY", "Middle body words BODY"),
				sections(sample("hf.doc"), "application/msword", "Topsecret heading", "\"Bottomline closing\"", "Middle body words", "Middle body words"));
		assertEquals(Arrays.asList("Topsecret heading BODY"), sections(sample("hf.doc"), "text/plain", "Topsecret heading"));
		// The path given as a String, not a File, counts as no file.
		assertEquals(Arrays.asList("Topsecret heading BODY"), sections("hf.doc", "application/msword", "Topsecret heading"));
	}

	// An evidence of a lone quote mark is stripped to an empty text.
	@Test
	public void loneQuoteGivesEmptyText() {
		assertEquals("", new EvidenceAnalyzerUtil().removeExtraCharacters("\""));
	}
}
