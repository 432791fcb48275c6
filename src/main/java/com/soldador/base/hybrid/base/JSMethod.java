/*
 * Method annotation retained at runtime so it can be read through reflection; it carries a
 * uiThread flag that defaults to true.
 */
package com.soldador.base.hybrid.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Inherited
public @interface JSMethod {
    /**
     * should be run on UI thread
     */
    boolean uiThread() default true;
}
