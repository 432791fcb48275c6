package com.rennoria.sdk.errors;

/** The phase of a request a failure happened in (see ExceptionClassifier). */
public class ErrorProcessInfo {
    public int occurrentProcess;
}
