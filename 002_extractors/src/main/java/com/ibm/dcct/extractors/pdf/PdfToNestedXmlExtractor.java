package com.ibm.dcct.extractors.pdf;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.impl.pdf.AbstractPDFExtractor;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Element;

/**
 * <b>PdfToNestedXmlExtractor </b> is responsible for extracting content from Adobe PDF documents getting a <b>Nested XML</b>
 * structure output.<br>
 * <br>
 * 
 * <pre>
 * &lt;metadata&gt;
 * 	&lt;mime-type&gt;&lt;/mime-type&gt;
 * 	&lt;-- Metadata properties (...) --&gt;
 * &lt;/metadata&gt;
 * &lt;page  page_number=&quot;int&quot; type=&quot;page&quot;&gt;
 * 	&lt;content&gt;PageText&lt;/content&gt;
 * &lt;/page&gt;
 * ...
 * </pre>
 * 
 * @see AbstractPDFExtractor
 */
public class PdfToNestedXmlExtractor extends AbstractPDFExtractor {
	/** Logger object based upon PdfToNestedXmlExtractor to write log messages */
	private static final Logger logger = Logger.getLogger(PdfToNestedXmlExtractor.class);

	/**
	 * Loads default options so extract() can run without getContent.
	 */
	public PdfToNestedXmlExtractor(final File documentToExtract) throws ExtractionException {
		super(documentToExtract);
		setOutputType(OutputType.NESTED_XML);
		options = loadOptions();
		
	}
	/**
	 * Instantiates a new PdfToNestedXmlExctractor object for extracting the document into nested xml files.
	 *
	 * @param documentToExtract the target file
	 * @param mainElement the main element to use as the root to add all the nested xmls files
	 * @throws ExtractionException the extraction exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public PdfToNestedXmlExtractor(final File documentToExtract, Element mainElement) throws ExtractionException, IOException {
		super(documentToExtract);
		// This constructor sets no output type and loads no options, so getContent must be called
		// to supply options before parsing.
		xmlOutput = null;
		// Output is built under the given element instead of a standalone writer.
		this.mainElement = mainElement;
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
		setWorkDirectory(workDirectory);
		// The work directory is set first because the delegated overload parses immediately.
		return getContent(outputFileName, options, externalProperties);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExtractorResult getContent(final String outputFileName, final Map<String, Boolean> options, final Map<String, String> externalProperties) throws ExtractionException {
		this.options = options;
		this.externalProperties = externalProperties;
		
		// Only INCLUDE_METADATA is required; grouping is not supported in the nested layout.
		validateOptions(new String[]{"INCLUDE_METADATA"});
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
	public void parseDocument() throws ExtractionException {
		logger.info("Starting to extract the PDF document \"" + getFile().getName() +"\" to nested xml format.");
		// The URI is recorded before writing so the result refers to the output file.
		getExtractorResult().setOutputFileURI(getOutputFileName());
		
		try {
			// Root elements must exist before any child elements are added.
			createRootElements(true);		
		

			addExternalProperties();
			// Unboxing throws if the key is absent from the options map.
			if(options.get("INCLUDE_METADATA").booleanValue()){
				getMetadata();
			}		
		
			extractAllPages();
		
			// The result is written as part of the document, so it precedes the end of the document.
			addExtractorResult();
			createEndDocument();
		
		
		} finally {
			// The writer is closed before cleanup here.
			closeXMLWriter();
			cleanup();
		}
		logger.info("Finished extracting contents to nested xml of file " + getFile().getName());
	}

	/** 
	 * Reads document page per page, writing each page as a <code>page</code> element with its number and a
	 * <code>content</code> element holding the page text.
	 * 
	 * @throws ExtractionException
	 */
	private void extractAllPages() throws ExtractionException {
		// Pages run from 1 to the page count inclusive; a document with no pages writes no page
		// elements.
		for(int i = 1; i <= getPdDoc().getNumberOfPages(); i++){
			createStartElement("page");
			// Attributes are added right after the start element, before any child, so they land
			// on the page element.
			createAttribute("page_number", Integer.toString(i));
			createAttribute("type", "page");			
			createElement("content", getSinglePage(i), null);		
			createEndElement("page");
		}		
	}
	
	/**
	 * Creates the &lt;metadata&gt; section tag in the xml file. This information is extracted from the
	 * summary information of the PDF file.
	 * 
	 * @throws ExtractionException
	 */
	private void getMetadata() throws ExtractionException {

		createStartElement("metadata");
		createElement("mime-type", FileFormat.PDF.getMimeName(), null);
		Map<String, String> map = getSummaryInformation();		
		for(Map.Entry<String, String> entry : map.entrySet()){
			// Keys are only lowercased, so "Title" becomes a title element inside metadata.
			String key = entry.getKey().toString().toLowerCase();				
			createElement(key, entry.getValue().toString(), null);				
			// Set only when a summary entry exists; mime-type alone does not mark metadata as
			// extracted.
			getExtractorResult().setContainsExtractedMetadata(true);
		}
		
		createEndElement("metadata");
	}

	
	/** Test main */
	public static void main(String args[]) {
		try {
			PdfToNestedXmlExtractor tx = new PdfToNestedXmlExtractor(new File("/home/sampleuser/Downloads/pdf_test.pdf"));
			try {
				tx.extract();
			} catch (ExtractionException e) {				
				e.printStackTrace();
			}
		} catch (ExtractionException e1) {			
			e1.printStackTrace();
		}
	}
}
