/*
 * Turns an OpenDocument presentation into flat XML. parseDocument unzips the archive, writes root
 * elements and external properties, optionally metadata, then every master page followed by each
 * page's text, headers, footers and notes, and closes the document and removes the unzip folder.
 * If the input is not a zip, the request is handed to the PPT, PPTX or HTML extractor instead, its
 * result is kept in delegateResult, and the remaining steps are skipped. The options map, set by
 * loadOptions in the constructor or replaced in getContent, chooses which parts are written and
 * whether repeated parts are grouped into single elements after the page loop.
 */
package com.ibm.dcct.extractors.odf.odp;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.html.HtmlToFlatXMLExtractor;
import com.ibm.dcct.extractors.ms.ppt.PptToFlatXmlExtractor;
import com.ibm.dcct.extractors.ms.pptx.PptxToFlatXmlExtractor;
import com.ibm.dcct.extractors.odf.AbstractODFExtractor;
import com.ibm.dcct.extractors.to.odf.Content;
import com.ibm.dcct.extractors.to.odf.MasterPageInfo;
import com.ibm.dcct.extractors.to.odf.Page;
import com.ibm.dcct.extractors.to.odf.PageContent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.poifs.filesystem.OfficeXmlFileException;

public class OdpToFlatXmlExtractor extends AbstractODFExtractor {

	private static final Logger logger = Logger
			.getLogger(OdpToFlatXmlExtractor.class);

	/**
	 *
	 * @param documentToExtract
	 * @throws ExtractionException
	 */
	public OdpToFlatXmlExtractor(File documentToExtract)
			throws ExtractionException {
		// Options start from loadOptions so that extract() can run without getContent; getContent
		// later replaces them with the caller's map.
		super(documentToExtract);
		this.setFile(documentToExtract);
		this.setOutputType(OutputType.FLAT_XML);
		this.options = loadOptions();
	}

	@Override
	public void extract() throws ExtractionException {
		// Uses whatever output file name and options are already set; this path does not call
		// validateOptions.
		parseDocument();
	}

	@Override
	public ExtractorResult getContent(String outputFileName,
			Map<String, Boolean> options, Map<String, String> externalProperties, String workDirectory)
			throws ExtractionException {
		this.setWorkDirectory(workDirectory);
		return getContent(outputFileName, options, externalProperties);
	}

	@Override
	public ExtractorResult getContent(String outputFileName,
			Map<String, Boolean> options, Map<String, String> externalProperties)
			throws ExtractionException {
		// Every option read later is unboxed from Boolean, so the map needs a value for each key
		// used, including INCLUDE_NOTES and icm.group.notes; a missing key raises
		// NullPointerException.
		this.externalProperties = externalProperties;
		this.options = options;
		validateOptions(new String[] { "INCLUDE_METADATA", "INCLUDE_MASTER_TEXT",
				"INCLUDE_FOOTERS", "INCLUDE_HEADERS", "INCLUDE_INHERITED_TEXT",
				"INCLUDE_SHEET_NAMES", "icm.group.footer", "icm.group.content",
				"icm.group.header", "icm.group.inheritedText",
				"icm.groupunique.footer", "icm.groupunique.header"

		});
		// The output name must be set before parseDocument, which records it as the output URI and
		// passes it to any fallback extractor.
		this.setOutputFileName(outputFileName);
		parseDocument();
		return getExtractorResult();
	}

