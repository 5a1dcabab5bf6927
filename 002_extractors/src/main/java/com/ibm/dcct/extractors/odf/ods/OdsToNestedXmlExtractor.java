/*
 * Converts an OpenDocument spreadsheet into nested XML. Each master page becomes a master-page
 * element with one child per part, and each table becomes a sheet element holding row elements,
 * each with a content child. parseDocument uses the same unzip, XLS-fallback, root-element and
 * cleanup sequence as the flat extractor, but delegates to the XLS nested-XML extractor and wraps
 * metadata in a metadata element. getSheetsText reads no options, so grouping keys do not change
 * the structure.
 */
package com.ibm.dcct.extractors.odf.ods;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.xls.XlsToNestedXmlExtractor;
import com.ibm.dcct.extractors.odf.AbstractODFExtractor;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.apache.log4j.Logger;

public class OdsToNestedXmlExtractor extends AbstractODFExtractor
{	
	private static final Logger logger=Logger.getLogger(OdsToNestedXmlExtractor.class);

	/**
	 * Default options are loaded here so that extract() works without getContent. The output type
	 * is set to NESTED_XML.
	 */
	public OdsToNestedXmlExtractor(File documentToExtract)throws ExtractionException 
	{
		super(documentToExtract);		
		this.setFile(documentToExtract);
		this.setOutputType(OutputType.NESTED_XML);	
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
		// Only INCLUDE_METADATA is read directly in this class, and it is unboxed, so it must map
		// to a non-null value.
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
						// Cleanup runs on this extractor before the XLS nested extractor takes
						// over the same file.
						this.cleanup();
						XlsToNestedXmlExtractor xlsToNestedXmlExtractor=new XlsToNestedXmlExtractor(this.getFile());
						delegateResult = xlsToNestedXmlExtractor.getContent(this.getOutputFileName(), this.options, this.externalProperties);
						// Returning skips all nested-XML writing for this extractor. The XLS
						// result is kept only in delegateResult.
						return;	
					}
					catch (ExtractionException ee) 
					{
						// A message containing "Invalid header signature;" from the XLS path is
						// reported as an HTML-format ODS file. Other failures are wrapped as they
						// are.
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
		}
		if (options.get("INCLUDE_METADATA")){
			// Metadata is wrapped in its own element, so it sits beside the master-page and sheet
			// elements rather than among them.
			this.createStartElement("metadata");
			this.getMetaData(FileFormat.ODS);
			this.createEndElement("metadata");
		}
		this.getSheetsText();
		this.addExtractorResult();
		this.createEndDocument();
		this.deleteUnzipFolder();
		this.cleanup();
		logger.info("Finished extracting contents to flat xml.");
	}

	public void getSheetsText() throws ExtractionException
	{
		Map<String, Map<String, String>> masterPage= getMasterPageODS();		
		for (Map.Entry<String, Map<String, String>> entry:masterPage.entrySet())
		{
			// Every master page is written, including one named "report", along with blank or null
			// part values. The flat extractor filters both of these out.
			this.createStartElement("master-page");
			this.createAttribute("style_name", entry.getKey());
			this.createAttribute("type", "master");
			for (Map.Entry<String, String> headerFooter:entry.getValue().entrySet())
			{
				this.createElement(headerFooter.getKey(), headerFooter.getValue(),null);
			}
			this.createEndElement("master-page");
		}
		String sheetName="";
		int sheetNumber=-1;
		// Row numbers start at 1 and reset to 1 at each named table. sheetNumber starts at -1, so
		// the first named table is sheet 0.
		int rowNumber=1;
		boolean body=false;		
		StringBuffer current=new StringBuffer();
		XMLEventReader reader=getEventReaderInstance("content.xml");		
		while (reader.hasNext())
		{	
			XMLEvent event=(XMLEvent)reader.next();
			if (event.isStartElement())
			{
				StartElement element = (StartElement) event;
				if (element.getName().getLocalPart().equalsIgnoreCase("body")) {
					body=true;
				}
				if (element.getName().getLocalPart().equalsIgnoreCase("table-row")) {
					// A row element opens on every table-row start, and the matching end event
					// closes it.
					this.createStartElement("row");
				}
				if (element.getName().getLocalPart().equalsIgnoreCase("table")){
					// The sheet element opens first. Its sheet_name, sheet_number and type
					// attributes are added right after, before any row inside it is opened.
					this.createStartElement("sheet");
					for (Iterator iterator=element.getAttributes();iterator.hasNext();)
					{
						Attribute attribute=(Attribute)iterator.next();
						if (attribute.getName().getLocalPart().equalsIgnoreCase("name"))
						{
							sheetName=attribute.getValue();
							sheetNumber++;
							rowNumber=1;
						}
					}
					this.createAttribute("sheet_name", sheetName);
					this.createAttribute("sheet_number", String.valueOf(sheetNumber));
					this.createAttribute("type", "sheet");
				}				
			}
			if (body && event.isEndElement())
			{
				EndElement element=(EndElement)event;
				if (element.getName().getLocalPart().equalsIgnoreCase("body")) {
					body=false;
				}
				if (element.getName().getLocalPart().equalsIgnoreCase("table-row"))
				{	
					// On a row's end, the attribute, the content child and the closing tag are
					// written in that order. For example, the first row of a sheet with cells "x"
					// and "y" gets row_number 1 and content "x\ny\n".
					if (current!=null && current.toString().trim().length()>0){
						this.getExtractorResult().setContainsExtractedContent(true);
					}
					// Post-increment writes the current number, then advances it for the next row.
					this.createAttribute("row_number", String.valueOf(rowNumber++));
					this.createElement("content", current.toString(),null);
					current=new StringBuffer();
					this.createEndElement("row");
				}
				if (element.getName().getLocalPart().equalsIgnoreCase("table")){
					this.createEndElement("sheet");
				}
			}
			if (body && event.isCharacters())
			{
				Characters characters=(Characters)event;
				// Every text event inside body goes into the buffer, including text outside a row.
				// Such text is written with the next row that ends.
				current.append(characters.getData()).append("\n");
			}
		}		
	}	
	/**
	 * Runs extract on a fixed local file with the constructor's default options, and prints any
	 * ExtractionException.
	 */
	public static void main(String[] args)
	{
		try 
		{
			OdsToNestedXmlExtractor odsToNestedXmlExtractor=new OdsToNestedXmlExtractor(new File("/home/sampleuser/Downloads/sample.ods"));
			odsToNestedXmlExtractor.extract();
		} 
		catch (ExtractionException e) {
			e.printStackTrace();
		}
	}	
}
