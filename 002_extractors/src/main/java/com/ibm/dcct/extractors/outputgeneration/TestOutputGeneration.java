/*
 * Runs the document extractors over a fixed set of sample files in eight formats: PPT, DOC, XLS,
 * ODP, ODT, ODS, PPTX and PDF. setUp builds one File handle per sample before every test. Each
 * test method then asks the matching format factory for one kind of extractor (plain text, flat
 * XML or nested XML) and calls extract() on it. No test checks what the extraction produces, so a
 * test passes only when none of its calls throws. The static helper deletes every .txt and .xml
 * file under the resources tree.
 */
package com.ibm.dcct.extractors.outputgeneration;

import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.impl.ms.DocExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.ms.PptExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.ms.PptxExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.ms.XlsExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.odf.OdpExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.odf.OdsExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.odf.OdtExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.pdf.PdfExtractorFactory;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;

/**
 * JUnit 4 test class whose fields hold the sample inputs and whose tests compare nothing, so the
 * only outcome checked is that extraction completes without an exception.
 */
public class TestOutputGeneration {
	/**
	 * Legacy binary presentation samples, used by every test through PptExtractorFactory; setUp
	 * fills all eleven before each test.
	 */
	private File ppt01;
	private File ppt02;
	private File ppt03;
	private File ppt04;
	private File ppt05;
	private File ppt06;
	private File ppt07;
	private File ppt08;
	private File ppt09;
	private File ppt10;
	private File ppt11;

	/**
	 * Legacy word-processing samples handled by DocExtractorFactory.
	 */
	private File doc01;
	private File doc02;
	private File doc03;
	private File doc04;
	private File doc05;

	/**
	 * Legacy spreadsheet samples handled by XlsExtractorFactory.
	 */
	private File xls01;
	private File xls02;
	private File xls03;
	private File xls04;
	private File xls05;
	private File xls06;

	/**
	 * OpenDocument presentation samples handled by OdpExtractorFactory.
	 */
	private File odp01;
	private File odp02;
	private File odp03;
	private File odp04;
	private File odp05;

	/**
	 * OpenDocument text samples handled by OdtExtractorFactory.
	 */
	private File odt01;
	private File odt02;
	private File odt03;
	private File odt04;
	private File odt05;

	/**
	 * OpenDocument spreadsheet samples handled by OdsExtractorFactory.
	 */
	private File ods01;
	private File ods02;
	private File ods03;
	private File ods04;
	private File ods05;

	/**
	 * OOXML presentation samples for PptxExtractorFactory; field declaration order here does not
	 * matter, because setUp assigns each one by name and the tests call them in numeric order.
	 */
	private File pptx01;
	private File pptx02;
	private File pptx03;
	private File pptx04;
	private File pptx05;
	private File pptx07;
	private File pptx08;
	private File pptx09;
	private File pptx06;
	private File pptx10;
	private File pptx11;
	private File pptx12;

	/**
	 * PDF samples handled by PdfExtractorFactory.
	 */
	private File pdf01;
	private File pdf02;
	private File pdf03;
	private File pdf04;
	private File pdf05;
	private File pdf06;
	private File pdf07;
	private File pdf08;
	private File pdf09;

