// Stand-in for React Native (native JS engine, not usable here): only the members this project calls. No JavaScript runs.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
