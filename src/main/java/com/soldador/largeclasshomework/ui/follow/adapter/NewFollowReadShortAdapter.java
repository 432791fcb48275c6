/*
 * Shows a list of entries as rows and adds one extra footer row after the last one. Each row shows
 * the entry's text and an optional translation that an icon toggles. Once evaluation has ended, a
 * row also shows a score styled by range. The view type from getItemViewType reaches
 * onCreateViewHolder and the holder constructor under the name position, and decides whether an
 * empty footer or the item layout is built. The translation toggle and the played-once flag for
 * the high-score animation are stored on the beans, so they outlive view recycling.
 */
package com.soldador.largeclasshomework.ui.follow.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.soldador.largeclasshomework.R;
import com.soldador.largeclasshomework.mvp.model.entity.FollowReadBean;
import com.soldador.largeclasshomework.util.SpannableStringUtils;
import com.soldador.largeclasshomework.util.report.ReportCode;
import com.soldador.largeclasshomework.util.report.ReportUtil;
import com.dalnora.builder.GSConstants;
import com.dalnora.log.GSLogUtil;

import java.util.ArrayList;

public class NewFollowReadShortAdapter extends RecyclerView.Adapter<NewFollowReadShortAdapter.FollowReadViewHolder> {
    private Context mContext;
    public static final int NORMAL_VIEW = 0;
    public static final int FOOT_VIEW = 1;
    private ArrayList<FollowReadBean.QuestionsBean.ChildrenBean> mList;
    private int currentOpenItem;
    private int oldOpenItem;

    public NewFollowReadShortAdapter(Context context, ArrayList<FollowReadBean.QuestionsBean.ChildrenBean> list, int openItem) {
        currentOpenItem = openItem;
        oldOpenItem = currentOpenItem;
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public FollowReadViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {

        // The parameter holds the view type, not a position. The footer is an empty RelativeLayout
        // that fills the parent's height.
        if (position == FOOT_VIEW) {
            RelativeLayout rl = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rl.setLayoutParams(layoutParams);
            return new FollowReadViewHolder(rl, position);
        }

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.largeclasshomework_follow_new_short_item, viewGroup, false);
        return new FollowReadViewHolder(view, position);

    }

    @Override
    public void onBindViewHolder(@NonNull FollowReadViewHolder viewHolder, int position) {
        // The footer index has no entry in mList, so it gets only a visibility change.
        if (getItemViewType(position) == FOOT_VIEW) {
            viewHolder.footView.setVisibility(View.VISIBLE);
        } else {
            convert(viewHolder, position);
        }

    }

    /**
     * position is always below mList.size() here, because the footer takes the last index.
     */
    protected void convert(FollowReadViewHolder helper, int position) {
        FollowReadBean.QuestionsBean.ChildrenBean item = mList.get(position);

        helper.mOriginShort.setText(item.getContentText());

        // Visibility comes from the bean's flag, so a recycled holder shows this entry's own state
        // rather than the previous one's.
        helper.mChinese.setVisibility(item.getIstranslate() ? View.VISIBLE : View.GONE);
        helper.mChinese.setText(item.getChineseText());

        // The icon is hidden when the translation text is null or empty.
        helper.mIvTranslate.setVisibility(TextUtils.isEmpty(item.getChineseText()) ? View.GONE : View.VISIBLE);
        helper.mIvTranslate.setSelected(item.getIstranslate());
        // The listener is replaced on every bind and captures this bean. It writes the new state
        // back to the bean so later binds keep it, and logs the click with the question id.
        helper.mIvTranslate.setOnClickListener(v -> {
            helper.mIvTranslate.setSelected(!helper.mIvTranslate.isSelected());
            helper.mChinese.setVisibility(helper.mIvTranslate.isSelected() ? View.VISIBLE : View.GONE);
            item.setIstranslate(helper.mIvTranslate.isSelected());
            GSLogUtil.collectClickLog(GSConstants.Companion.getP().getCurrRefer(),
                    ReportCode.Companion.getFOLLOW_READ_TRANSLATE(),
                    ReportUtil.genFollowReadData("" + item.getQuestionId())
            );
        });


        //show score
        showScore(helper, item.getScore(), item.getIsevaluateEnd());

        // The flag is set before playing, so the animation runs only once per bean. Cancelling and
        // resetting to 0 restarts it from the start on a reused view.
        if (!item.getIsgiveLookEnd() && item.getScore() > 90) {
            item.setIsgiveLookEnd(true);
            helper.mHighScoreAnimator.cancelAnimation();
            helper.mHighScoreAnimator.setProgress(0);
            helper.mHighScoreAnimator.playAnimation();
        }
    }


