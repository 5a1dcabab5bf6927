/*
 * Sets up JUnit fixtures for evidence analysis, and inherits the helpers it would test by
 * extending EvidenceAnalyzerUtil. Before each test, setup builds a two-entry location list and a
 * list of nine evidences whose contextual texts repeat. The file-path and MIME-type fields pair
 * sample documents with their content types. The two test methods do not touch these fixtures.
 */
package com.ibm.dcct.utils.evidence;

import com.ibm.dcct.commons.data.collaborationplatform.CPEvidence;
import com.ibm.dcct.commons.exception.ClassificationException;
import com.ibm.dcct.commons.log.Location;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.NamingException;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class EvidenceAnalyzerTest extends EvidenceAnalyzerUtil {

    /**
     * Absolute Windows directory; the filename fields below are built by appending to it, so it
     * must keep its trailing backslash.
     */
    private String path = "C:\\Documents and Settings\\Administrator\\My Documents\\Mis Documentos - Usuario\\CIOLabs\\Archivos de Prueba\\";
    private String filename;
    private String evidence;
    /**
     * Each mimeType field matches one filename field below; for example, mimeTypeODP goes with
     * filenameODP.
     */
    private String mimeTypePPT = "application/vnd.ms-powerpoint";
    private String mimeTypeWORD = "application/msword";
    private String mimeTypeXLS = "application/vnd.ms-excel";
    private String mimeTypeODT = "application/vnd.oasis.opendocument.text";
    private String mimeTypeODP = "application/vnd.oasis.opendocument.presentation";
    private String mimeTypeXLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    private String mimeTypeDOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    private String filenameODP = path + "pres.odp";
    private String filenameWORD = path + "IBM HDE - Installing PGP v9.x on Windows v1.6Test.doc";
    private String filenamePPT = path + "Why and How of Adopting Social Software.ppt";
    private String filenameXLS = path + "Libro1.xlt";
    private String filenameODT = path + "doc1.odt";
    private String filenameXLSX = path + "sample.xlsx";
    private String filenameDOCX = path + "lorem-ipsum.docx";
    private ArrayList<Location> locationList;
    private ArrayList<CPEvidence> cpevidence;

    @Before
    public void setup() throws ClassificationException, SQLException, IOException, NamingException {

        // Rebuilt before every test, so no test sees another's changes.
        locationList = new ArrayList<Location>();
        
        Location loc1 = new Location(Location.LocSection.BODY);
        Location loc2 = new Location(Location.LocSection.FIRST_FOOTER);

        // The footer location is added before the body location, so the list is not in document
        // order.
        locationList.add(loc2);
        locationList.add(loc1);

        // Texts repeat on purpose. Passed to countNumberOfEvidencesForEachEvidence, this list
        // gives header 2, review 1, Review 1, pie 4 and IBM Confidential 1. Case differences make
        // separate keys.
        CPEvidence cpevidence1 = new CPEvidence();
        cpevidence1.setContextualText("header");
        CPEvidence cpevidence2 = new CPEvidence();
        cpevidence2.setContextualText("review");
        CPEvidence cpevidence3 = new CPEvidence();
        cpevidence3.setContextualText("Review");
        CPEvidence cpevidence4 = new CPEvidence();
        cpevidence4.setContextualText("header");
        CPEvidence cpevidence5 = new CPEvidence();
        cpevidence5.setContextualText("pie");
        CPEvidence cpevidence6 = new CPEvidence();
        cpevidence6.setContextualText("pie");
        CPEvidence cpevidence7 = new CPEvidence();
        cpevidence7.setContextualText("pie");
        CPEvidence cpevidence8 = new CPEvidence();
        cpevidence8.setContextualText("pie");
        CPEvidence cpevidence9 = new CPEvidence();
        cpevidence9.setContextualText("IBM Confidential");

        // Nine entries in insertion order; addEvidencesIntoWrapper on this list would keep five,
        // the first of each distinct text.
        cpevidence = new ArrayList<CPEvidence>();
        cpevidence.add(cpevidence1);
        cpevidence.add(cpevidence2);
        cpevidence.add(cpevidence3);
        cpevidence.add(cpevidence4);
        cpevidence.add(cpevidence5);
        cpevidence.add(cpevidence6);
        cpevidence.add(cpevidence7);
        cpevidence.add(cpevidence8);
        cpevidence.add(cpevidence9);
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public EvidenceAnalyzerTest() {
    }

    /**
     * Both arguments are ignored; the result is the same as an instance built with the no-arg
     * constructor.
     */
    public EvidenceAnalyzerTest(FileInputStream is, String mimeType) throws Exception {
    }

    /**
     * The body is empty, so this test passes unless construction or setup throws.
     */
    @Test
    public void TestGeneric() throws Exception {
    }

    @Test
    public void TestPrueba() {
        // Compares two constants, so it checks only that the fixture setup completed.
        Assert.assertEquals(true, true);
    }
}
