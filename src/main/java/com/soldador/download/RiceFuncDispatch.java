package com.soldador.download;

/**
 * A dispatcher made before its service: the service is set once built.
 */
public class RiceFuncDispatch extends Dispatcher {
    public RiceFuncDispatch() {
        super();
    }
}
