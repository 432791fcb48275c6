package com.velnevio.a91edu.entities.player;

/** A student of a room ranking: picture, level, name, and the figures ranked (right answers %, seconds per answer, progress). */
public class Student {
    private String headUrl;
    private String levelName;
    private String nickName;
    private String rightRatio;
    private String averageConsume;
    private String advanceRatio;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRightRatio() {
        return rightRatio;
    }

    public String getAverageConsume() {
        return averageConsume;
    }

    public String getAdvanceRatio() {
        return advanceRatio;
    }
}
