package com.soldador.newgrouplive.model

import com.soldador.newgrouplive.mvp.model.BaseModel

/** Model of the English evaluation card (its requests go through NewLiveService). */
class EnglishEvaluateModel : BaseModel()
