/*
 * Writes an OpenDocument spreadsheet as plain text. parseDocument unzips the archive, sets up the
 * output, adds optional metadata, then calls getSheetsText and closes the text writer.
 * getSheetsText first writes a begin-master-page/end-master-page block listing each master page's
 * parts as "key = value" lines. It then streams content.xml and writes each row's text, one chunk
 * per line. Input judged not to be a zip archive is handed to the XLS text extractor, whose result
 * is stored in delegateResult.
 */
package com.ibm.dcct.extractors.odf.ods;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.xls.XlsToTxtExtractor;
import com.ibm.dcct.extractors.odf.AbstractODFExtractor;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.apache.log4j.Logger;

public class OdsToTxtExtractor extends AbstractODFExtractor
{	
	private static final Logger logger=Logger.getLogger(OdsToTxtExtractor.class);

	/**
	 * Default options are loaded so that extract() can run without getContent. The output type is
	 * PLAIN_TEXT.
	 */
	public OdsToTxtExtractor(File documentToExtract)throws ExtractionException 
	{
		super(documentToExtract);		
		this.setFile(documentToExtract);
		this.setOutputType(OutputType.PLAIN_TEXT);
		this.options=this.loadOptions();	
	}

	@Override
	public void extract() throws ExtractionException 
	{
		parseDocument();
	}

	@Override
	public ExtractorResult getContent(String outputFileName, Map<String, Boolean> options,Map<String, String> externalProperties,String workDirectory) 
	throws ExtractionException
	{
		setWorkDirectory(workDirectory);
		return this.getContent(outputFileName, options, externalProperties);
	}

	@Override
	public ExtractorResult getContent(String outputFileName, Map<String, Boolean> options,Map<String, String> externalProperties) 
	throws ExtractionException
	{
		this.options=options;
		this.externalProperties=externalProperties;
		// INCLUDE_METADATA is unboxed in parseDocument, so it must map to a non-null value.
		this.validateOptions(new String[]{"INCLUDE_METADATA","INCLUDE_MASTER_TEXT",
				"INCLUDE_FOOTERS", "INCLUDE_HEADERS", "INCLUDE_INHERITED_TEXT", "INCLUDE_SHEET_NAMES",
				"icm.group.footer","icm.group.content","icm.group.header","icm.group.inheritedText"});
		this.setOutputFileName(outputFileName);
		parseDocument();
		return getExtractorResult();	
	}

	@Override
	protected void parseDocument() throws ExtractionException 
	{
		if (this.getFile()!=null) 
		{	
			logger.info("Starting to extract the OpenDocument SpreadSheet document \"" + this.getFile().getName() + "\" to flat xml format.");
		}
		// Here only the log line depends on the file being non-null. Unzipping and output setup
		// run in every case.
		try 
		{
			unzipFile();
		} 
		catch (IOException e)
		{	
			// Not a zip archive: fall back to the legacy XLS extractor
			if (e!=null && isNotZip(e))
			{
				try 
				{
					// Cleanup runs before the XLS text extractor is created on the same file.
					this.cleanup();
					XlsToTxtExtractor xlsToTxtExtractor=new XlsToTxtExtractor(this.getFile());
					delegateResult = xlsToTxtExtractor.getContent(this.getOutputFileName(), this.options, this.externalProperties);
					return;	
				}
				catch (ExtractionException ee) 
				{
					// A message containing "Invalid header signature;" from the XLS path is
					// reported as an HTML-format ODS file. Other failures are wrapped as they are.
					if (ee!=null && ee.getMessage().indexOf("Invalid header signature;")>=0){
						throw new ExtractionException("The ODS file seems to be in a HTML format",ee);
					}else{
						throw new ExtractionException(ee);
					}
				}
			}
			else{
				throw new ExtractionException("There was an error trying to unzip the file " + this.getFile().getName(),e);
			}
		}
		this.getExtractorResult().setOutputFileURI(this.getOutputFileName());
		this.createRootElements(true);
		this.addExternalProperties();
		if (options.get("INCLUDE_METADATA")){
			getMetaData(FileFormat.ODS);
		}
		this.getSheetsText();
		this.addExtractorResult();
		this.deleteUnzipFolder();
		// The writer is closed only after all writeText calls from getSheetsText have run.
		this.closeTextWriter();
		this.cleanup();
		logger.info("Finished extracting contents to flat xml.");
	}

	public void getSheetsText() throws ExtractionException
	{
		StringBuffer current=new StringBuffer();
		// For a page "Default" with header "H", the block is "begin-master-page\n\tstyle_name =
		// Default\n\theader = H\nend-master-page\n". The begin and end lines are written even when
		// there are no master pages.
		current.append("begin-master-page").append("\n");
		Map<String, Map<String, String>> masterPage= getMasterPageODS();
		for (Map.Entry<String, Map<String, String>> entry:masterPage.entrySet())
		{
			current.append("\t").append("style_name").append(" = ").append(entry.getKey()).append("\n");
			for (Map.Entry<String, String> headerFooter:entry.getValue().entrySet()){
				current.append("\t").append(headerFooter.getKey()).append(" = ").append(headerFooter.getValue()).append("\n");
			}
		}
		current.append("end-master-page").append("\n");
		// The whole master-page block is written before any row text.
		this.writeText(current.toString());
		current=new StringBuffer();
		boolean body=false;	
		XMLEventReader reader=getEventReaderInstance("content.xml");		
		while (reader.hasNext())
		{	
			XMLEvent event=(XMLEvent) reader.next();	
			if (event.isStartElement())
			{
				StartElement element=(StartElement) event;
				if (element.getName().getLocalPart().equalsIgnoreCase("body")) {
					body=true;
				}
			}
			if (body && event.isEndElement())
			{
				EndElement element=(EndElement) event;
				if (element.getName().getLocalPart().equalsIgnoreCase("body")) {
					body=false;
				}
				// Each row end writes the buffer, even when it is empty, and then clears it. Only
				// non-blank rows set the content flag.
				if (element.getName().getLocalPart().equalsIgnoreCase("table-row")){
					if (current!=null && current.toString().trim().length()>0){
						this.getExtractorResult().setContainsExtractedContent(true);
					}
					this.writeText(current.toString());
					current=new StringBuffer();
				}
			}
			if (body && event.isCharacters())
			{
				Characters characters=(Characters) event;
				// Each text chunk inside body, including any between rows, becomes its own line in
				// the next row written.
				current.append(characters.getData()).append("\n");
			}
		}	
		// The reader is closed only after the stream has been read to the end.
		this.closeXMLReader();		
	}	
	/**
	 * Runs extract on a fixed local file, and prints both ExtractionException and any other
	 * exception.
	 */
	public static void main(String[] args)
	{
		try {
			final OdsToTxtExtractor odsToTxtExtractor=new OdsToTxtExtractor(new File("/home/sampleuser/Downloads/sample.ods"));
			odsToTxtExtractor.extract();
		} 
		catch (ExtractionException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}	
}
