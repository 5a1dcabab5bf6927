/*
 * Supplies extractors for ODT text documents, with one factory method per output form: plain text,
 * nested XML and flat XML. Each call constructs a fresh extractor for the given File and returns
 * it as the common Extractor type, so callers need not know the concrete class. Constructor
 * failures of any Throwable type are logged and converted to ExtractionException with the original
 * as cause; the static logger is the only state.
 */
package com.ibm.dcct.extractors.factories.impl.odf;

import com.ibm.dcct.extractors.Extractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.AbstractExtractorFactory;
import com.ibm.dcct.extractors.odf.odt.OdtToFlatXmlExtractor;
import com.ibm.dcct.extractors.odf.odt.OdtToNestedXmlExtractor;
import com.ibm.dcct.extractors.odf.odt.OdtToTxtExtractor;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Concrete class of extractor factories. This factory creates extractors for ODT formats.
 * 
 * 
 */

public class OdtExtractorFactory implements AbstractExtractorFactory
{

  private final static Logger logger = Logger.getLogger(OdtExtractorFactory.class);

  public Extractor createPlainTextExtractor(File documentToExtract) throws ExtractionException
  {
    OdtToTxtExtractor odtExtractor = null;
    try
    {
      // A new extractor is built on every call, so two calls for the same File yield two
      // independent instances.
      odtExtractor = new OdtToTxtExtractor(documentToExtract);
    }
    catch (Throwable t)
    {
      logger.error("There was an error while creating odt to txt extractor ", t);
      throw new ExtractionException(t);
    }
    return odtExtractor;
  }

  public Extractor createNestedXmlExtractor(File documentToExtract) throws ExtractionException
  {
    OdtToNestedXmlExtractor odtExtractor = null;
    try
    {
      odtExtractor = new OdtToNestedXmlExtractor(documentToExtract);
    }
    catch (Throwable t)
    {
      logger.error("There was an error while creating odt to xml extractor ", t);
      throw new ExtractionException(t);
    }
    return odtExtractor;
  }

  @Override
  public Extractor createFlatXmlExtractor(File documentToExtract) throws ExtractionException
  {
    OdtToFlatXmlExtractor odtExtractor = null;
    try
    {
      odtExtractor = new OdtToFlatXmlExtractor(documentToExtract);
    }
    catch (Throwable t)
    {
      // Catching Throwable keeps Errors from escaping the method unwrapped.
      logger.error("There was an error while creating odt to xml extractor ", t);
      throw new ExtractionException(t);
    }
    return odtExtractor;
  }

}
