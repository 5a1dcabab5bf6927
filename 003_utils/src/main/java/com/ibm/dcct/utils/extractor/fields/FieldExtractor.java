package com.ibm.dcct.utils.extractor.fields;

import java.util.ArrayList;

/**
 * Implementations hold the texts found in a document's headers and footers, each with the place it
 * was found.
 */
public interface FieldExtractor {
	

	/**
	 * Devuelve la lista de atributos detectados en un documento
	 * @return
	 */
	public ArrayList<LocatedText> getLocatedTextList();
	
	
	/**
	 * Asigna la lista de atributos detectados
	 * @param locatedTextList
	 */
	public void setLocatedTextList(ArrayList<LocatedText> locatedTextList);
	
	

}
