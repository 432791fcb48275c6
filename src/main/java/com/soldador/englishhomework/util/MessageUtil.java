/*
 * One shared instance turns a speech engine error code into a toast. The toast shows the engine's
 * reason and suggestion, joined by a full-width comma.
 */
package com.soldador.englishhomework.util;

import com.lanvatia.cube.util.constant.ErrorCode;
import com.solvadex.utils.ToastUtil;

/**
 * Tells the student what a speech engine error means.
 */
public class MessageUtil {
    private static final MessageUtil INSTANCE = new MessageUtil();

    public static MessageUtil getInstance() {
        return INSTANCE;
    }

    public void showMessageOfErrorCode(int errorCode) {
        ErrorCode.ErrorMsg msg = ErrorCode.getErrorMsg(errorCode);
        ToastUtil.showToast(msg.reason + "，" + msg.suggest);
    }
}
