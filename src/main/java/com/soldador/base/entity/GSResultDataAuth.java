package com.soldador.base.entity;

/**
 * The auth service's answer envelope: the GSResultData fields, with ResultType "200" on success.
 */
public class GSResultDataAuth<T> extends GSResultData<T> {
    public static final String STATUS_NORMAL = "200";
}
