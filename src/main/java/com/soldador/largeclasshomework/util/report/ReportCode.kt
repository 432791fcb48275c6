package com.soldador.largeclasshomework.util.report

/** Event ids of the large-class homework click logs. */
class ReportCode {
    companion object {
        /** Follow-read: the original audio, the playback of the recording, ending a recording, the translation. */
        val FOLLOW_READ_ORIGIN = "lc_follow_read_origin"
        val FOLLOW_READ_PALY_BACK = "lc_follow_read_play_back"
        val FOLLOW_READ_END_EALUATE = "lc_follow_read_end_evaluate"
        val FOLLOW_READ_TRANSLATE = "lc_follow_read_translate"
    }
}
