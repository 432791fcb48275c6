package com.soldador.newgrouplive.mvp.model;

/** The model of a screen that keeps no data of its own. */
public class DefaultModel extends BaseModel {
}
