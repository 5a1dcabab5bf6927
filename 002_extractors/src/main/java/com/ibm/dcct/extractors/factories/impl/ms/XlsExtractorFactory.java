/*
 * Chooses a spreadsheet extractor by trying the xls reader first and routing on the message of
 * whatever its constructor throws. A message with "Office 2007+ XML" leads to the xlsx extractor.
 * If that fails with "Package should contain a content type part [M1.13]", the ods extractor is
 * used. On other messages: a password message becomes an ExtractionException naming the file; one
 * of three fixed hex values selects the Html extractor; and one of five other hex values, or
 * "Unable to read entire header;", selects the Text extractor. Anything else is logged and
 * rethrown wrapped. All three methods repeat this routing with their own extractor classes.
 */
package com.ibm.dcct.extractors.factories.impl.ms;

import com.ibm.dcct.extractors.Extractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.AbstractExtractorFactory;
import com.ibm.dcct.extractors.html.HtmlToFlatXMLExtractor;
import com.ibm.dcct.extractors.html.HtmlToNestedXmlExtractor;
import com.ibm.dcct.extractors.html.HtmlToTxtExtractor;
import com.ibm.dcct.extractors.ms.xls.XlsToFlatXmlExtractor;
import com.ibm.dcct.extractors.ms.xls.XlsToNestedXmlExtractor;
import com.ibm.dcct.extractors.ms.xls.XlsToTxtExtractor;
import com.ibm.dcct.extractors.ms.xlsx.XlsxToFlatXmlExtractor;
import com.ibm.dcct.extractors.ms.xlsx.XlsxToNestedXmlExtractor;
import com.ibm.dcct.extractors.ms.xlsx.XlsxToTxtExtractor;
import com.ibm.dcct.extractors.odf.ods.OdsToFlatXmlExtractor;
import com.ibm.dcct.extractors.odf.ods.OdsToNestedXmlExtractor;
import com.ibm.dcct.extractors.odf.ods.OdsToTxtExtractor;
import com.ibm.dcct.extractors.text.TextToFlatXmlExtractor;
import com.ibm.dcct.extractors.text.TextToNestedXmlExtractor;
import com.ibm.dcct.extractors.text.TextToTxtExtractor;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Factory for the xls document type
 */
public class XlsExtractorFactory implements AbstractExtractorFactory {

    /**
     * Shared by the three methods; it logs only failures that are rethrown wrapped, not the
     * password case or fallbacks that succeed.
     */
    private final static Logger logger = Logger
            .getLogger(XlsExtractorFactory.class);

