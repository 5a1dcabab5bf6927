/*
 * Builds a ResourceClassificationResult that records a failed classification instead of a real
 * one. The shorter overload fills in ClassificationException.CODE.ERROR and delegates to the
 * longer one, which sets every field on a fresh result.
 */
package com.ibm.dcct.utils.classification;

import com.ibm.dcct.commons.data.ResourceClassificationResult;
import com.ibm.dcct.commons.exception.ClassificationException;
import com.ibm.dcct.commons.log.ClassifierLogError;

import java.util.List;

public class ClassificationError {

    /**
     * Same as the full overload, but always uses CODE.ERROR as the classification value.
     */
    public static ResourceClassificationResult getErrorResult(
            String classifierName, String mimeType, List<ClassifierLogError> errors, String classifierVersion, String classifierId) {
        
        return getErrorResult(classifierName, mimeType, errors, ClassificationException.CODE.ERROR, classifierVersion, classifierId);
    }
    
    public static ResourceClassificationResult getErrorResult(
            String classifierName, String mimeType, List<ClassifierLogError> errors, ClassificationException.CODE errorCode, String classifierVersion, String classifierId) {
        
        ResourceClassificationResult rcr = new ResourceClassificationResult();
        // The classifier type is set to an empty string, not null.
        rcr.setClassifierType("");
        rcr.setClassifierName(classifierName);
        // The classification holds the error code's string form, so callers can tell this result
        // is an error by its classification value.
        rcr.setClassification(errorCode.toString());
        // An error result carries no confidence level.
        rcr.setConfidenceLevel(null);
        rcr.setMimeType(mimeType);
        rcr.setErrors(errors);
        rcr.setClassifierVersion(classifierVersion);
        rcr.setClassifierId(classifierId);
        
        return rcr;
    }

}
