package com.callerex.gsl.gslsaascore.exception;

/** Thrown by GsLiveManager.checkDeviceSupport when the device cannot run the live SDK. */
public class UnsupportedDeviceException extends Exception {
    public UnsupportedDeviceException(String message) {
        super(message);
    }
}
