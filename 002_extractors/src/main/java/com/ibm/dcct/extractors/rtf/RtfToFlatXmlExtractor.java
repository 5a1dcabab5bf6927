/*
 * Converts one RTF file into flat XML. The constructor sets the output type and loads default
 * options. getContent swaps in the caller's options and external properties, names the output file
 * and then runs parseDocument. parseDocument writes the root elements, the external properties,
 * optional metadata and the whole file content as one page-content element, then ends the document
 * and releases resources. The inherited extractor result is returned to the caller.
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
 * <b>RtfToFlatXmlExtractor </b> is responsible for extracting content from RTF documents getting a <b>Flat XML</b> structure as output.<br>
 * 
 *         <pre>
 *         ...metadata...
 *         &lt;page-content&gt;Content&lt;/page-content&gt;
 *      ...
 *      
 *         </pre>
 * 
 * @see AbstractRTFExtractor
 */
public class RtfToFlatXmlExtractor extends AbstractRTFExtractor {
	/** Logger object */
	private final static Logger logger = Logger.getLogger(RtfToFlatXmlExtractor.class);
	
	/**
	 * Instantiates a new {@link RtfToFlatXmlExtractor} object.
	 * 
	 * @param documentToExtract
	 * @throws ExtractionException
	 */
	public RtfToFlatXmlExtractor(final File documentToExtract) throws ExtractionException {
		// The file goes to the superclass and is then set again through setFile. The options
		// loaded here are the defaults that extract() uses.
		super(documentToExtract);
		setFile(documentToExtract);
		setOutputType(OutputType.FLAT_XML);
		options = loadOptions();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void extract() throws ExtractionException {
		// Runs with the options from the constructor, and no output file name is set here, so
		// whatever the superclass holds is used.
		parseDocument();	
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExtractorResult getContent(final String outputFileName, final Map<String, Boolean> options, final Map<String, String> externalProperties, final String workDirectory) throws ExtractionException {
		// The work directory is stored before delegating, so it is in place when the
		// three-argument overload runs parseDocument.
		setWorkDirectory(workDirectory);
		return this.getContent(outputFileName, options, externalProperties);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExtractorResult getContent(final String outputFileName, final Map<String, Boolean> options, final Map<String, String> externalProperties) throws ExtractionException {
		// These fields replace the constructor defaults and are read by parseDocument, so they
		// must be set before it runs. The options map needs an INCLUDE_METADATA entry because its
		// Boolean is unboxed there.
		this.externalProperties = externalProperties;
		this.options = options;
		
		setOutputFileName(outputFileName);
		parseDocument();
		
		return getExtractorResult();
	}
	
	
	/**
	 * Writes the metadata, if requested, and the whole file content as a single <code>page-content</code> element.
	 * 
	 * @throws ExtractionException
	 */
	@Override
	protected void parseDocument() throws ExtractionException {
		logger.info("Starting to extract the rtf document \"" + getFile().getName() +"\" to flat xml format.");
		
		getExtractorResult().setOutputFileURI(getOutputFileName());
		
		// The root must be opened before any property, metadata or content element is written
		// beneath it.
		createRootElements(false);
		addExternalProperties();
		if(options.get("INCLUDE_METADATA").booleanValue()){
			getMetadata(FileFormat.RTF.getMimeName());
		}
		// RTF content has no page split, so the whole text becomes one element with no page_number
		// attribute.
		createElement("page-content", getFileContent().toString(), null);
		addExtractorResult();
		createEndDocument();
		

		// Reached only when no earlier step throws. The writer is closed after the document end
		// has been written, and cleanup runs last.
		closeXMLWriter();
		cleanup();
		logger.info("Finished extracting contents to flat xml of file " + getFile().getName());
	}

	/** Test main */
	public static void main(String args[]) {
		try {
			RtfToFlatXmlExtractor tx = new RtfToFlatXmlExtractor(new File("/home/sampleuser/Downloads/dcct_248790d1-a921-46fc-ad16-01bf7bfac93f_welcome_main.html"));

			tx.extract();			
		} catch (ExtractionException e) {			
			e.printStackTrace();
		}
	}

}
