/*
 * Shows a list of English homework items as pages in a pager, one EnglishTopicAnswerFragment per
 * item. showEnglishTopicAnswer builds the fragments and hands each its item and the current event
 * listener. show then installs a new adapter and moves to the requested page. The view registers
 * itself as the pager's page-change listener and passes only page selections on. Set the listener
 * with addEnglishListener before showEnglishTopicAnswer, because each fragment receives it only
 * once, when it is created.
 */
package com.soldador.homework.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.soldador.homework.R;
import com.soldador.homework.base.BaseHomeWorkAdapter;
import com.brararel.view.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class EnglishTopicAnswerView extends LinearLayout implements ViewPager.OnPageChangeListener {
    private LinearLayout mRootView;
    private NoScrollViewPager mViewPager;
    private BaseHomeWorkAdapter mEnglishTopicAdapter = null;
    private FragmentManager mFragmentManager = null;
    private IEnglishTopicEventListener mIEnglishListener = null;

    private List<?> mHomeworks = new ArrayList<>();
    private List<EnglishTopicAnswerFragment> mFragmentList = new ArrayList<>();

    public EnglishTopicAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public EnglishTopicAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EnglishTopicAnswerView(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflating with this view as the root attaches the layout to the view itself, so the returned
     * root is this LinearLayout and the pager is looked up inside it.
     */
    private void initView() {
        mRootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.homework_activity_english_topic_view, this);
        mViewPager = (NoScrollViewPager)mRootView.findViewById(R.id.viewPager);
        mViewPager.setScrollable(true);
    }

    public void addEnglishListener(IEnglishTopicEventListener listener) {
        mIEnglishListener = listener;
    }

    public void showEnglishTopicAnswer(List<?> homeworks, FragmentManager fm) {
        showEnglishTopicAnswer(homeworks, fm, 0);
    }

    /**
     * Rebuilds the page set from scratch: earlier fragments are dropped and one new fragment is
     * made per item, in list order, so page i shows homeworks.get(i).
     */
    public void showEnglishTopicAnswer(List<?> homeworks, FragmentManager fm, int position) {
        this.mFragmentManager = fm;
        mHomeworks = homeworks;
        this.mFragmentList.clear();
        for(Object object : mHomeworks){
            EnglishTopicAnswerFragment homeworkAnswerFragment = EnglishTopicAnswerFragment.Companion.instance();
            homeworkAnswerFragment.setData(object,mIEnglishListener);
            mFragmentList.add(homeworkAnswerFragment);
        }
        show(position);
    }

    /**
     * With no FragmentManager nothing is shown. With three items, position 2 installs the adapter
     * and opens the third page, while position 3 skips both steps.
     */
    private void show(int position){
        if(mFragmentManager == null){
            return;
        }
        if(position < mFragmentList.size()){
            mEnglishTopicAdapter = new BaseHomeWorkAdapter(mFragmentManager, mFragmentList);
            mViewPager.setAdapter(mEnglishTopicAdapter);
            // Removing first keeps a single registration when this runs again, so each selection
            // reaches the listener once.
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.addOnPageChangeListener(this);
        }
        setCurrentItem(position);
    }

    public void setCurrentItem(int currentPos) {
        if (currentPos < mFragmentList.size() && mViewPager.getAdapter() != null) {
            mViewPager.setCurrentItem(currentPos);
        }
    }

    /**
     * mHomeworks holds the list passed to showEnglishTopicAnswer by reference, so this also
     * empties the caller's list.
     */
    public void clear(){
        if(mFragmentList != null){
            mFragmentList.clear();
        }
        if(mHomeworks != null){
            mHomeworks.clear();
        }
    }



    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * The selected index matches the item's index in the list given to showEnglishTopicAnswer.
     */
    @Override
    public void onPageSelected(int i) {
        if(mIEnglishListener != null){
            mIEnglishListener.onPageSelected(i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
