/*
 * Shows one English read-aloud question, a word or a sentence, with its prompt, optional
 * paraphrase, picture and phonetic text, plus a badge for the scored result. Every public load
 * overload funnels into the private load(type, result, bean). That method stores the three values
 * in fields and then redraws in a fixed order: resetTips for the header, loadContent for the body,
 * loadResult for the badge. setResult copies a submitted evaluation onto the stored question bean
 * and reloads with the new result. destroy sets a flag that makes later setResult calls return at
 * once.
 */
package com.soldador.englishhomework.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvatia.core.CoreType;
import com.soldador.englishhomework.R;
import com.soldador.englishhomework.entity.SubmitEnglishStudentHomewrokDataBean;
import com.soldador.englishhomework.entity.voice.EnglishVoiceQuestionsBean;
import com.soldador.englishhomework.entity.voice.EnglishVoiceStudentEnglishHomeworkResultsBean;
import com.soldador.englishhomework.inter.IContentView;
import com.soldador.englishhomework.status.TYPE;
import com.renvitix.axxkibana.log.LogUtil;
import com.solvadex.utils.LangUtil;
import com.solvadex.utils.glide.ImageLoader;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

/**
 * 智评内容展示页面
 */
public class VoiceContentView extends LinearLayout implements IContentView {

    /**
     * Header views: the question-type label and the recording time-limit line, both filled by
     * resetTips.
     */
    private TextView tvVoiceType, tvVoiceTime;
    private LinearLayout llVoiceCentent;
    private RelativeLayout rlVoiceStatus;
    private TextView tvVoiceStatus;
    private ImageView ivVoiceStatus;
    private ScrollView svInner;

    private TextView tvSent, tvParaphrase, tvWord, tvWordRead;
    private ImageView ivPhotoList;

    /**
     * Scoring mode set by wordContent or sentContent and returned by getCoreType. When mType is
     * PRED or null, loadContent does not touch it, so it keeps the value from the previous
     * question.
     */
    private CoreType mCoreType;
    /**
     * Because these start as null and -1, the first load run from init shows empty header text, no
     * body and no badge.
     */
    private TYPE mType = null;
    private int mResult = -1;

    private EnglishVoiceQuestionsBean mEnglishVoiceQuestionsBean = null;

    private View mContentView;
    private LinearLayout mRootView;
    /**
     * Set only by destroy; once true, setResult ignores any further results.
     */
    private boolean isFinish = false;

    public VoiceContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated with this view as its parent, and the header, status and scroll
        // views are then looked up on the returned view.
        mRootView = (LinearLayout) XMLParseInstrumentation.inflate(LayoutInflater.from(getContext()), R.layout.englishhomework_activity_voice_center_content_view, this);
        tvVoiceType = mRootView.findViewById(R.id.tvVoiceType);
        tvVoiceTime = mRootView.findViewById(R.id.tvVoiceTime);
        llVoiceCentent = mRootView.findViewById(R.id.llVoiceCentent);
        rlVoiceStatus = mRootView.findViewById(R.id.rlVoiceStatus);
        tvVoiceStatus = mRootView.findViewById(R.id.tvVoiceStatus);
        ivVoiceStatus = mRootView.findViewById(R.id.ivVoiceStatus);
        svInner = mRootView.findViewById(R.id.svInner);

