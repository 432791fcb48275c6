/*
 * Holds one answer as three independent Strings, Option, ContentHtml and ContentText, which are
 * read and written through plain accessors.
 */
package com.soldador.study.entity;

/**
 * Declares no toString, so printing a list of these shows only each element's class name and hash
 * code.
 */
public class QRAnswers {
    /**
     * 选择题显示Option的解析，还有ContentText的答案
     * 传输结果显示ContentHtml的答案
     */

    private String Option;
    private String ContentHtml;
    private String ContentText;

    public String getOption() {
        return Option;
    }

    public void setOption(String option) {
        Option = option;
    }

    public String getContentHtml() {
        return ContentHtml;
    }

    public void setContentHtml(String contentHtml) {
        ContentHtml = contentHtml;
    }

    public String getContentText() {
        return ContentText;
    }

    public void setContentText(String contentText) {
        ContentText = contentText;
    }
}
