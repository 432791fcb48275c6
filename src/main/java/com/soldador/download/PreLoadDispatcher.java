package com.soldador.download;

/**
 * The dispatcher a service gets when its builder names none.
 */
public class PreLoadDispatcher extends Dispatcher {
    public PreLoadDispatcher(OkDownloadService service) {
        super(service);
    }
}
