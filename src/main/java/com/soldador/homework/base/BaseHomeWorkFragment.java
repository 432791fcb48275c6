package com.soldador.homework.base;

import android.content.Intent;

import com.brararel.activity.ZoomImageActivity;
import com.brararel.base.STBaseFragment;
import com.soldador.homework.inter.IHtmlClickListener;
import com.soldador.homework.inter.JSCallBack;

/**
 * A homework page holding a question WebView: turns the page's callbacks into answer changes,
 * picture picks, voice comments and big images for the hosting activity.
 */
public abstract class BaseHomeWorkFragment extends STBaseFragment implements IHtmlClickListener {

    /** The page that asked last; a picked picture's url goes back to it. */
    public JSCallBack mJSCallBack;

    /** The page's answers changed (args: the answers, the question's showIndex). */
    public void changeAnswerData(Object agrs, int showIndex) {
    }

    /** A single answer was chosen; the host may move on to the next question. */
    public void checkAutoNext(Object data) {
    }

    /** The page asks for a picture (camera or album). */
    public void showSelectPic(JSCallBack jsCallBack) {
        mJSCallBack = jsCallBack;
    }

    /** The page reported the teacher's voice comments. */
    public void changeVoiceCommentData(Object agrs, int showIndex) {
    }

    @Override
    public void onWebviewPageLoadFinish() {
    }

    @Override
    public void onChoiceQuestionClick(JSCallBack jsCallback, Object... agrs) {
        mJSCallBack = jsCallback;
        changeAnswerData(agrs[0], showIndexOf(agrs));
        checkAutoNext(agrs[0]);
    }

    @Override
    public void onJudgmentClick(JSCallBack jsCallback, Object... agrs) {
        mJSCallBack = jsCallback;
        changeAnswerData(agrs[0], showIndexOf(agrs));
        checkAutoNext(agrs[0]);
    }

    @Override
    public void onSubjectiveClick(JSCallBack jsCallback, Object... agrs) {
        mJSCallBack = jsCallback;
        changeAnswerData(agrs[0], showIndexOf(agrs));
    }

    @Override
    public void onCompletionClick(JSCallBack jsCallback, Object... agrs) {
        mJSCallBack = jsCallback;
        changeAnswerData(agrs[0], showIndexOf(agrs));
    }

    @Override
    public void onSentencesClick(JSCallBack jsCallback, Object... agrs) {
        onSubjectiveClick(jsCallback, agrs);
    }

    @Override
    public void onSelectionClick(JSCallBack jsCallback, Object... agrs) {
        onSubjectiveClick(jsCallback, agrs);
    }

    @Override
    public void onClozeClick(JSCallBack jsCallback, Object... agrs) {
        onSubjectiveClick(jsCallback, agrs);
    }

    @Override
    public void onConnectionClick(JSCallBack jsCallback, Object... agrs) {
        onSubjectiveClick(jsCallback, agrs);
    }

    @Override
    public void onSelectPicClick(JSCallBack jsCallback, Object... agrs) {
        showSelectPic(jsCallback);
    }

    @Override
    public void onVoiceCommentsChange(JSCallBack jsCallback, Object... agrs) {
        changeVoiceCommentData(agrs[0], showIndexOf(agrs));
    }

    @Override
    public void onShowBigImage(JSCallBack jsCallback, String imgUrl) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ZoomImageActivity.class);
        intent.putExtra("data", imgUrl);
        startActivity(intent);
    }

    @Override
    public void onShowBigImageWithState(JSCallBack jsCallback, Integer answerResult, String imgUrl) {
        onShowBigImage(jsCallback, imgUrl);
    }

    /** The question's showIndex, passed after the answers (0 when absent). */
    private static int showIndexOf(Object[] agrs) {
        return agrs.length > 1 && agrs[1] instanceof Integer ? (Integer) agrs[1] : 0;
    }
}
