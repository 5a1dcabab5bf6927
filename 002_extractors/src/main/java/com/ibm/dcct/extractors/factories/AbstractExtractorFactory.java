package com.ibm.dcct.extractors.factories;

import com.ibm.dcct.extractors.Extractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;

import java.io.File;

/**
 * The extractor factories must implement this interface.
 */
public interface AbstractExtractorFactory {

  /**
   * Returns a extractor based on the implementation of the implementing class.
   * It should return a plain text extractor that will simply extract the text
   * from the document
   * 
   * @param documentToExtract
   *          The file to extract.
   * @return A plain text extractor.
   */
  public Extractor createPlainTextExtractor(final File documentToExtract) throws ExtractionException;

  /**
   * Returns a extractor based on the implementation of the implementing class.
   * It should return an extractor that will extract the content of the document
   * into a nested xml.
   * 
   * @param documentToExtract
   *          The file to extract.
   * @return A nested XML extractor
   */
  public Extractor createNestedXmlExtractor(final File documentToExtract) throws ExtractionException;

  /**
   * Returns a extractor based on the implementation of the implementing class.
   * It should return an extractor that will extract the content of the document
   * into a flat xml.
   * 
   * @param documentToExtract
   *          The file to extract.
   * @return A flat XML extractor
   */
  public Extractor createFlatXmlExtractor(final File documentToExtract) throws ExtractionException;

}
