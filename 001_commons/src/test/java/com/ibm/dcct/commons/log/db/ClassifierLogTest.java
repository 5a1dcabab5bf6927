/*
 * Exercises DBHelper's classifier-log statements against embedded in-memory databases: logs with
 * evidences and errors are inserted, read by id, batch, filters and page, then deleted, and
 * filtered-resource and extractor-error rows are written. One test configures DBHelper through its
 * config location and init on the default database; the others use EmbeddedDatabase.open with
 * their own database names, so their rows stay apart. A proxy around the SqlMapClient counts
 * delete passes, and a duplicate key shows how a failing statement is reported.
 */
package com.ibm.dcct.commons.log.db;

import static com.ibm.dcct.commons.log.db.EmbeddedDatabase.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibm.dcct.commons.data.PostedClassifiable;
import com.ibm.dcct.commons.exception.ClassificationException;
import com.ibm.dcct.commons.log.ClassificationEvidence;
import com.ibm.dcct.commons.log.ClassifierLog;
import com.ibm.dcct.commons.log.ClassifierLogError;
import com.ibm.dcct.commons.log.ExtractorError;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

public class ClassifierLogTest {

	// A log with evidences and errors, the filtered-resource log and an extractor error are
	// written through DBHelper as a caller sets it up, read back by its queries, then deleted.
	@Test
	public void classifierLogsAreWrittenQueriedAndDeleted() throws Exception {
		// The config location has to be set before init; the resulting client uses the default
		// database, which the column queries below reach through the name dcct.
		DBHelper helper = new DBHelper();
		helper.setSqlMapConfigLocation(EmbeddedDatabase.SQL_MAP_CONFIG);
		helper.init();
		ClassifierLog positive = log("CL-1", "B1", true);
		positive.setEvidences(Arrays.asList(evidence("CE-1"), evidence("CE-2")));
		// The error message is 750 characters, and the read-back below expects only 599 of them.
		positive.setErrors(Arrays.asList(new ClassifierLogError("a.doc", StringUtils.repeat("x", 750))));
		helper.insertClassifierLog(positive);
		helper.insertClassifierLog(log("CL-2", "B1", false));

		ClassifierLog read = helper.getClassifierLogByIds(Arrays.asList("CL-1")).iterator().next();
		assertEquals("http://host/CL-1", read.getDataURL());
		assertTrue(read.isClassificationPositive());
		ClassificationEvidence evidence = read.getEvidences().iterator().next();
		assertEquals(2, read.getEvidences().size());
		assertEquals("CL-1", evidence.getLogId());
		// No special location was set on the evidence, yet it is expected to read back as the
		// string false.
		assertEquals("false", evidence.getSpecialLocation());
		assertEquals(599, read.getErrors().iterator().next().getErrorMessage().length());
		// The four-argument form by group and batch gives both logs; the eight-argument form with
		// its last flag false gives only CL-2, the log whose classification is not positive.
		assertEquals("[CL-1, CL-2]", values(helper.getPaginatedClassifierLog("group", "B1", 1, 10), "getLogId"));
		assertEquals("[CL-2]", values(helper.getPaginatedClassifierLog(null, "B1", 1, 10, null, null, null, false),
				"getLogId"));
		Map<String, String> filters = new HashMap<String, String>();
		filters.put("positive", "true");
		// The filter value is the string true, which selects the positive log only.
		assertEquals("[CL-1]", values(helper.getAllClassifierLog(filters), "getLogId"));
		assertEquals("CL-1", helper.selectClassifierLogByBatchIdAndDataURL("B1", "http://host/CL-1"));
		assertEquals("a.doc", helper.getClassifierLogErrorsByBatchId("B1").iterator().next().getDataIdentifier());

		PostedClassifiable filtered = new PostedClassifiable();
		filtered.setFilteredResourceLogId("FR-1");
		filtered.setResourceId("http://host/filtered");
		helper.insertFilteredResourcesLog(filtered);
		// The posted classifiable names no user, and its row is expected to carry NOTSPECIFIED as
		// USER_ID.
		assertEquals(Arrays.asList("NOTSPECIFIED"),
				EmbeddedDatabase.column("dcct", "SELECT USER_ID FROM LOG_FILTERED_RESOURCES"));
		ExtractorError error = new ExtractorError();
		error.setExtractorErrorsId("EE-1");
		error.setExtractorError("unreadable");
		helper.insertExtractorError(error);
		assertEquals(Arrays.asList("unreadable"),
				EmbeddedDatabase.column("dcct", "SELECT EXTRACTOR_ERROR FROM LOG_EXTRACTOR_ERRORS"));

		// The errors of CL-1 are deleted first, after which batch B1 has none left.
		helper.deleteClassifierLogErrorById("CL-1");
		assertTrue(helper.getClassifierLogErrorsByBatchId("B1").isEmpty());
		helper.deleteClassifierLogByLogId("CL-1");
		assertEquals("[CL-2]", values(helper.getAllClassifierLog(new HashMap<String, String>()), "getLogId"));
		// Deleting CL-1 is expected to take both of its evidences along; COUNT(*) comes back as
		// the text 0 through column.
		assertEquals("0", EmbeddedDatabase.column("dcct", "SELECT COUNT(*) FROM LOG_CLASSIFIER_EVIDENCES").get(0));
	}