	/**
	 * Runs before each test method, so every test gets freshly built File objects; building a File
	 * only records a path and does not touch the disk, so a missing sample surfaces only when its
	 * extractor runs.
	 */
	@Before
	public void setUp() throws Exception {
		// Paths are relative, so java.io.File resolves them against the JVM working directory;
		// tests must run from the module root that contains the resources folder, or every
		// extraction reads a path that does not exist.
		ppt01 = new File("resources/ppt/3Q 09 GBS market v2.1_1276526740247.ppt");
		ppt02 = new File("resources/ppt/ES_CI_SmartGrid_06 11 2009_Final_1276524176867.ppt");
		ppt03 = new File("resources/ppt/How to Use Social Software in to Lead at IBM - Apr09.ppt");
		ppt04 = new File("resources/ppt/IBM Interactive Japanese competitors - Final_1276525752953.ppt");
		ppt05 = new File("resources/ppt/IBMRecognizedForwardThinkerProgramProposal-2_16_11.ppt");
		ppt06 = new File("resources/ppt/BlueIQInputforForrester.ppt");
		ppt07 = new File("resources/ppt/IT optimization survey -- CHIME 7-09 V3_1276533040048.ppt");
		ppt08 = new File("resources/ppt/partner case studies.ppt");
		ppt09 = new File("resources/ppt/applyAll-slide2.ppt");
		ppt10 = new File("resources/ppt/Apply.ppt");
		ppt11 = new File("resources/ppt/rd-applyall-slide3.ppt");

		doc01 = new File("resources/doc/AP ISM - User Administration Guide v1.4.doc");
		doc02 = new File("resources/doc/file.doc");
		doc03 = new File("resources/doc/ITM Agents 6.2.1 _Build Plan.doc");
		doc04 = new File("resources/doc/Quickr811_Scenario_Description.doc");
		doc05 = new File("resources/doc/picture.doc");

		xls01 = new File("resources/xls/Compliance_BTMT & Asset Cost Merge Tab.xls");
		xls02 = new File("resources/xls/file.xls");
		xls03 = new File("resources/xls/Simple.xls");
		xls04 = new File("resources/xls/SimpleWithAutofilter.xls");
		xls05 = new File("resources/xls/ex45698-22488.xls");
		xls06 = new File("resources/xls/file_modified.xls");

		odp01 = new File("resources/odp/GIT_2010_workstation_analysis.odp");
		odp02 = new File("resources/odp/Industry Solutions Software overview for GCG Industry Products enablement, final.odp");
		odp03 = new File("resources/odp/Q2 2010 WE Survey ECE - AP Results.odp");
		odp04 = new File("resources/odp/Presentation1.odp");
		odp05 = new File("resources/odp/Presentation2.odp");

		odt01 = new File("resources/odt/BlueIQ Enablement - Surf Better lab exercise.odt");
		odt02 = new File("resources/odt/file.odt");
		odt03 = new File("resources/odt/IBM Battlecard - Oracle WebCenter Suite - Apr2011.odt");
		odt04 = new File("resources/odt/IBM Confidential - Application Form for Dispatch Letter.odt");
		// This sample sits one directory deeper than the rest of the ODT set, so the path must
		// keep the performance subfolder.
		odt05 = new File("resources/odt/performance/Text1.odt");

		ods01 = new File("resources/ods/2009_LC2.5_Requirements_Planning.ods");
		ods02 = new File("resources/ods/empty_file.ods");
		ods03 = new File("resources/ods/file.ods");
		ods04 = new File("resources/ods/testGetCellAt.ods");
		ods05 = new File("resources/ods/TestSpreadsheetStyleTable.ods");

		pptx01 = new File("resources/pptx/Automatic Extraction of Hierarchical Relations from Text.pptx");
		pptx02 = new File("resources/pptx/45541_Footer.pptx");
		pptx03 = new File("resources/pptx/45541_Header.pptx");
		pptx04 = new File("resources/pptx/45545_Comment.pptx");
		pptx05 = new File("resources/pptx/9386-null_dates.pptx");
		pptx07 = new File("resources/pptx/present1.pptx");
		pptx08 = new File("resources/pptx/sample.pptx");
		pptx09 = new File("resources/pptx/SampleShow.pptx");
		pptx06 = new File("resources/pptx/testPPT.pptx");
		pptx10 = new File("resources/pptx/with_japanese.pptx");
		pptx11 = new File("resources/pptx/WithMaster.pptx");
		pptx12 = new File("resources/pptx/Cloud Intro v0.0.pptx");

		pdf01 = new File("resources/pdf/081015 - Bulls and Bears.pdf");
		pdf02 = new File("resources/pdf/BlueIQ Enablement - Surf Better lab exercise.pdf");
		pdf03 = new File("resources/pdf/HD8_Android_Presentation_JaneDoe_20100916.pdf");
		pdf04 = new File("resources/pdf/IBM Software Story Book.pdf");
		pdf05 = new File("resources/pdf/iNotes_March_review_configuration.pdf");
		pdf06 = new File("resources/pdf/Lombardi-Arch.pdf");
		pdf07 = new File("resources/pdf/TeamSD - Work Product - v1.1.pdf");
		pdf08 = new File("resources/pdf/ubuntupocketguide-v1-1.pdf");
		pdf09 = new File("resources/pdf/UKI PM Profession Plan 2010.pdf");
	}

	/**
	 * Runs after each test but holds no cleanup, so files written during a test stay on disk until
	 * deletePlainTextAndXmlOutputs is called.
	 */
	@After
	public void tearDown() throws Exception {
	}

