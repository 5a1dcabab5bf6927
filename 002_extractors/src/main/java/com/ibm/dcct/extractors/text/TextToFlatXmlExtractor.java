/*
 * Converts one text file into a flat XML output. The constructor binds the file, selects the flat
 * XML output type and loads default options. Both extract() and getContent() end in
 * parseDocument(), which writes a root, the external properties, optional metadata and the file
 * text inside a single page-content element, then records the result and closes the writer. State
 * such as options, externalProperties and the extractor result lives in the inherited base class,
 * so getContent() must set it before parsing starts.
 */
package com.ibm.dcct.extractors.text;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.impl.text.AbstractTXTExtractor;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.util.Map;

import org.apache.log4j.Logger;

public class TextToFlatXmlExtractor extends AbstractTXTExtractor {

	private static final Logger logger = Logger.getLogger(TextToFlatXmlExtractor.class);
	
	public TextToFlatXmlExtractor(File documentToExtract)
			throws ExtractionException {
		super(documentToExtract);
		setFile(documentToExtract);
		setOutputType(OutputType.FLAT_XML);
		options = loadOptions();		
	}

	@Override
	public void extract() throws ExtractionException {
		parseDocument();		
	}

	@Override
	public ExtractorResult getContent(String outputFileName,
			Map<String, Boolean> options,
			Map<String, String> externalProperties, String workDirectory)
			throws ExtractionException {
		// Stores the work directory first, then reuses the three-argument overload so both entry
		// points share one setup path.
		setWorkDirectory(workDirectory);
		return getContent(outputFileName, options, externalProperties);
	}

	@Override
	public ExtractorResult getContent(String outputFileName,
			Map<String, Boolean> options,
			Map<String, String> externalProperties) throws ExtractionException {
		// Replaces the options loaded in the constructor with the caller's map; that map must hold
		// an INCLUDE_METADATA entry, because parseDocument() unboxes its Boolean.
		this.options = options;
		this.externalProperties = externalProperties;
		setOutputFileName(outputFileName);
		parseDocument();
		return getExtractorResult();
	}

	@Override
	protected void parseDocument() throws ExtractionException {
		logger.info("Starting to extract the text document \""+getFile().getName()+"\" to flat xml format.");
		getExtractorResult().setOutputFileURI(getOutputFileName());	
		createRootElements(false);
		addExternalProperties();
		if (options.get("INCLUDE_METADATA"))	{
			getMetadata(FileFormat.TEXT1.getMimeName());
		}
		
		// The file text is the only child of page-content, so the start and end calls must stay
		// paired around writeFileContent().
		createStartElement("page-content");	
					writeFileContent();
		createEndElement("page-content");	
							
		addExtractorResult();
		createEndDocument();
		closeXMLWriter();
		cleanup();
		logger.info("Finished extracting contents to flat xml of file "+getFile().getName());
	}
	
	public static void main(String[]args) {
		try {
			new TextToFlatXmlExtractor(new File("/home/user/Downloads/dcct_085aa8bd-077e-4d73-9b81-f0f1b4cd1dfb__Team1_sample.xls")).extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}

	}

}
