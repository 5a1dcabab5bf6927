/*
 * Hands embedded Office objects to format-specific extractors and collects Office document
 * metadata for the extractors built on this class. The embeddedDOC, XLS, PPT family accepts either
 * an InputStream or an already parsed POI object, and picks a Doc, Docx, Xls, Xlsx, Ppt or Pptx
 * extractor by the requested OutputType. An InputStream is first copied to a temporary file by
 * createTemEmbeddedFile, and that file is deleted again in a finally block. Binary-document
 * metadata is read into a fresh map by getSummaryInformation(POIDocument). OOXML metadata is
 * instead accumulated by getProperties and getCustomProperties into the properties field, which
 * getSummaryInformation(POIXMLDocument) fills and returns. getMetaDataOutput writes custom
 * properties straight to the output in the form of the current output type.
 */
package com.ibm.dcct.extractors.ms;

import com.ibm.dcct.extractors.AbstractExtractor;
import com.ibm.dcct.extractors.Extractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.helpers.CommonUtil;
import com.ibm.dcct.extractors.ms.doc.DocToFlatXmlExtractor;
import com.ibm.dcct.extractors.ms.doc.DocToNestedXmlExtractor;
import com.ibm.dcct.extractors.ms.doc.DocToTxtExtractor;
import com.ibm.dcct.extractors.ms.docx.DocxToFlatXmlExtractor;
import com.ibm.dcct.extractors.ms.docx.DocxToNestedXmlExtractor;
import com.ibm.dcct.extractors.ms.docx.DocxToTxtExtractor;
import com.ibm.dcct.extractors.ms.ppt.PptToFlatXmlExtractor;
import com.ibm.dcct.extractors.ms.ppt.PptToNestedXmlExtractor;
import com.ibm.dcct.extractors.ms.ppt.PptToTxtExtractor;
import com.ibm.dcct.extractors.ms.pptx.PptxToFlatXmlExtractor;
import com.ibm.dcct.extractors.ms.pptx.PptxToNestedXmlExtractor;
import com.ibm.dcct.extractors.ms.pptx.PptxToTxtExtractor;
import com.ibm.dcct.extractors.ms.xls.XlsToFlatXmlExtractor;
import com.ibm.dcct.extractors.ms.xls.XlsToNestedXmlExtractor;
import com.ibm.dcct.extractors.ms.xls.XlsToTxtExtractor;
import com.ibm.dcct.extractors.ms.xlsx.XlsxToFlatXmlExtractor;
import com.ibm.dcct.extractors.ms.xlsx.XlsxToNestedXmlExtractor;
import com.ibm.dcct.extractors.ms.xlsx.XlsxToTxtExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.poi.POIDocument;
import org.apache.poi.POIXMLDocument;
import org.apache.poi.hpsf.CustomProperties;
import org.apache.poi.hpsf.DocumentSummaryInformation;
import org.apache.poi.hpsf.Property;
import org.apache.poi.hslf.HSLFSlideShow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.dom4j.Element;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.CTProperties;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.CTProperty;

/**
 * Relies on AbstractExtractor for getFile, getOutputType and the element, attribute and text
 * writers, and adds embedded-object dispatch and metadata helpers on top of it.
 */
public abstract class AbstractMSOfficeExtractor extends AbstractExtractor {


    /**
     * Class-level logger used by getPOIFS; createTemEmbeddedFile logs through a logger for the
     * runtime subclass instead.
     */
    private static final Logger logger = Logger.getLogger(AbstractMSOfficeExtractor.class);


    /**
     * Per-instance accumulator for OOXML metadata, filled through addProperty(String, String).
     * getSummaryInformation(POIXMLDocument) returns this same map, so entries from earlier calls
     * remain, and a later put with the same key replaces the earlier value.
     */
    private Map<String, String> properties = new HashMap<String, String>();

    protected AbstractMSOfficeExtractor(File file) throws ExtractionException {
        super(file);
    }


