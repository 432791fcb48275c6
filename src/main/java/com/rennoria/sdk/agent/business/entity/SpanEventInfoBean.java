package com.rennoria.sdk.agent.business.entity;

/** The body of a bridge event of its type (parsed from its "v" value). */
public class SpanEventInfoBean {
}