    /**
     * Scores are hidden until evaluation ends, and for negative scores. For example, 45 shows the
     * low-score text, 75 shows the high-score layout, and 95 also shows the animator view.
     */
    private void showScore(FollowReadViewHolder helper, int score, boolean isEvaluateEnd) {

        if (!isEvaluateEnd || score < 0) {
            setScoreView(helper, false, false, false);
            return;
        }

        // The styled text is built once and reused by whichever branch runs.
        SpannableStringBuilder builder = setScore(score);
        if (score < 60) {
            // 小于60分
            helper.mLowScore.setText(builder);
            setScoreView(helper, true, false, false);
        } else if (score < 90) {
            // 60-89
            setScore(score);
            helper.mHighScore.setText(builder);
            setScoreView(helper, true, true, false);

        } else {
            // >= 90
            helper.mHighScore.setText(builder);
            setScoreView(helper, true, true, true);

        }

    }

    private SpannableStringBuilder setScore(int score) {
        // The number is drawn at size 18, followed by a smaller unit character at 14. For example,
        // 85 renders as a large "85" and then the unit.
        return SpannableStringUtils.getBuilder(score + "", mContext).setFontSize(18).append("分").setFontSize(14).create();
    }

    /**
     * isGtSixty switches between the high-score layout and the low-score text. isGitNinty controls
     * only the animator's visibility.
     */
    private void setScoreView(FollowReadViewHolder helper, boolean showView, boolean isGtSixty, boolean isGitNinty) {
        if (showView) {
            helper.mLine.setVisibility(View.VISIBLE);
            helper.mllHighScore.setVisibility(isGtSixty ? View.VISIBLE : View.GONE);
            helper.mLowScore.setVisibility(isGtSixty ? View.GONE : View.VISIBLE);
            //90分及以上,显示动画
            helper.mHighScoreAnimator.setVisibility(isGitNinty ? View.VISIBLE : View.GONE);
        } else {
            //不显示分数
            helper.mllHighScore.setVisibility(View.GONE);
            helper.mLowScore.setVisibility(View.GONE);
            helper.mLine.setVisibility(View.GONE);
            helper.mHighScoreAnimator.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still reports 1 item.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last index is the footer.
        if (position == getItemCount() - 1) {
            return FOOT_VIEW;
        } else {
            return NORMAL_VIEW;
        }
    }

    /**
     * A footer holder sets only footView, and an item holder sets only the other view fields. Each
     * field is therefore non-null only for its own view type.
     */
    public static class FollowReadViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout footView;

        /**
         * 短句item root
         */
        public LinearLayout mLlShortItemRoot;
        /**
         * 短句原文
         */
        public TextView mOriginShort;
        public ImageView mIvTranslate;
        /**
         * 中文参考
         */
        public TextView mChinese;
        /**
         * 中英文分割线
         */
        public View mLine;

        public TextView mLowScore;
        public LinearLayout mllHighScore;
        public TextView mHighScore;
        public LottieAnimationView mHighScoreAnimator;

        public FollowReadViewHolder(@NonNull View itemView, int position) {
            super(itemView);

            // position is the view type passed on from onCreateViewHolder.
            if (position == FOOT_VIEW) {
                footView = (RelativeLayout) itemView;
            } else {
                mLlShortItemRoot = itemView.findViewById(R.id.ll_fr_short_item);
                mOriginShort = itemView.findViewById(R.id.tv_translate_short_en);
                mIvTranslate = itemView.findViewById(R.id.iv_translate_short_new);
                mChinese = itemView.findViewById(R.id.tv_translate_cn);
                mLine = itemView.findViewById(R.id.vline_short);

                mLowScore = itemView.findViewById(R.id.tv_fr_short_score_low);
                mllHighScore = itemView.findViewById(R.id.ll_fr_short_score);
                mHighScore = itemView.findViewById(R.id.tv_fr_short_score_good);
                mHighScoreAnimator = itemView.findViewById(R.id.fr_short_good);
                mHighScoreAnimator.isHardwareAccelerated();
                // The Lottie animation is loaded from assets once per holder, and convert replays
                // it.
                mHighScoreAnimator.setAnimation("fr_give_like.json");
            }

        }
    }
}
