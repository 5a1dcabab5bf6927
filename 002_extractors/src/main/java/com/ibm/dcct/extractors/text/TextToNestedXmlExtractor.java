/*
 * Converts one text file into a nested XML output, following the same constructor and
 * extract()/getContent() flow as the flat variant but with a two-level body. parseDocument()
 * writes the root and the external properties, plus metadata when INCLUDE_METADATA is true. It
 * then places the file text in one content element inside one page element tagged type="page".
 * This method opens exactly one page element, whatever the size of the file.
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

public class TextToNestedXmlExtractor extends AbstractTXTExtractor {

	private static final Logger logger = Logger.getLogger(TextToNestedXmlExtractor.class);
	
	public TextToNestedXmlExtractor(File documentToExtract)
			throws ExtractionException {
		super(documentToExtract);
		setFile(documentToExtract);
		setOutputType(OutputType.NESTED_XML);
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
		// Stores the work directory first, then delegates to the three-argument overload so both
		// entry points share one setup path.
		setWorkDirectory(workDirectory);
		return getContent(outputFileName, options, externalProperties);
	}

	@Override
	public ExtractorResult getContent(String outputFileName,
			Map<String, Boolean> options,
			Map<String, String> externalProperties) throws ExtractionException {
		// The caller's map replaces the options loaded in the constructor and must contain
		// INCLUDE_METADATA, since parseDocument() unboxes that value.
		this.options = options;
		this.externalProperties = externalProperties;
		setOutputFileName(outputFileName);
		parseDocument();
		return getExtractorResult();
	}

	@Override
	protected void parseDocument() throws ExtractionException {
		logger.info("Starting to extract the text document \""+getFile().getName()+"\" to Nested xml format.");
		getExtractorResult().setOutputFileURI(getOutputFileName());	
		createRootElements(false);		
		addExternalProperties();
		if (options.get("INCLUDE_METADATA")) {
			getMetadata(FileFormat.TEXT1.getMimeName());
		}

		createStartElement("page");	
		// The type attribute is written straight after the page start element and before its
		// content child is opened.
		createAttribute("type", "page");
			// End calls close in reverse order of the start calls, content first and then page, so
			// the two elements stay properly nested.
			createStartElement("content");	
							writeFileContent();
			createEndElement("content");
		createEndElement("page");
		
		addExtractorResult();
		createEndDocument();
		closeXMLWriter();
		cleanup();
		logger.info("Finished extracting contents to Nested xml of file "+getFile().getName());
	}
	
	public static void main(String[]args) {
		try {
			new TextToNestedXmlExtractor(new File("/home/user/Downloads/cei37_test.txt")).extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}

	}

}