    /**
     * Builds the .doc extractor matching type. The argument in is either an InputStream holding
     * the embedded bytes or an HWPFDocument. Any exception, including a ClassCastException when in
     * is neither, is wrapped in ExtractionException.
     */
    protected void embeddedDOC(Object in, OutputType type) throws ExtractionException {


        File file = null;
        try {


            // Stream input is spooled to a temporary file so the file-based constructors can be
            // used. For parsed-document input, file stays null, and that null is what selects the
            // cast branches below.
            if( in instanceof InputStream) {

                file = new File(createTemEmbeddedFile((InputStream) in, "doc"))  ;
            }


            Extractor document = null;




            // Output types other than the three handled here leave document null, so only the
            // cleanup in finally runs.
            if(type.equals(OutputType.FLAT_XML)) {

                if(file != null) {
                    document = new DocToFlatXmlExtractor(file, this.getEmbeddedFile("Document"));
                } else {

                    // Reached only when in was not a stream, so the cast requires the caller to
                    // have passed an already parsed HWPFDocument.
                    document = new DocToFlatXmlExtractor((HWPFDocument)in, this.getEmbeddedFile("Document"));

                }


            } else if(type.equals(OutputType.NESTED_XML)) {

                if(file != null) {
                    document = new DocToNestedXmlExtractor(file, this.getEmbeddedFile("Document"));
                } else {

                    document = new DocToNestedXmlExtractor((HWPFDocument)in, this.getEmbeddedFile("Document"));

                }

            } else if(type.equals(OutputType.PLAIN_TEXT)) {

                if(file != null) {
                    document = new DocToTxtExtractor(file);
                } else {
                    document = new DocToTxtExtractor((HWPFDocument)in);
                }

            }


        } catch (Exception e) {
            throw new ExtractionException(e);
        } finally {
            // Runs on success and on failure alike, removing the spooled copy. For parsed-document
            // input, file is null and nothing is removed.
            if (file != null) {
                removeTmpFile(file.getAbsolutePath());
            }
        }

    }

    /**
     * Same pattern as embeddedDOC, except that every branch needs a file. Only InputStream input
     * produces an extractor; any other input leaves document null.
     */
    protected void embeddedDOCX(Object in, OutputType type) throws ExtractionException {


        File file = null;
        try {

            if( in instanceof InputStream) {

                file = new File(createTemEmbeddedFile((InputStream) in, "doc"))  ;
            }


            Extractor document = null;



            if(type.equals(OutputType.FLAT_XML)) {

                if(file != null) {
                    document = new DocxToFlatXmlExtractor(file, this.getEmbeddedFile("Document"));
                }

            } else if(type.equals(OutputType.NESTED_XML)) {

                if(file != null) {
                    document = new DocxToNestedXmlExtractor(file, this.getEmbeddedFile("Document"));
                }

            } else if(type.equals(OutputType.PLAIN_TEXT)) {

                if(file != null) {
                    document = new DocxToTxtExtractor(file);
                }

            }


        } catch (Exception e) {
            throw new ExtractionException(e);
        } finally {
            if (file != null) {
                removeTmpFile(file.getAbsolutePath());
            }
        }
    }



    /**
     * Deletes by path; the boolean returned by File.delete is ignored, so a deletion that does not
     * happen goes unreported.
     */
    private void removeTmpFile(String name) {
        File file = new File(name);
        file.delete();
    }

