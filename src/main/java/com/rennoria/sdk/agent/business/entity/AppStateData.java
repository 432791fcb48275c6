package com.rennoria.sdk.agent.business.entity;

/** Whether the app is in the foreground or the background. */
public enum AppStateData {
    FOREGROUND, BACKGROUND
}
