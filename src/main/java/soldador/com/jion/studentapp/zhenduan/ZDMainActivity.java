/*
 * Hosts two diagnosis lists in a ViewPager and keeps them in step with a RadioGroup: selecting a
 * page checks the matching button, and checking a button selects the page and records it in
 * tabTag. The launching intent supplies the start page, whether going back should open the main
 * page, and a subject id that decides how the first fragment is created. On every resume both
 * fragments are asked to reload once the pager has created them, and the back key and the title
 * back button both go through goBack.
 */
package soldador.com.jion.studentapp.zhenduan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.mvc.BaseFragment;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.student.R;

import soldador.com.jion.application.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZDMainActivity extends BaseActivity {

    /**
     * The array length sets the page count, and the order matches mFragments and the two radio
     * buttons.
     */
    private static final String[] CONTENT = new String[]{"诊断列表", "我的诊断"};

    @BindView(R.id.rb_home_tab)
    RadioButton rbHomeTab;
    @BindView(R.id.rb_beike_tab)
    RadioButton rbBeikeTab;
    @BindView(R.id.rg_tab)
    RadioGroup rg_tab;
    @BindView(R.id.main_vp)
    ViewPager main_vp;
    @BindView(com.soldador.ui.R.id.tv_title_text)
    TextView tv_title_text;

    // 当前的tab
    private int tabTag = 0;
    private AllZDFragment allZdFragment = null; // 全部诊断
    private SubjectZDFragment myZdFragment = null; // 我的诊断
    /**
     * Index 0 is the all-diagnosis fragment and index 1 the student's own; refreshUI and
     * onActivityResult depend on this order.
     */
    List<BaseFragment> mFragments = new ArrayList<>();
    private ViewPagerAdapter mAdapter;
    private boolean isGoToMain = false;
    private String subjectId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zd_main);
        ButterKnife.bind(this);
        initView();
        // Defaults to page 0 when the intent has no extra.
        int postionNum = 0;
        Intent mIntent = getIntent();
        if (mIntent != null) {
            postionNum = mIntent.getIntExtra(Constants.EXTR_ORDER_ITEM_COUNT, 0);
            isGoToMain = mIntent.getBooleanExtra(Constants.GOTO_MAIN, false);
            subjectId = mIntent.getStringExtra("subject");
        }
        // Must run after the intent is read because it uses subjectId; initView ran earlier
        // because it needs the bound pager.
        initFragment();
        initBottom();
        if (context == null) {
            context = ActivityCollector.getAppManager().currentActivity();
        }
        // initBottom has already installed the button listener, so for page 1 this chains
        // onPageSelected(1), then the check on rb_beike_tab, then tabTag = 1; for page 0 nothing
        // changes and tabTag stays 0.
        main_vp.setCurrentItem(postionNum);
        main_vp.setFocusable(true);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // The subject id is passed in only when non-empty; otherwise the default constructor is
        // used.
        if (allZdFragment == null) {
            if (TextUtils.isEmpty(subjectId)) {
                allZdFragment = new AllZDFragment();
            } else {
                allZdFragment = AllZDFragment.createInstance(subjectId);
            }
        }

        if (myZdFragment == null) {
            myZdFragment = SubjectZDFragment.createInstance(main_vp);
        }

        mFragments.add(0, allZdFragment);
        mFragments.add(1, myZdFragment);

        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        main_vp.setAdapter(mAdapter);
        main_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only pages 0 and 1 have buttons; any other index leaves the group unchanged.
                switch (i) {
                    case 0:
                        rg_tab.check(R.id.rb_home_tab);
                        break;
                    case 1:
                        rg_tab.check(R.id.rb_beike_tab);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Records the fragment the pager actually returned for each position, which can differ
         * from mFragments when FragmentPagerAdapter reuses a fragment restored by the fragment
         * manager.
         */
        private Map<Integer, Fragment> map = new HashMap<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The modulo keeps the index within mFragments for any position.
            return mFragments.get(position % mFragments.size());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            map.put(position, fragment);
            return fragment;
        }

        public Fragment getPositionFragment(int position) {
            return map.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager treat every page as changed whenever the adapter is notified.
            return POSITION_NONE;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the fragment on the current tab, preferring the instance the
        // pager created and falling back to the list entry.
        Fragment target = mAdapter != null ? mAdapter.getPositionFragment(tabTag) : null;
        if (target != null) {
            target.onActivityResult(requestCode, resultCode, data);
        } else if (mFragments != null && mFragments.size() > tabTag) {
            mFragments.get(tabTag).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the page changes; isGoToMain and subjectId keep the values from the first intent.
        int postionNum = intent.getIntExtra(Constants.EXTR_ORDER_ITEM_COUNT, 0);
        main_vp.setCurrentItem(postionNum);
    }

    private void initBottom() {
        // tabTag is updated only here, so it follows the checked button rather than the pager
        // directly.
        rg_tab.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_home_tab:
                    tabTag=0;
                    main_vp.setCurrentItem(tabTag);
                    break;
                case R.id.rb_beike_tab:
                    tabTag=1;
                    main_vp.setCurrentItem(tabTag);
                    break;
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title_text.setText("学习诊断");
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        main_vp.setOffscreenPageLimit(2);//ViewPager一次缓存几个页面
    }

    @OnClick({com.soldador.ui.R.id.iv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.soldador.ui.R.id.iv_title_left:
                this.goBack();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed and handled by goBack instead of the default finish.
            case KeyEvent.KEYCODE_BACK:
                this.goBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // Opens the main page first, then closes this activity through the collector.
        if (isGoToMain) {
            // Looked up by name: the main page may be left out of the build.
            startActivity(new Intent().setClassName(context, "soldador.com.jion.studentapp.main.MainActivity"));
        }
        ActivityCollector.getAppManager().finishActivity();
    }

    /**
     * 此方法再activity中被回调执行，当data数据发生改变时请看调用此方法
     */
    public void refreshUI() {
        if (mAdapter != null) {
            // Both casts rely on the page order in mFragments; nothing is refreshed until the
            // pager has created page 0.
            if (mAdapter.getPositionFragment(0) != null) {
                AllZDFragment fragment0 = (AllZDFragment) mAdapter.getPositionFragment(0);
                fragment0.refreshUI();
                SubjectZDFragment fragment1 = (SubjectZDFragment) mAdapter.getPositionFragment(1);
                fragment1.refreshUI();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so both lists reload each
        // time the activity returns to the front.
        this.refreshUI();
    }

    @Override
    public String pageName() {
        return "学习诊断";
    }
}
