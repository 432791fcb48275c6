/*
 * Two int status constants: STATUS_NORMAL is 1 and STATUS_RECYVLE is -1.
 */
package com.soldador.base.entity;

/**
 * App状态置位
 */
public class AppStatus {
    public static final int STATUS_NORMAL  = 1;             //普通状态
    public static final int STATUS_RECYVLE = -1;            //不可用状态
}
