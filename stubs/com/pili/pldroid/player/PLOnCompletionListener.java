// Stand-in for PLDroidPlayer (native, not served here): only the members this project calls.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