	@Override
	protected void parseDocument() throws ExtractionException {

		if (this.getFile() != null) {
			logger
					.info("Starting to extract the OpenDocument text document \""
							+ this.getFile().getName()
							+ "\" to flat xml format.");

			try {
				// An IOException here decides between failure and fallback, and isNotZip tells the
				// two apart.
				unzipFile();
			} catch (IOException e) {
				// Not a zip archive: fall back to the PPT, PPTX or HTML extractors
				if (e != null && isNotZip(e)) {
					try {
						cleanup();
						// cleanup runs first, then the PPT extractor handles the same file with
						// the same output name, options and external properties.
						delegateResult = new PptToFlatXmlExtractor(getFile()).getContent(
								getOutputFileName(), options, externalProperties);
						return;
					} catch (OfficeXmlFileException oe) {
						// POI throws this when the data is Office 2007+ XML; if that text appears
						// anywhere in the message the file goes to the PPTX extractor, and any
						// other message is rethrown wrapped.
						if (oe != null
								&& oe.getMessage()
								.lastIndexOf(
										"The supplied data appears to be in the Office 2007+ XML") >= 0) {
							cleanup();
							delegateResult = new PptxToFlatXmlExtractor(getFile())
									.getContent(getOutputFileName(), options, externalProperties);
							return;
						} else {

							throw new ExtractionException(oe);
						}

					} catch (ExtractionException ee) {
						// A message containing "Invalid header signature;" means the file was read
						// as neither zip nor OLE2, so it is tried as HTML; other extraction errors
						// are rethrown wrapped.
						if (ee != null
								&& ee.getMessage().indexOf(
										"Invalid header signature;") >= 0) {
							delegateResult = new HtmlToFlatXMLExtractor(getFile()).getContent(
									getOutputFileName(), options, externalProperties);
							return;
						} else {

							throw new ExtractionException(ee);
						}
					}

				} else {
					// Any other unzip failure is logged and rethrown, which ends extraction.
					logger.error("There was an error trying to unzip the file "
							+ this.getFile().getName(), e);
					throw new ExtractionException("There was an error trying to unzip the file "
							+ this.getFile().getName(), e);
				}
			}

			// Reached only after a successful unzip: the output URI is recorded and root elements
			// are opened before any content is written.
			this.getExtractorResult().setOutputFileURI(this.getOutputFileName());
			this.createRootElements(true);
			this.addExternalProperties();
		}

		// Metadata is written before the page text, so it comes first in the output.
		if (options.get("INCLUDE_METADATA")) {
			this.getMetaData(FileFormat.ODP);
		}

		// Page text and the extractor result are written before createEndDocument closes the
		// document, and the unzipped files are deleted only after that.
		getPageText();
		this.addExtractorResult();
		this.createEndDocument();
		this.deleteUnzipFolder();
		this.cleanup();
		logger.info("Finished extracting contents to flat xml.");
	}

	public void getPageText() throws ExtractionException {
		// Both structures are read up front; master pages are written first, so all master-page
		// elements come before page elements in the output.
		MasterPageInfo masterPage = getMasterPageODP();
		Content pageContent = getContentODP();
		masterPageFlat(masterPage);
		pageContentFlat(masterPage, pageContent);
	}

