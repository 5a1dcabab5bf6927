package com.ibm.dcct.extractors.ms.pptx;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.AbstractMSPPTXExtractor;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xslf.usermodel.XSLFNotes;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.dom4j.Element;

/**
 * This class represents the PPTX to Flat XML extractor. It uses the constructor
 * with just one argument when this extractor will be called from outside
 * applications. If this object is being used by other DCCT object, then it
 * should be called using the constructor with two arguments.
 * 
 */
public class PptxToFlatXmlExtractor extends AbstractMSPPTXExtractor {

	/**
	 * One logger is shared by every instance of this extractor.
	 */
	private static final Logger logger = Logger
			.getLogger(PptxToFlatXmlExtractor.class);

	/**
	 * The public constructor.
	 * 
	 * @param documentToExtract
	 * @throws ExtractionException
	 */
	public PptxToFlatXmlExtractor(File documentToExtract)
			throws ExtractionException {
		// The output type is set only here. The two-argument constructor leaves it to whoever
		// supplies the main element.
		super(documentToExtract);
		this.setOutputType(OutputType.FLAT_XML);
		this.options = loadOptions();
	}

	/**
	 * This constructor is only to be used if this PptxToFlatXmlExtractor is
	 * being used by another DCCT object.
	 * 
	 * @param documentToExtract
	 * @param mainElement
	 * @throws ExtractionException
	 */
	public PptxToFlatXmlExtractor(File documentToExtract, Element mainElement)
			throws ExtractionException {
		super(documentToExtract);
		// When embedded in another DCCT object, no XML writer of its own is kept. Elements are
		// added under the supplied main element instead.
		this.xmlOutput = null;
		this.options = loadOptions();
		this.mainElement = mainElement;
	}

	/**
	 * this method needs to be implemented from the IExtractor interface. as the
	 * name of this method is, its functionality is to extract the contents of
	 * whatever document is being loaded in this class into a xml text file
	 * 
	 * @throws ExtractionException
	 */
	@Override
	public void extract() throws ExtractionException {
		// Runs with the options loaded in the constructor, so every key read in parseDocument must
		// be present in them.
		this.parseDocument();
	}

	/**
	 * Sets the work directory and then extracts the contents of the document
	 * with the given options and external properties.
	 * 
	 * @param outputFileName
	 * @param options
	 * @throws ExtractionException
	 * @param externalProperties
	 * @param workDirectory
	 */
	@Override
	public ExtractorResult getContent(String outputFileName,
			Map<String, Boolean> options,
			Map<String, String> externalProperties, String workDirectory)
			throws ExtractionException {
		// The work directory has to be set before delegating, because parsing may write into it.
		this.setWorkDirectory(workDirectory);
		return this.getContent(outputFileName, options, externalProperties);
	}

	/**
	 * Utility method used to get the overall contents of the document
	 * 
	 * @throws ExtractionException
	 * 
	 */
	@Override
	public ExtractorResult getContent(String outputFileName,
			Map<String, Boolean> options,
			Map<String, String> externalProperties) throws ExtractionException {
		// These options replace the loaded ones for this run. Each key read in parseDocument must
		// map to a non-null Boolean, since unboxing a null throws NullPointerException.
		this.options = options;
		this.externalProperties = externalProperties;
		this.setOutputFileName(outputFileName);
		// The "icm.group.*" keys decide whether each kind of text goes out once per slide or is
		// buffered and written as a single element after the slide loop.
		final String[] optionsToValidate = { "INCLUDE_METADATA",
				"INCLUDE_MASTER_TEXT", "INCLUDE_INHERITED_TEXT",
				"INCLUDE_NOTES", "INCLUDE_COMMENTS", "INCLUDE_SLIDE_TEXT",
				"icm.group.inheritedText", "icm.group.content",
				"icm.group.notes", "icm.group.comments", "INCLUDE_FOOTERS",
				"icm.group.footer" };
		this.validateOptions(optionsToValidate);
		this.parseDocument();
		return this.getExtractorResult();
	}

