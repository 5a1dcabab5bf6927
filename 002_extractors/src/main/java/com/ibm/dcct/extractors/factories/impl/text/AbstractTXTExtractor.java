/*
 * Copies a text file line by line into the extractor's output. Lines go to element creation for
 * either XML output type and to plain writing for PLAIN_TEXT. Lines that are blank after trimming
 * are dropped, and each kept line marks the result as holding content. A read failure is logged
 * and rethrown as ExtractionException naming the file.
 */
package com.ibm.dcct.extractors.factories.impl.text;

import com.ibm.dcct.extractors.AbstractPlainExtractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public abstract class AbstractTXTExtractor extends AbstractPlainExtractor {

	/** Sole Logger for this class. **/
	private static final Logger logger = Logger
			.getLogger(AbstractTXTExtractor.class);

	/**
	 * Sole Constructor.
	 * 
	 * @param file
	 * 
	 * @throws ExtractionException
	 */
	protected AbstractTXTExtractor(final File file)
			throws ExtractionException {
		super(file);
	}

	
	protected void writeFileContent() throws ExtractionException
	{
		try{
		
			String line;
			while ((line = getBufferedReader().readLine()) != null) {
				// readLine strips line terminators, so each kept line gets "\n" back; input
				// "a\r\n\r\nb" yields "a\n" and "b\n", and the empty middle line is skipped.
				if (line.trim().length() > 0) {
					if (this.getOutputType().equals(OutputType.FLAT_XML) || this.getOutputType().equals(OutputType.NESTED_XML)){
					    createTextToElement(line + "\n");
					}
					else if (this.getOutputType().equals(OutputType.PLAIN_TEXT)) {
					    writeText(line + "\n");
					}
					// The flag is set for every kept line, even when the output type matches none
					// of the three branches and nothing is written.
					this.getExtractorResult().setContainsExtractedContent(true);
				}
			}
		  }catch(IOException e){
			logger.error(
					"Error trying to read a text/plain file called "
							+ this.getFile().getName(), e);
			throw new ExtractionException(
					"Error trying to read a text/plain file called "
							+ this.getFile().getName(), e);
		 }  
	}
}
