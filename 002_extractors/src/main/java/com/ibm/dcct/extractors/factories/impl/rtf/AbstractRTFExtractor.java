/*
 * Reads an RTF file as plain text with Swing's RTFEditorKit. If that read throws any Exception, it
 * loads the same file into a JEditorPane instead. getFileContent returns whichever text it got and
 * marks the extractor result as holding content when that text is not blank. Subclasses build on
 * this; the constructor only hands the file to the superclass.
 */
package com.ibm.dcct.extractors.factories.impl.rtf;

import com.ibm.dcct.extractors.AbstractPlainExtractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;

import java.io.File;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

public abstract class AbstractRTFExtractor extends AbstractPlainExtractor {


	/**
	 * Sole Constructor.
	 * 
	 * @param file
	 * 
	 * @throws ExtractionException
	 */
	protected AbstractRTFExtractor(final File file)
			throws ExtractionException {
		super(file);
	}

	/**
	 * This method retrieves the content of the rtf file.
	 * 
	 * @return The content of the rtf file.
	 * @throws ExtractionException
	 */
	protected StringBuffer getFileContent() throws ExtractionException {
		StringBuffer sb = new StringBuffer();	
		 RTFEditorKit rtf = new RTFEditorKit();
		    Document doc = rtf.createDefaultDocument();
		    try {
				// The kit fills the empty default document from getInputFile, starting at position
				// 0, and the whole document text is then copied out.
				rtf.read(getInputFile(), doc, 0);
				sb.append(doc.getText(0, doc.getLength()));
			} catch (IOException e) {
				
				// The buffer is replaced so the result holds only the fallback text. If getContent
				// also fails, its ExtractionException leaves this method from inside the catch
				// block.
				sb = new StringBuffer();
				sb.append(getContent(getFile()));
				
			} catch (BadLocationException e) {
				sb = new StringBuffer();
				sb.append(getContent(getFile()));
			} catch(ExtractionException ee){
				sb = new StringBuffer();
				sb.append(getContent(getFile()));
				
			} catch(Exception ea){
				sb = new StringBuffer();
				sb.append(getContent(getFile()));
			}
  
		    // Whitespace-only text such as "  \n" trims to length 0 and leaves the flag untouched.
		    if(sb.toString().trim().length() > 0){
				this.getExtractorResult().setContainsExtractedContent(true);
			}
		    
		return sb;
	}
	/**
	 * Loads the file through its URL into an editor pane typed text/rtf and returns the pane's
	 * text. A null file gives "", and any failure is wrapped in ExtractionException.
	 */
	private String getContent(File file) throws ExtractionException {
		JEditorPane editorPane = new JEditorPane();
		if(file!=null){
	         try {
	        	    editorPane.setContentType("text/rtf");
	                editorPane.setPage(file.toURI().toURL());
	                return editorPane.getText();
	            } catch (Exception e) {
	            	throw new ExtractionException(e);
	            }
		}

		
		 return "";
		}
	
}
