package com.soldador.englishhomework.entity.voice;

/**
 * One word of a scored answer and its grade (0 excellent … 3 try again).
 */
public class EnglishVoiceStudentEnglishHomeworkResultsBean implements java.io.Serializable {
    private String englishChar;
    private int charResult;

    public String getEnglishChar() {
        return englishChar;
    }

    public void setEnglishChar(String englishChar) {
        this.englishChar = englishChar;
    }

    public int getCharResult() {
        return charResult;
    }

    public void setCharResult(int charResult) {
        this.charResult = charResult;
    }


}
