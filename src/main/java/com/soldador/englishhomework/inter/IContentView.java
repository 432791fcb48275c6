package com.soldador.englishhomework.inter;

import com.lanvatia.core.CoreType;
import com.soldador.englishhomework.entity.SubmitEnglishStudentHomewrokDataBean;
import com.soldador.englishhomework.entity.voice.EnglishVoiceQuestionsBean;
import com.soldador.englishhomework.status.TYPE;

/**
 * A voice question's content: what to read, how it is scored, and the shown result.
 */
public interface IContentView {
    TYPE getType();

    /** The reference text to read. */
    String getContent();

    CoreType getCoreType();

    void setResult(SubmitEnglishStudentHomewrokDataBean result);

    boolean isFinish();

    void destroy();

    EnglishVoiceQuestionsBean getEnglishVoiceQuestionsBean();
}
