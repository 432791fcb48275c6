// Stand-in for the Aliyun player SDK (native, not served here): only the members this project calls.
package com.aliyun.player.source;

/** The project only passes these through. */
public class LiveSts {
}
