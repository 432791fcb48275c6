package com.soldador.englishhomework.entity;

/**
 * A finished English homework's total score and which kinds of question it had.
 */
public class EnglishHomeWorkStatusBean implements java.io.Serializable {
    private double totalScore;
    private boolean haveWorld;
    private boolean haveSentence;
    private boolean haveParagraph;

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public boolean getHaveWorld() {
        return haveWorld;
    }

    public void setHaveWorld(boolean haveWorld) {
        this.haveWorld = haveWorld;
    }

    public boolean getHaveSentence() {
        return haveSentence;
    }

    public void setHaveSentence(boolean haveSentence) {
        this.haveSentence = haveSentence;
    }

    public boolean getHaveParagraph() {
        return haveParagraph;
    }

    public void setHaveParagraph(boolean haveParagraph) {
        this.haveParagraph = haveParagraph;
    }


}
