package com.lanvatia.cube.pattern;

/**
 * The cloud connection's protocol.
 */
public enum Protocol {
    ws, http
}
