/*
 * Declares an annotation that attaches a property name to a field or a method; it is kept at run
 * time so reflection can read it.
 */
package br.com.obbetec.convtirh.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a property (field or getter) of a model, readable at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface NomePropriedade {
    String value();
}
