package com.soldador.newgrouplive.service.entity

import java.io.Serializable

/**
 * Base of the room's beans and parsers.
 */
open class BaseEntity : Serializable
