// Stand-in for the speech engine's native synthesizer (not served here): only the members this project calls.
package com.lanvatia.core;

import android.content.Context;

import com.lanvatia.cube.param.CoreLaunchParam;
import com.lanvatia.cube.param.LaunchExtension;

public class Synthesizer {
    /** No native synthesis here: nothing is synthesized. */
    public void startSynthesis(Context context, Engine engine, CoreLaunchParam param, OnSyntheProcessListener listener, LaunchExtension extension) {
    }
}
