// Stand-in for the TalkCloud classroom SDK (native, not served here): only the members this project calls.
package org.tkwebrtc;

public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }
}