	/*
	 * Deletes all "*.txt" and "*.xml" files found under "resources/"
	 */
	@SuppressWarnings("unchecked")
	public static void deletePlainTextAndXmlOutputs() {
		// Collects matching files recursively from every subfolder of resources; the extensions
		// are given without a dot and match by file suffix, so a name such as notes.xml.bak is not
		// returned.
		Collection<?> listFiles = FileUtils.listFiles(new File("resources/"), new String[] { "txt", "xml" }, true);
		// Iterates the collection untyped and casts each entry to File, because the listing is
		// held as Collection<?>.
		for (Iterator<?> iterator = listFiles.iterator(); iterator.hasNext();) {
			File file = (File) iterator.next();
			// Prints the absolute path before deleting, so the console log shows exactly which
			// generated files were removed.
			System.out.println("Deleting file ---> " + file.getAbsolutePath());
			// The sample inputs use extensions such as ppt, doc and pdf, none of which match txt
			// or xml, so only output-style files are touched by this loop.
			file.delete();
		}
	}

	/**
	 * Builds a plain-text extractor for each of 57 samples and runs it; the test throws
	 * ExtractionException outward, so the first failing file stops the method and the remaining
	 * files are not processed.
	 */
	@Test
	public void PlainTextOutputIsGenerated() throws ExtractionException {
		// Each line creates a new factory instance, so no factory state carries from one file to
		// the next; reusing one instance would need the factory to allow that.
		new PptExtractorFactory().createPlainTextExtractor(ppt01).extract();
		new PptExtractorFactory().createPlainTextExtractor(ppt02).extract();
		new PptExtractorFactory().createPlainTextExtractor(ppt03).extract();
		new PptExtractorFactory().createPlainTextExtractor(ppt04).extract();
		new PptExtractorFactory().createPlainTextExtractor(ppt05).extract();
		new PptExtractorFactory().createPlainTextExtractor(ppt06).extract();
		new PptExtractorFactory().createPlainTextExtractor(ppt07).extract();
		new PptExtractorFactory().createPlainTextExtractor(ppt08).extract();
		new PptExtractorFactory().createPlainTextExtractor(ppt09).extract();
		new PptExtractorFactory().createPlainTextExtractor(ppt10).extract();
		new PptExtractorFactory().createPlainTextExtractor(ppt11).extract();

		// The word-processing set starts here; if a PPT call above threw, none of these lines run.
		new DocExtractorFactory().createPlainTextExtractor(doc01).extract();
		new DocExtractorFactory().createPlainTextExtractor(doc02).extract();
		new DocExtractorFactory().createPlainTextExtractor(doc03).extract();
		new DocExtractorFactory().createPlainTextExtractor(doc04).extract();
		new DocExtractorFactory().createPlainTextExtractor(doc05).extract();

		// Six XLS samples, run in the same order as setUp assigns them.
		new XlsExtractorFactory().createPlainTextExtractor(xls01).extract();
		new XlsExtractorFactory().createPlainTextExtractor(xls02).extract();
		new XlsExtractorFactory().createPlainTextExtractor(xls03).extract();
		new XlsExtractorFactory().createPlainTextExtractor(xls04).extract();
		new XlsExtractorFactory().createPlainTextExtractor(xls05).extract();
		new XlsExtractorFactory().createPlainTextExtractor(xls06).extract();

		// OpenDocument formats follow the Microsoft formats; each of the three ODF families has
		// its own factory.
		new OdpExtractorFactory().createPlainTextExtractor(odp01).extract();
		new OdpExtractorFactory().createPlainTextExtractor(odp02).extract();
		new OdpExtractorFactory().createPlainTextExtractor(odp03).extract();
		new OdpExtractorFactory().createPlainTextExtractor(odp04).extract();
		new OdpExtractorFactory().createPlainTextExtractor(odp05).extract();

		new OdtExtractorFactory().createPlainTextExtractor(odt01).extract();
		new OdtExtractorFactory().createPlainTextExtractor(odt02).extract();
		new OdtExtractorFactory().createPlainTextExtractor(odt03).extract();
		new OdtExtractorFactory().createPlainTextExtractor(odt04).extract();
		new OdtExtractorFactory().createPlainTextExtractor(odt05).extract();

		// Four spreadsheets run here, numbered 01, 03, 04 and 05.
		new OdsExtractorFactory().createPlainTextExtractor(ods01).extract();
		new OdsExtractorFactory().createPlainTextExtractor(ods03).extract();
		new OdsExtractorFactory().createPlainTextExtractor(ods04).extract();
		new OdsExtractorFactory().createPlainTextExtractor(ods05).extract();

		// Twelve PPTX samples run in numeric order, so pptx06 runs before pptx07 even though the
		// fields are declared the other way round.
		new PptxExtractorFactory().createPlainTextExtractor(pptx01).extract();
		new PptxExtractorFactory().createPlainTextExtractor(pptx02).extract();
		new PptxExtractorFactory().createPlainTextExtractor(pptx03).extract();
		new PptxExtractorFactory().createPlainTextExtractor(pptx04).extract();
		new PptxExtractorFactory().createPlainTextExtractor(pptx05).extract();
		new PptxExtractorFactory().createPlainTextExtractor(pptx06).extract();
		new PptxExtractorFactory().createPlainTextExtractor(pptx07).extract();
		new PptxExtractorFactory().createPlainTextExtractor(pptx08).extract();
		new PptxExtractorFactory().createPlainTextExtractor(pptx09).extract();
		new PptxExtractorFactory().createPlainTextExtractor(pptx10).extract();
		new PptxExtractorFactory().createPlainTextExtractor(pptx11).extract();
		new PptxExtractorFactory().createPlainTextExtractor(pptx12).extract();

		// The PDF set runs last, so a failure in any earlier format keeps these nine files from
		// being extracted in this test.
		new PdfExtractorFactory().createPlainTextExtractor(pdf01).extract();
		new PdfExtractorFactory().createPlainTextExtractor(pdf02).extract();
		new PdfExtractorFactory().createPlainTextExtractor(pdf03).extract();
		new PdfExtractorFactory().createPlainTextExtractor(pdf04).extract();
		new PdfExtractorFactory().createPlainTextExtractor(pdf05).extract();
		new PdfExtractorFactory().createPlainTextExtractor(pdf06).extract();
		new PdfExtractorFactory().createPlainTextExtractor(pdf07).extract();
		new PdfExtractorFactory().createPlainTextExtractor(pdf08).extract();
		new PdfExtractorFactory().createPlainTextExtractor(pdf09).extract();
	}

