/*
 * Registers three route names with Routers, each paired with its own ExtraTypes whose transfer is
 * null. Route names differ from class names: chinesePractice opens AIChineseActivity and
 * voicePractice opens VoiceCenterActivity, so look up targets in this table rather than guessing
 * from names.
 */
package com.github.mzule.activityrouter.router;

import com.soldador.englishhomework.activity.AIChineseActivity;
import com.soldador.englishhomework.activity.VoiceAnswerCardActivity;
import com.soldador.englishhomework.activity.VoiceCenterActivity;

public final class RouterMapping_GSEnglishHomeworkLib {
  public static final void map() {
    ExtraTypes chinesePracticeTypes = new ExtraTypes();
    chinesePracticeTypes.setTransfer(null);
    Routers.map("chinesePractice", AIChineseActivity.class,null,chinesePracticeTypes);

    ExtraTypes voiceAnswerCardTypes = new ExtraTypes();
    voiceAnswerCardTypes.setTransfer(null);
    Routers.map("voiceAnswerCard", VoiceAnswerCardActivity.class,null,voiceAnswerCardTypes);

    ExtraTypes voicePracticeTypes = new ExtraTypes();
    voicePracticeTypes.setTransfer(null);
    Routers.map("voicePractice", VoiceCenterActivity.class,null,voicePracticeTypes);

  }
}