    /**
     * Worksheet counterpart of embeddedDOC: InputStream input is spooled with the "xls" suffix
     * argument, otherwise in must be an HSSFWorkbook. The spooled copy is removed in finally on
     * every path.
     */
    protected void embeddedXLS(Object in, OutputType type) throws ExtractionException {



        File file = null;
        try {


            if( in instanceof InputStream) {

                file = new File(createTemEmbeddedFile((InputStream) in, "xls"))  ;
            }


            Extractor worksheet = null;




            if(type.equals(OutputType.FLAT_XML)) {

                if(file != null) {
                    worksheet = new XlsToFlatXmlExtractor(file, this.getEmbeddedFile("Worksheet"));
                } else {

                    worksheet = new XlsToFlatXmlExtractor((HSSFWorkbook)in, this.getEmbeddedFile("Worksheet"));

                }


            } else if(type.equals(OutputType.NESTED_XML)) {

                if(file != null) {
                    worksheet = new XlsToNestedXmlExtractor(file, this.getEmbeddedFile("Worksheet"));
                } else {

                    worksheet = new XlsToNestedXmlExtractor((HSSFWorkbook)in, this.getEmbeddedFile("Worksheet"));

                }

            } else if(type.equals(OutputType.PLAIN_TEXT)) {

                if(file != null) {
                    worksheet = new XlsToTxtExtractor(file);
                } else {
                    worksheet = new XlsToTxtExtractor((HSSFWorkbook)in);
                }

            }


        } catch (Exception e) {
            throw new ExtractionException(e);
        } finally {
            if (file != null) {
                removeTmpFile(file.getAbsolutePath());
            }
        }


    }

    /**
     * As in embeddedDOCX, only InputStream input yields an extractor, here spooled with the "xlsx"
     * suffix argument.
     */
    protected void embeddedXLSX(Object in, OutputType type) throws ExtractionException {



        File file = null;
        try {


            if( in instanceof InputStream) {

                file = new File(createTemEmbeddedFile((InputStream) in, "xlsx"))  ;
            }


            Extractor worksheet = null;



            if(type.equals(OutputType.FLAT_XML)) {

                if(file != null) {
                    worksheet = new XlsxToFlatXmlExtractor(file, this.getEmbeddedFile("Worksheet"));
                }

            } else if(type.equals(OutputType.NESTED_XML)) {

                if(file != null) {
                    worksheet = new XlsxToNestedXmlExtractor(file, this.getEmbeddedFile("Worksheet"));
                }


            } else if(type.equals(OutputType.PLAIN_TEXT)) {

                if(file != null) {
                    worksheet = new XlsxToTxtExtractor(file);
                }

            }


        } catch (Exception e) {

            // Unlike the sibling methods, this one also prints the stack trace to standard error
            // before wrapping the exception.
            e.printStackTrace();
            throw new ExtractionException(e);

        } finally {
            if (file != null) {
                removeTmpFile(file.getAbsolutePath());
            }
        }
    }



    /**
     * Takes a File directly and deletes it in finally whatever the output type, so the caller
     * hands over that file; a null file is tolerated by the check.
     */
    protected void embeddedODP(File file, OutputType type) throws ExtractionException {
        try {


            Extractor presentation = null;


            if(type.equals(OutputType.FLAT_XML)) {

            } else if(type.equals(OutputType.NESTED_XML)) {

            } else if(type.equals(OutputType.PLAIN_TEXT)) {

            }

        } catch (Exception e) {
            throw new ExtractionException(e);
        } finally {
            if (file != null) {
                removeTmpFile(file.getAbsolutePath());
            }
        }
    }

    /**
     * Same shape as embeddedODP: the file passed in is deleted on every exit path.
     */
    protected void embeddedODT(File file, OutputType type) throws ExtractionException {
        try {


            Extractor presentation = null;


            if(type.equals(OutputType.FLAT_XML)) {

            } else if(type.equals(OutputType.NESTED_XML)) {

            } else if(type.equals(OutputType.PLAIN_TEXT)) {

            }

        } catch (Exception e) {
            throw new ExtractionException(e);
        } finally {
            if (file != null) {
                removeTmpFile(file.getAbsolutePath());
            }
        }
    }

