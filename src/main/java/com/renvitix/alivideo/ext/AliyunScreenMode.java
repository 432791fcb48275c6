/*
 * Two window modes for the player: Small and Full.
 */
package com.renvitix.alivideo.ext;

/**
 * desc：播放器窗口模式
 */

public enum AliyunScreenMode {
    Small,//小屏模式
    Full
}
