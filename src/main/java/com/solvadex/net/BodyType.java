package com.solvadex.net;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** How a request's parameters go: 1 a form, 2 JSON text, 3 a JSON object (as GSRequest's methods). */
public final class BodyType {
    private BodyType() {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }
}
