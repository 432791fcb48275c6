package com.lanvatia.core;

/** Hears a synthesis run. */
public interface OnSyntheProcessListener {
}
