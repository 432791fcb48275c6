package com.soldador.newgrouplive.mvp.model;

/** A live screen's model (data side of the screen's MVP). */
public interface IBaseModel {
}
