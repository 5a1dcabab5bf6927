/*
 * Maps a detected file format to a matching extractor factory, then asks that factory for an
 * extractor suited to the wanted output type and file. Calls chain, and setFormat must run before
 * setOutput because setOutput reads the factory field. getExtractor then returns whatever
 * setOutput last stored. The builder keeps mutable state across calls, so reusing one instance
 * carries the earlier factory and extractor forward.
 */
package com.ibm.dcct.extractors.builder;

import com.ibm.dcct.extractors.Extractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.AbstractExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.html.HtmlExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.ms.DocExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.ms.DocxExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.ms.PptExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.ms.PptxExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.ms.XlsExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.ms.XlsxExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.odf.OdpExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.odf.OdsExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.odf.OdtExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.pdf.PdfExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.rtf.RtfExtractorFactory;
import com.ibm.dcct.extractors.factories.impl.text.TextExtractorFactory;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;

public class ExtractorBuilder {

	/**
	 * Chosen by setFormat, and null until a listed format has been given.
	 */
	private AbstractExtractorFactory factory;
	/**
	 * Set by setOutput and returned as is by getExtractor, so it is null before setOutput first
	 * completes.
	 */
	private Extractor extractor;
	
	
	public ExtractorBuilder setFormat(FileFormat format){
		
		// Several enum variants of one family share a factory. A format with no case here leaves
		// the factory field as it was, and a null format throws NullPointerException from the enum
		// switch.
		switch(format){
		case PPT: 
		case PPT2:
		case PPT3:
		case PPT4:
		case PPT5:
		case PPT6:
		case PPT7:
		case PPT8: 
		case PPT9:
		case PPT10:
		case PPT11: {
			
			factory= new PptExtractorFactory();
			break;}
		case DOC: 
		case DOC2: 
		case DOC3: 
		case DOC4: 
		case DOC5: 
		case DOC6: 
		case DOC7: 
		case DOC9: 
		case DOC10: 
		case DOC11: {
			
			factory = new DocExtractorFactory();
			break;}		
		case XLS: 
		case XLS2: 
		case XLS3: 
		case XLS4: 
		case XLS5: 
		case XLS6: 
		case XLS7: 
		case XLS8: {
			
			
			factory = new XlsExtractorFactory();
			break;}
		case ODP: 
		case ODP2: 
		case ODP3: 
		case ODP4: {
			
			factory = new OdpExtractorFactory();
			break;}
		case ODT: 
		case ODT2: 
		case ODT3: 
		case ODT4:{ 
			
			factory = new OdtExtractorFactory();
			break;}
		case ODS: 
		case ODS2: 
		case ODS3: 
		case ODS4: 
		case ODS5: 
		case ODS6: {
			
			factory = new OdsExtractorFactory();
			break;}
		case PPTX:{
			
			factory = new PptxExtractorFactory();
			break;}			
		case XLSX1:
		case XLSX2:{ 
			
			factory = new XlsxExtractorFactory();
			break;}
		case DOCX: {
			
			factory = new DocxExtractorFactory();
			break;}		
		// PostScript is routed to the same factory as PDF.
		case PS:
		case PDF:{
			
			factory = new PdfExtractorFactory();
			break;}
		case TEXT1:
		case TEXT2:
		case TEXT3:
		case TEXT4:
		// Stream and XML input are handled by the plain-text factory.
		case STREAM:
		case XML: {
			
			
			factory = new TextExtractorFactory();
			break;}
		case HTML: 
		case HTML2: {
			
			
			
			factory = new HtmlExtractorFactory();
			break;}	
		case RTF:{
			
			factory = new RtfExtractorFactory();
			break;}	
		
		}
		return this;
	}
	
	
	public ExtractorBuilder setOutput(OutputType type,File file) throws ExtractionException{
		
		// With no factory set, each case throws NullPointerException. An ExtractionException from
		// the factory propagates to the caller before the assignment, so the previous extractor
		// stays in place.
		switch(type){
		case PLAIN_TEXT:{
			
			extractor = factory.createPlainTextExtractor(file);
			break;}
		case NESTED_XML: 
			extractor = factory.createNestedXmlExtractor(file);
			break;
		case FLAT_XML: 
			extractor = factory.createFlatXmlExtractor(file);
			break;
		
		}
		return this;
	}
	
	
	/**
	 * Returns null if setOutput has never completed on this builder.
	 */
	public Extractor getExtractor(){
		
		return extractor;
	}
}
