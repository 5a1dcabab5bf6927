package com.ibm.dcct.extractors.pdf;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.impl.pdf.AbstractPDFExtractor;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <b>PdfToFlatXmlExtractor </b> is responsible for extracting content from Adobe PDF documents getting a <b>Flat XML</b> structure as output.<br>
 * 
 *         <pre>
 *         &lt;metadata-mime-type&gt;...&lt;/metadata-mime-type&gt;
 *         &lt;metadata-${key}&gt;...&lt;/metadata-${key}&gt;
 *         ...
 *         &lt;page-content  page_number="int" &gt;PageText&lt;/page-content&gt;
 *      ...
 *      
 *         </pre>
 * 
 * When the content is grouped, all pages are written into a single <code>page-content</code> element.
 * 
 * @see AbstractPDFExtractor
 */
public class PdfToFlatXmlExtractor extends AbstractPDFExtractor {
	/** Logger object based upon PdfToFlatXmlExtractor to write log messages */
	private static final Logger logger = Logger.getLogger(PdfToFlatXmlExtractor.class);
	
	/**
	 * Instantiates a new PdfToFlatXmlExctractor object for parsing and extracting the contents of the PDf document into a flat xml file.
	 * 
	 * @param documentToExtract the source to extract the content
	 * @throws ExtractionException
	 */	
	public PdfToFlatXmlExtractor(final File documentToExtract) throws ExtractionException {
		// The superclass constructor runs first; the output type is set before the default options
		// are loaded.
		super(documentToExtract);
		setOutputType(OutputType.FLAT_XML);
		// Default options, used by extract(); getContent replaces them with the caller's map.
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
		// The work directory must be set before delegating, since the three-argument overload
		// parses the document at once.
		setWorkDirectory(workDirectory);
		return this.getContent(outputFileName, options, externalProperties);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExtractorResult getContent(final String outputFileName, final Map<String, Boolean> options, final Map<String, String> externalProperties) throws ExtractionException {
		// The caller's options replace the defaults, so they must hold both keys checked below.
		this.options = options;
		this.externalProperties = externalProperties;
			
		// Both keys are read by parseDocument and extractAllPages; a missing key would unbox a
		// null Boolean there.
		validateOptions(new String[]{"INCLUDE_METADATA", "icm.group.content"});
		setOutputFileName(outputFileName);
		parseDocument();
		
		return getExtractorResult();
	}
	
	/**
	 * Iterates the whole document extracting all pages and writing the output according to the selected output type.
	 * <p>
	 * If it was indicated to include the metadata information, that will be extracted too.
	 * <p>
	 * Output is also determined by what selected properties were specified.
	 * 
	 * @throws ExtractionException
	 */
	@Override
	protected void parseDocument() throws ExtractionException {
		logger.info("Starting to extract the PDF document \"" + getFile().getName() +"\" to flat xml format.");
		
		// The output URI is recorded before writing so the result points at the file even if a
		// later step throws.
		getExtractorResult().setOutputFileURI(getOutputFileName());		

		
		try {
			// Root elements must exist before any property, metadata or page element is written.
			createRootElements(true);		

			addExternalProperties();
			// A null value for this key throws on unboxing, so extract() relies on loadOptions
			// supplying it.
			if(options.get("INCLUDE_METADATA").booleanValue()){
				getMetadata();
			}
		
			extractAllPages();
		
			// The extractor result is written inside the document, so it must come before the end of
			// the document.
			addExtractorResult();
			createEndDocument();
		} finally {
			// Here cleanup runs before the XML writer is closed; the nested and RTF extractors close
			// first.
			cleanup();
			closeXMLWriter();
		}
		logger.info("Finished extracting contents to flat xml of file " + getFile().getName());
	}

	/**
	 * Reads all the pdf grouping pages according to parameters sent. 
	 * Without grouping, each page is written to its own <code>page-content</code> element with a page_number attribute;
	 * with grouping, the text of all pages goes into a single <code>page-content</code> element.
	 * @throws ExtractionException
	 */
	private void extractAllPages() throws ExtractionException {

		// Auto-unboxing: a missing key throws a NullPointerException rather than defaulting to
		// false.
		boolean group = options.get("icm.group.content");
		
		if (group){
			// With grouping, one element is opened before the loop and closed after it, so page
			// texts are appended back to back with no page_number.
			createStartElement("page-content");
		}
		
		// Pages are numbered from 1 to the page count inclusive; with zero pages only an empty
		// grouped element, or nothing, is written.
		for(int i = 1; i <= getPdDoc().getNumberOfPages(); i++){
			if(!group){
				Map<String, String> att = new HashMap<String, String>();
				att.put("page_number", Integer.toString(i));
				createElement("page-content", getSinglePage(i), att);						
			}else{
				createTextToElement(getSinglePage(i));
			}				
		}
		
		if (group){
			createEndElement("page-content");
		}				
	}

	/**
	 * Creates the <code>metadata-*</code> elements in the xml file. This information is extracted from the
	 * summary information of the PDF file.
	 * 
	 * @throws ExtractionException
	 */
	private void getMetadata() throws ExtractionException {

		createElement("metadata-mime-type", FileFormat.PDF.getMimeName(), null);
		Map<String, String> map = getSummaryInformation();		
		for(Map.Entry<String, String> entry : map.entrySet()){
			// Keys are lowercased and prefixed, so "Title" becomes metadata-title; two keys
			// differing only in case yield duplicate element names.
			String key = "metadata-" + entry.getKey().toString().toLowerCase();	
			createElement(key,  entry.getValue().toString(), null);
			// The flag is set only when at least one summary entry exists; the mime-type element
			// alone does not set it.
			getExtractorResult().setContainsExtractedMetadata(true);
		}
		
	}
	
	
	
	/** Test main */
	public static void main(String args[]) {
		try {
			
			PdfToFlatXmlExtractor tx = new PdfToFlatXmlExtractor(new File("/home/sampleuser/Downloads/dcct_742eb73f-99d0-4bb2-adfd-e9959355795f_TopTrendsChangingtheUnifiedCommunicationsMarket.pdf"));
			
			tx.extract();
		} catch (ExtractionException e) {			
			e.printStackTrace();
		}
	}
}
