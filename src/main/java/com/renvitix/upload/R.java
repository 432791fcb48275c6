package com.renvitix.upload;

public final class R {
    private R() {
    }
}
