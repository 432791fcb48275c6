/*
 * Declares an empty event type with no fields, constructor arguments or behavior.
 */
package com.soldador.web.event

class XwpxPaySuccessEvent
