/*
 * Converts one RTF file into nested XML along the same call path as the flat variant. The
 * constructor sets NESTED_XML output and default options, and getContent installs the caller's
 * options, external properties and output file name. parseDocument then builds the document from
 * root to end. The content is not split per page: the whole file text goes into one page element
 * of type page, which holds a single content element and has no page_number attribute.
 */
package com.ibm.dcct.extractors.rtf;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.impl.rtf.AbstractRTFExtractor;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <b>RtfToNestedXmlExtractor </b> is responsible for extracting content from RTF documents getting a <b>nested XML</b>
 * structure output.<br>
 * <br>
 * 
 *      <pre>
 *         ...metadata...
 *         &lt;page type="page"&gt;
 *         	&lt;content&gt;Content&lt;/content&gt;
 *         &lt;/page&gt;
 *         ...
 *      </pre>
 * 
 * @see AbstractRTFExtractor
 */
public class RtfToNestedXmlExtractor extends AbstractRTFExtractor {
	private static final Logger logger = Logger.getLogger(RtfToNestedXmlExtractor.class);

	/**
	 * Instantiates a new RtfToNestedXmlExtractor object for parsing and extracting the contents of the rtf file to a nested
	 * xml output file.
	 * 
	 * @param documentToExtract the target file
	 * @throws ExtractionException
	 */	
	public RtfToNestedXmlExtractor(final File documentToExtract) throws ExtractionException {
		// The default options loaded here drive extract(), and getContent replaces them.
		super(documentToExtract);
		setFile(documentToExtract);
		setOutputType(OutputType.NESTED_XML);
		options = loadOptions();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void extract() throws ExtractionException {
		parseDocument();		
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExtractorResult getContent(final String outputFileName, final Map<String, Boolean> options, final Map<String, String> externalProperties, final String workDirectory) throws ExtractionException {
		// The work directory is stored before delegating, so it is set when the three-argument
		// overload runs parseDocument.
		setWorkDirectory(workDirectory);
		return getContent(outputFileName, options, externalProperties);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExtractorResult getContent(final String outputFileName, final Map<String, Boolean> options, final Map<String, String> externalProperties) throws ExtractionException {
		// parseDocument reads these fields, so they must be set before it runs. The options map
		// must hold INCLUDE_METADATA, since its Boolean is unboxed.
		this.externalProperties = externalProperties;
		this.options = options;		
		
		setOutputFileName(outputFileName);
		parseDocument();
		
		return getExtractorResult();
	}

	/**
	 * Each call rebuilds the whole output from root to end and then closes the writer, so the
	 * order of the steps below fixes the element order in the file.
	 */
	@Override
	protected void parseDocument() throws ExtractionException {
		logger.info("Starting to extract the rtf document \"" + getFile().getName() +"\" to nested xml format.");
		getExtractorResult().setOutputFileURI(getOutputFileName());
		
		createRootElements(false);		

		addExternalProperties();
		if(options.get("INCLUDE_METADATA").booleanValue()){
			getMetadata(FileFormat.RTF.getMimeName());
		}

		// createAttribute must come straight after createStartElement, because it attaches type to
		// the page element just opened, before the content child is written.
		createStartElement("page");
		createAttribute("type", "page");
		createElement("content", getFileContent().toString(), null);
		createEndElement("page");
					
		addExtractorResult();
		createEndDocument();
		
		
		// Reached only when no step above throws. The writer is closed after the document end has
		// been written, and cleanup runs last.
		closeXMLWriter();
		cleanup();
		logger.info("Finished extracting contents to Nested xml of file " + getFile().getName());
	}
	
	/** Test main */
	public static void main(String args[]) {
		RtfToNestedXmlExtractor tx = null;
		try {
			tx = new RtfToNestedXmlExtractor(new File("/home/sampleuser/Downloads/rtf_test.rtf"));

			tx.extract();			
		} catch (ExtractionException e) {			
			e.printStackTrace();
		}

	}
}