    /**
     * Same shape as embeddedODP: the file passed in is removed on exit, and a null file skips the
     * deletion.
     */
    protected void embeddedODS(File file, OutputType type) throws ExtractionException {
        try {


            Extractor worksheet = null;


            if(type.equals(OutputType.FLAT_XML)) {

            } else if(type.equals(OutputType.NESTED_XML)) {

            } else if(type.equals(OutputType.PLAIN_TEXT)) {

            }

        } catch (Exception e) {

            throw new ExtractionException(e);

        } finally {
            if (file != null) {
                removeTmpFile(file.getAbsolutePath());
            }
        }

    }

    /**
     * Presentation counterpart of embeddedDOC: InputStream input is spooled with the "ppt" suffix
     * argument, otherwise in must be an HSLFSlideShow for the casts below.
     */
    protected void embeddedPPT(Object in, OutputType type) throws ExtractionException {


        File file = null;
        try {


            if( in instanceof InputStream) {

                file = new File(createTemEmbeddedFile((InputStream) in, "ppt"));
            }


            Extractor presentation = null;


            if(type.equals(OutputType.FLAT_XML)) {

                if(file != null) {
                    presentation = new PptToFlatXmlExtractor(file, this.getEmbeddedFile("Presentation"));
                } else {
                    presentation = new PptToFlatXmlExtractor((HSLFSlideShow)in, this.getEmbeddedFile("Presentation"));
                }

            } else if(type.equals(OutputType.NESTED_XML)) {

                if(file != null) {
                    presentation = new PptToNestedXmlExtractor(file, this.getEmbeddedFile("Presentation"));
                } else {
                    presentation = new PptToNestedXmlExtractor((HSLFSlideShow)in, this.getEmbeddedFile("Presentation"));
                }

            } else if(type.equals(OutputType.PLAIN_TEXT)) {

                if(file != null) {
                    presentation = new PptToTxtExtractor(file);
                } else {
                    presentation = new PptToTxtExtractor((HSLFSlideShow)in);
                }

            }

        } catch (Exception e) {
            throw new ExtractionException(e);
        } finally {
            if (file != null) {
                removeTmpFile(file.getAbsolutePath());
            }
        }


    }

    /**
     * Flat and nested XML act only on a file spooled from an InputStream. For plain text,
     * non-stream input goes to PptToTxtExtractor after a cast to HSLFSlideShow.
     */
    protected void embeddedPPTX(Object in, OutputType type) throws ExtractionException {


        File file = null;
        try {


            if( in instanceof InputStream) {

                file = new File(createTemEmbeddedFile((InputStream) in, "pptx"))  ;
            }


            Extractor presentation = null;




            if(type.equals(OutputType.FLAT_XML)) {

                if(file != null) {
                    presentation = new PptxToFlatXmlExtractor(file, this.getEmbeddedFile("Presentation"));
                }

            } else if(type.equals(OutputType.NESTED_XML)) {

                if(file != null) {
                    presentation = new PptxToNestedXmlExtractor(file, this.getEmbeddedFile("Presentation"));
                }

            } else if(type.equals(OutputType.PLAIN_TEXT)) {

                if(file != null) {
                    presentation = new PptxToTxtExtractor(file);
                } else {
                    presentation = new PptToTxtExtractor((HSLFSlideShow)in);
                }

            }

        } catch (Exception e) {
            throw new ExtractionException(e);
        } finally {
            if (file != null) {
                removeTmpFile(file.getAbsolutePath());
            }
        }
    }

    protected void embeddedPDF(InputStream in, OutputType type) throws ExtractionException {

    }


    /**
     * Copies input into a file whose name comes from getFileName applied to the extractor's file
     * and fileType, and returns that name for callers to wrap in a File. The input stream is not
     * closed here; it stays with the caller.
     */
    protected String createTemEmbeddedFile(InputStream input, String fileType) throws ExtractionException {
        String nameFile = getFileName(getFile(),fileType);
        try {

            // FileOutputStream creates the file, or truncates an existing file of the same name.
            OutputStream os = new FileOutputStream(nameFile);

            transferIO(input, os);

            os.close();

        }
        catch(Exception e){

            // A failure while creating or writing is only logged and the name is still returned,
            // so callers continue and their finally block still deletes the path.
            Logger.getLogger(this.getClass()).warn("exception caught",e);
        }
        return nameFile;
    }


