/*
 * Empty open Serializable base with no members of its own.
 */
package com.soldador.jion.preclass.jump

import java.io.Serializable

open class PreviewClass : Serializable {
}
