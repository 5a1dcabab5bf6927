/*
 * Marshals a PostedClassifiable and a ResourceClassificationResult to XML with JAXB and unmarshals
 * them again, checking that scalars, string lists, a Timestamp, nested evidences and errors
 * survive the round trip.
 */
package com.ibm.dcct.commons.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.dcct.commons.data.collaborationplatform.CPEvidence;
import com.ibm.dcct.commons.log.ClassifierLogError;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

public class XmlBindingTest {

	/**
	 * Builds the JAXB context from the bean's own class, writes into the given writer and parses
	 * that same text back, so the caller can also inspect the XML.
	 */
	private static Object roundTrip(Object bean, StringWriter xml) throws Exception {
		JAXBContext context = JAXBContext.newInstance(bean.getClass());
		context.createMarshaller().marshal(bean, xml);
		return context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
	}

	// A classifiable and a classification result go to XML and come back
	@Test
	public void beansMarshalToXmlAndBack() throws Exception {
		PostedClassifiable posted = new PostedClassifiable();
		posted.setFilename("plan.doc");
		posted.setClassifiersID(Arrays.asList("C1", "C2"));
		posted.setFileSize(42);
		// The value 1234567890123 has a nonzero millisecond part, so the round trip shows that the
		// timestamp keeps millisecond precision.
		posted.setScannedTs(new Timestamp(1234567890123L));
		StringWriter xml = new StringWriter();
		PostedClassifiable back = (PostedClassifiable) roundTrip(posted, xml);
		// The root element is expected to be named classifiable; the XML text is the failure
		// message, so a mismatch shows what was written.
		assertTrue(xml.toString(), xml.toString().contains("<classifiable>"));
		assertEquals("plan.doc", back.getFilename());
		assertEquals(Arrays.asList("C1", "C2"), back.getClassifiersID());
		assertEquals(42, back.getFileSize());
		assertEquals(1234567890123L, back.getScannedTs().getTime());

		ResourceClassificationResult result = new ResourceClassificationResult();
		result.setClassifierId("C1");
		result.setConfidenceLevel(0.75);
		result.setClassificationPositive(true);
		result.setDownloadHash("ab12");
		CPEvidence evidence = new CPEvidence();
		evidence.setContextualText("secret");
		result.setEvidences(Collections.singletonList(evidence));
		result.setErrors(Collections.singletonList(new ClassifierLogError("plan.doc", "too big")));
		ResourceClassificationResult r = (ResourceClassificationResult) roundTrip(result, new StringWriter());
		assertEquals("C1", r.getClassifierId());
		// A delta of 0 demands the exact double; 0.75 is exactly representable in binary, so the
		// text form can reproduce it.
		assertEquals(0.75, r.getConfidenceLevel(), 0);
		assertTrue(r.isClassificationPositive());
		assertEquals("ab12", r.getDownloadHash());
		assertEquals("secret", r.getEvidences().iterator().next().getContextualText());
		assertEquals("too big", r.getErrors().iterator().next().getErrorMessage());
	}
}