	/**
	 * Overrides the abstract parseDocument method.
	 * 
	 * @throws ExtractionException
	 */
	@Override
	protected void parseDocument() throws ExtractionException {
		// The order below matters. Root elements must exist before any child element, and the
		// grouped buffers are filled during the slide loop, so they can only be written after it.
		logger.info("Starting to extract the PowerPoint 2007+ document \""
				+ this.getFile().getName() + "\" to flat xml format.");
		this.getExtractorResult().setOutputFileURI(this.getOutputFileName());
		this.createRootElements(false);
		this.addExternalProperties();

		// Each of these lookups unboxes a Boolean, so a missing key aborts the whole extraction.
		if (this.options.get("INCLUDE_METADATA")) {
			this.getMetaData();
		}

		if (this.options.get("INCLUDE_MASTER_TEXT")) {
			// With inherited text grouped, this only appends to the shared buffer, which is written
			// out after the slide loop.
			this.getMastersText();

			this.createElement("master-page-footer",
					this.getTextRun(this.getFooterMaster()), null);
		}

		// Each slide adds its own elements, or appends to the group buffers. The counter is
		// advanced after the slide, so every element of one slide carries the same page_number.
		for (XSLFSlide slide : this.getExtractor().getSlides()) {
			this.getSlideText(slide);
			this.slideNumber++;
		}

		// if inherited text has to be included
		if (this.options.get("icm.group.inheritedText")) {
			// This must come after getMastersText and the slide loop, which both append to this
			// buffer.
			this.createElement("inherited-master-slide", this
					.getInheritedText().toString(), null);
		}

		// add the group content for the whole document into the xml file
		if (this.options.get("icm.group.content")) {
			// Written once, holding every slide's text separated by " \n".
			this.createElement("page-content", this.getContent().toString(),
					null);
		}

		// add footers including page number if they should be included
		if (this.options.get("INCLUDE_FOOTERS")
				&& this.options.get("icm.group.footer")) {
			// Both flags are required; getContent checks that the caller's options hold them.
			this.createElement("page-footer",
					this.getTextRun(this.getFooterContent()), null);
		}

		// now add the notes
		if (this.options.get("icm.group.notes")) {
			// The notes header and footer surround the combined notes text, so all three are
			// written together.
			this.createElement("page-note-header",
					this.getTextRun(this.getHeaderNotes()), null);

			this.createElement("page-note-content", this.getNotes().toString(),
					null);

			this.createElement("page-note-footer",
					this.getTextRun(this.getFooterNotes()), null);
		}

		// now add comments
		if (this.options.get("icm.group.comments")) {
			this.createElement("comments", this.getComments().toString(), null);
		}

		// The result has to be added before the document end is written and the writer closed.
		// Nothing can be appended after closeXMLWriter.
		this.addExtractorResult();
		this.createEndDocument();
		this.closeXMLWriter();
		this.cleanup();
		logger.info("Finished extracting contents to flat xml.");
	}

	/**
	 * Either writes the master notes and slide masters as their own elements, or folds them into
	 * the grouped inherited text so they end up in the single "inherited-master-slide" element.
	 */
	private void getMastersText() throws ExtractionException {
		if (!this.options.get("icm.group.inheritedText")) {
			// master notes
			this.createElement("master-page-notes", this.getNotesMaster(), null);

			// add content of all the masters of slides
			this.createElement("master-page-content", this.getSlideMasters(),
					null);
		} else {
			this.getInheritedText().append(this.getNotesMaster()).append(" \n");
			this.getInheritedText().append(this.getSlideMasters())
					.append(" \n");
		}
	}

	/**
	 * utility method used to get the metadata for this file
	 * 
	 * @throws ExtractionException
	 */
	private void getMetaData() throws ExtractionException {
		// we get the number of slides of the document
		this.createElement("metadata-number-of-pages",
				String.valueOf(this.getExtractor().getSlides().length), null);

		// get the MIME_TYPE of the document
		this.createElement("metadata-mime-type", FileFormat.PPTX.getMimeName(),
				null);

		// get and add all the document properties to the metadata
		try {
			Map<String, String> docProperties = this
					.getSummaryInformation(this.getExtractor());

			for (Iterator<Entry<String, String>> mapIterator = docProperties
					.entrySet().iterator(); mapIterator.hasNext();) {
				Map.Entry<String, String> mPair = mapIterator
						.next();

				// The property key is lower-cased into the element name, so two keys differing
				// only by case give the same element name.
				String metadataName = mPair.getKey().toString().toLowerCase();

				this.createElement("metadata-" + metadataName, mPair.getValue()
						.toString(), null);

				// Set for every property written, so the flag stays false only when the properties
				// map is empty.
				this.getExtractorResult().setContainsExtractedMetadata(true);
			}
		} catch (InvalidFormatException ife) {
			// A format error in the properties is logged and skipped. The rest of the extraction
			// continues without them.
			logger.error(ife);
		}
	}

	/**
	 * The order fixes the order of each slide's elements in the output: inherited text, content,
	 * notes, comments.
	 */
	private void getSlideText(XSLFSlide slide) throws ExtractionException {
		// now get the text inherited from the slide master
		this.getSlideInheritedTxt(slide);

		// now we will get the content of the slide
		this.getSlideContent(slide);

		// now we get the notes of the slide
		this.getSlideNotes(slide);

		// its time to process the comments
		this.getSlideComments(slide);
	}

