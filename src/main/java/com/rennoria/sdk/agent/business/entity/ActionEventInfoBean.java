package com.rennoria.sdk.agent.business.entity;

/**
 * The body of a bridge event of its type (parsed from its "v" value). An action event has its call
 * tree, and an action id with its mode: 1 starts the action, 2 pairs with an action started before.
 */
public class ActionEventInfoBean {
    public ActionMethodNode mMethod;
    public String mActionId;
    public Integer mMode;
}