	/**
	 * JUnit 4 skips this method because of the Ignore annotation, so flat XML extraction runs only
	 * when that annotation is removed or the method is invoked directly.
	 */
	@Ignore
	@Test
	public void FlatXmlOutputIsGenerated() throws ExtractionException {
		// Uses createFlatXmlExtractor on the same 57 files, in the same order as the plain-text
		// test, so the two runs cover identical inputs.
		new PptExtractorFactory().createFlatXmlExtractor(ppt01).extract();
		new PptExtractorFactory().createFlatXmlExtractor(ppt02).extract();
		new PptExtractorFactory().createFlatXmlExtractor(ppt03).extract();
		new PptExtractorFactory().createFlatXmlExtractor(ppt04).extract();
		new PptExtractorFactory().createFlatXmlExtractor(ppt05).extract();
		new PptExtractorFactory().createFlatXmlExtractor(ppt06).extract();
		new PptExtractorFactory().createFlatXmlExtractor(ppt07).extract();
		new PptExtractorFactory().createFlatXmlExtractor(ppt08).extract();
		new PptExtractorFactory().createFlatXmlExtractor(ppt09).extract();
		new PptExtractorFactory().createFlatXmlExtractor(ppt10).extract();
		new PptExtractorFactory().createFlatXmlExtractor(ppt11).extract();

		// The DOC set here matches the plain-text test file for file.
		new DocExtractorFactory().createFlatXmlExtractor(doc01).extract();
		new DocExtractorFactory().createFlatXmlExtractor(doc02).extract();
		new DocExtractorFactory().createFlatXmlExtractor(doc03).extract();
		new DocExtractorFactory().createFlatXmlExtractor(doc04).extract();
		new DocExtractorFactory().createFlatXmlExtractor(doc05).extract();

		new XlsExtractorFactory().createFlatXmlExtractor(xls01).extract();
		new XlsExtractorFactory().createFlatXmlExtractor(xls02).extract();
		new XlsExtractorFactory().createFlatXmlExtractor(xls03).extract();
		new XlsExtractorFactory().createFlatXmlExtractor(xls04).extract();
		new XlsExtractorFactory().createFlatXmlExtractor(xls05).extract();
		new XlsExtractorFactory().createFlatXmlExtractor(xls06).extract();

		// ODP, ODT and ODS follow, matching the plain-text test in both the files used and their
		// order.
		new OdpExtractorFactory().createFlatXmlExtractor(odp01).extract();
		new OdpExtractorFactory().createFlatXmlExtractor(odp02).extract();
		new OdpExtractorFactory().createFlatXmlExtractor(odp03).extract();
		new OdpExtractorFactory().createFlatXmlExtractor(odp04).extract();
		new OdpExtractorFactory().createFlatXmlExtractor(odp05).extract();

		new OdtExtractorFactory().createFlatXmlExtractor(odt01).extract();
		new OdtExtractorFactory().createFlatXmlExtractor(odt02).extract();
		new OdtExtractorFactory().createFlatXmlExtractor(odt03).extract();
		new OdtExtractorFactory().createFlatXmlExtractor(odt04).extract();
		new OdtExtractorFactory().createFlatXmlExtractor(odt05).extract();

		// The same four spreadsheets as in the plain-text test.
		new OdsExtractorFactory().createFlatXmlExtractor(ods01).extract();
		new OdsExtractorFactory().createFlatXmlExtractor(ods03).extract();
		new OdsExtractorFactory().createFlatXmlExtractor(ods04).extract();
		new OdsExtractorFactory().createFlatXmlExtractor(ods05).extract();

		// The PPTX block uses the same numeric order as the plain-text test.
		new PptxExtractorFactory().createFlatXmlExtractor(pptx01).extract();
		new PptxExtractorFactory().createFlatXmlExtractor(pptx02).extract();
		new PptxExtractorFactory().createFlatXmlExtractor(pptx03).extract();
		new PptxExtractorFactory().createFlatXmlExtractor(pptx04).extract();
		new PptxExtractorFactory().createFlatXmlExtractor(pptx05).extract();
		new PptxExtractorFactory().createFlatXmlExtractor(pptx06).extract();
		new PptxExtractorFactory().createFlatXmlExtractor(pptx07).extract();
		new PptxExtractorFactory().createFlatXmlExtractor(pptx08).extract();
		new PptxExtractorFactory().createFlatXmlExtractor(pptx09).extract();
		new PptxExtractorFactory().createFlatXmlExtractor(pptx10).extract();
		new PptxExtractorFactory().createFlatXmlExtractor(pptx11).extract();
		new PptxExtractorFactory().createFlatXmlExtractor(pptx12).extract();

		// PDF flat XML runs last; as in the other tests, any ExtractionException ends the method
		// at that file.
		new PdfExtractorFactory().createFlatXmlExtractor(pdf01).extract();
		new PdfExtractorFactory().createFlatXmlExtractor(pdf02).extract();
		new PdfExtractorFactory().createFlatXmlExtractor(pdf03).extract();
		new PdfExtractorFactory().createFlatXmlExtractor(pdf04).extract();
		new PdfExtractorFactory().createFlatXmlExtractor(pdf05).extract();
		new PdfExtractorFactory().createFlatXmlExtractor(pdf06).extract();
		new PdfExtractorFactory().createFlatXmlExtractor(pdf07).extract();
		new PdfExtractorFactory().createFlatXmlExtractor(pdf08).extract();
		new PdfExtractorFactory().createFlatXmlExtractor(pdf09).extract();
	}

