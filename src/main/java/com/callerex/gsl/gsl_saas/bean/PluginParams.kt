package com.callerex.gsl.gsl_saas.bean

/** What a room tells its plugins: the play type (1 = live, as the live rooms pass it). */
class PluginParams(val playType: Int)
