/*
 * Builds the three extractors offered for ODP presentation files (plain text, nested XML and flat
 * XML), each for one given File. Every method only calls the matching extractor constructor and
 * returns the new instance, and the class keeps no state between calls besides its static logger.
 * Any Throwable raised while constructing, Errors included, is logged and rethrown wrapped in
 * ExtractionException, so callers deal with one checked exception type.
 */
package com.ibm.dcct.extractors.factories.impl.odf;

import com.ibm.dcct.extractors.Extractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.AbstractExtractorFactory;
import com.ibm.dcct.extractors.odf.odp.OdpToFlatXmlExtractor;
import com.ibm.dcct.extractors.odf.odp.OdpToNestedXmlExtractor;
import com.ibm.dcct.extractors.odf.odp.OdpToTxtExtractor;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Concrete class of extractor factories. This factory creates extractors for ODP formats.
 * 
 * 
 */

public class OdpExtractorFactory implements AbstractExtractorFactory
{

  private final static Logger logger = Logger.getLogger(OdpExtractorFactory.class);

  public Extractor createPlainTextExtractor(File documentToExtract) throws ExtractionException
  {
    OdpToTxtExtractor odpExtractor = null;
    try
    {
      odpExtractor = new OdpToTxtExtractor(documentToExtract);
    }
    catch (Throwable t)
    {
      logger.error("There was an error while creating the odp to txt extractor ", t);
      // The original Throwable becomes the cause, so its stack trace travels with the
      // ExtractionException as well as being logged here.
      throw new ExtractionException(t);
    }
    return odpExtractor;
  }

  public Extractor createNestedXmlExtractor(File documentToExtract) throws ExtractionException
  {
    OdpToNestedXmlExtractor odpExtractor = null;
    try
    {
      odpExtractor = new OdpToNestedXmlExtractor(documentToExtract);
    }
    catch (Throwable t)
    {
      logger.error("There was an error while creating the odp to xml extractor ", t);
      throw new ExtractionException(t);
    }
    return odpExtractor;
  }

  @Override
  public Extractor createFlatXmlExtractor(File documentToExtract) throws ExtractionException
  {
    OdpToFlatXmlExtractor odpExtractor = null;
    try
    {
      // Same construct, log and wrap pattern as the other two methods, so no partially built
      // extractor is ever returned.
      odpExtractor = new OdpToFlatXmlExtractor(documentToExtract);
    }
    catch (Throwable t)
    {
      logger.error("There was an error while creating the odp to xml extractor ", t);
      throw new ExtractionException(t);
    }
    return odpExtractor;
  }

}
