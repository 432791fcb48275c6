package com.solvadex.net.callback;

/** Callback that gets the answer's whole text. */
public abstract class GSStringCallback extends AbsGsCallback<String> {

    @Override
    public void parseResult() {
    }

    @Override
    public String getResult() {
        return mResponse;
    }
}
