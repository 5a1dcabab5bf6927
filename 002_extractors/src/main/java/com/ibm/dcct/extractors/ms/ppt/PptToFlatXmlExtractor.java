/*
 * Converts a PowerPoint 97-2003 slide show into a flat XML document of named elements such as
 * page-content, page-header and metadata entries. parseDocument drives the whole run: it writes
 * the root elements and external properties, then metadata, then master text, then each slide's
 * text, and finally the result, the document end, the writer close and cleanup. Each per-slide
 * method either writes its own element tagged with a page_number attribute or, when the matching
 * icm.group option is on, appends to a shared buffer that parseDocument writes once after all
 * slides. All behaviour is steered by the Boolean options map, which getContent replaces and
 * validates before parsing.
 */
package com.ibm.dcct.extractors.ms.ppt;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.AbstractMSPPTExtractor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hslf.HSLFSlideShow;
import org.apache.poi.hslf.model.MasterSheet;
import org.apache.poi.hslf.model.Slide;
import org.apache.poi.hslf.model.SlideMaster;
import org.apache.poi.hslf.model.TextRun;
import org.apache.poi.hslf.model.TextShape;
import org.apache.poi.hslf.model.TitleMaster;
import org.apache.poi.hslf.record.OEPlaceholderAtom;
import org.apache.poi.hslf.usermodel.SlideShow;
import org.dom4j.Element;

/**
 * PptToFlatXmlExtractor will extract the file to a flat xml format.
 * 
 */
public final class PptToFlatXmlExtractor extends AbstractMSPPTExtractor {
    /**
     * Logger for this class
     */
    private static final Logger logger = Logger
            .getLogger(PptToFlatXmlExtractor.class);
    
    /**
     * Constructor
     * 
     * @param documentToExtract The document to extract
     * @throws ExtractionException  EXception
     */
    public PptToFlatXmlExtractor(File documentToExtract)
                    throws ExtractionException {
        // Only this constructor sets the output type to FLAT_XML; options come from loadOptions
        // until getContent replaces them.
        super(documentToExtract);
        this.setFile(documentToExtract);
        this.setOutputType(OutputType.FLAT_XML);
        options = loadOptions();
    }
    
    /**
     * Constructor
     * 
     * @param hslfshow  The HSLFSlideShow object of the file. 
     * @param mainElement the element which contains extra information. 
     * @throws ExtractionException   
     */
    public PptToFlatXmlExtractor(HSLFSlideShow hslfshow, Element mainElement) 
                 throws ExtractionException{
        // Builds from an already opened HSLFSlideShow with no file, so parseDocument skips its
        // start log line; wrapping it in a SlideShow is what lets getShow serve slides and
        // masters.
        super(null);
        this.setFile(null);
        this.setHslfshow(hslfshow);
        this.setShow(new SlideShow(hslfshow));
        xmlOutput = null;
        options = loadOptions();
        this.mainElement = mainElement;
    }
    
    /**
     * Constructor
     * 
     * @param documentToExtract The document to extract
     * @param mainElement the element which contains extra information. 
     * @throws ExtractionException EXception
     */
    public PptToFlatXmlExtractor(File documentToExtract, Element mainElement)
                    throws ExtractionException {
        // Unlike the single-argument constructor, the output type is not set here.
        super(documentToExtract);
        this.setFile(documentToExtract);
        xmlOutput = null;
        options = loadOptions();
        this.mainElement = mainElement;
    }
    
    @Override
    public void extract() throws ExtractionException {
        // Parses with the options loaded in the constructor, since no options map or output file
        // name is passed on this path.
        parseDocument();
    }
    
    @Override
    public ExtractorResult getContent(String outputFileName,
                    Map<String, Boolean> options,
                    Map<String, String> externalProperties, String workDirectory)
                    throws ExtractionException {
        // Stores the work directory first so it is in place before the three-argument overload
        // parses.
        this.setWorkDirectory(workDirectory);
        return getContent(outputFileName, options, externalProperties);
    }
    
