/*
 * Builds an extractor for a presentation file by trying up to three readers in turn. It first
 * constructs the ppt extractor. If that constructor throws with a message containing "Office 2007+
 * XML", it tries the pptx extractor. If that throws with a message containing "Package should
 * contain a content type part", it constructs the odp extractor. Any other failure is logged and
 * rethrown as an ExtractionException. The three public methods run the same cascade and differ
 * only in the set of extractor classes they construct; they share nothing but the static logger.
 */
package com.ibm.dcct.extractors.factories.impl.ms;

import com.ibm.dcct.extractors.Extractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.AbstractExtractorFactory;
import com.ibm.dcct.extractors.ms.ppt.PptToFlatXmlExtractor;
import com.ibm.dcct.extractors.ms.ppt.PptToNestedXmlExtractor;
import com.ibm.dcct.extractors.ms.ppt.PptToTxtExtractor;
import com.ibm.dcct.extractors.ms.pptx.PptxToFlatXmlExtractor;
import com.ibm.dcct.extractors.ms.pptx.PptxToNestedXmlExtractor;
import com.ibm.dcct.extractors.ms.pptx.PptxToTxtExtractor;
import com.ibm.dcct.extractors.odf.odp.OdpToFlatXmlExtractor;
import com.ibm.dcct.extractors.odf.odp.OdpToNestedXmlExtractor;
import com.ibm.dcct.extractors.odf.odp.OdpToTxtExtractor;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Factory for the ppt.
 */
public class PptExtractorFactory implements AbstractExtractorFactory {

    /**
     * Shared by all three methods and used only on paths that end in an ExtractionException; a
     * step that falls through to the next format is not logged.
     */
    private final static Logger logger = Logger
            .getLogger(PptExtractorFactory.class);

    /**
     * create the plain text extractor
     *
     * @throws com.ibm.dcct.extractors.exceptions.ExtractionException
     */
    public Extractor createPlainTextExtractor(File documentToExtract)
            throws ExtractionException {
        // Every path below either assigns this from a successful constructor or throws, so the
        // method never returns the initial null.
        Extractor extractor = null;
        try {
            // Catching Throwable rather than Exception means errors raised while opening the file
            // also go through the message checks below.
            extractor = new PptToTxtExtractor(documentToExtract);
        } catch (Throwable t) {

            // The decision rests only on the message text. A message containing "Office 2007+ XML"
            // gives an index of 0 or more, so this branch is skipped and pptx is tried next. A
            // null message, or one without that phrase, is treated as a real failure; indexOf(...)
            // <= -1 is the not-found case.
            if (t == null
                    || t.getMessage() == null
                    || t.getMessage().indexOf("Office 2007+ XML") <= -1) {
                logger.error("There was an error while creating ppt to text extractor", t);
                throw new ExtractionException(t);
            } else {
                try {

                    // Reached only when the ppt constructor's message named the newer XML format,
                    // so the same file is now opened as a pptx package.
                    extractor = new PptxToTxtExtractor(documentToExtract);

                } catch (Throwable tr) {

                    // Only a message containing "Package should contain a content type part" sends
                    // the file on to the odp extractor. Any other message, or a null one, is
                    // wrapped and thrown. The odp constructor below is not inside a try, so
                    // anything it throws leaves the method as thrown, without logging.
                    if (tr.getMessage() == null
                            || !tr.getMessage().contains(
                            "Package should contain a content type part")) {
                        logger.error("There was an error while creating pptx to text extractor", tr);
                        throw new ExtractionException(tr);
                    } else {
                        //try odp extraction
                        extractor = new OdpToTxtExtractor(documentToExtract);
                    }
                }
            }
        }
        return extractor;
    }

    /**
     * create the ppt xml extractor
     *
     * @throws com.ibm.dcct.extractors.exceptions.ExtractionException
     */
    public Extractor createNestedXmlExtractor(File documentToExtract)
            throws ExtractionException {
        // Same three-step cascade as createPlainTextExtractor, using the nested XML extractor
        // classes for ppt, pptx and odp.
        Extractor extractor = null;
        try {
            extractor = new PptToNestedXmlExtractor(documentToExtract);
        } catch (Throwable t) {

            if (t == null
                    || t.getMessage() == null
                    || t.getMessage().indexOf("Office 2007+ XML") <= -1) {
                logger.error("There was an error while creating ppt to nested xml extractor", t);
                throw new ExtractionException(t);
            } else {
                try {

                    // Second step of the cascade, reached only after the "Office 2007+ XML" match
                    // above.
                    extractor = new PptxToNestedXmlExtractor(documentToExtract);

                } catch (Throwable tr) {
                    if (tr.getMessage() == null
                            || !tr.getMessage().contains(
                            "Package should contain a content type part")) {
                        logger.error("There was an error while creating pptx to nested xml extractor", tr);
                        throw new ExtractionException(tr);
                    } else {
                        //try odp extraction
                        extractor = new OdpToNestedXmlExtractor(documentToExtract);
                    }
                }
            }
        }
        return extractor;
    }

    /**
     * create the ppt flat xml extractor
     *
     * @throws com.ibm.dcct.extractors.exceptions.ExtractionException
     */
    public Extractor createFlatXmlExtractor(File documentToExtract)
            throws ExtractionException {
        // Same three-step cascade as createPlainTextExtractor, using the flat XML extractor
        // classes at each step.
        Extractor extractor = null;
        try {
            extractor = new PptToFlatXmlExtractor(documentToExtract);
        } catch (Throwable t) {

            if (t == null
                    || t.getMessage() == null
                    || t.getMessage().indexOf("Office 2007+ XML") <= -1) {
                logger.error("There was an error while creating ppt to flat xml extractor", t);
                throw new ExtractionException(t);
            } else {
                try {

                    // Second step, reached only after the "Office 2007+ XML" match; a
                    // content-type-part message from it leads to the odp flat extractor.
                    extractor = new PptxToFlatXmlExtractor(documentToExtract);

                } catch (Throwable tr) {
                    if (tr.getMessage() == null
                            || !tr.getMessage().contains(
                            "Package should contain a content type part")) {
                        logger.error("There was an error while creating pptx to flat xml extractor", tr);
                        throw new ExtractionException(tr);
                    } else {
                        //try odp extraction
                        extractor = new OdpToFlatXmlExtractor(documentToExtract);
                    }
                }
            }
        }
        return extractor;
    }
}
