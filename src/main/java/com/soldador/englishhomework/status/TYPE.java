package com.soldador.englishhomework.status;

/**
 * The kind of a voice question and how long its recording may be (seconds): word (topicType 8),
 * sentence (9) and paragraph (10).
 */
public enum TYPE {
    WORD(5), SENT(15), PRED(60);

    private final int time;

    TYPE(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    public static TYPE getType(int topicType) {
        switch (topicType) {
            case 9:
                return SENT;
            case 10:
                return PRED;
            default:
                return WORD;
        }
    }
}
