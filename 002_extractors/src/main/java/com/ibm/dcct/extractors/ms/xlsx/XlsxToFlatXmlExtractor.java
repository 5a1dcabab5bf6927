package com.ibm.dcct.extractors.ms.xlsx;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.AbstractMSOfficeExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.exceptions.OpenXML4JException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.xssf.eventusermodel.XSSFReader;
import org.apache.poi.xssf.model.SharedStringsTable;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.dom4j.Element;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class XlsxToFlatXmlExtractor extends AbstractMSOfficeExtractor {

    private static final Logger logger = Logger.getLogger(XlsxToFlatXmlExtractor.class);

    /** 
     * Number of the next sheet to be written, starting at 1.
     */
    private Integer numOfShet = 1;
    /**
     * Filled by SheetHandler when an oddHeader or oddFooter ends, and reset to null once written,
     * so one sheet's value does not repeat on the next.
     */
    private String footer = "";
    private String header = "";

    /**
     * This constructor will take the file that will be extracted as a
     * parameter.
     *
     * @param documentToExtract
     * @throws com.ibm.dcct.extractors.exceptions.ExtractionException
     */
    public XlsxToFlatXmlExtractor(File documentToExtract) throws ExtractionException {

        super(documentToExtract);
        setFile(documentToExtract);
        // Opened here, as its siblings do, so that a file that is no package fails in the
        // constructor, where the xls factory falls back to the ods extractor.
        try {
            OPCPackage.open(documentToExtract, PackageAccess.READ).revert();
        } catch (InvalidFormatException e) {
            throw new ExtractionException(e);
        }

        setOutputType(OutputType.FLAT_XML);
        options = loadOptions();
    }

    /**
     * This constructor will take the file that will be extracted as a
     * parameter and the parent Element when there are nested files.
     *
     * @param documentToExtract
     * @param mainElement
     * @throws com.ibm.dcct.extractors.exceptions.ExtractionException
     */
    public XlsxToFlatXmlExtractor(File documentToExtract, Element mainElement) throws ExtractionException {

        // This constructor does not set an output type and has no xmlOutput of its own; output
        // goes under the given parent element for nested files.
        super(documentToExtract);
        this.xmlOutput = null;
        options = loadOptions();
        this.mainElement = mainElement;
    }

    /**
     * Defines the contract with the API. This will expose the method that can
     * be called if a user wishes to call a default implementation.
     *
     */
    @Override
    public void extract() throws ExtractionException {
        parseDocument();
    }

    /**
     * Sets the work directory and extracts the document.
     */
    @Override
    public ExtractorResult getContent(String outputFileName, Map<String, Boolean> options,
            Map<String, String> externalProperties, String workDirectory) throws ExtractionException {
        setWorkDirectory(workDirectory);
        return getContent(outputFileName, options, externalProperties);
    }

    /**
     * Sets the options and properties, then extracts the document.
     */
    @Override
    public ExtractorResult getContent(String outputFileName, Map<String, Boolean> options,
            Map<String, String> externalProperties) throws ExtractionException {

        this.options = options;
        this.externalProperties = externalProperties;
        setOutputFileName(outputFileName);

        // validate the extraction options
        String[] optionNames = {"INCLUDE_METADATA",
            "INCLUDE_HEADERS",
            "INCLUDE_FOOTERS",
            "INCLUDE_BLANK_CELLS",
            "icm.group.content"
        };
        validateOptions(optionNames);

        parseDocument();

        return getExtractorResult();
    }

    /**
     * Extracts the workbook contents to flat xml.
     */
    @Override
    protected void parseDocument() throws ExtractionException {

        logger.info("Starting to extract the Excel 2007 document \""
                + getFile().getName() + "\" to flat xml format.");
        // The output URI is recorded before any elements are created, so the result already points
        // at the output file.
        getExtractorResult().setOutputFileURI(getOutputFileName());

        createRootElements(true);
        addExternalProperties();

        try {
            // Metadata is read from the unzipped parts and the folder is removed in finally, so
            // the unzip folder is gone even when reading fails; sheet text is then read straight
            // from the package.
            unzipFile();
            if (options.get("INCLUDE_METADATA").booleanValue()) {
                getMetaData();
            }
        } catch (IOException e) {
            throw new ExtractionException("IOException", e);
        } finally {
            deleteUnzipFolder();
        }

        getSheetsText();
        addExtractorResult();

        createEndDocument();

        closeXMLWriter();
        cleanup();

        logger.info("Finished extracting contents to flat xml.");
    }

    /**
     * Parses the sheets and extracts the contents of each cell.
     *
     * @throws ExtractionException
     */
    private void getSheetsText() throws ExtractionException {
        // Retrieve the .xlsx package
        OPCPackage pkg = null;
        try {
            pkg = OPCPackage.open(getFile(), PackageAccess.READ);
        } catch (InvalidFormatException e) {
            logger.error(e);
            throw new ExtractionException("InvalidFormatException", e);
        }

        try {
            XSSFReader reader = null;
            try {
                reader = new XSSFReader(pkg);
            } catch (IOException e) {
                logger.error(e);
                throw new ExtractionException("IOException", e);
            } catch (OpenXML4JException e) {
                logger.error(e);
                throw new ExtractionException("OpenXML4JException", e);
            }

            SharedStringsTable sst = null;
            try {
                sst = reader.getSharedStringsTable();
            } catch (InvalidFormatException e) {
                logger.error(e);
                throw new ExtractionException("InvalidFormatException", e);
            } catch (IOException e) {
                logger.error(e);
                throw new ExtractionException("IOException", e);
            }

            XMLReader parser = null;
            try {
                parser = fetchSheetParser(sst);
            } catch (SAXException e) {
                logger.error(e);
                throw new ExtractionException("SAXException", e);
            }

            Iterator<InputStream> sheets = null;
            try {
                sheets = reader.getSheetsData();
            } catch (InvalidFormatException e) {
                logger.error(e);
                throw new ExtractionException("InvalidFormatException", e);
            } catch (IOException e) {
                logger.error(e);
                throw new ExtractionException("IOException", e);
            }

            InputStream sheet;
            while (sheets.hasNext()) {
                sheet = sheets.next();
                InputSource sheetSource = new InputSource(sheet);
                try {
                    createStartElement("sheet-content");
                    // sheet_name is always empty, since the sheet data streams carry no names.
                    createAttribute("sheet_name", "");
                    createAttribute("sheet_number", String.valueOf(numOfShet++));

                    parser.parse(sheetSource);
                
                    // Header and footer elements are written after the sheet-content element closes,
                    // because their text is only known once the sheet XML has been parsed.
                    createEndElement("sheet-content");
                    if (header != null && header.trim().length() > 0) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("sheet_name", "");
                        // numOfShet was already incremented at the start of this sheet, so subtracting
                        // 1 gives this sheet's number.
                        map.put("sheet_number", String.valueOf(numOfShet - 1));
                        createElement("sheet-header", header, map);
                        header = null;
                        getExtractorResult().setContainsExtractedHeader(true);
                    }
                    if (footer != null && footer.trim().length() > 0) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("sheet_name", "");
                        map.put("sheet_number", String.valueOf(numOfShet - 1));
                        createElement("sheet-footer", footer, map);
                        footer = null;
                        getExtractorResult().setContainsExtractedFooter(true);
                    }
                } catch (IOException e) {
                    logger.error(e);
                    throw new ExtractionException("IOException", e);
                } catch (SAXException e) {
                    logger.error(e);
                    throw new ExtractionException("SAXException", e);
                } finally {
                    // The sheet stream is closed whether parsing succeeds or fails; an error while
                    // closing is ignored so it cannot hide the parse exception.
                    try {
                        sheet.close();
                        sheet = null;
                    } catch (IOException e) {
                        sheet = null;
                    }
                }
            }
            try {
                pkg.close();
                pkg = null;
            } catch (IOException e) {
                logger.error(e);
                throw new ExtractionException("IOException", e);
            }
        } finally {
            // A sheet or part that fails to read leaves the package open unless it is let go here.
            if (pkg != null) {
                pkg.revert();
            }
        }

    }

    /**
     * Creates the {@link XMLReader} parser
     *
     * @param sst The SharedStringsTable for this worksheet
     * @return the parser with the sheet handler set
     * @throws SAXException
     * @throws ExtractionException
     */
    private XMLReader fetchSheetParser(SharedStringsTable sst) throws SAXException, ExtractionException {
        XMLReader parser = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
        // sheet parts never carry a DOCTYPE; refusing it blocks external entities
        parser.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        // The handler writes output through this extractor and stores header and footer text in
        // its fields, so a parser serves only one extractor.
        ContentHandler handler = new SheetHandler(sst, this);
        parser.setContentHandler(handler);
        return parser;
    }

    /**
     * This class handles the events from the SAX parser
     *
     */
    private static class SheetHandler extends DefaultHandler {

        private SharedStringsTable sst;
        private String lastContents;
        private boolean nextIsString;
        private StringBuffer sb = new StringBuffer();
        private XlsxToFlatXmlExtractor current;

        private SheetHandler(SharedStringsTable sst, XlsxToFlatXmlExtractor current) throws ExtractionException {
            this.sst = sst;
            this.current = current;
        }

        @Override
        public void startElement(String uri, String localName, String name,
                Attributes attributes) throws SAXException {
            // c => cell
            if (name.equals("c")) {
                String cellType = attributes.getValue("t");
                if (cellType != null && cellType.equals("s")) {
                    nextIsString = true;
                } else {
                    nextIsString = false;
                }
            }
            // Clear contents cache
            lastContents = "";
        }

        @Override
        public void endElement(String uri, String localName, String name)
                throws SAXException {
            // Process the last contents as required.
            // Do now, as characters() may be called more than once
            if (nextIsString) {
                // Text pieces arrive in several characters() calls, so the shared-string lookup
                // waits until the element ends. An index that is not a number makes parseInt
                // throw.
                if (lastContents != null && lastContents.length() > 0) {
                    int idx = Integer.parseInt(lastContents);
                    lastContents = new XSSFRichTextString(sst.getEntryAt(idx)).toString();
                    nextIsString = false;
                }
            }

            // v => contents of a cell
            if (name.equals("v") && lastContents.length() > 0) {
                sb.append(lastContents).append(" ");
            }
            
            if(name.equals("oddFooter") && lastContents != null && lastContents.trim().length() > 0) {
                // &L, &C and &R are the left, center and right section codes in Excel headers and
                // footers; they are stripped so the sections read as words separated by spaces.
                // Other & codes are kept.
                current.footer = lastContents.replaceAll("&L", "").replaceAll("&C", " ").replaceAll("&R", " ");
            }
            
            if(name.equals("oddHeader") && lastContents != null && lastContents.trim().length() > 0) {
                current.header = lastContents.replaceAll("&L", "").replaceAll("&C", " ").replaceAll("&R", " ");
            }

            // Row? The end of a line
            if (name.equals("row")) {
                try {
                    // untrimmed: the last cell's space keeps this row apart from the next one
                    current.createTextToElement(sb.toString());
                    current.getExtractorResult().setContainsExtractedContent(true);
                } catch (ExtractionException e) {
                    logger.error(e);
                }
                sb = new StringBuffer();
            }
        }

        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
            // lastContents is reset to "" in startElement, so the text accumulates across calls
            // until the element ends.
            lastContents += new String(ch, start, length);
        }
    }
    
    public static void main(String[] args) {
		try {
			new XlsxToFlatXmlExtractor(new File("C:\\Users\\example\\Documents\\sample.xlsx")).extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}
	}	

	/**
     * Local and temp files are cleaned.
     */
    @Override
    public void cleanup() throws ExtractionException {
        deleteUnzipFolder();
    }

    /**
     * Embedded objects in the Excel are not extracted.
     */
    @Override
    protected void extractEmbeddedObjects(OutputType type) throws ExtractionException {
    }

    /**
     * Extracts the meta data from the Excel document.
     *
     */
    protected void getMetaData() throws ExtractionException {
        Map<String, String> app = new HashMap<String, String>();
        Map<String, String> core = new HashMap<String, String>();
        Map<String, String> custom = new HashMap<String, String>();

        // getWorkDirectory() must end with a path separator, since the part path is appended with
        // no separator in between. A missing part is skipped without error.
        parseMetaData(getWorkDirectory() + "docProps/app.xml", app);
        parseMetaData(getWorkDirectory() + "docProps/custom.xml", custom);
        parseMetaData(getWorkDirectory() + "docProps/core.xml", core);

        // Keys are cleaned by stripInvalidCharacterElement so they can be used in element names,
        // such as metadata-core-title.
        for (Map.Entry<String, String> entry : app.entrySet()) {
            createElement("metadata-app-" + stripInvalidCharacterElement(entry.getKey()), entry.getValue(), null);
            getExtractorResult().setContainsExtractedMetadata(true);
        }

        for (Map.Entry<String, String> entry : core.entrySet()) {
            createElement("metadata-core-" + stripInvalidCharacterElement(entry.getKey()), entry.getValue(), null);
            getExtractorResult().setContainsExtractedMetadata(true);
        }

        for (Map.Entry<String, String> entry : custom.entrySet()) {
            createElement("metadata-custom-" + stripInvalidCharacterElement(entry.getKey()), entry.getValue(), null);
            getExtractorResult().setContainsExtractedMetadata(true);
        }
    }

    /**
     * Reads the xml meta data file and outputs the metadata contents.
     *
     * @param file The Meta data file path
     * @param properties
     * @throws ExtractionException
     */
    protected void parseMetaData(String file, Map<String, String> properties) throws ExtractionException {
        InputStream is = null;

        try {
            is = new FileInputStream(file);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // metadata parts never carry a DOCTYPE; refusing it blocks external entities
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
            Document doc = documentBuilder.parse(is);

            if (doc.hasChildNodes()) {
                parseNode(doc.getChildNodes(), true, properties);
            }
        } catch (FileNotFoundException fe) {
            // a missing metadata part is skipped
        } catch (ParserConfigurationException e) {
            logger.error(e);
            throw new ExtractionException("ParserConfigurationException", e);
        } catch (SAXException e) {
            logger.error(e);
            throw new ExtractionException("SAXException", e);
        } catch (IOException e) {
            logger.error(e);
            throw new ExtractionException("IOException", e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                    is = null;
                }
            } catch (IOException e) {
                // nothing else can be done here.				
            }
        }
    }

    /**
     * Children of the root are added either under their "name" attribute, as custom.xml uses, or
     * under their element name with any namespace prefix removed; only one level below the root is
     * visited.
     */
    private static void parseNode(NodeList nodeList, boolean firsLevel, Map<String, String> properties) {
        // The flag is shared by the whole loop, so once any sibling has a "name" attribute, later
        // siblings without one are no longer added under their element name.
        boolean flag = true;
        for (int count = 0; count < nodeList.getLength(); count++) {

            Node tempNode = nodeList.item(count);

            // make sure it's element node.
            if (tempNode.getNodeType() == Node.ELEMENT_NODE) {

                if (tempNode.hasAttributes()) {

                    // get attributes names and values
                    NamedNodeMap nodeMap = tempNode.getAttributes();

                    for (int i = 0; i < nodeMap.getLength(); i++) {
                        Node node = nodeMap.item(i);
                        if (node.getNodeName().equalsIgnoreCase("name")) {
                            properties.put(node.getNodeValue(), tempNode.getTextContent());
                            flag = false;
                        }
                    }

                }
                if (!firsLevel && flag && tempNode.getNodeName() != null && tempNode.getNodeName().trim().length() > 0) {
                    //we are not first level, and did not find any 'name' attribute so far,
                    //so we put manually node name as key and its text as value
                    //strip out the prefix and leave only meaningful keywords
                    int i = tempNode.getNodeName().indexOf(":");
                    // A prefix is removed only when the colon comes after at least one character;
                    // "dc:title" becomes "title", and a name starting with ":" is kept whole.
                    if (i > 0) {
                        properties.put(tempNode.getNodeName().substring(i + 1, tempNode.getNodeName().length()), tempNode.getTextContent());
                    } else {
                        properties.put(tempNode.getNodeName(), tempNode.getTextContent());
                    }
                }

                if (firsLevel && tempNode.hasChildNodes()) {
                    // loop again if has child nodes
                    parseNode(tempNode.getChildNodes(), false, properties);
                }

            }
        }
    }
}
