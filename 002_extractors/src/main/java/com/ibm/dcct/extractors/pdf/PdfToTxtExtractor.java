package com.ibm.dcct.extractors.pdf;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.impl.pdf.AbstractPDFExtractor;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <b>PdfToTxtExtractor </b> is responsible for extracting content from Adobe PDF documents getting a <b>Plain Text</b>
 * output.<br>
 * <br>
 * 
 * <pre>
 * begin-metadata
 * 	metadata-mime-type=...
 * 	key = value
 * 	...
 * end-metadata
 * PageText
 * ...
 * </pre>
 * 
 * @see AbstractPDFExtractor
 */
public class PdfToTxtExtractor extends AbstractPDFExtractor {
	private static final Logger logger = Logger.getLogger(PdfToTxtExtractor.class);

	/**
	 * Instantiates a new PdfToTxtExctractor object for extracting the contents into a txt file.
	 * 
	 * @param documentToExtract the target file
	 * @throws ExtractionException the extraction exception
	 */
	public PdfToTxtExtractor(final File documentToExtract) throws ExtractionException {
		super(documentToExtract);
		setOutputType(OutputType.PLAIN_TEXT);
		// Default options let extract() run without getContent.
		options = loadOptions();	}
	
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
		// The work directory must be set before the delegated overload parses.
		return getContent(outputFileName, options, externalProperties);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExtractorResult getContent(final String outputFileName, final Map<String, Boolean> options, final Map<String, String> externalProperties) throws ExtractionException {
		this.externalProperties = externalProperties;
		this.options = options;
		
		// INCLUDE_METADATA must be present; parseDocument unboxes it.
		validateOptions(new String[]{"INCLUDE_METADATA"});
		setOutputFileName(outputFileName);
		parseDocument();
		
		return getExtractorResult();
	}
	
	/**
	 * Iterates the whole document extracting all pages and writing their text to the output.
	 * 
	 * @throws ExtractionException
	 */
	private void extractAllPages() throws ExtractionException {
		for(int i = 1; i <= getPdDoc().getNumberOfPages(); i++){
			writeText(getSinglePage(i));
		}	
	}
	

	/**
	 * Builds a <code>String</code> representing the metadata for this document
	 */
	private String getMetadata() {

		StringBuffer sb = new StringBuffer();
		
		sb.append("begin-metadata");
		// The mime type line uses "=" while summary lines below use " = ".
		sb.append("\n\t").append("metadata-mime-type=" + FileFormat.PDF.getMimeName());

		Map<String, String> map = getSummaryInformation();		
		for(Map.Entry<String, String> entry : map.entrySet()){
			// Keys are lowercased, so "Author" is written as "author = value".
			String key = entry.getKey().toString().toLowerCase();				
			sb.append("\n\t").append(key +" = "+ entry.getValue().toString());			
			getExtractorResult().setContainsExtractedMetadata(true);
		}

		// The block ends with a newline so the first page text starts on its own line.
		sb.append("\n").append("end-metadata").append("\n");
		return sb.toString();
	}

	/**
	 * Writes the metadata, if requested, followed by the text of all pages.
	 * 
	 * @throws ExtractionException
	 */
	@Override
	protected void parseDocument() throws ExtractionException {
		logger.info("Starting to extract the Adobe PDF document \""+  getFile().getName() +"\" to plain text format.");
		
		// The URI is recorded before writing so the result refers to the output file.
		getExtractorResult().setOutputFileURI(getOutputFileName());
		
		try {
			/*
			 * Adds the external properties passed to the document. Values must be String type.
			 */
			addExternalProperties();

			// Metadata goes first so it precedes all page text; a missing key throws on unboxing.
			if(options.get("INCLUDE_METADATA").booleanValue()){
				writeText(getMetadata());
			}
		
			extractAllPages();
		
			addExtractorResult();
		} finally {
			// The text writer is closed before cleanup.
			closeTextWriter();
			cleanup();
		}
		
		logger.info("Finished extracting contents to plain text.");
		
	}
	
	/** Test main */
	public static void main(String args[]) {
		try {			
			PdfToTxtExtractor tx = new PdfToTxtExtractor(new File("/home/sampleuser/Downloads/M\u00c3\u00a9xico CIOLab Status.pdf"));
			try {
				tx.extract();
			} catch (ExtractionException e) {				
				e.printStackTrace();
			}
		} catch (ExtractionException e) {			
			e.printStackTrace();
		}
	}
}
