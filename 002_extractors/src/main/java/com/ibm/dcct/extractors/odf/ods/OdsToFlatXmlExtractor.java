/*
 * Converts an OpenDocument spreadsheet into flat XML, with one element per header, footer or row
 * and no nesting. parseDocument unzips the archive, writes the root elements and external
 * properties, adds metadata if INCLUDE_METADATA is set, then calls getSheetsText and closes the
 * document. getSheetsText first writes master-page header and footer text, then streams
 * content.xml and emits row text. If the unzip step decides the input is not a zip archive, the
 * whole job is handed to the XLS flat-XML extractor and its result is kept in delegateResult.
 * Options come from loadOptions in the constructor, or are replaced by getContent before parsing
 * starts.
 */
package com.ibm.dcct.extractors.odf.ods;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.xls.XlsToFlatXmlExtractor;
import com.ibm.dcct.extractors.odf.AbstractODFExtractor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.apache.log4j.Logger;

public class OdsToFlatXmlExtractor extends AbstractODFExtractor
{	
	private static final Logger logger=Logger.getLogger(OdsToFlatXmlExtractor.class);

	/**
	 * The file is passed to the superclass and then set again here. Default options are loaded so
	 * that extract() has an options map even when getContent is never called.
	 */
	public OdsToFlatXmlExtractor(File documentToExtract)throws ExtractionException 
	{
		super(documentToExtract);		
		this.setFile(documentToExtract);
		this.setOutputType(OutputType.FLAT_XML);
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
		// Stores the work directory and then takes the same path as the three-argument overload.
		setWorkDirectory(workDirectory);
		return this.getContent(outputFileName, options, externalProperties);
	}

	@Override
	public ExtractorResult getContent(String outputFileName, Map<String, Boolean> options,Map<String, String> externalProperties) 
	throws ExtractionException
	{
		this.options=options;
		this.externalProperties=externalProperties;
		// The list includes icm.groupunique.footer and icm.groupunique.header, which only this
		// flat extractor reads. getSheetsText unboxes each option it reads straight from the map,
		// so every key it reads must map to a non-null Boolean.
		this.validateOptions(new String[]{"INCLUDE_METADATA","INCLUDE_MASTER_TEXT",
				"INCLUDE_FOOTERS", "INCLUDE_HEADERS", "INCLUDE_INHERITED_TEXT", "INCLUDE_SHEET_NAMES",
				"icm.group.footer","icm.group.content","icm.group.header","icm.group.inheritedText",
				"icm.groupunique.footer","icm.groupunique.header"});
		// The output name must be set before parseDocument, because the XLS fallback passes
		// getOutputFileName() on and setOutputFileURI reads it.
		this.setOutputFileName(outputFileName);
		parseDocument();
		return getExtractorResult();	
	}