	private void pageContentFlat(MasterPageInfo masterPage, Content pageContent)
			throws ExtractionException {

		// i is the 1-based page position and is incremented for every page, even blank ones, so a
		// blank third page still gives its footer page-number 3.
		int i = 1;
		Map<String, String> attributes = new HashMap<String, String>();
		for (PageContent pc : pageContent.getPageList()) {

			// The page's master page is used by the display checks below and by the note text-box
			// fallbacks.
			Page mp = getMasterPage(pc.getMasterPageName(), masterPage);
			// Blank page text is skipped, but the page's footers and notes are still processed.
			if (pc.getContent().trim().length() > 0) {
				attributes = new HashMap<String, String>();
				attributes.put("master-page-name", pc.getMasterPageName());
				attributes.put("page-number", String.valueOf(i));
				attributes.put("page-name", pc.getName());
				this.getExtractorResult().setContainsExtractedContent(true);
				// With grouping on, text is appended to a shared buffer and written once, as an
				// attribute-less page-content element, after the loop.
				if (options.get("icm.group.content")) {
					getContent().append(pc.getContent());
				} else {

					this.createElement("page-content", pc.getContent(),
							attributes);
				}
			}
			// The overload that takes the master page decides the regular footer; the print footer
			// is checked only when that one says no, so a page yields at most one of the two.
			if (options.get("INCLUDE_FOOTERS") && shouldDisplayFooter(mp, pageContent, pc)) {

				attributes = new HashMap<String, String>();
				attributes.put("page-number", String.valueOf(i));
				attributes.put("page-name", pc.getName());
				// Footer text is looked up in the presentation data by the page's footer name; a
				// missing entry writes nothing and sets no flag.
				if (pageContent.getPresentationData().get(pc.getUseFooterName()) != null) {
					String contentFooter = pageContent.getPresentationData()
							.get(pc.getUseFooterName()).getContent();
					this.getExtractorResult().setContainsExtractedFooter(true);
					if (options.get("icm.group.footer")) {
						getSetFooter().add(contentFooter);
					} else {
						this.createElement("page-footer", contentFooter,
								attributes);
					}
				}
			}
			else if (options.get("INCLUDE_FOOTERS") && shouldDisplayFooter(pageContent, pc)) {

				attributes = new HashMap<String, String>();
				attributes.put("page-number", String.valueOf(i));
				attributes.put("page-name", pc.getName());
				if (pageContent.getPresentationData().get(pc.getUseFooterName()) != null) {
					String contentFooter = pageContent.getPresentationData()
							.get(pc.getUseFooterName()).getContent();
					// Print footers have their own flag, group set and element name, kept apart
					// from page footers.
					this.getExtractorResult().setContainsExtractedPrintFooter(true);
					if (options.get("icm.group.footer")) {
						getMenuFooterSet().add(contentFooter);
					} else {
						this.createElement("print-footer", contentFooter,
								attributes);
					}
				}
			}


			// Notes are handled only when enabled and the page has a notes part, since
			// pc.getNotes() is dereferenced throughout this block.
			if (options.get("INCLUDE_NOTES") && pc.getNotes() != null) {
				// When the presentation-data header does not apply, the header falls back to the
				// master page note's text box, used only if present and non-blank.
				if (options.get("INCLUDE_HEADERS") && shouldDisplayHeaderNote(mp, pageContent, pc)) {
					attributes = new HashMap<String, String>();
					attributes.put("page-number", String.valueOf(i));
					if (pageContent.getPresentationData().get(
							pc.getNotes().getUseHeaderName()) != null) {
						String contentHeader = pageContent.getPresentationData()
								.get(pc.getNotes().getUseHeaderName())
								.getContent();
						this.getExtractorResult().setContainsExtractedNoteHeader(true);
						if (options.get("icm.group.header")) {
							getNoteHeaderSet().add(contentHeader);
						} else {
							this.createElement("page-note-header",
									contentHeader, attributes);
						}
					}

				} else {
					if (options.get("INCLUDE_HEADERS")) {

						attributes = new HashMap<String, String>();
						attributes.put("page-number", String.valueOf(i));

						if (mp.getNote() != null && mp.getNote().isTextBoxHeaderPresent() && mp.getNote().getTextBoxHeaderContent().trim().length() > 0) {

							this.getExtractorResult().setContainsExtractedNoteHeader(true);

							if (options.get("icm.group.header")) {

								getNoteHeaderSet().add(mp.getNote().getTextBoxHeaderContent());

							} else {

								this.createElement("page-note-header",mp.getNote().getTextBoxHeaderContent(),
										attributes);

							}

					    }
				   }
				}

				// This check is independent of the branch above, so one note can get both a header
				// and a print header.
				if (options.get("INCLUDE_HEADERS") && shouldDisplayHeaderNote(pageContent, pc)) {
					attributes = new HashMap<String, String>();
					attributes.put("page-number", String.valueOf(i));
					if (pageContent.getPresentationData().get(
							pc.getNotes().getUseHeaderName()) != null) {
						String contentHeader = pageContent.getPresentationData()
								.get(pc.getNotes().getUseHeaderName())
								.getContent();
						this.getExtractorResult().setContainsExtractedNotePrintHeader(true);
						if (options.get("icm.group.header")) {
							getMenuNoteHeaderSet().add(contentHeader);
						} else {
							this
									.createElement("page-note-print-header",
											contentHeader, attributes);
						}
					}

				}
				// Blank note text is skipped; with grouping on, note text goes to a shared buffer
				// written after the loop.
				if (pc.getNotes().getContent().trim().length() > 0) {
					attributes = new HashMap<String, String>();
					attributes.put("page-number", String.valueOf(i));
					this.getExtractorResult().setContainsExtractedNote(true);
					if (options.get("icm.group.notes")) {
						getNotes().append(pc.getNotes().getContent());
					} else {
						this.createElement("page-note-content", pc.getNotes()
								.getContent(), attributes);
					}

				}
				// Note footers mirror note headers: the presentation-data footer first, otherwise
				// the master note's non-blank text-box footer, with the print footer checked
				// separately below.
				if (options.get("INCLUDE_FOOTERS") && shouldDisplayFooterNote(mp, pageContent, pc)) {
					attributes = new HashMap<String, String>();
					attributes.put("page-number", String.valueOf(i));
					if (pageContent.getPresentationData().get(
							pc.getNotes().getUseFooterName()) != null) {
						String contentFooter = pageContent.getPresentationData()
								.get(pc.getNotes().getUseFooterName())
								.getContent();
						this.getExtractorResult().setContainsExtractedNoteFooter(true);
						if (options.get("icm.group.footer")) {
							getNoteFooterSet().add(contentFooter);
						} else {
							this.createElement("page-note-footer",
									contentFooter, attributes);
						}
					}
				}
				else{
					if(options.get("INCLUDE_FOOTERS")){

						attributes = new HashMap<String, String>();
						attributes.put("page-number", String.valueOf(i));

						if (mp.getNote() != null && mp.getNote().isTextBoxFooterPresent() && mp.getNote().getTextBoxFooterContent().trim().length() > 0) {

							this.getExtractorResult().setContainsExtractedNoteFooter(true);

							if (options.get("icm.group.footer")) {

								getNoteFooterSet().add(mp.getNote().getTextBoxFooterContent());

							} else {

								this.createElement("page-note-footer",mp.getNote().getTextBoxFooterContent(),
										attributes);

							}

					    }
				   }
				}
				if (options.get("INCLUDE_FOOTERS") && shouldDisplayFooterNote(pageContent, pc)) {
					attributes = new HashMap<String, String>();
					attributes.put("page-number", String.valueOf(i));
					if (pageContent.getPresentationData().get(
							pc.getNotes().getUseFooterName()) != null) {
						String contentFooter = pageContent.getPresentationData()
								.get(pc.getNotes().getUseFooterName())
								.getContent();
						this.getExtractorResult().setContainsExtractedNotePrintFooter(true);
						if (options.get("icm.group.footer")) {
							getMenuNoteFooterSet().add(contentFooter);
						} else {
							this.createElement("page-note-print-footer",
									contentFooter, attributes);
						}
					}
				}
			}

			i++;

		}

		// Grouped elements are written after the loop with null attributes, so they carry no page
		// numbers.
		if (options.get("icm.group.content")) {

			this.createElement("page-content", this.getContent().toString(),
					null);
		}

		// These are written whenever both options are on, even if no page added anything to the
		// sets.
		if (options.get("INCLUDE_FOOTERS") && options.get("icm.group.footer")) {
			this.createElement("page-footer",
					converSetToString(getSetFooter()), null);
			this.createElement("print-footer",
					converSetToString(getMenuFooterSet()), null);
		}
		// Grouped note elements follow the same pattern, but only when notes are included.
		if (options.get("INCLUDE_NOTES")) {
			if (options.get("INCLUDE_HEADERS") && options.get("icm.group.header")) {
				this.createElement("page-note-header",
						converSetToString(getNoteHeaderSet()), null);
				this.createElement("page-note-print-header",
						converSetToString(getMenuNoteHeaderSet()), null);
			}
			// Grouped notes are written under icm.group.notes, the option they were collected under.
			if (options.get("icm.group.notes")) {
				this.createElement("page-note-content", this.getNotes()
						.toString(), null);
			}

			if (options.get("INCLUDE_FOOTERS") && options.get("icm.group.footer")) {
				this.createElement("page-note-footer",
						converSetToString(getNoteFooterSet()), null);
				this.createElement("page-note-print-footer",
						converSetToString(getMenuNoteFooterSet()), null);
			}
		}

	}