	private void getSlideInheritedTxt(XSLFSlide slide)
			throws ExtractionException {
		// if we have to include the text of the placeHolders from the
		// slide master
		if (this.options.get("INCLUDE_INHERITED_TEXT")) {
			// if the inherited text should not be put together in a single
			// place then do the normal nested schema
			if (!this.options.get("icm.group.inheritedText")) {
				// A fresh map per slide, since the attributes are specific to this page.
				Map<String, String> attributesMap = new HashMap<String, String>();

				attributesMap.put("page_number",
						String.valueOf(this.slideNumber));

				// The master sheet's name identifies which master the inherited text came from.
				attributesMap.put("id",
						String.valueOf(slide.getMasterSheet().getName()));

				// get and add all the text found in the placeHolders of the
				// master of the current slide
				this.createElement("inherited-master-slide", this
						.getInheritedMasterText(
								slide.getMasterSheet().getShapes()),
						attributesMap);
			} else {
				// No separator is appended here, unlike notes, comments and content.
				this.getInheritedText().append(
						this.getInheritedMasterText(slide.getMasterSheet()
								.getShapes()));
			}
		}
	}

	private void getSlideNotes(XSLFSlide slide) throws ExtractionException {
		// Slides without notes give null, and that case is skipped below.
		XSLFNotes slideNotes = slide.getNotes();

		// if we have notes, and we have to include them to the
		// extracted text file
		if (this.options.get("INCLUDE_NOTES") && slideNotes != null) {
			String notesText = this.getShapesContent(
					slideNotes.getShapes(), "notes");

			// flag the result if the notes contain any text
			if (notesText != null && (notesText.trim().length() > 0)) {
				// The flag is set from trimmed text, so whitespace-only notes do not count.
				this.getExtractorResult().setContainsExtractedNote(true);
			}

			// if slide notes should not be put into a different group
			if (!this.options.get("icm.group.notes")) {
				// In ungrouped mode, blank notes produce no element at all.
				if (StringUtils.isNotBlank(notesText)) {
					Map<String, String> attributes = new HashMap<String, String>();

					attributes.put("page_number",
							String.valueOf(this.slideNumber));

					this.createElement("page-note-content", notesText,
							attributes);
				}
			} else {
				// In grouped mode even blank or null notes are appended, the latter as the text
				// "null", followed by a separator.
				this.getNotes().append(notesText).append(" \n");
			}
		}
	}

	private void getSlideComments(XSLFSlide slide) throws ExtractionException {
		if (this.options.get("INCLUDE_COMMENTS")) {
			// now lets process the comments
			String commentsText = this.getCommentsText(slide);

			// The flag is raised only for comments with non-whitespace text.
			if (commentsText != null && (commentsText.trim().length() > 0)) {
				this.getExtractorResult().setContainsExtractedComment(true);
			}

			// if it should not be put in a separate place
			if (!this.options.get("icm.group.comments")) {
				if (StringUtils.isNotBlank(commentsText)) {
					Map<String, String> attributes = new HashMap<String, String>();

					attributes.put("page_number",
							String.valueOf(this.slideNumber));

					this.createElement("comments", commentsText, attributes);
				}
			} else {
				// Appended even when blank, so the grouped buffer keeps one " \n" per slide that
				// was processed.
				this.getComments().append(commentsText).append(" \n");
			}
		}
	}

	private void getSlideContent(XSLFSlide slide) throws ExtractionException {
		if (this.options.get("INCLUDE_SLIDE_TEXT")) {
			String extractedText = this.extractSlideContent(slide);

			// if the extractedText is longer than 0, we modify the extractor
			// result to indicate that this doc contains extracted text.
			if (extractedText != null && (extractedText.trim().length() > 0)) {
				this.getExtractorResult().setContainsExtractedContent(true);
			}

			// if slide content should not be put into a different group
			if (!this.options.get("icm.group.content")) {
				// Unlike notes and comments, a page-content element is written even for an empty
				// slide, so every slide appears in the output.
				Map<String, String> attributes = new HashMap<String, String>();

				attributes.put("page_number", String.valueOf(this.slideNumber));

				this.createElement("page-content", extractedText, attributes);
			} else {
				// The slide's text is buffered here and written after the loop as one
				// "page-content" element.
				this.getContent().append(extractedText).append(" \n");
			}
		}
	}

	/**
	 * A manual entry point that extracts one fixed file using the default options.
	 */
	public static void main(String[] args) {
		try {
			File file = new File(
					"/Users/sam/Documents/cei37/sharedFolder/This is a test.pptx");
			PptxToFlatXmlExtractor pptxExt = new PptxToFlatXmlExtractor(file);
			pptxExt.extract();

		} catch (ExtractionException e) {
			e.printStackTrace();
		}
	}
}
