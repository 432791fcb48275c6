package com.callerex.gaosil.signaling.entity;

/** How the signal page is loaded: whether its player assets come from the app's local copy. */
public class GslWebConfig {
    public boolean useLocalResource;
}
