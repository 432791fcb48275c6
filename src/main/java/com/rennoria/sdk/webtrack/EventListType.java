package com.rennoria.sdk.webtrack;

import com.google.gson.reflect.TypeToken;
import com.rennoria.sdk.agent.business.entity.EventBean;

import java.util.List;

/** The type of a bridge event list. */
class EventListType extends TypeToken<List<EventBean>> {
}
