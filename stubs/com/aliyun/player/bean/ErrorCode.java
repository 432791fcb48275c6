// Stand-in for the Aliyun player SDK (native, not served here): only the members this project calls.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_GENERAL_ENOENT,
    ERROR_DEMUXER_OPENSTREAM,
    ERROR_SERVER_POP_UNKNOWN,
    ERROR_SERVER_POP_TOKEN_EXPIRED
}