    /**
     * create the plain text extractor object.
     *
     * @throws com.ibm.dcct.extractors.exceptions.ExtractionException
     */
    public Extractor createPlainTextExtractor(File documentToExtract)
            throws ExtractionException {
        // Every branch below either assigns a constructed extractor or throws, so the method never
        // returns null.
        Extractor extractor = null;
        try {
            // First attempt; the catch takes any Throwable, so the message of any failure drives
            // the routing below.
            extractor = new XlsToTxtExtractor(documentToExtract);
        } catch (Throwable t) {

            // The format test runs before the password and signature tests, so a message
            // containing "Office 2007+ XML" always goes down the xlsx/ods path. A null message
            // skips this branch and reaches the checks in the else branch.
            if (t.getMessage() != null
                    && t.getMessage().indexOf("Office 2007+ XML") > -1) {

                try {

                    // The file is reopened as an xlsx package after the xls reader's message named
                    // the newer XML format.
                    extractor = new XlsxToTxtExtractor(documentToExtract);

                } catch (Throwable tr) {
                    // The match needs the full text including "[M1.13]"; a message with the same
                    // words but without that suffix is logged and thrown rather than sent to the
                    // ods extractor.
                    if (tr == null
                            || tr.getMessage() == null
                            || !tr.getMessage().contains(
                            "Package should contain a content type part [M1.13]")) {

                        logger.error("There was an error while creating the xls to xml extractor ", tr);
                        throw new ExtractionException(tr);
                    } else {

                        // not an xlsx package, fall back to the ods extractor
                        extractor = new OdsToTxtExtractor(documentToExtract);
                    }
                }
            } else {

                // The password case throws a new ExtractionException built only from a message
                // string, with documentToExtract.getName() appended. It does not pass the original
                // Throwable and writes no log entry.
                if (t != null && t.getMessage() != null && t.getMessage().contains("Default password is invalid")) {
                    throw new ExtractionException("The document is protected by a password, it is not possible to read its content. File name: " + documentToExtract.getName());
                } else if (t != null && t.getMessage() != null
                        && (t.getMessage().contains("0x6D78206C6D74683C")
                        || t.getMessage().contains("0x6576206C6D783F3C")
                        || t.getMessage().contains("0x206C6D783F3C0A0D"))) {
                    // Chosen when the message contains any one of these three fixed hex values.
                    // This test runs before the five-value test below, so a message matching both
                    // lists goes to the Html extractor.
                    extractor = new HtmlToTxtExtractor(documentToExtract);
                } //if is a text file with a known codepage
                else if (t != null
                        && t.getMessage() != null
                        && (t.getMessage().contains("0x00720061004DFEFF")
                        || t.getMessage().contains("0x002E00300033FEFF")
                        || t.getMessage().contains("0x002E00370032FEFF")
                        || t.getMessage().contains("0x004600530041FEFF")
                        || t.getMessage().contains("0x006E00650056FEFF")
                        || t.getMessage().contains("Unable to read entire header;"))) {
                    // Reached for any of the five fixed hex values, or the "Unable to read entire
                    // header;" message. The file is then read with the Text extractor instead of a
                    // spreadsheet reader.
                    extractor = new TextToTxtExtractor(documentToExtract);
                } else {
                    // Every message not matched above ends here and is wrapped as an
                    // ExtractionException.
                    logger.error("There was an error while creating the xls to xml extractor ", t);
                    throw new ExtractionException(t);
                }

            }
        }
        return extractor;
    }

    /**
     * create the nested xml extractor
     *
     * @throws com.ibm.dcct.extractors.exceptions.ExtractionException
     */
    public Extractor createNestedXmlExtractor(File documentToExtract)
            throws ExtractionException {
        // Same routing as createPlainTextExtractor, with the nested XML classes of each format.
        // The password branch still throws before any extractor is built.
        Extractor xlsExtractor = null;
        try {
            xlsExtractor = new XlsToNestedXmlExtractor(documentToExtract);
        } catch (Throwable t) {

            if (t.getMessage() != null
                    && t.getMessage().indexOf("Office 2007+ XML") > -1) {

                try {

                    // Second step, reached only after an "Office 2007+ XML" message from the xls
                    // reader.
                    xlsExtractor = new XlsxToNestedXmlExtractor(documentToExtract);

                } catch (Throwable tr) {

                    if (tr == null
                            || tr.getMessage() == null
                            || !tr.getMessage().contains(
                            "Package should contain a content type part [M1.13]")) {
                        logger.error("There was an error while creating the xls to xml extractor ", tr);
                        throw new ExtractionException(tr);

                    } else {
                        // not an xlsx package, fall back to the ods extractor
                        xlsExtractor = new OdsToNestedXmlExtractor(documentToExtract);
                    }
                }
            } else {

                if (t != null && t.getMessage() != null && t.getMessage().contains("Default password is invalid")) {
                    throw new ExtractionException("The document is protected by a password, it is not possible to read its content. File name: " + documentToExtract.getName());
                } else if (t != null && t.getMessage() != null
                        && (t.getMessage().contains("0x6D78206C6D74683C")
                        || t.getMessage().contains("0x6576206C6D783F3C")
                        || t.getMessage().contains("0x206C6D783F3C0A0D"))) {
                    // Same three fixed hex values as in createPlainTextExtractor select the Html
                    // nested extractor.
                    xlsExtractor = new HtmlToNestedXmlExtractor(documentToExtract);
                } //if is a text file with a known codepage
                else if (t != null
                        && t.getMessage() != null
                        && (t.getMessage().contains("0x00720061004DFEFF")
                        || t.getMessage().contains("0x002E00300033FEFF")
                        || t.getMessage().contains("0x002E00370032FEFF")
                        || t.getMessage().contains("0x004600530041FEFF")
                        || t.getMessage().contains("0x006E00650056FEFF")
                        || t.getMessage().contains("Unable to read entire header;"))) {
                    // Same five hex values and header message as the text path select the Text
                    // nested extractor.
                    xlsExtractor = new TextToNestedXmlExtractor(documentToExtract);

                } else {
                    logger.error("There was an error while creating the xls to xml extractor ", t);
                    throw new ExtractionException(t);
                }
            }
        }


        return xlsExtractor;
    }