    @Override
    public ExtractorResult getContent(String outputFileName,
                    Map<String, Boolean> options,
                    Map<String, String> externalProperties)
                    throws ExtractionException {
        // The caller's map fully replaces the options loaded in the constructor; external
        // properties are kept for addExternalProperties during parsing.
        this.options = options;
        this.externalProperties = externalProperties;
        setOutputFileName(outputFileName);
        String[] opts = {
            "INCLUDE_METADATA",
            "INCLUDE_SLIDE_TEXT",
            "INCLUDE_MASTER_TEXT",
            "INCLUDE_COMMENTS",
            "INCLUDE_HEADERS",
            "INCLUDE_FOOTERS",
            "INCLUDE_INHERITED_TEXT",
            "INCLUDE_NOTES", 
            "icm.group.inheritedText",
            "icm.group.header",
            "icm.group.content",
            "icm.group.footer",
            "icm.group.notes",
            "icm.group.comments",
            "icm.groupunique.footer", 
            "icm.groupunique.header",
            "INCLUDE_DISABLED_HEADER",
            "INCLUDE_DISABLED_FOOTER",
            "INCLUDE_DISABLED_DATETIME"};
        // The list covers every key this class reads, plus the three INCLUDE_DISABLED keys that
        // this class never reads.
        validateOptions(opts);
        parseDocument();
        return getExtractorResult();
    }
    
    @Override
    public void parseDocument() throws ExtractionException {
        // The file is null when built from an HSLFSlideShow, so only file-based runs log the name.
        if (this.getFile() != null) {
            logger.info("Starting to extract the PowerPoint 97-2003 document \""
                    + this.getFile().getName()
                    + "\" to flat xml format.");
        }

        this.getExtractorResult().setOutputFileURI(this.getOutputFileName());

        createRootElements(true);

        addExternalProperties();

        // Each option is unboxed from Boolean, so every key read here and in the per-slide methods
        // must be present in the map, or a NullPointerException follows.
        if (options.get("INCLUDE_METADATA")) {
            getMetaData();
        }

        if (options.get("INCLUDE_SLIDE_TEXT")) {
            // Master text goes out before any slide element, as master-page-content elements with
            // no page_number.
            if (options.get("INCLUDE_MASTER_TEXT"))
                getMastersText();
            // Each slide either writes its own elements or fills the shared buffers, depending on
            // the icm.group options.
            for (Slide slide : getShow().getSlides()) {
                getSlideText(slide);
            }
            // Grouped elements are written only after the loop, so each one holds the text of all
            // slides.
            if (options.get("icm.group.inheritedText")) {
                createElement("inherited-master-slide",
                        this.getInheritedText().toString(), null);
            }

            if (options.get("icm.group.header")) {
                // Unique mode joins the collected headers in iteration order, each followed by a
                // space, so "A" and "B" give "A B ".
                if (options
                        .get("icm.groupunique.header")) {
                    StringBuffer headers = new StringBuffer();
                    for (String header : this.getSetHeader()) {
                        headers.append(header).append(" ");
                    }
                    createElement("page-header", headers.toString(), null);
                } else {
                    createElement("page-header", this.getHeader().toString(),
                            null);
                }

            }
            if (options.get("icm.group.content")) {
                createElement("page-content", this.getContent().toString(),
                        null);
            }

            if (options.get("icm.group.footer")) {
                // Same joining as for headers, over the collected footers.
                if (options
                        .get("icm.groupunique.footer")) {
                    StringBuffer footers = new StringBuffer();
                    for (String footer : this.getSetFooter()) {
                        footers.append(footer).append(" ");
                    }
                    createElement("page-footer", footers.toString(), null);
                } else {
                    createElement("page-footer", this.getFooter().toString(),
                            null);
                }
            }

            if (options.get("icm.group.notes")) {
                createElement("page-note-content", this.getNotes().toString(),
                        null);
            }

            if (options.get("icm.group.comments")) {
                createElement("comments", this.getComments().toString(), null);
            }

        }

        // The result is added before the document end is written and the writer is closed.
        addExtractorResult();

        createEndDocument();

        // Close the xml writer and clean up.
        closeXMLWriter();
        cleanup();

        logger.info("Finished extracting contents to flat xml.");
    }
    
