package com.dalnora.builder;

/** Parses the dataTrack.json text (the app chooses its JSON library). */
public interface IAnalysisDataTrack {

    DataTrackBean jsonToObject(String json, Class<DataTrackBean> clazz);
}