    /**
     * create the flat xml extractor
     *
     * @throws com.ibm.dcct.extractors.exceptions.ExtractionException
     */
    public Extractor createFlatXmlExtractor(File documentToExtract)
            throws ExtractionException {
        // Same routing again with the flat XML classes; its first test also checks t for null, and
        // the outcome for each message is otherwise the same.
        Extractor xlsExtractor = null;
        try {
            xlsExtractor = new XlsToFlatXmlExtractor(documentToExtract);
        } catch (Throwable t) {

            if (t != null
                    && t.getMessage() != null
                    && t.getMessage().indexOf("Office 2007+ XML") > -1) {

                try {

                    // Second step, reached only after an "Office 2007+ XML" message; only the
                    // "[M1.13]" message falls through to ods.
                    xlsExtractor = new XlsxToFlatXmlExtractor(documentToExtract);

                } catch (Throwable tr) {

                    if (tr == null
                            || tr.getMessage() == null
                            || !tr.getMessage().contains(
                            "Package should contain a content type part [M1.13]")) {
                        logger.error("There was an error while creating the xls to xml extractor ", tr);
                        throw new ExtractionException(tr);

                    } else {
                        // not an xlsx package, fall back to the ods extractor
                        xlsExtractor = new OdsToFlatXmlExtractor(documentToExtract);
                    }
                }
            } else {

                if (t != null && t.getMessage() != null && t.getMessage().contains("Default password is invalid")) {
                    throw new ExtractionException("The document is protected by a password, it is not possible to read its content. File name: " + documentToExtract.getName());
                } else if (t != null && t.getMessage() != null
                        && (t.getMessage().contains("0x6D78206C6D74683C")
                        || t.getMessage().contains("0x6576206C6D783F3C")
                        || t.getMessage().contains("0x206C6D783F3C0A0D"))) {
                    // Html flat extractor, chosen by the same three hex values used in the other
                    // two methods.
                    xlsExtractor = new HtmlToFlatXMLExtractor(documentToExtract);
                } //if is a text file with a known codepage
                else if (t != null
                        && t.getMessage() != null
                        && (t.getMessage().contains("0x00720061004DFEFF")
                        || t.getMessage().contains("0x002E00300033FEFF")
                        || t.getMessage().contains("0x002E00370032FEFF")
                        || t.getMessage().contains("0x004600530041FEFF")
                        || t.getMessage().contains("0x006E00650056FEFF")
                        || t.getMessage().contains("Unable to read entire header;"))) {
                    // Text flat extractor, chosen by the same five hex values or the header
                    // message.
                    xlsExtractor = new TextToFlatXmlExtractor(documentToExtract);
                } else {

                    logger.error("There was an error while creating the xls to xml extractor ", t);
                    throw new ExtractionException(t);
                }
            }
        }


        return xlsExtractor;
    }
}
