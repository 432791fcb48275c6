/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package com.dalnora.builder;

public interface IMarkedmUrl {

}
