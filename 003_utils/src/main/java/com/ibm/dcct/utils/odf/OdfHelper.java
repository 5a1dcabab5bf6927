package com.ibm.dcct.utils.odf;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class OdfHelper {

	/**
	 * Namespace of ODF style elements, for namespace-aware lookups.
	 */
	public static final String STYLE_NS = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
	
	/**
	 * MIME types treated as ODF: text, presentation and spreadsheet only.
	 */
	private static ArrayList<String> openDocTypes = new ArrayList<String>();
	
	static {
		openDocTypes.add("application/vnd.oasis.opendocument.text");
		openDocTypes.add("application/vnd.oasis.opendocument.presentation");
		openDocTypes.add("application/vnd.oasis.opendocument.spreadsheet");
	}
	
	/**
	 * Exact, case-sensitive match; a null type gives false.
	 */
	public static boolean isOdf(String mimeType){
		return openDocTypes.contains(mimeType);
	}

	/**
	 * Parses one part of an ODF package (e.g. "styles.xml") with namespaces, so local names can be
	 * read; null when the package has no such part.
	 */
	public static Document getXml(InputStream is, String part) throws Exception {
		ZipInputStream zis = new ZipInputStream(is);
		// Consumes the stream up to the matching entry, so earlier entries cannot be read again
		// from it.
		for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
			if (entry.getName().equals(part)) {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				dbf.setNamespaceAware(true);
				// The parser reads only the current entry, because the zip stream ends there.
				return dbf.newDocumentBuilder().parse(zis);
			}
		}
		return null;
	}

}
