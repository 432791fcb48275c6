package com.callerex.gsl.gslsaascore.utils

/** Marks a callback method whose calls the [log] proxy does not write to the log (frequent calls). */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SkipLog
