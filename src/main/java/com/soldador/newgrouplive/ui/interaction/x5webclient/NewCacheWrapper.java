package com.soldador.newgrouplive.ui.interaction.x5webclient;

/** One cached file of the preload web client: its path, name and length. */
public class NewCacheWrapper {
    private final String path;
    private final String name;
    private final long length;

    public NewCacheWrapper(String path, String name, long length) {
        this.path = path;
        this.name = name;
        this.length = length;
    }
}
