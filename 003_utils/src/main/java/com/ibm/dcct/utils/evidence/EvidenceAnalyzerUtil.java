/*
 * Finds where classifier evidences occur inside a document. The analyzer first loads the file's
 * text as LocatedText lines through a FieldExtractor chosen by MIME type. Evidences are then
 * counted by contextual text and wrapped one per distinct text with that count. updateCPEvidence
 * gives each wrapper the locations of every line containing its text and unwraps the result. Call
 * order is init (or createEvidenceAnalyzer), then countNumberOfEvidencesForEachEvidence, then
 * addEvidencesIntoWrapper, then updateCPEvidence. The loaded list is the only state shared between
 * these steps.
 */
package com.ibm.dcct.utils.evidence;

import com.ibm.dcct.commons.data.collaborationplatform.CPEvidence;
import com.ibm.dcct.commons.exception.FieldExtractorException;
import com.ibm.dcct.utils.extractor.fields.CPEvidenceWrapper;
import com.ibm.dcct.utils.extractor.fields.FieldExtractor;
import com.ibm.dcct.utils.extractor.fields.FieldExtractorFactory;
import com.ibm.dcct.utils.extractor.fields.LocatedText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class EvidenceAnalyzerUtil {

    private ArrayList<LocatedText> locatedTextList; // Esta lista cargará TODO el texto que tiene el archivo. Se identificara la locación para cada uno de los renglones de su contenido.
    /**
     * Created on first use by getLogger.
     */
    private Logger logger;

    // Creates an analyzer and, when the resource is a file, loads its located text
    public static EvidenceAnalyzerUtil createEvidenceAnalyzer(Object resourceToClassify, String mimeType) {
        // For anything other than a File, the analyzer comes back with no located text, and
        // updateCPEvidence then adds no locations.
        EvidenceAnalyzerUtil evidenceAnalizer = new EvidenceAnalyzerUtil();

        if (resourceToClassify instanceof File) {
            try {
                evidenceAnalizer.init((File) resourceToClassify, mimeType);
            } catch (FieldExtractorException fee) {
                // The failure is only logged, so the caller still receives an analyzer, just one
                // with no located text.
                evidenceAnalizer.getLogger().error("Error creating EvidenceAnalizer for mimeType: " + mimeType, fee);
            }
        }

        return evidenceAnalizer;
    }

    /**
     * Opens the file, lets the factory pick an extractor for the MIME type, and stores its located
     * lines. The stream is closed in finally whatever the outcome.
     */
    public void init(File file, String mimeType) throws FieldExtractorException {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);

            FieldExtractor fe = FieldExtractorFactory.createFieldExtractor(mimeType, fis);

            if (fe != null) {
                locatedTextList = fe.getLocatedTextList();
            } else {
                getLogger().warn("Unable to determine location of evidence because no text extractor exists for mimetype: " + mimeType + ". Assuming text location as BODY");
            }

        } catch (FileNotFoundException e) {
            throw new FieldExtractorException("Error creating inputStream to anaylize the file: " + file.getAbsolutePath(), e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Counts evidences per exact contextual text. For example, "pie" four times maps to 4. A null
     * collection gives an empty map, and a null text is counted under the null key.
     */
    public static Map<String, Integer> countNumberOfEvidencesForEachEvidence(Collection<CPEvidence> cpEvidences) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        if (cpEvidences != null)
            for (CPEvidence cpEvidence : cpEvidences) {
                if ((map != null) && //
                        (map.containsKey(cpEvidence.getContextualText()))) {
                    Integer value = map.get(cpEvidence.getContextualText()) + 1;
                    map.put(cpEvidence.getContextualText(), value);
                } else {
                    map.put(cpEvidence.getContextualText(), 1);
                }
            }
        else 
            return map;

        return map;
    }

    /**
     * Keeps only the first evidence for each contextual text, in input order, and passes it the
     * count for that text from map. A text missing from map gets a null count. The matching is
     * case-sensitive and uses a list scan, so cost grows with the square of the input size.
     */
    public static List<CPEvidenceWrapper> addEvidencesIntoWrapper(Collection<CPEvidence> cpEvidences, Map<String, Integer> map) {
        List<CPEvidenceWrapper> wCPEvidences = new ArrayList<CPEvidenceWrapper>();
        ArrayList<String> evidencesText = new ArrayList<String>();
        if (cpEvidences != null) {
            for (CPEvidence cpEvidence : cpEvidences) {
                if (!evidencesText.contains(cpEvidence.getContextualText())) { // evita Evidences repetidas
                    CPEvidenceWrapper wCPEvidence = new CPEvidenceWrapper(cpEvidence, new ArrayList<>(), map.get(cpEvidence.getContextualText()));
                    wCPEvidences.add(wCPEvidence);
                    evidencesText.add(cpEvidence.getContextualText());
                }
            }
        } else {
            return wCPEvidences;
        }
        return wCPEvidences;
    }

// devuelve la locationTextList que se lleno con el metodo init()
    public ArrayList<LocatedText> getlocationTextList() {
        return locatedTextList;
    }

    public void setlocatedTextList(ArrayList<LocatedText> locationTextList) {
        this.locatedTextList = locationTextList;
    }

    // Agrega a cada Evidence las locaciones donde se ubicó y devuelve las Evidences
    public List<CPEvidence> updateCPEvidence(Collection<CPEvidenceWrapper> locWrap) {

        if ((locatedTextList != null) && (locWrap != null)) {
            ArrayList<LocatedText> ltl = new ArrayList<LocatedText>(locatedTextList);
            for (CPEvidenceWrapper wcpevidence : locWrap) {
                // Quotes are stripped before matching, so "\"IBM-Confidential\"" is matched as
                // IBM-Confidential.
                String evidence = removeExtraCharacters(wcpevidence.getEvidence().getContextualText());
                for (int i = 0; i < ltl.size(); i++) {
                    LocatedText lt = ltl.get(i);
                    // Both sides lose every non-letter, non-digit character, including
                    // underscores, before the substring test. For example, "IBM Confidential:
                    // draft" becomes IBMConfidentialdraft and contains IBMConfidential. An
                    // evidence that strips to empty matches every line.
                    if (removeExtraCharacters(lt.getText()).replaceAll("[\\W]|_", "").contains(evidence.replaceAll("[\\W]|_", ""))) {
                        
                        // One location is added per matching line, so a text found twice in the
                        // body gets two BODY entries.
                        wcpevidence.addLocation(lt.getLocation());
                        
                    }

                }
            }

        } 
            
            // Unwrapping happens whether or not matching ran, so with no located text the
            // evidences come back unchanged.
            return unWrapWrapperEvidences(locWrap);
       
    }

    /**
     * Flattens the wrappers in iteration order into one list built from each wrapper's unWrap
     * output.
     */
    public static List<CPEvidence> unWrapWrapperEvidences(Collection<CPEvidenceWrapper> locWrap) {
        List<CPEvidence> cpevidences = new ArrayList<CPEvidence>();
        for (CPEvidenceWrapper evidenceWrapper : locWrap) {
            cpevidences.addAll(evidenceWrapper.unWrap());
        }
        return cpevidences;
    }

    // Remueve comillas si el Evidence dice "my commas" y lo deja como my commas
    protected String removeExtraCharacters(String contextualText) {
        // Both the first and last characters must be quotes. For a lone "\"", Math.max keeps the
        // end index at 1, so the result is an empty string rather than an exception.
        if (StringUtils.isNotEmpty(contextualText) && //
                contextualText.endsWith("\"") && //
                contextualText.charAt(0) == '"') {
            // remove the last and first character
            contextualText = contextualText.substring(1, Math.max(1, contextualText.length() - 1));
        }

        return contextualText;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * Uses the runtime class, so a subclass logs under its own name.
     */
    public Logger getLogger() {
        if (logger == null)
            logger = Logger.getLogger(this.getClass());

        return logger;
    }
}