    /**
     * Gets the slide show meta data
     * 
     * @throws ExtractionException
     *             EXception
     */
    private void getMetaData() throws ExtractionException {
        // The page count is the number of slides; these two elements do not set the
        // contains-metadata flag.
        createElement("metadata-mime-type",
                FileFormat.PPT.getMimeName(), null);
        createElement("metadata-number-of-pages", String.valueOf(getShow()
                .getSlides().length), null);

        // If reading the document summary throws NegativeArraySizeException, the
        // summary-information entries below are skipped as well, because the method returns.
        try {
			getMetaDataOutput(this.getHslfshow().getDocumentSummaryInformation());
		} catch (NegativeArraySizeException nase) {
			return;
		}

        // Each summary entry becomes its own element and marks the result as holding metadata.
        Map<String, String> hashMap = getSummaryInformation(this.getHslfshow());
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            // Keys are lowercased before the prefix swap, so "PID_TITLE" becomes "pid_title" and
            // then "metadata-title".
            String key = entry.getKey().toString().toLowerCase();
            key = key.replaceAll("pid_", "metadata-");
            createElement(key, entry.getValue().toString(), null);
            this.getExtractorResult().setContainsExtractedMetadata(true);
        }
    }

    /**
     * Get All Mastertext
     * 
     * @throws ExtractionException
     *             exception
     */
    private void getMastersText() throws ExtractionException {
        getTitleMastersText();
        getSlideMastersText();
    }

    /**
     * Returns the master footer text of the slide master whose sheet number matches, followed by a
     * space. It returns "" when that master has no footer placeholder text. It returns null when
     * no master matches, when the show is null, or when every matching master throws; a failing
     * master is logged and the loop moves on.
     */
    private String getFooterTextFromMaster(int sheetNumber) {
        StringBuilder sb = new StringBuilder();
        if (getShow() != null) {
            SlideMaster[] masters = getShow().getSlidesMasters();
            for (SlideMaster slidemaster : masters) {
                try {
                    if(slidemaster._getSheetNumber()!=sheetNumber){continue;}
                    // placeholder type 9 is the master footer
                    TextShape placeholder = slidemaster.getPlaceholder(OEPlaceholderAtom.MasterFooter);
                    if(placeholder!=null&&placeholder.getText()!=null){
                          sb.append(placeholder.getText()).append(" ");
                    }
                    return sb.toString();
                } catch (Exception e) {
                    logger.info("not able to get footer are data from master slide");
                }
            }
        }
        return null;
    }

    /**
     * Get All text from SlideMaster
     * 
     * @throws ExtractionException
     *             exceptiom
     */
    private void getSlideMastersText() throws ExtractionException {
        // Writes one master-page-content element per slide master; empty text still yields an
        // element.
        SlideMaster[] masters = getShow().getSlidesMasters();
        String text = "";
        for (SlideMaster slidemaster : masters) {
            text = textRunsToText(slidemaster.getTextRuns());
            createElement("master-page-content", text, null);
        }
    }

    /**
     * Get Slide text from slide
     * 
     * @param slide
     *            slide
     * @throws ExtractionException
     *             exception
     */
    private void getSlideText(Slide slide) throws ExtractionException {
        // This call order fixes the order of each slide's elements: header, inherited text,
        // content, footer, notes, comments.
        getSlideHeader(slide);
        getSlideInheritedTxt(slide);
        getSlideContent(slide);
        getSlideFooter(slide);
        getSlideNotes(slide);
        getSlideComments(slide);
    }

    /**
     * get slide comments
     * 
     * @param slide
     *            it represent a slide
     * @throws ExtractionException
     *             exception
     */
    private void getSlideComments(Slide slide) throws ExtractionException {
        // The flag is set for any non-blank comment text whether or not grouping is on. Grouped
        // text is appended with no separator, so comments from consecutive slides run together.
        if (options.get("INCLUDE_COMMENTS")) {
            String comments = getCommentsText(slide);
            if (comments != null && comments.trim().length() > 0) {
                this.getExtractorResult().setContainsExtractedComment(true);
            }
            if (!options.get("icm.group.comments")) {
                if (StringUtils.isNotBlank(comments)) {
                    Map<String, String> attrs = new HashMap<String, String>();
                    attrs.put("page_number", getSlideNumber(slide));
                    createElement("comments", comments, attrs);
                }
            } else {
                this.getComments().append(comments);
            }
        }
    }

    /**
     * Get slide header
     * 
     * @param slide
     *            represent a slide
     * @throws ExtractionException
     *             exception
     */
    private void getSlideHeader(Slide slide) throws ExtractionException {
        // In grouped mode the header is trimmed, so getHeader must not return null here. Unique
        // mode collects each trimmed header in a set, while plain mode appends them with no
        // separator.
        if (options.get("INCLUDE_HEADERS")) {
            String header = getHeader(slide.getHeadersFooters());
            if (header != null && header.trim().length() > 0) {
                this.getExtractorResult().setContainsExtractedHeader(true);
            }
            if (!options.get("icm.group.header")) {
                if (StringUtils.isNotBlank(header)) {
                    Map<String, String> attrs = new HashMap<String, String>();
                    attrs.put("page_number", getSlideNumber(slide));
                    createElement("page-header", header, attrs);
                }
            } else {
            	if (options
                        .get("icm.groupunique.header")) {
                    this.getSetHeader().add(header.trim());
                } else {
                	this.getHeader().append(header.trim());
                }
            }
        }
    }

    /**
     * Get a slide footer
     * 
     * @param slide
     *            slide
     * @throws ExtractionException
     *             exception
     */
    private void getSlideFooter(Slide slide) throws ExtractionException {
        if (options.get("INCLUDE_FOOTERS")) {           
            // The slide's own footer is the start; master footer text is added only when the slide
            // shows its footer.
            String foot = getFooter(slide.getHeadersFooters());
            boolean footerVisible = false;
            try {
                // Any exception while reading visibility or the master is swallowed, leaving foot
                // as getFooter returned it.
                footerVisible = slide.getHeadersFooters().isFooterVisible();
                if (footerVisible) {
                    MasterSheet masterSheet = slide.getMasterSheet();
                    int masternumber = masterSheet._getSheetNumber();
                    String footerTextFromMaster = getFooterTextFromMaster(masternumber);
                    if (footerTextFromMaster != null
                            && footerTextFromMaster.length() > 0) {
                        // getFooter gives "" rather than null, so a slide with no footer of its
                        // own gets the master footer "F" as " F  ".
                        foot = foot + " " + footerTextFromMaster + " ";
                    }
                }
            } catch (Exception e) {
            }
            // The date is read apart from the footer, so a slide with only a date still sets the
            // footer flag and gets a page-footer element.
            String date = getDateTime(slide.getHeadersFooters());

            if (foot != null && foot.trim().length() > 0) {
                this.getExtractorResult().setContainsExtractedFooter(true);
            }
            if (date != null && date.trim().length() > 0) {
                this.getExtractorResult().setContainsExtractedFooter(true);
            }
            // When ungrouped, an element is written if either the footer or the date is non-blank.
            if (!options.get("icm.group.footer")) {
                if (StringUtils.isNotBlank(foot)
                        || StringUtils.isNotBlank(date)) {
                    Map<String, String> attrs = new HashMap<String, String>();
                    attrs.put("page_number", getSlideNumber(slide));
                    // getFooter and getDateTime give "" rather than null, so foot "X" with no date
                    // gives "X\n".
                    createElement("page-footer", foot + "\n" + date, attrs);
                }
            } else {
                // When grouped, footer and date are joined by a space and trimmed, so foot " F  "
                // with date "" stores "F".
                String value = foot + " " + date;
                if (options
                        .get("icm.groupunique.footer")) {
                    this.getSetFooter().add(value.trim());
                } else {
                    this.getFooter().append(value.trim());
                }
            }
        }
    }

    /**
     * Get Inherited text from slide
     * 
     * @param slide
     *            obejct slide
     * @throws ExtractionException
     *             exception
     */
    private void getSlideInheritedTxt(Slide slide) throws ExtractionException {
        // When ungrouped, an element is written even if the inherited text is blank. Its id
        // attribute is the master's sheet number, and it is left out when the slide has no master.
        if (options.get("INCLUDE_INHERITED_TEXT")) {
            if (!options.get("icm.group.inheritedText")) {
                Map<String, String> attrs = new HashMap<String, String>();
                attrs.put("page_number", getSlideNumber(slide));
                if (slide.getMasterSheet() != null) {
                    attrs.put("id", String.valueOf(slide.getMasterSheet()
                            ._getSheetNumber()));
                }
                createElement("inherited-master-slide",
                        getInheritedMasterText(slide), attrs);
            } else {
            	// Grouped inherited text is appended with no separator between slides.
            	this.getInheritedText().append(getInheritedMasterText(slide));
            }
        }
    }

    /**
     * Get slide notes
     * 
     * @param slide
     *            get notes from slide
     * @throws ExtractionException
     *             exception
     */
    private void getSlideNotes(Slide slide) throws ExtractionException {
        // Notes are the slide's notes-sheet text runs joined with no separator; an empty result
        // writes no ungrouped element.
        if (options.get("INCLUDE_NOTES")) {
            String notes = getSlideNotesTxt(slide);
            if (notes != null && notes.trim().length() > 0) {
                this.getExtractorResult().setContainsExtractedNote(true);
            }
            if (!options.get("icm.group.notes")) {
                if (StringUtils.isNotBlank(notes)) {
                    Map<String, String> attrs = new HashMap<String, String>();
                    attrs.put("page_number", getSlideNumber(slide));
                    createElement("page-note-content", notes, attrs);
                }
            } else {
                this.getNotes().append(notes);
            }
        }

    }

    /**
     * Get slide content from slide. Gets all the shapes and slide text.
     * 
     * @param slide
     *            slide
     * @throws ExtractionException
     *             exception
     */
    private void getSlideContent(Slide slide) throws ExtractionException {
        // Unlike notes and comments, an ungrouped page-content element is written even when the
        // slide text is blank.
        if (options.get("INCLUDE_SLIDE_TEXT")) {
            String slideContent = getMainText(slide);
            if (slideContent != null && slideContent.trim().length() > 0) {
                this.getExtractorResult().setContainsExtractedContent(true);
            }
            if (!options.get("icm.group.content")) {
                Map<String, String> attrs = new HashMap<String, String>();
                attrs.put("page_number", getSlideNumber(slide));
                createElement("page-content", slideContent, attrs);
            } else {
            	// Grouped content is appended with no separator, so consecutive slides' text joins
            	// directly.
            	this.getContent().append(slideContent);
            }
        }
    }

    /**
     * Get slide text
     * 
     * @param slide
     *            slide
     * @return a String with all slide textArray.
     */
    private String getMainText(Slide slide) {
        // Shape-group text and text-run text are joined by one space, so a slide with neither
        // gives " ".
        return getTextFromShapeGroup(slide) + " "
                + textRunsToText(slide.getTextRuns());
    }

    /**
     * Parses text runs to a string contents
     * 
     * @param slide
     *            slide
     * @return a String with all slide notes text.
     */
    private String getSlideNotesTxt(Slide slide) {
        StringBuffer notesTxt = new StringBuffer();
        if (notesHasContents(slide)) {
            for (TextRun textRun : slide.getNotesSheet().getTextRuns()) {
                notesTxt.append(textRunToText(textRun));
            }
        }
        return notesTxt.toString();
    }

    /**
     * Check if NotesSheet has contents
     * 
     * @param slide
     *            slide
     * @return true if contents, false if don't
     */
    private boolean notesHasContents(Slide slide) {
        // True whenever a notes sheet exists with a non-null text-run array, even an empty one;
        // the caller then produces "".
        return slide.getNotesSheet() != null
                && slide.getNotesSheet().getTextRuns() != null ? true : false;
    }

    /**
     * Gets all the TitleMaster text and text runs
     * 
     * @throws ExtractionException
     *             Any exception that happen when getting the TitleMasters
     */
    private void getTitleMastersText() throws ExtractionException {
        // Title masters are written before slide masters under the same element name, so the two
        // kinds cannot be told apart in the output.
        TitleMaster[] titleMasters = getShow().getTitleMasters();
        String text = StringUtils.EMPTY;
        for (TitleMaster master : titleMasters) {
            text = textRunsToText(master.getTextRuns());
            createElement("master-page-content", text, null);
        }
    }
 
    /**
     * Runs the single-file constructor and extract on a fixed local path, printing the stack trace
     * of any failure.
     */
    public static void main(String[] args) {
        try {
        	File doc = new File(
                            "/home/example/Downloads/sample presentation.ppt");
            new PptToFlatXmlExtractor(doc).extract();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
