/*
 * Creates extractors for ODS spreadsheet files in three output forms: plain text, nested XML and
 * flat XML. Each method takes the File to read, builds the matching extractor and hands it back,
 * with no caching and no shared state apart from the static logger. A failure of any kind in a
 * constructor, whether a checked exception, a runtime exception or an Error, is logged with its
 * stack trace and rethrown as an ExtractionException that carries it as cause.
 */
package com.ibm.dcct.extractors.factories.impl.odf;

import com.ibm.dcct.extractors.Extractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.AbstractExtractorFactory;
import com.ibm.dcct.extractors.odf.ods.OdsToFlatXmlExtractor;
import com.ibm.dcct.extractors.odf.ods.OdsToNestedXmlExtractor;
import com.ibm.dcct.extractors.odf.ods.OdsToTxtExtractor;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Concrete class of extractor factories. This factory creates extractors for ODS formats.
 * 
 * 
 */

public class OdsExtractorFactory implements AbstractExtractorFactory
{

  private final static Logger logger = Logger.getLogger(OdsExtractorFactory.class);

  public Extractor createPlainTextExtractor(File documentToExtract) throws ExtractionException
  {
    OdsToTxtExtractor odsToTxtExtractor = null;
    try
    {
      odsToTxtExtractor = new OdsToTxtExtractor(documentToExtract);
    }
    catch (Throwable t)
    {
      logger.error("There was an error while creating the ods extractor ", t);
      // Logging before rethrowing means the failure appears in the log even if the caller swallows
      // the exception.
      throw new ExtractionException(t);
    }
    return odsToTxtExtractor;
  }

  public Extractor createNestedXmlExtractor(File documentToExtract) throws ExtractionException
  {
    OdsToNestedXmlExtractor odsToXmlExtractor = null;
    try
    {
      odsToXmlExtractor = new OdsToNestedXmlExtractor(documentToExtract);
    }
    catch (Throwable t)
    {
      logger.error("There was an error while creating the ods to xml extractor ", t);
      throw new ExtractionException(t);
    }

    return odsToXmlExtractor;
  }

  public Extractor createFlatXmlExtractor(File documentToExtract) throws ExtractionException
  {
    OdsToFlatXmlExtractor odsToFlatXmlExtractor = null;
    try
    {
      // On success the returned value is never null, since the constructor either returns an
      // instance or throws.
      odsToFlatXmlExtractor = new OdsToFlatXmlExtractor(documentToExtract);
    }
    catch (Throwable t)
    {
      logger.error("There was an error while creating the ods to flat xml extractor ", t);
      throw new ExtractionException(t);
    }
    return odsToFlatXmlExtractor;
  }
}
