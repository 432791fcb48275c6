package com.lanvatia.core;

/**
 * What a core scores: English word/sentence/paragraph, Chinese word/sentence, and synthesis.
 */
public enum CoreType {
    en_word_score, en_sent_score, en_pred_score, en_sent_syn,
    cn_word_score, cn_sent_score, cn_sent_syn, cn_pred_raw
}
