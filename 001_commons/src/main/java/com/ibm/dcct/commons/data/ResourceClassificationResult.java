package com.ibm.dcct.commons.data;

import com.ibm.dcct.commons.data.collaborationplatform.CPEvidence;
import com.ibm.dcct.commons.log.ClassifierLogError;

import java.io.Serializable;
import java.util.Collection;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * When changing bound properties, keep propOrder in step with them, because JAXB requires every
 * mapped property to appear in propOrder.
 */
@XmlRootElement(name="resourceClassificationResults")
@XmlType(name = "", propOrder = { "classifierId", "classifierType", "classifierName", "confidenceLevel", "classification",
		"classificationPositive", "mimeType", "evidences", "errors", "classifierVersion", "downloadHash" })
public class ResourceClassificationResult implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String classifierId;

    private String classifierType;
    
    private String classifierName;
    
    // confidenceLevel is a boxed Double, so null means that no level was set.
    private Double confidenceLevel;
    
    private String classification;
    
    // The accessors are isClassificationPositive and setClassificationPositive, so the bean
    // property is classificationPositive, not isClassificationPositive.
    private boolean isClassificationPositive;
    
    private String mimeType;
    
    private Collection<CPEvidence> evidences;
    
    private String classifierVersion;
    
    private Collection<ClassifierLogError> errors;
    
    private String downloadHash;

	/**
	 * @return the classifierType
	 */
	public String getClassifierType()
	{
		return classifierType;
	}

	/**
	 * @param classifierType the classifierType to set
	 */
	public void setClassifierType(String classifierType)
	{
		this.classifierType = classifierType;
	}

	/**
	 * @return the classifierName
	 */
	public String getClassifierName()
	{
		return classifierName;
	}

	/**
	 * @param classifierName the classifierName to set
	 */
	public void setClassifierName(String classifierName)
	{
		this.classifierName = classifierName;
	}

	/**
	 * @return the confidenceLevel
	 */
	public Double getConfidenceLevel()
	{
		return confidenceLevel;
	}

	/**
	 * @param confidenceLevel the confidenceLevel to set
	 */
	public void setConfidenceLevel(Double confidenceLevel)
	{
		this.confidenceLevel = confidenceLevel;
	}

	/**
	 * @return the classification
	 */
	public String getClassification()
	{
		return classification;
	}

	/**
	 * @param classification the classification to set
	 */
	public void setClassification(String classification)
	{
		this.classification = classification;
	}


	public void setMimeType(String mimeType)
	{
		this.mimeType = mimeType;
	}
	
	public String getMimeType()
	{
		return mimeType;
	}

	/**
	 * @return the evidence
	 */
	public Collection<CPEvidence> getEvidences()
	{
		return evidences;
	}

	/**
	 * @param evidence the evidence to set
	 */
	public void setEvidences(Collection<CPEvidence> evidence)
	{
		this.evidences = evidence;
	}

	/**
	 * @param classifierVersion the classifierVersion to set
	 */
	public void setClassifierVersion(String classifierVersion)
	{
		this.classifierVersion = classifierVersion;
	}

	/**
	 * @return the classifierVersion
	 */
	public String getClassifierVersion()
	{
		return classifierVersion;
	}

	/**
	 * @return the errors
	 */
	public Collection<ClassifierLogError> getErrors()
	{
		return errors;
	}

	/**
	 * @param errors the errors to set
	 */
	public void setErrors(Collection<ClassifierLogError> errors)
	{
		this.errors = errors;
	}

	public boolean isClassificationPositive()
	{
		return isClassificationPositive;
	}

	/**
	 * @return the classifierId
	 */
	public String getClassifierId()
	{
		return classifierId;
	}

	/**
	 * @param classifierId the classifierId to set
	 */
	public void setClassifierId(String classifierId)
	{
		this.classifierId = classifierId;
	}

	public void setClassificationPositive(boolean isClassificationPositive)
	{
		this.isClassificationPositive = isClassificationPositive;
	}

	/**
	 * @return the downloadHash
	 */
	public String getDownloadHash()
	{
		return downloadHash;
	}

	/**
	 * @param downloadHash the downloadHash to set
	 */
	public void setDownloadHash(String downloadHash)
	{
		this.downloadHash = downloadHash;
	}


	// Omits isClassificationPositive and downloadHash. Null fields print as "null".
	@Override
	public String toString(){
		// Uses StringBuffer, which is synchronized. That is not needed for a local buffer.
		StringBuffer sb = new StringBuffer();
    	sb.append(classifierType).append(", ").append(classifierName).append(", "
    			).append(confidenceLevel).append(", ").append(classification).append(", "
    					).append(mimeType).append(", ").append(evidences).append(", "
    							).append(errors).append(", ").append(classifierVersion).append(", "
    									).append(classifierId);
    	return sb.toString();
    }
}
