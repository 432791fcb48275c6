package com.soldador.axxolcomm.mvp.model

/** Base of the online modules' plain models (no context, no lifecycle). */
open class BaseModel
