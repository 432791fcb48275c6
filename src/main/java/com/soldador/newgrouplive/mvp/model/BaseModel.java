package com.soldador.newgrouplive.mvp.model;

/** Base of the live screens' models. */
public class BaseModel implements IBaseModel {
}