        // Renders the initial empty state, so the header stays blank and the badge hidden until a
        // real load call arrives.
        load();
    }

    public void load() {
        load(mType, mResult, mEnglishVoiceQuestionsBean);
    }

    public void load(TYPE type) {
        load(type, mResult, mEnglishVoiceQuestionsBean);
    }

    /**
     * Needs a type from an earlier load. Calling this first on a fresh view throws, because init
     * leaves mType null.
     */
    public void load(int result) {
        if (mType == null) {
            throw new RuntimeException("please load type or load type & result");
        }

        load(mType, result, mEnglishVoiceQuestionsBean);
    }

    /**
     * The result shown is the bean's own getAnswerResult(). A null bean throws here, before any
     * field changes.
     */
    public void load(TYPE type, EnglishVoiceQuestionsBean englishVoiceQuestionsBean) {
        load(type, englishVoiceQuestionsBean.getAnswerResult(), englishVoiceQuestionsBean);
    }

    public void load(EnglishVoiceQuestionsBean englishVoiceQuestionsBean) {
        load(mType, englishVoiceQuestionsBean.getAnswerResult(), englishVoiceQuestionsBean);
    }


    /**
     * The fields are assigned before the three redraw steps because each step reads mType, mResult
     * or mEnglishVoiceQuestionsBean rather than these parameters.
     */
    private void load(TYPE type, int result, EnglishVoiceQuestionsBean englishVoiceQuestionsBean) {
        mType = type;
        mResult = result;
        mEnglishVoiceQuestionsBean = englishVoiceQuestionsBean;

        resetTips();
        loadContent();
        loadResult();
    }

    private void loadContent() {
        llVoiceCentent.setVisibility(VISIBLE);
        // Old content is removed on every load, so repeated loads replace the question body
        // instead of stacking it. A null or PRED type leaves the area empty.
        llVoiceCentent.removeAllViews();

        if (mType == null)
            return;

        switch (mType) {
            case WORD:
                wordContent();
                break;
            case SENT:
                sentContent();
        }
    }

    /**
     * 单词内容
     */
    private void wordContent() {
        mCoreType = CoreType.en_word_score;

        // The word layout is inflated without a parent and is added to llVoiceCentent at the end
        // whether or not a bean is present. With a null bean the layout is shown unfilled.
        mContentView = XMLParseInstrumentation.inflate(LayoutInflater.from(getContext()), R.layout.englishhomework_activity_voice_center_content_word_view, null);
        tvWord = mContentView.findViewById(R.id.tvWord);
        tvWordRead = mContentView.findViewById(R.id.tvWordRead);
        tvParaphrase = mContentView.findViewById(R.id.tvParaphrase);
        ivPhotoList = mContentView.findViewById(R.id.ivPhotoList);

        if (mEnglishVoiceQuestionsBean != null) {
            tvWord.setText(mEnglishVoiceQuestionsBean.getContentText());

            if (!TextUtils.isEmpty(mEnglishVoiceQuestionsBean.getParaphrase())) {
                tvParaphrase.setVisibility(VISIBLE);
                tvParaphrase.setText(mEnglishVoiceQuestionsBean.getParaphrase());
            } else {
                tvParaphrase.setVisibility(GONE);
            }

            // Only the first photo URL in the list is displayed.
            if (LangUtil.isNotEmpty(mEnglishVoiceQuestionsBean.getPhotoList())) {
                ivPhotoList.setVisibility(VISIBLE);
                ImageLoader.INSTANCE.setNetImageResource(ivPhotoList, mEnglishVoiceQuestionsBean.getPhotoList().get(0));
            } else {
                ivPhotoList.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(mEnglishVoiceQuestionsBean.getPhoneticSymbol())) {
                tvWordRead.setVisibility(VISIBLE);
                String phoneticSymbol = mEnglishVoiceQuestionsBean.getPhoneticSymbol();
                tvWordRead.setText(phoneticSymbol);

            } else {
                tvWordRead.setVisibility(GONE);
                tvWordRead.setText("");
            }
        }
        llVoiceCentent.addView(mContentView);
    }

    /**
     * 句子内容
     */
    private void sentContent() {
        mCoreType = CoreType.en_sent_score;

        // The sentence layout is inflated without a parent and is attached only after its text has
        // been set.
        mContentView = !(LayoutInflater.from(getContext()) instanceof LayoutInflater) ? LayoutInflater.from(getContext()).inflate(R.layout.englishhomework_activity_voice_center_content_sent_view, null) : XMLParseInstrumentation.inflate((LayoutInflater) LayoutInflater.from(getContext()), R.layout.englishhomework_activity_voice_center_content_sent_view, null);
        tvSent = mContentView.findViewById(R.id.tvSent);
        tvParaphrase = mContentView.findViewById(R.id.tvParaphrase);

        if (mEnglishVoiceQuestionsBean != null) {
            tvSent.setText(mEnglishVoiceQuestionsBean.getContentText());

            if (!TextUtils.isEmpty(mEnglishVoiceQuestionsBean.getParaphrase())) {
                tvParaphrase.setVisibility(VISIBLE);
                tvParaphrase.setText(mEnglishVoiceQuestionsBean.getParaphrase());
            } else {
                tvParaphrase.setVisibility(GONE);
            }

        }
        llVoiceCentent.addView(mContentView);
        // Coloring runs after tvSent holds the prompt, because loadSentColorResult searches that
        // text for each scored word. With a null bean the call throws inside its own try block and
        // is only logged.
        loadSentColorResult(tvSent);
    }

    /**
     * 单词着色
     */
    private void loadWordColorResult(TextView tv) {
        // Uses the same matching and coloring as loadSentColorResult. Unlike it, this returns
        // early when the text is empty and starts its first search at offset 1 rather than 0.
        try {
            if (!LangUtil.isNotEmpty(mEnglishVoiceQuestionsBean.getStudentEnglishHomeworkResults()) || TextUtils.isEmpty(tv.getText().toString())) {
                return;
            }
            String sp = tv.getText().toString();
            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(sp);
            //本次搜索的起始位置
            int startLength = 1;
            for (int i = 0; i < mEnglishVoiceQuestionsBean.getStudentEnglishHomeworkResults().size(); i++) {
                EnglishVoiceStudentEnglishHomeworkResultsBean results = mEnglishVoiceQuestionsBean.getStudentEnglishHomeworkResults().get(i);
                int beginIndex = startLength;
                int endIndex = beginIndex;
                int wordLength = results.getEnglishChar().length();
                boolean isFind = false;
                //从前一个找到位置开始往后找
                for (beginIndex = startLength; beginIndex <= sp.length() - wordLength; beginIndex++) {
                    endIndex = beginIndex + wordLength;
                    String value = sp.substring(beginIndex, endIndex);
                    if (value.equalsIgnoreCase(results.getEnglishChar())) {
                        //找到对应的了。
                        isFind = true;
                        if (results.getCharResult() == 3) {
                            mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3D3D")), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if (results.getCharResult() == 2) {
                            mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#e5000000")), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if (results.getCharResult() == 1) {
                            mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#e5000000")), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if (results.getCharResult() == 0) {
                            mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#92C94A")), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#e5000000")), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        //这里得改动，考虑多个相同词组
                        LogUtil.w("查询到：" + "beginIndex==" + beginIndex + "内容" + value);
                        break;
                    } else {
                        //查询下一位置
                        LogUtil.w("查询中：" + "beginIndex==" + beginIndex + "内容" + value);
                    }
                }
                //找出来了，
                if (isFind) {
                    //下次起始 下一个单词开始找
                    startLength = endIndex;
                }

            }
            tv.setText(mSpannableStringBuilder);
        } catch (Exception e) {
            LogUtil.w("单词适配出错" + e.toString());
        }
    }


    /**
     * 句子着色
     */

    private void loadSentColorResult(TextView tv) {
        // Walks the per-word results in order and colors the first case-insensitive match of each
        // word that lies at or after the end of the previous match, so matching stays left to
        // right. A word that is not found is skipped, and the next word searches from the same
        // position. An empty results list leaves the text as it is, and any exception is only
        // logged.
        try {
            if (!LangUtil.isNotEmpty(mEnglishVoiceQuestionsBean.getStudentEnglishHomeworkResults())) {
                return;
            }
            String sp = tv.getText().toString();
            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(sp);
            //本次搜索的起始位置
            int startLength = 0;
            for (int i = 0; i < mEnglishVoiceQuestionsBean.getStudentEnglishHomeworkResults().size(); i++) {
                EnglishVoiceStudentEnglishHomeworkResultsBean results = mEnglishVoiceQuestionsBean.getStudentEnglishHomeworkResults().get(i);
                int beginIndex = startLength;
                int endIndex = beginIndex;
                int wordLength = results.getEnglishChar().length();
                boolean isFind = false;
                //从前一个找到位置开始往后找
                for (beginIndex = startLength; beginIndex <= sp.length() - wordLength; beginIndex++) {
                    endIndex = beginIndex + wordLength;
                    String value = sp.substring(beginIndex, endIndex);
                    if (value.equalsIgnoreCase(results.getEnglishChar())) {
                        //找到对应的了。
                        isFind = true;
                        // charResult 3 and 0 each get their own color, while 1, 2 and any other
                        // value share a third. Every span is exclusive at both ends, so it covers
                        // only the matched characters.
                        if (results.getCharResult() == 3) {
                            mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3D3D")), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else if (results.getCharResult() == 2) {
                            mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#e5000000")), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if (results.getCharResult() == 1) {
                            mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#e5000000")), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if (results.getCharResult() == 0) {
                            mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#92C94A")), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else {
                            mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#e5000000")), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        //这里得改动，考虑多个相同词组
                        LogUtil.w("查询到：" + "beginIndex==" + beginIndex + " " + "内容" + value);
                        break;
                    } else {
                        //查询下一位置
                        LogUtil.w("查询中：" + "beginIndex==" + beginIndex + " " + "内容" + value);
                    }
                }
                //找出来了，
                if (isFind) {
                    //下次起始 下一个单词开始找
                    startLength = endIndex;
                }

            }
            // The builder is applied only after all results are processed. An exception part-way
            // through leaves the plain text in place.
            tv.setText(mSpannableStringBuilder);
        } catch (Exception e) {
            LogUtil.w("处理异常" + e.toString());
        }
    }

    /**
     * Hides every badge part first, then shows the one matching mResult. 0, 1 and 2 show a text
     * label with their own background; 3 shows an icon instead of text. Any other value, including
     * the initial -1, leaves the badge hidden.
     */
    private void loadResult() {
        resetResult();
        switch (mResult) {
            case 0://优秀
                rlVoiceStatus.setVisibility(VISIBLE);
                tvVoiceStatus.setVisibility(VISIBLE);
                tvVoiceStatus.setText("优秀");
                rlVoiceStatus.setBackgroundResource(R.drawable.englishhomework_bg_voice_perfect);
                break;
            case 1://良好
                rlVoiceStatus.setVisibility(VISIBLE);
                tvVoiceStatus.setVisibility(VISIBLE);
                tvVoiceStatus.setText("良好");
                rlVoiceStatus.setBackgroundResource(R.drawable.englishhomework_bg_voice_good);
                break;
            case 2://合格
                rlVoiceStatus.setVisibility(VISIBLE);
                tvVoiceStatus.setVisibility(VISIBLE);
                tvVoiceStatus.setText("合格");
                rlVoiceStatus.setBackgroundResource(R.drawable.englishhomework_bg_voice_qualified);
                break;
            case 3://不通过
                rlVoiceStatus.setVisibility(VISIBLE);
                ivVoiceStatus.setVisibility(VISIBLE);
                ivVoiceStatus.setImageResource(R.drawable.englishhomework_icon_voice_bad);
                rlVoiceStatus.setBackgroundResource(R.drawable.englishhomework_bg_voice_bad);
                break;
            default:
                break;
        }
    }

    private void resetTips() {
        // The recording-limit line is hidden on every load. Its text is still set from
        // mType.getTime() for WORD, SENT and PRED, and cleared when mType is null.
        tvVoiceTime.setVisibility(GONE);

        if (mType == null) {
            tvVoiceType.setText("");
            tvVoiceTime.setText("");
        } else {
            switch (mType) {
                case WORD:
                    tvVoiceType.setText("跟读单词");
                    tvVoiceTime.setText("录音时间至多" + mType.getTime() + "秒");
                    break;
                case SENT:
                    tvVoiceType.setText("跟读句子");
                    tvVoiceTime.setText("录音时间至多" + mType.getTime() + "秒");
                    break;
                case PRED:
                    tvVoiceType.setText("跟读段落");
                    tvVoiceTime.setText("录音时间至多" + mType.getTime() + "秒");
                    break;
            }
        }
    }

    private void resetResult() {
        rlVoiceStatus.setVisibility(GONE);
        tvVoiceStatus.setVisibility(GONE);
        ivVoiceStatus.setVisibility(GONE);
    }


    /**
     * Copies the evaluation's answer result, true answer result, parsing and per-word results onto
     * the stored bean and sets its submit status to 1. It then reloads with the new result, so the
     * badge and sentence colors update. A bean must have been loaded before; otherwise the first
     * setter throws.
     */
    @Override
    public void setResult(SubmitEnglishStudentHomewrokDataBean homewrokDataBean) {
        LogUtil.w("完成结果评测更新页面");
        // After destroy, late evaluation results are dropped here.
        if (isFinish()) {
            return;
        }
        mEnglishVoiceQuestionsBean.setAnswerResult(homewrokDataBean.getAnswerResult());
        mEnglishVoiceQuestionsBean.setTrueAnswerResult(homewrokDataBean.getTrueAnswerResult());
        mEnglishVoiceQuestionsBean.setSubmitStatus(1);
        mEnglishVoiceQuestionsBean.setStudentAnswerParsing(homewrokDataBean.getStudentAnswerParsing());
        mEnglishVoiceQuestionsBean.setStudentEnglishHomeworkResults(homewrokDataBean.getStudentEnglishHomeworkResults());

        load(homewrokDataBean.getAnswerResult());
    }

    @Override
    public TYPE getType() {
        return mType;
    }

    @Override
    public String getContent() {
        // Reads the prompt back from the visible text view, returning null for PRED or when no
        // type is set. For SENT the view may hold color spans, but toString() yields only the
        // characters.
        if (TYPE.WORD == getType()) {
            return tvWord.getText().toString();
        } else if (TYPE.SENT == getType()) {
            return tvSent.getText().toString();
        } else {
            return null;
        }
    }

    @Override
    public CoreType getCoreType() {
        return mCoreType;
    }

    @Override
    public boolean isFinish() {
        return isFinish;
    }

    @Override
    public void destroy() {
        // Only the flag and four references are cleared. The question bean and child views remain,
        // so getEnglishVoiceQuestionsBean still returns the last bean.
        isFinish = true;

        mCoreType = null;
        mType = null;
        mContentView = null;
        mRootView = null;
    }

    @Override
    public EnglishVoiceQuestionsBean getEnglishVoiceQuestionsBean() {
        return mEnglishVoiceQuestionsBean;
    }

    public ScrollView getInnerScroll() {
        return svInner;
    }
}