    /**
     * Copies in chunks of up to 4096 bytes until read returns -1, writing exactly the count each
     * read reports. For example, 10000 bytes read in full buffers are written as 4096, 4096, then
     * 1808. Neither stream is closed here.
     */
    private void transferIO(InputStream in, OutputStream out)
            throws IOException {
        int bytesInBuf = 0;
        byte[] buf = new byte[4096];

        while ((bytesInBuf = in.read(buf)) != -1){
            out.write(buf,0,bytesInBuf);
        }
    }

    /**
     * Opens the extractor's file as a POIFSFileSystem. Returns null when there is no file, or when
     * opening or parsing throws an IOException, which is logged as an error.
     */
    protected POIFSFileSystem getPOIFS() {
        if (getFile() == null)
            return null;

        try {
            return new POIFSFileSystem(new FileInputStream(getFile()));
        } catch (FileNotFoundException e) {

            logger.error(e);
        } catch (IOException e) {

            logger.error(e);
        }

        return null;
    }


    /**
     * dom4j variant that appends a metadata-custom-property-attribute child carrying name and
     * value as attributes. Unlike the two-argument overload, it does not touch the properties map.
     */
    protected void addProperty(Element element, String name, String value) {
        Element custom = element.addElement("metadata-custom-property-attribute");


        custom.addAttribute("name", name);
        custom.addAttribute("value", value);

    }

    /**
     * Reads the standard summary properties of a binary document into a new map, keyed by the name
     * found in the property-set ID map. The names matched below are renamed, and the date-like
     * ones have their value reformatted by CommonUtil.parseDate. Any other name keeps its ID-map
     * name and the toString of its value.
     */
    protected Map<String, String> getSummaryInformation(POIDocument document) {

        Map<String, String> summary = new HashMap<String, String>();
        // A document without summary information still yields a map, holding at most the file
        // name.
        if( document.getSummaryInformation() != null ) {
            for (Property property : document.getSummaryInformation()
                    .getProperties()) {
                // Properties whose ID has no entry in the ID map are skipped entirely.
                if (document.getSummaryInformation().getPropertySetIDMap()
                        .get(property.getID()) != null) {
                    String name = document.getSummaryInformation()
                            .getPropertySetIDMap().get(property.getID()).toString();
                    String value = property.getValue().toString();

                    // Matching ignores case. For example, PID_LASTAUTHOR is stored as
                    // "pid_last-author" with its value unchanged, while PID_CREATE_DTM becomes
                    // "pid_creation-date" with a parsed date value.
                    if (name.equalsIgnoreCase("pid_create_dtm")) {
                        name = "pid_creation-date";
                        value = CommonUtil.getInstance().parseDate(value);
                    }
                    else if (name.equalsIgnoreCase("pid_lastsave_dtm")) {
                        name = "pid_last-save";
                        value = CommonUtil.getInstance().parseDate(value);
                    }
                    else if (name.equalsIgnoreCase("pid_lastauthor")) {
                        name = "pid_last-author";
                    }
                    else if (name.equalsIgnoreCase("pid_edittime")) {
                        name = "pid_edit-time";
                        value = CommonUtil.getInstance().parseDate(value);
                    }
                    else if (name.equalsIgnoreCase("pid_lastprinted")) {
                        name = "pid_last-printed";
                        value = CommonUtil.getInstance().parseDate(value);
                    }
                    else if (name.equalsIgnoreCase("PID_APPNAME")) {
                        // The application-name property is stored as pid_creator, with its value
                        // unchanged.
                        name = "pid_creator";
                    }
                    summary.put(name, value);
                }
            }
        }

        // Added after the loop, so the file name replaces any summary entry that already used the
        // key pid_file-name.
        if( getFile() != null) {
            summary.put("pid_file-name", getFile().getName());
        }
        return summary;
    }

