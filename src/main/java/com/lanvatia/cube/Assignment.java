package com.lanvatia.cube;

/** One queued piece of work for a core (a recording or a synthesis). */
public class Assignment {
}
