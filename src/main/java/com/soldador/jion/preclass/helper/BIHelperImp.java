/*
 * Declares reporting a named click event, optionally with a JSON string.
 */
package com.soldador.jion.preclass.helper;

public interface BIHelperImp {

    void collectClick(String eventName);

    void collectClick(String eventName, String jsonObjectString);
}
