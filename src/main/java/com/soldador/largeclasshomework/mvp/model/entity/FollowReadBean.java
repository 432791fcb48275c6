/*
 * Plain Serializable beans for a follow-read practice: the outer bean holds a count, the next
 * index and a list of questions, each question holds its texts, audio, image, points and, for an
 * essay, a list of lines, and each line holds its texts, audio, score and three flags. Every
 * getter returns the field and every setter stores what it gets, without checks. Both nested
 * classes implement Serializable too, which Java serialisation needs because the outer bean holds
 * them.
 */
package com.soldador.largeclasshomework.mvp.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A lesson's follow-read practice as the server sends it: its questions (words, sentences, short
 * essays) and the index of the first question the student has not yet read.
 */
public class FollowReadBean implements Serializable {
    /** The question types: a word, a sentence, a short essay read line by line. */
    public static final int TYPE_WORD = 1;
    public static final int TYPE_SENTENCE = 2;
    public static final int TYPE_SHORT = 3;

    /**
     * Sent by the server, not counted from questions; nothing here keeps the two equal.
     */
    private int questionCount;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int nextIndex;
    /**
     * Null until set, so getQuestions can return null rather than an empty list.
     */
    private ArrayList<QuestionsBean> questions;

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public void setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
    }

    public ArrayList<QuestionsBean> getQuestions() {
        return questions;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show in the bean.
     */
    public void setQuestions(ArrayList<QuestionsBean> questions) {
        this.questions = questions;
    }

    /** One question: what is read, its translation, its reference audio and its points. */
    public static class QuestionsBean implements Serializable {
        private String questionId;
        /**
         * As a primitive it reads 0 when unset, a value equal to none of TYPE_WORD, TYPE_SENTENCE
         * and TYPE_SHORT.
         */
        private int questionType;
        /** The question's number (from 1) and the number of questions, for its title. */
        private Integer questionIndex;
        /**
         * Boxed, unlike the outer questionCount, so both can be null; unboxing a null one into an
         * int throws NullPointerException.
         */
        private Integer questionCount;
        /**
         * The points are kept as text, so any sum or comparison must parse them first.
         */
        private String totalScore;
        private String contentText;
        private String chineseText;
        private String audioUrl;
        private String imageUrl;
        /** A short essay: how many of its lines are open when the page starts. */
        private int childDefaultItem;
        /**
         * Null until set; nothing here ties its size to childDefaultItem.
         */
        private ArrayList<ChildrenBean> children;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public Integer getQuestionIndex() {
            return questionIndex;
        }

        public void setQuestionIndex(Integer questionIndex) {
            this.questionIndex = questionIndex;
        }

        public Integer getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(Integer questionCount) {
            this.questionCount = questionCount;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        public String getChineseText() {
            return chineseText;
        }

        public void setChineseText(String chineseText) {
            this.chineseText = chineseText;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getChildDefaultItem() {
            return childDefaultItem;
        }

        public void setChildDefaultItem(int childDefaultItem) {
            this.childDefaultItem = childDefaultItem;
        }

        public ArrayList<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * Keeps the caller's list, so later changes to it show here.
         */
        public void setChildren(ArrayList<ChildrenBean> children) {
            this.children = children;
        }

        /** One line of a short essay, with the score it got (-1 before it is read). */
        public static class ChildrenBean implements Serializable {
            /**
             * A line has its own questionId, apart from the one of the question holding it.
             */
            private String questionId;
            private String contentText;
            private String chineseText;
            private String audioUrl;
            /**
             * This -1 is the only non-default start value in these beans; a line read and scored 0
             * thus stays apart from one never read.
             */
            private int score = -1;
            /**
             * These three flags start false; the bean reads nothing into them, each has just a
             * getter and setter.
             */
            private boolean istranslate;
            private boolean isevaluateEnd;
            private boolean isgiveLookEnd;

            public String getQuestionId() {
                return questionId;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public String getContentText() {
                return contentText;
            }

            public void setContentText(String contentText) {
                this.contentText = contentText;
            }

            public String getChineseText() {
                return chineseText;
            }

            public void setChineseText(String chineseText) {
                this.chineseText = chineseText;
            }

            public String getAudioUrl() {
                return audioUrl;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            /**
             * Returns -1 for a line whose score was never set.
             */
            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public boolean getIstranslate() {
                return istranslate;
            }

            public void setIstranslate(boolean istranslate) {
                this.istranslate = istranslate;
            }

            public boolean getIsevaluateEnd() {
                return isevaluateEnd;
            }

            public void setIsevaluateEnd(boolean isevaluateEnd) {
                this.isevaluateEnd = isevaluateEnd;
            }

            public boolean getIsgiveLookEnd() {
                return isgiveLookEnd;
            }

            public void setIsgiveLookEnd(boolean isgiveLookEnd) {
                this.isgiveLookEnd = isgiveLookEnd;
            }
        }
    }
}
