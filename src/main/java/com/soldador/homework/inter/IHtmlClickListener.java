package com.soldador.homework.inter;

/**
 * What a homework page reports back from its JavaScript: answers per question type, picture
 * picks, teacher voice comments, big images and the page having loaded.
 */
public interface IHtmlClickListener {
    void onChoiceQuestionClick(JSCallBack jsCallback, Object... agrs);

    void onSubjectiveClick(JSCallBack jsCallback, Object... agrs);

    void onCompletionClick(JSCallBack jsCallback, Object... agrs);

    void onJudgmentClick(JSCallBack jsCallback, Object... agrs);

    default void onSentencesClick(JSCallBack jsCallback, Object... agrs) {
        onChoiceQuestionClick(jsCallback, agrs);
    }

    default void onSelectionClick(JSCallBack jsCallback, Object... agrs) {
        onChoiceQuestionClick(jsCallback, agrs);
    }

    default void onClozeClick(JSCallBack jsCallback, Object... agrs) {
        onChoiceQuestionClick(jsCallback, agrs);
    }

    default void onConnectionClick(JSCallBack jsCallback, Object... agrs) {
        onChoiceQuestionClick(jsCallback, agrs);
    }

    void onSelectPicClick(JSCallBack jsCallback, Object... agrs);

    void onVoiceCommentsChange(JSCallBack jsCallback, Object... agrs);

    void onShowBigImage(JSCallBack jsCallback, String imgUrl);

    void onShowBigImageWithState(JSCallBack jsCallback, Integer answerResult, String imgUrl);

    void onWebviewPageLoadFinish();
}