    /**
     * OOXML counterpart: core package properties are added first, then custom ones, both into the
     * shared properties field, which is returned itself. A custom property whose stripped name
     * matches a core key replaces the core value.
     */
    protected  Map<String, String> getSummaryInformation(POIXMLDocument document) throws InvalidFormatException {

        getProperties(document.getPackage());

        getCustomProperties(document.getProperties().getCustomProperties().getUnderlyingProperties());
        return properties;
    }

    /**
     * A null name becomes the empty string. Only the lpwstr field is read for the value, and when
     * it is null the recorded value is the empty string.
     */
    protected void getCustomProperties(CTProperties properties) {
        for (CTProperty p : properties.getPropertyList()) {
            addProperty((p.getName()!=null)?p.getName():"" , (p.getLpwstr()!=null)?p.getLpwstr():"");
        }
    }

    /**
     * Copies each core property whose value is non-null into the map under a fixed key, for
     * example creator as "author", lastModifiedBy as "last-author" and modified as "edit-time".
     * Nothing is added when the package or its properties are null.
     */
    protected void getProperties(OPCPackage opcPackage)  throws InvalidFormatException {



        if( opcPackage != null && opcPackage.getPackageProperties() != null ) {

            // Added inside the null check, so no file name is recorded when the package properties
            // are missing.
            if( getFile() != null) {
                addProperty("file-Name", getFile().getName());
            }

            if(opcPackage.getPackageProperties().getCategoryProperty().getValue() != null) {
                addProperty("Category", opcPackage.getPackageProperties().getCategoryProperty().getValue());
            }
            if(opcPackage.getPackageProperties().getContentStatusProperty().getValue() != null) {
                addProperty("Content-Status", opcPackage.getPackageProperties().getContentStatusProperty().getValue());
            }
            if(opcPackage.getPackageProperties().getContentTypeProperty().getValue() != null) {
                addProperty("Content-Type", opcPackage.getPackageProperties().getContentTypeProperty().getValue());
            }
            // Date-valued properties (created, last printed, modified) are turned into text with
            // toString and then reformatted by CommonUtil.parseDate.
            if(opcPackage.getPackageProperties().getCreatedProperty().getValue() != null) {
                addProperty("creation-date", CommonUtil.getInstance().parseDate(opcPackage.getPackageProperties().getCreatedProperty().getValue().toString()));
            }
            if(opcPackage.getPackageProperties().getCreatorProperty().getValue() != null) {
                addProperty("author", opcPackage.getPackageProperties().getCreatorProperty().getValue());
            }
            if(opcPackage.getPackageProperties().getDescriptionProperty().getValue() != null) {
                addProperty("Description", opcPackage.getPackageProperties().getDescriptionProperty().getValue());
            }
            if(opcPackage.getPackageProperties().getIdentifierProperty().getValue() != null) {
                addProperty("Identifier", opcPackage.getPackageProperties().getIdentifierProperty().getValue());
            }
            if(opcPackage.getPackageProperties().getKeywordsProperty().getValue() != null) {
                addProperty("Keywords", opcPackage.getPackageProperties().getKeywordsProperty().getValue());
            }
            if(opcPackage.getPackageProperties().getLanguageProperty().getValue() != null) {
                addProperty("Language", opcPackage.getPackageProperties().getLanguageProperty().getValue());
            }
            if(opcPackage.getPackageProperties().getLastModifiedByProperty().getValue() != null) {
                addProperty("last-author", opcPackage.getPackageProperties().getLastModifiedByProperty().getValue());
            }
            if(opcPackage.getPackageProperties().getLastPrintedProperty().getValue() != null) {
                addProperty("Last-Printed", CommonUtil.getInstance().parseDate(opcPackage.getPackageProperties().getLastPrintedProperty().getValue().toString()));
            }
            if(opcPackage.getPackageProperties().getModifiedProperty().getValue() != null) {
                addProperty("edit-time", CommonUtil.getInstance().parseDate(opcPackage.getPackageProperties().getModifiedProperty().getValue().toString()));
            }
            if(opcPackage.getPackageProperties().getRevisionProperty().getValue() != null) {
                addProperty("Revision", opcPackage.getPackageProperties().getRevisionProperty().getValue());
            }
            if(opcPackage.getPackageProperties().getSubjectProperty().getValue() != null) {
                addProperty("Subject", opcPackage.getPackageProperties().getSubjectProperty().getValue());
            }
            if(opcPackage.getPackageProperties().getTitleProperty().getValue() != null) {
                addProperty("Title", opcPackage.getPackageProperties().getTitleProperty().getValue());
            }
            if(opcPackage.getPackageProperties().getVersionProperty().getValue() != null) {
                addProperty("Version", opcPackage.getPackageProperties().getVersionProperty().getValue());
            }



        }
    }