	/**
	 * Writes one block per master page, numbered from 1 by position in the master list;
	 * master-page-content is written for every master page whatever the options.
	 */
	private void masterPageFlat(MasterPageInfo mpi) throws ExtractionException {
		int i = 1;
		Map<String, String> attributes = new HashMap<String, String>();
		for (Page mp : mpi.getMasterPageList()) {
			if (options.get("INCLUDE_HEADERS") && mp.isTextBoxHeaderPresent()) {

				attributes = new HashMap<String, String>();
				attributes.put("page-name", mp.getName());
				attributes.put("page-number", String.valueOf(i));
				// A header text box that exists but is blank is written as the literal placeholder
				// <header>, so its presence still shows in the output; footers use <footer> the
				// same way.
				if (mp.getTextBoxHeaderContent().trim().length() > 0) {
					this.createElement("master-page-header", mp
							.getTextBoxHeaderContent(), attributes);
				} else {
					this.createElement("master-page-header", "<header>",attributes);
				}
			}

			attributes = new HashMap<String, String>();
			attributes.put("page-name", mp.getName());
			attributes.put("page-number", String.valueOf(i));
			this.createElement("master-page-content", mp.getContent(),
					attributes);
			if (options.get("INCLUDE_FOOTERS") && mp.isTextBoxFooterPresent()) {
				attributes = new HashMap<String, String>();
				attributes.put("page-name", mp.getName());
				attributes.put("page-number", String.valueOf(i));
				if (mp.getTextBoxFooterContent().trim().length() > 0) {
					this.createElement("master-page-footer", mp
							.getTextBoxFooterContent(), attributes);
				} else {
				this.createElement("master-page-footer", "<footer>", attributes);
				}
			}
			// Master notes are written only when notes are enabled and this master page has a
			// note, using the same header, content, footer order and placeholders.
			if (options.get("INCLUDE_NOTES") && mp.getNote() != null) {

				if (options.get("INCLUDE_HEADERS")
						&& mp.getNote().isTextBoxHeaderPresent()) {

					attributes = new HashMap<String, String>();
					attributes.put("page-name", mp.getName());
					attributes.put("page-number", String.valueOf(i));
					if (mp.getNote().getTextBoxHeaderContent().trim().length() > 0) {
					this.createElement("master-page-note-header", mp
							.getNote().getTextBoxHeaderContent(), attributes);
					} else {
						this.createElement("master-page-note-header", "<header>",
								attributes);

					}
				}

				attributes = new HashMap<String, String>();
				attributes.put("page-name", mp.getName());
				attributes.put("page-number", String.valueOf(i));
				this.createElement("master-page-note-content", mp.getNote()
						.getContent(), attributes);

				if (options.get("INCLUDE_FOOTERS")
						&& mp.getNote().isTextBoxFooterPresent()) {

					attributes = new HashMap<String, String>();
					attributes.put("page-name", mp.getName());
					attributes.put("page-number", String.valueOf(i));
					if (mp.getNote().getTextBoxFooterContent().trim().length() > 0) {

						this.createElement("master-page-note-footer", mp
								.getNote().getTextBoxFooterContent(),
								attributes);

					} else {
								this.createElement("master-page-note-footer", "<footer>",
								attributes);

					}
				}
			}
			i++;
		}
	}

	/**
	 * Extracts a fixed local sample file; the command line arguments are
	 * ignored.
	 *
	 * @param args
	 */
	public static void main(String[] args) throws ExtractionException {

		new OdpToFlatXmlExtractor(new File(
				"C:\\Users\\IBM_ADMIN\\Documents\\cei37\\extractor\\files to test\\Security-innovations-10-20-leadership-review.odp")).extract();

	}

}
