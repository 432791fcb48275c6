package com.rennoria.sdk.agent;

/** A view whose text and title the agent masks, named by its int id, its id name or its class name (content). */
public class SensitiveViewRule {
    public enum SensitiveType { ID, STRING_ID, VIEW }

    public SensitiveType sensitiveType;
    public String content;
    public int id;
}
