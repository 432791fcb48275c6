// Stand-in for the Aliyun player SDK (native, not served here): only the members this project calls.
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition,
    BufferedPosition,
    LowMemory,
    SwitchToSoftwareVideoDecoder
}
