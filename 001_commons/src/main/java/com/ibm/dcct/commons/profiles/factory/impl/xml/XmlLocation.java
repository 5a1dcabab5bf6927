/*
 * Guice binding annotation marking the String that carries the profiles XML location for
 * injection.
 */
package com.ibm.dcct.commons.profiles.factory.impl.xml;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target( {ElementType.FIELD, ElementType.PARAMETER})
@BindingAnnotation
public @interface XmlLocation {

}
