package com.callerex.gsl.manager.playback

/** Another playback played along with the main one (e.g. the teaching group's), with its weight. */
class GslPlaybackMerge(val weight: Int, val playback: IGslPlayback)