	@Override
	protected void parseDocument() throws ExtractionException 
	{
		// With a null file, unzip, root elements and external properties are skipped, but metadata
		// and sheet text still run.
		if (this.getFile()!=null) 
		{	
			logger.info("Starting to extract the OpenDocument SpreadSheet document \"" + this.getFile().getName() + "\" to flat xml format.");
			try 
			{
				// An IOException whose message is exactly "error in opening zip file" or, from Java 9
				// on, "zip END header not found" (case ignored) is taken to mean the input is not a
				// zip archive; any other message is rethrown as an unzip failure.
				unzipFile();
			} 
			catch (IOException e)
			{	
				// Not a zip archive: fall back to the legacy XLS extractor
				if (e!=null && isNotZip(e))
				{
					try 
					{
						// Cleanup runs on this extractor before an XLS extractor is built on the
						// same file.
						this.cleanup();
						XlsToFlatXmlExtractor xlsToFlatXmlExtractor=new XlsToFlatXmlExtractor(this.getFile());
						delegateResult = xlsToFlatXmlExtractor.getContent(this.getOutputFileName(), this.options, this.externalProperties);
						// Returning here skips every ODS step below: root elements, sheet text and
						// end of document.
						return;	
					}
					catch (ExtractionException ee) 
					{
						// A message containing "Invalid header signature;" from the XLS path is
						// reported as an HTML-format ODS file. Any other failure is wrapped as it
						// is.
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
			// Root elements and external properties go out before any content, and
			// createEndDocument later closes them.
			this.getExtractorResult().setOutputFileURI(this.getOutputFileName());
			this.createRootElements(true);
			this.addExternalProperties();
		}
		if (options.get("INCLUDE_METADATA")){
			getMetaData(FileFormat.ODS);
		}
		getSheetsText();
		// The result is added before the document is ended. Only after that is the unzip folder
		// deleted and cleanup run.
		addExtractorResult();
		this.createEndDocument();
		this.deleteUnzipFolder();
		this.cleanup();
		logger.info("Finished extracting contents to flat xml.");
	}

	public void getSheetsText() throws ExtractionException
	{
		// Each key is a master-page name. Its value maps a part name, such as header or footer, to
		// that part's text.
		Map<String, Map<String, String>> masterPage= getMasterPageODS();
		for (Map.Entry<String, Map<String, String>> entry:masterPage.entrySet())
		{
			// Carries the master-page name as the name attribute of each page-* element written
			// for this entry.
			Map<String, String> map=new HashMap<String, String>();
			map.put("name", entry.getKey());
			// A master page named "report", compared without case, contributes no header or footer
			// text.
			if (!entry.getKey().equalsIgnoreCase("report"))
			{	
				for (Map.Entry<String, String> headerFooter:entry.getValue().entrySet())
				{
					if (headerFooter.getValue()!=null && headerFooter.getValue().trim().length()>0)
					{
						if (headerFooter.getKey().equalsIgnoreCase("footer"))
						{
							this.getExtractorResult().setContainsExtractedFooter(true);
							// In unique-group mode, footer text is collected and written later as
							// one combined page-footer element instead of one element per page.
							if (this.options.get("icm.groupunique.footer")){
								this.getSetFooter().add(headerFooter.getValue());
							}
							else{
								this.createElement("page-"+headerFooter.getKey(), headerFooter.getValue(), map);
							}
						}
						else if (headerFooter.getKey().equalsIgnoreCase("header"))
						{
							this.getExtractorResult().setContainsExtractedHeader(true);
							if (this.options.get("icm.groupunique.header")){
								this.getSetHeader().add(headerFooter.getValue());
							}
							else{
								this.createElement("page-"+headerFooter.getKey(), headerFooter.getValue(), map);
							}
						}
						else{
							// Parts other than header and footer are always written at once as
							// page-<key>, whatever the grouping options say.
							this.createElement("page-"+headerFooter.getKey(), headerFooter.getValue(), map);
						}
					}
				}
			}
		}
		if (this.options.get("icm.groupunique.footer"))
		{
			// Collected footers are joined with a trailing space each, so "A" and "B" give "A B ".
			// The element is written only if the result is not blank, and it has no attributes.
			StringBuffer sb=new StringBuffer();
			for (String str:this.getSetFooter()){ sb.append(str).append(" "); }
			if (sb.toString().trim().length()>0){ this.createElement("page-footer", sb.toString(),null);}
		}
		if (this.options.get("icm.groupunique.header"))
		{
			StringBuffer sb=new StringBuffer();
			for (String str:this.getSetHeader()){ sb.append(str).append(" "); }
			if (sb.toString().trim().length()>0){ this.createElement("page-header", sb.toString(),null);}
		}
		// The counters start at -1, so the first named table is sheet 0 and the first row counted
		// after it is row 0. rowNumber goes back to -1 at each named table.
		String sheetName="";
		int sheetNumber=-1;
		int rowNumber=-1;
		boolean body=false;	
		boolean row=false;
		StringBuffer current=new StringBuffer();
		// Row text is read as a stream of StAX events from the unzipped content.xml.
		XMLEventReader reader=getEventReaderInstance("content.xml");		
		while (reader.hasNext())
		{	
			XMLEvent event=(XMLEvent)reader.next();
			if (event.isStartElement())
			{
				StartElement element=event.asStartElement();
				if (element.getName().getLocalPart().equalsIgnoreCase("body")) {
					body=true;
				}
				// Every table-row start advances rowNumber, so empty rows still use up a number.
				if (element.getName().getLocalPart().equalsIgnoreCase("table-row")) {
					row=true;
					rowNumber++;
				}
				// The sheet name comes from the table attribute whose local name is "name". When
				// icm.group.content is set, a sheet-content element is opened here and its rows
				// are written into it.
				if (element.getName().getLocalPart().equalsIgnoreCase("table"))
				{
					for (Iterator iterator=element.getAttributes();iterator.hasNext();)
					{
						Attribute attribute=(Attribute)iterator.next();
						if (attribute.getName().getLocalPart().equalsIgnoreCase("name"))
						{
							sheetName=attribute.getValue();
							sheetNumber++;
							rowNumber=-1;
						}
					}
					Map<String, String> map=new HashMap<String, String>();
					map.put("sheet-name",sheetName);
					map.put("sheet-number",String.valueOf(sheetNumber));
					if (this.options.get("icm.group.content")){
						this.createStartElement("sheet-content",map);
					}				
				}
			}
			// End events are handled only inside body. Clearing row here is what lets the flush
			// below fire.
			if (body && event.isEndElement())
			{
				EndElement element=event.asEndElement();
				if (element.getName().getLocalPart().equalsIgnoreCase("body")) {
					body=false;
				}
				if (element.getName().getLocalPart().equalsIgnoreCase("table-row")) {
					row=false;
				}
				if (element.getName().getLocalPart().equalsIgnoreCase("table")){
					if (this.options.get("icm.group.content")){
						this.createEndElement("sheet-content");
					}
				}
			}
			if (body && event.isCharacters())
			{
				Characters characters=(Characters)event;
				// Text outside a table-row is dropped. Each text chunk inside a row is followed by
				// a space.
				if (row){
					current.append(characters.getData()).append(" ");
				}
			}
			// Flush the collected row text once the row has ended
			if (body && !row && !current.toString().trim().equalsIgnoreCase(""))
			{
				// This check runs after every event, so it fires on the event that ends a row
				// whose buffer is not blank. For example, the first row of sheet 0 with cells "a"
				// and "b" becomes row-content "a b " with row-number 0.
				Map<String, String> map=new HashMap<String, String>();
				map.put("row-number",String.valueOf(rowNumber));
				map.put("sheet-name",sheetName);
				map.put("sheet-number",String.valueOf(sheetNumber));
				if (current!=null && current.toString().trim().length()>0){
					this.getExtractorResult().setContainsExtractedContent(true);
				}
				// Without grouping, each row becomes its own row-content element with attributes.
				// With grouping, the text is added to the open sheet-content element.
				if (!this.options.get("icm.group.content")){
					this.createElement("row-content", current.toString(), map);
				}
				else
				{
					this.createTextToElement(current.toString());
				}
				// Clearing the buffer stops the same row from being flushed again on the next
				// event.
				current=new StringBuffer();
			}
		}		
	}	
	/**
	 * Runs extract on a fixed local file with the options loaded by the constructor, and prints
	 * any ExtractionException.
	 */
	public static void main(String[] args)
	{
		try 
		{
			OdsToFlatXmlExtractor odsToFlatXmlExtractor=new OdsToFlatXmlExtractor(new File("/home/sampleuser/Downloads/sample.xls"));
			odsToFlatXmlExtractor.extract();
		} 
		catch (ExtractionException e) {
			e.printStackTrace();
		}
	}	
}