    /**
     * Keys pass through stripInvalidCharacterElement before storage while values are stored as
     * given, so two names that strip to the same key overwrite each other.
     */
    protected void addProperty(String name, String value) {
        properties.put(stripInvalidCharacterElement(name),value);
    }


    /**
     * Writes each custom property of summary directly to the output in the form of getOutputType.
     * Returns silently when summary, its custom properties, or the set of IDs is null, and also
     * when that set is empty.
     */
    protected void getMetaDataOutput(DocumentSummaryInformation summary) throws ExtractionException {

        if (summary == null)
            return;

        CustomProperties customProps = summary.getCustomProperties();

        if (customProps == null)
            return;
        Set<String> customPropsIds = customProps.idSet();

        if (customPropsIds == null || customPropsIds.isEmpty()) {
        return;
    }

        for(Iterator<String> it=customPropsIds.iterator();it.hasNext();) {
            String propertyId = it.next();
            // Flat XML form: one metadata-custom-property-attribute element per property, carrying
            // name and value attributes.
            if (this.getOutputType().equals(OutputType.FLAT_XML)) {
                createStartElement("metadata-custom-property-attribute");

                createAttribute("name",propertyId);

                // The value attribute is omitted when the property's value is null, leaving only
                // the name.
                if (summary.getCustomProperties().get(propertyId) != null) {
                    createAttribute("value",summary.getCustomProperties().get(propertyId).toString()); }

                createEndElement("metadata-custom-property-attribute");
            }
            else if (this.getOutputType().equals(OutputType.NESTED_XML)) {
                // Nested XML form uses name and value child elements inside an attribute element;
                // the value element is left out when the value is null.
                createStartElement("attribute");
                createElement("name",propertyId,null);

                if (summary.getCustomProperties().get(propertyId) != null) {
                    createElement("value", summary.getCustomProperties().get(propertyId).toString(),null); }
                createEndElement("attribute");
            }
            else if (this.getOutputType().equals(OutputType.PLAIN_TEXT)) {

                // Plain-text form: for an ID Client with value X this writes
                // "\n\tbegin-custom-property-attribute\n\t\tname = Client\n\t\tvalue =
                // X\n\tend-custom-property-attribute". A null value leaves "value = " empty, and
                // output types other than the three handled write nothing.
                StringBuilder sb = new StringBuilder();
                sb.append("\n\t").append("begin-custom-property-attribute");
                sb.append("\n\t\t").append("name").append(" = ");
                sb.append(propertyId);
                sb.append("\n\t\t").append("value").append(" = ");
                if(summary.getCustomProperties().get(propertyId)!=null){
                    sb.append(summary.getCustomProperties().get(propertyId).toString());
                }
                sb.append("\n\t").append("end-custom-property-attribute");


                this.writeText(sb.toString());
            }
        }

    }





}
