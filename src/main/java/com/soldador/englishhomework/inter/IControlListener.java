package com.soldador.englishhomework.inter;

import com.soldador.englishhomework.entity.SubmitEnglishStudentHomewrokDataBean;

/**
 * What the voice control reports to its page: the state it is in (none, playing the model answer,
 * playing the student's answer, recording, waiting for the score, scoring) and the submitted result.
 */
public interface IControlListener {
    void onNone();

    void onPlaying();

    void onPlayNaving();

    void onRecording();

    void onPreTesting();

    void onTesting();

    void onResult(SubmitEnglishStudentHomewrokDataBean result);
}
