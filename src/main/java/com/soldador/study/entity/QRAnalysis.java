/*
 * Pairs an HTML form and a plain-text form of one analysis as two independent Strings, set and
 * read through the accessors, with no toString of its own.
 */
package com.soldador.study.entity;

public class QRAnalysis {
    private String AnalysisHtml;
    private String AnalysisText;

    public String getAnalysisText() {
        return AnalysisText;
    }

    public void setAnalysisText(String analysisText) {
        AnalysisText = analysisText;
    }

    public String getAnalysisHtml() {
        return AnalysisHtml;
    }

    public void setAnalysisHtml(String analysisHtml) {
        AnalysisHtml = analysisHtml;
    }
}