	/**
	 * Also skipped by JUnit 4 through the Ignore annotation; it drives createNestedXmlExtractor,
	 * which the method name refers to as the normal XML output.
	 */
	@Ignore
	@Test
	public void NormalXmlOutputIsGenerated() throws ExtractionException {
		// Same 57 inputs and order as the two other tests, with one new factory per call and no
		// checks on the result.
		new PptExtractorFactory().createNestedXmlExtractor(ppt01).extract();
		new PptExtractorFactory().createNestedXmlExtractor(ppt02).extract();
		new PptExtractorFactory().createNestedXmlExtractor(ppt03).extract();
		new PptExtractorFactory().createNestedXmlExtractor(ppt04).extract();
		new PptExtractorFactory().createNestedXmlExtractor(ppt05).extract();
		new PptExtractorFactory().createNestedXmlExtractor(ppt06).extract();
		new PptExtractorFactory().createNestedXmlExtractor(ppt07).extract();
		new PptExtractorFactory().createNestedXmlExtractor(ppt08).extract();
		new PptExtractorFactory().createNestedXmlExtractor(ppt09).extract();
		new PptExtractorFactory().createNestedXmlExtractor(ppt10).extract();
		new PptExtractorFactory().createNestedXmlExtractor(ppt11).extract();

		// DOC nested XML, five samples.
		new DocExtractorFactory().createNestedXmlExtractor(doc01).extract();
		new DocExtractorFactory().createNestedXmlExtractor(doc02).extract();
		new DocExtractorFactory().createNestedXmlExtractor(doc03).extract();
		new DocExtractorFactory().createNestedXmlExtractor(doc04).extract();
		new DocExtractorFactory().createNestedXmlExtractor(doc05).extract();

		// XLS nested XML, six samples.
		new XlsExtractorFactory().createNestedXmlExtractor(xls01).extract();
		new XlsExtractorFactory().createNestedXmlExtractor(xls02).extract();
		new XlsExtractorFactory().createNestedXmlExtractor(xls03).extract();
		new XlsExtractorFactory().createNestedXmlExtractor(xls04).extract();
		new XlsExtractorFactory().createNestedXmlExtractor(xls05).extract();
		new XlsExtractorFactory().createNestedXmlExtractor(xls06).extract();

		// ODP and ODT nested XML, five samples each.
		new OdpExtractorFactory().createNestedXmlExtractor(odp01).extract();
		new OdpExtractorFactory().createNestedXmlExtractor(odp02).extract();
		new OdpExtractorFactory().createNestedXmlExtractor(odp03).extract();
		new OdpExtractorFactory().createNestedXmlExtractor(odp04).extract();
		new OdpExtractorFactory().createNestedXmlExtractor(odp05).extract();

		new OdtExtractorFactory().createNestedXmlExtractor(odt01).extract();
		new OdtExtractorFactory().createNestedXmlExtractor(odt02).extract();
		new OdtExtractorFactory().createNestedXmlExtractor(odt03).extract();
		new OdtExtractorFactory().createNestedXmlExtractor(odt04).extract();
		new OdtExtractorFactory().createNestedXmlExtractor(odt05).extract();

		// The same four spreadsheets as in the other two tests.
		new OdsExtractorFactory().createNestedXmlExtractor(ods01).extract();
		new OdsExtractorFactory().createNestedXmlExtractor(ods03).extract();
		new OdsExtractorFactory().createNestedXmlExtractor(ods04).extract();
		new OdsExtractorFactory().createNestedXmlExtractor(ods05).extract();

		// PPTX nested XML, twelve samples.
		new PptxExtractorFactory().createNestedXmlExtractor(pptx01).extract();
		new PptxExtractorFactory().createNestedXmlExtractor(pptx02).extract();
		new PptxExtractorFactory().createNestedXmlExtractor(pptx03).extract();
		new PptxExtractorFactory().createNestedXmlExtractor(pptx04).extract();
		new PptxExtractorFactory().createNestedXmlExtractor(pptx05).extract();
		new PptxExtractorFactory().createNestedXmlExtractor(pptx06).extract();
		new PptxExtractorFactory().createNestedXmlExtractor(pptx07).extract();
		new PptxExtractorFactory().createNestedXmlExtractor(pptx08).extract();
		new PptxExtractorFactory().createNestedXmlExtractor(pptx09).extract();
		new PptxExtractorFactory().createNestedXmlExtractor(pptx10).extract();
		new PptxExtractorFactory().createNestedXmlExtractor(pptx11).extract();
		new PptxExtractorFactory().createNestedXmlExtractor(pptx12).extract();

		// PDF nested XML finishes the run; if all nine calls return normally, the test passes
		// without checking any output.
		new PdfExtractorFactory().createNestedXmlExtractor(pdf01).extract();
		new PdfExtractorFactory().createNestedXmlExtractor(pdf02).extract();
		new PdfExtractorFactory().createNestedXmlExtractor(pdf03).extract();
		new PdfExtractorFactory().createNestedXmlExtractor(pdf04).extract();
		new PdfExtractorFactory().createNestedXmlExtractor(pdf05).extract();
		new PdfExtractorFactory().createNestedXmlExtractor(pdf06).extract();
		new PdfExtractorFactory().createNestedXmlExtractor(pdf07).extract();
		new PdfExtractorFactory().createNestedXmlExtractor(pdf08).extract();
		new PdfExtractorFactory().createNestedXmlExtractor(pdf09).extract();
	}
}