	// The non-positive logs of a batch are deleted a capped chunk a pass until a pass deletes
	// none, on a DBHelper that shares the client without having run init.
	@Test
	public void nonPositiveLogsAreDeletedInChunksUntilNoneIsLeft() throws Exception {
		DBHelper helper = EmbeddedDatabase.open("chunkedDelete");
		for (int i = 0; i < 5; i++) {
			helper.insertClassifierLog(log("N" + i, "B", false));
		}
		helper.insertClassifierLog(log("P", "B", true));
		helper.insertClassifierLog(log("O", "OTHER", false));
		// The real client is kept so the proxy can forward every call to it and record what each
		// delete returns, the number of rows that call removed.
		final SqlMapClient client = helper.getSqlMapper();
		final List<Object> passes = new ArrayList<Object>();
		// Swapping in the proxy routes every later statement of this helper through it.
		helper.setSqlMapper((SqlMapClient) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { SqlMapClient.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						Object result = method.invoke(client, args);
						if (method.getName().equals("delete")) {
							passes.add(result);
						}
						return result;
					}
				}));

		helper.deleteNonPositiveClassifierLogByBatchId("B", 2);
		// With a cap of 2 and five non-positive rows in batch B, the passes remove 2, 2 and 1, and
		// a fourth pass removes 0 and stops the loop; P is positive and O is in another batch, so
		// both remain.
		assertEquals(Arrays.<Object> asList(2, 2, 1, 0), passes);
		assertEquals("[O, P]", values(helper.getAllClassifierLog(new HashMap<String, String>()), "getLogId"));
	}

	// A failing statement surfaces as ClassificationException with the JDBC error code, and
	// the rows written before it stay.
	@Test
	public void failingStatementSurfacesAsClassificationException() throws Exception {
		DBHelper helper = EmbeddedDatabase.open("failures");
		ClassifierLog log = log("L", "B", true);
		// Both evidences carry the id E, so the second evidence insert hits a duplicate key.
		log.setEvidences(Arrays.asList(evidence("E"), evidence("E")));
		try {
			helper.insertClassifierLog(log);
			fail("duplicate evidence id");
		} catch (ClassificationException e) {
			// The message is expected to end with the driver's error code for that failure.
			assertTrue(e.getMessage(), e.getMessage().endsWith("error code: 23505"));
		}
		// Exactly one evidence reads back: the log and the first evidence, written before the
		// failure, are not undone.
		assertEquals(1, helper.getClassifierLogByIds(Arrays.asList("L")).iterator().next().getEvidences().size());
	}

	/**
	 * The data URL is built from the log id so assertions can predict it, and every log is dated
	 * one second after the epoch.
	 */
	private static ClassifierLog log(String logId, String batchId, boolean positive) {
		ClassifierLog log = new ClassifierLog();
		log.setLogId(logId);
		log.setBatchId(batchId);
		log.setResourceGroupName("group");
		log.setDataURL("http://host/" + logId);
		log.setClassificationPositive(positive);
		log.setTimestamp(new Date(1000));
		return log;
	}

	private static ClassificationEvidence evidence(String id) {
		ClassificationEvidence evidence = new ClassificationEvidence();
		evidence.setClassificationEvidenceId(id);
		evidence.setEvidence("confidential");
		return evidence;
	}
}
