/*
 * Shows a student's gold coin balance with a paged coin history, and runs a gift-bag flow that
 * adds the opened coins to the shown balance. The intent's JSON fills the header first;
 * getGoldList then fetches pages, and dealData merges each page into mData, hands it to the
 * adapter and refreshes the header from the response. Pull-down resets page_num to 1, pull-up
 * increments it, and a failed request undoes the increment. Tapping the floating bag steps through
 * shadowed overlays (small-to-big, unopened, opening, opened) and calls OpenAllGiftBag, with
 * showAnimate choosing frame animations or still images at every stage. Network callbacks post
 * their view work through handler.
 */
package soldador.com.jion.studentapp.mine.second;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.renvitix.axxkibana.init.ReportLog;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.global.Variables;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.base.utils.EmptyViewUtils;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.NetworkTools;
import com.soldador.base.utils.ScreenUtils;
import com.soldador.base.utils.ToastUtil;
import com.soldador.student.R;
import com.soldador.ui.refresh.PullToRefreshBase;
import com.soldador.ui.refresh.PullToRefreshListView;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;
import com.rennoria.sdk.agent.engine.external.AsynchronousInstrumentation;
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.adapter.WalletAdapter;
import soldador.com.jion.studentapp.bean.GSGoldCoinInfo;
import soldador.com.jion.studentapp.bean.GoldCoinInfo;
import soldador.com.jion.studentapp.bean.PopTxtEntity;
import soldador.com.jion.studentapp.bean.WalletInfo;
import soldador.com.jion.studentapp.main.MainActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Registered as the list's refresh listener in initView, so pull gestures arrive at
 * onPullDownToRefresh and onPullUpToRefresh.
 */
public class GoldCoinDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(com.soldador.ui.R.id.con_no_data)
    ConstraintLayout conNoData;
    @BindView(R.id.goldCoin_tv)
    TextView goldCoinTv;
    @BindView(R.id.tv_deadline)
    TextView tvDeadline;
    @BindView(R.id.pull_refresh_listview)
    protected PullToRefreshListView pullRefreshListview;
    /**
     * 1-based page sent as pageIndex; 1 means the rows are replaced, anything higher means they
     * are appended.
     */
    private int page_num = 1;
    /**
     * Rows gathered across all loaded pages; this same list is handed to the adapter on each
     * update.
     */
    private ArrayList<WalletInfo> mData = new ArrayList<>();
    private WalletAdapter mAdapter = null;
    @BindView(R.id.title_back)
    RelativeLayout title_back;
    /**
     * Balance snapshot, first from the intent extra and then replaced by every parsed list
     * response; the red-bag count-up adds amount to its balance for display only.
     */
    GoldCoinInfo goldCoinInfo;
    @BindView(R.id.float_iv)
    ImageView floatIv;
    @BindView(R.id.shadow)
    View shadow;
    @BindView(R.id.redbag_unopen_hot)
    View redbagUnopenHot;
    @BindView(R.id.redbag_unopen_close_hot)
    View redbagUnopenCloseHot;
    @BindView(R.id.redbag_opened_close_hot)
    View redbagOpenedCloseHot;
    @BindView(R.id.redbag_opening_close_hot)
    View redbagOpeningCloseHot;
    @BindView(R.id.ll_redbag_s2b)
    LinearLayout llRedbagS2b;
    @BindView(R.id.ll_redbag_unopen)
    LinearLayout llRedbagUnopen;
    @BindView(R.id.ll_redbag_opening)
    LinearLayout llRedbagOpening;
    @BindView(R.id.ll_redbag_opened)
    LinearLayout llRedbagOpened;
    @BindView(R.id.ll_redbag_close)
    LinearLayout llRedbagClose;
    @BindView(R.id.opened_package_num)
    TextView openedPackageNum;
    @BindView(R.id.opened_coin_num)
    TextView openedCoinNum;
    /**
     * Start time of the opening animation, used by dealDataRed to keep that animation up for at
     * least 1200 ms.
     */
    long currentTime = 0;
    /**
     * Coins won by the last OpenAllGiftBag call, read by the close handler and moneyHandler to
     * raise the header.
     */
    int amount;
    /**
     * Fixed once in onCreate; true selects frame animations and the small-to-big stage, false
     * selects still images.
     */
    boolean showAnimate = false;
    /**
     * When true, the next initTitle call leaves the balance and bag icon alone and clears the
     * flag.
     */
    boolean openRed = false;
    @BindView(R.id.tv_how_get)
    TextView tvHowGet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_coin_detail);
        ButterKnife.bind(this);
        // Devices whose per-app memory class is above 330 MB get the animated gift-bag flow; all
        // others get the still version.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        showAnimate = manager.getMemoryClass() > 330;
        // initView runs first because initDatas may call initTitle on bound views, and the list
        // callbacks need mAdapter.
        initView();
        initDatas();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public String pageName() {
        return "金币明细";
    }

    @Override
    protected void initView() {
        super.initView();
        // BOTH enables pull-down refresh and pull-up paging; the two labels below apply only to
        // the pull-from-end gesture.
        pullRefreshListview.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshListview.setOnRefreshListener(this);
        pullRefreshListview.setPullLabel("上滑展示更多明细", PullToRefreshBase.Mode.PULL_FROM_END);
        pullRefreshListview.setReleaseLabel("上滑展示更多明细", PullToRefreshBase.Mode.PULL_FROM_END);

        mAdapter = new WalletAdapter(context);
        pullRefreshListview.getRefreshableView().setAdapter(mAdapter);
        pullRefreshListview.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // While the list scrolls the bag icon fades to 30% and slides 30 dp right; once
                // scrolling stops it returns. canMove records that the icon is slid out, so a
                // touch scroll followed by a fling slides it out once and back once.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    floatIv.setAlpha(1.0f);
                    if (canMove) {
                        new ObjectAnimator();
                        ObjectAnimator animator = ObjectAnimator.ofFloat(floatIv, "translationX", ScreenUtils.dip2px(context, 30), 0);
                        new ObjectAnimator();
                        // This Y animator runs from 0 to 0, so only the horizontal slide is
                        // visible.
                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(floatIv, "translationY", 0, 0);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(animator, animator2);
                        animatorSet.setDuration(300);
                        animatorSet.start();
                    }
                    canMove = false;
                } else {
                    floatIv.setAlpha(0.3f);
                    if (!canMove) {
                        new ObjectAnimator();
                        ObjectAnimator animator = ObjectAnimator.ofFloat(floatIv, "translationX", 0, ScreenUtils.dip2px(context, 30));
                        new ObjectAnimator();
                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(floatIv, "translationY", 0, 0);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(animator, animator2);
                        animatorSet.setDuration(300);
                        animatorSet.start();
                    }
                    canMove = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Half and full screen width in pixels; a 1080 px wide screen gives 540 and 1080.
        pxa = dm.widthPixels / 2;
        pxi = dm.widthPixels;
    }

    private void initDatas() {
        // The optional data extra holds a GoldCoinInfo as JSON; without it the header waits for
        // the first page response.
        String stringExtra = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(stringExtra)) {
            goldCoinInfo = FastJsonInstrumentation.parseObject(stringExtra, GoldCoinInfo.class);
            initTitle();
        }
        getGoldList();
    }

    private void initTitle() {
        // The expiring amount arrives as a numeric string and is truncated to int, so "12.8" shows
        // 12; a non-numeric value throws NumberFormatException.
        int deadLine = (int) Float.parseFloat(goldCoinInfo.getSoonExpiredAmount());
        // INVISIBLE keeps the row's layout space when nothing is expiring.
        tvDeadline.setVisibility(deadLine > 0 ? View.VISIBLE : View.INVISIBLE);
        if (deadLine > 0) {
            String s = formatCoinDate(goldCoinInfo.getSoonExpiredOn());
            tvDeadline.setText("您有" + deadLine + "个学币于" + s + "到期");
        }
        if (openRed) {
            openRed = false;
        } else {
            setGSB(Float.parseFloat(goldCoinInfo.getBalance()));
            // The bag icon appears only while the server reports at least one unopened gift bag.
            boolean showFloatIv = goldCoinInfo.getGiftBagNum() > 0;
            floatIv.setVisibility(showFloatIv ? View.VISIBLE : View.GONE);
            if (showFloatIv) {
                showFloatLv();
            }
        }

    }

    /**
     * Turns a server date such as 2019-12-31T00:00:00 into 2019.12.31 by parsing only the part
     * before T; empty input gives the placeholder text and an unparsable date gives an empty
     * string.
     */
    private String formatCoinDate(String strCoinDate) {
        if (TextUtils.isEmpty(strCoinDate)) {
            return "待定";
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String strTime = null;
            int t = strCoinDate.indexOf("T");
            Date date = null;
            try {
                if (t > 0) {
                    date = formatter.parse(strCoinDate.substring(0, t));
                } else {
                    date = formatter.parse(strCoinDate);
                }
            } catch (Exception e) {
                return "";
            }
            strTime = DateFormat.format("yyyy.MM.dd", date).toString();
            return strTime;
        }
    }

    /**
     * Requests the page at page_num with the shared page size; the reply goes to dealData, while a
     * failure undoes a pull-up step and shows the no-network view with a retry action.
     */
    public void getGoldList() {
        Map<String, String> map = new HashMap<>();
        showProgressDialog();
        map.put("studentCode", Variables.getGsStudentInfo().getCode());
        map.put("pageIndex", page_num + "");
        map.put("pageSize", Constants.PAGE_MAX_COUNT + "");
        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/GoldCoin/GetGoldCoinItems", map, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once here; logging errors are caught so they never stop
                // dealData from running.
                String result = response.body().string();
                try {
                    ReportLog.INSTANCE.method("GoldCoinDetailActivity", "GetGoldCoinItems", result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dealData(result);
            }

            @Override
            public void onFailed() {
                handler.post(() -> {
                    // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
                    // same page again; page 1 stays at 1.
                    if (page_num > 1) {
                        page_num--;
                    }
                    finishLoading();
                    // The retry action re-requests the current page_num.
                    EmptyViewUtils.dealNoDataNet(context, conNoData, mAdapter.getCount(), v -> {
                        getGoldList();
                        dismissProgressDialog();
                    });
                });
            }
        });
    }

    private void dealData(String result) {
        try {
            GSResultData resultData = GSRemoteDataUtil.parse(result, GSGoldCoinInfo.class);
            // A reply the parser rejects only ends the refresh; mData and the header keep their
            // values.
            if (resultData == null) {
                handler.post(this::finishLoading);
                return;
            }
            handler.post(() -> {
                dismissProgressDialog();
                GSGoldCoinInfo gsData = (GSGoldCoinInfo) resultData.getGSData();
                if (gsData != null) {
                    // The response's balance replaces goldCoinInfo, so the header and later
                    // red-bag sums use the newest server balance.
                    goldCoinInfo = gsData.getBalance();
                    initTitle();
                    ArrayList<WalletInfo> items = gsData.getItems().getItems();
                    // Page 1 replaces every row; later pages append only while page_num is within
                    // TotalPageCount, so with 3 pages a request for page 4 appends nothing.
                    if (page_num == 1) {
                        mData.clear();
                        mData.addAll(items);
                    } else if (page_num > 1) {
                        //是否到达末尾 false end
                        if (gsData.getItems().getTotalPageCount() >= page_num) {
                            mData.addAll(items);
                        }
                    }
                    // Runs even when nothing was appended, which still ends the pull indicator.
                    updateData(mData);
                } else {
                    finishLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(this::finishLoading);
        }
    }

    /**
     * Ends a request without new data: hides the progress dialog and resets the pull indicator.
     */
    private void finishLoading() {
        dismissProgressDialog();
        pullRefreshListview.onRefreshComplete();
    }

    /*刷新*/
    public void updateData(ArrayList<WalletInfo> mData) {
        if (mAdapter != null) {
            mAdapter.updateData(mData);
        }
        // The count is read after the adapter update, so the empty view reflects the new rows.
        EmptyViewUtils.dealNoDataNet(context, conNoData, mAdapter.getCount(), v -> {
            getGoldList();
        });
        pullRefreshListview.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the animated drawable back on the icon and stops it, so no frame animation is left
        // running on it.
        floatIv.setImageResource(R.drawable.red_bag_little);
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) floatIv.getDrawable();
        mAnimationDrawable.stop();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always reloads from the first page, which clears the old rows in dealData.
        page_num = 1;
        getGoldList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request; the failure path in getGoldList undoes it.
        page_num++;
        getGoldList();
    }

    @OnClick(R.id.title_back)
    public void onViewClicked() {
        // After finishing this screen, the main screen is opened by route if it is not already in
        // the activity stack.
        ActivityCollector.getAppManager().finishActivity();
        if (!ActivityCollector.getAppManager().isActivityExist(MainActivity.class)) {
            ARouter.getInstance().build("/app/main").navigation();
        }
    }

    @OnClick(R.id.tv_how_get)
    public void onGetClicked() {
        // Builds the static earning and usage rules and shows them in a popup anchored above
        // tvHowGet.
        PopTxtEntity popTxtEntity = new PopTxtEntity();
        popTxtEntity.setTitle("如何获得学币");
        popTxtEntity.setContent("1、评价老师获得学币。\n"
                + "在“我的评价”页面，对授课教师做出评价，会获得相应学币奖励。\n"
                + "学员必须出勤该教师课程四次及以上，才可以对其进行评价。\n"
                + "2、老带新学员报班获得学币。\n"
                + "推荐新学员（需从未有过报课记录，报班后退班的不算）报名课程，新生及老生均可获得相应学币。\n"
                + "3、参与官方活动获得学币。\n"
                + "\n"
                + "学币有什么用途？\n"
                + "学币可于报名课程时抵扣学费，每班可使用的数额上限，根据会员等级的不同而不同。\n"
                + "1个学币可抵1元人民币，在确认订单页面可选择是否使用。"
        );
        PopCommonTxtWindow popCommonTxtWindow = new PopCommonTxtWindow((BaseActivity) context, popTxtEntity);
        popCommonTxtWindow.showAsUp(tvHowGet);
    }

    @OnClick(R.id.tv_deadline)
    void deadLine() {
        // Builds the coin expiry rules; the popup is anchored to tvHowGet, the same as the earning
        // rules.
        PopTxtEntity popTxtEntity = new PopTxtEntity();
        popTxtEntity.setTitle("学币有效期");
        popTxtEntity.setContent("1、学币的有效期，自获得之日起，到下一自然年最后一天截止。如未在有效期内使用，系统将对过期学币作废处理。\n"
                + "例如2018年5月1日获得的学币，将于2019年12月31日后作废。\n"
                + "2、报班时默认使用最早获得的学币。当报班后再退班，返还全部学币。返还的学币如超过原来的有效期，则直接作废，不再返还。"
        );
        PopCommonTxtWindow popCommonTxtWindow = new PopCommonTxtWindow((BaseActivity) context, popTxtEntity);
        popCommonTxtWindow.showAsUp(tvHowGet);
    }

    float pxa = 0; //屏幕一半的距离 px
    float pxi = 0; //屏幕宽度
    boolean canMove = false;

    @OnClick(R.id.float_iv)
    void ivClick() {
        // Animated devices begin with the small-to-big stage, which hands off to the unopened card
        // after 1400 ms; others go straight to the unopened card.
        if (showAnimate) {
            showS2b();
        } else {
            showUnOpen();
        }
    }

    @OnClick(R.id.redbag_unopen_hot)
    void onClickUnOpen() {
        // Opening needs a network; offline it only shows a toast and leaves the unopened card up.
        // On animated devices opening() starts the animation and then calls openHttp itself.
        if (NetworkTools.isConnected(context)) {
            if (showAnimate) {
                opening();
            } else {
                openHttp();
            }
        } else {
            ToastUtil.show(context, "亲，您的手机网络不太顺畅哦~");
        }
    }

    @OnClick(R.id.redbag_unopen_close_hot)
    void onClickUnOpenClose() {
        // Closing without opening hides the card and shadow and brings back the icon; animated
        // devices also stop the card's animation and restart the icon's.
        if (showAnimate) {
            llRedbagUnopen.setVisibility(View.GONE); //点击关闭
            shadow.setVisibility(View.GONE);
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) llRedbagUnopen.getBackground();
            mAnimationDrawable.stop();
            showFloatLv();
            floatIv.setVisibility(View.VISIBLE);
        } else {
            llRedbagUnopen.setVisibility(View.GONE);
            shadow.setVisibility(View.GONE);
            floatIv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.redbag_opened_close_hot)
    void onClickOpenedClose() {
        // Animated devices play a 600 ms close animation before hiding the shadow; the still path
        // hides at once. Wins above 4 coins count up in five steps through moneyHandler; smaller
        // wins are added in one step, so 3 coins on a balance of 10 shows 13.
        if (showAnimate) {
            llRedbagClose.setVisibility(View.VISIBLE); //点击关闭
            llRedbagOpened.setVisibility(View.GONE);
            llRedbagClose.setBackgroundResource(R.drawable.red_bag_close);
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) llRedbagClose.getBackground();
            mAnimationDrawable.start();
            // Each stage change swaps the outgoing layout's background to red_bag_little and stops
            // that drawable, leaving the layout on a still frame.
            llRedbagOpened.setBackgroundResource(R.drawable.red_bag_little);
            mAnimationDrawable = (AnimationDrawable) llRedbagOpened.getBackground();
            mAnimationDrawable.stop();
            handler.postDelayed(() -> {
                shadow.setVisibility(View.GONE);
                llRedbagClose.setVisibility(View.GONE);
                llRedbagClose.setBackgroundResource(R.drawable.red_bag_little);
                AnimationDrawable closeAnimationDrawable = (AnimationDrawable) llRedbagClose.getBackground();
                closeAnimationDrawable.stop();
                if (amount > 4) {
                    moneyHandler.sendEmptyMessageDelayed(1, 100);
                } else {
                    setGSB(Float.parseFloat(goldCoinInfo.getBalance()) + amount);
                }
            }, 600);
        } else {
            shadow.setVisibility(View.GONE);
            llRedbagOpened.setVisibility(View.GONE);
            if (amount > 4) {
                moneyHandler.sendEmptyMessageDelayed(1, 100);
            } else {
                setGSB(Float.parseFloat(goldCoinInfo.getBalance()) + amount);
            }
        }
    }

    /**
     * Raises the header in fifths of amount, 100 ms apart: message n shows balance plus
     * amount*n/5, and message 5 shows the full sum and stops the chain. Integer division cuts each
     * step, so 12 coins on 100 shows 102, 104, 107, 109, then 112.
     */
    Handler moneyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AsynchronousInstrumentation.handlerMessageBegin(this, msg);
            super.handleMessage(msg);
            if (msg.what == 5) {
                setGSB(Float.parseFloat(goldCoinInfo.getBalance()) + amount);
            } else {
                setGSB(Float.parseFloat(goldCoinInfo.getBalance()) + amount * msg.what / 5);
                moneyHandler.sendEmptyMessageDelayed(msg.what + 1, 100);
            }
            AsynchronousInstrumentation.handlerMessageEnd();
        }
    };


    /**
     * Animated devices run the icon's frame animation; others swap in a still image.
     */
    private void showFloatLv() {
        floatIv.setImageResource(R.drawable.red_bag_little);
        if (showAnimate) {
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) floatIv.getDrawable();
            mAnimationDrawable.start();
        } else {
            floatIv.setImageResource(R.drawable.red_bag00);
        }
    }

    /**
     * Hides the icon, shows the shadow and plays the small-to-big animation, then after 1400 ms
     * showUnOpen replaces this layout with the unopened card.
     */
    private void showS2b() {
        shadow.setVisibility(View.VISIBLE);
        llRedbagS2b.setVisibility(View.VISIBLE);
        floatIv.setVisibility(View.GONE);
        llRedbagS2b.setBackgroundResource(R.drawable.red_bag_s2b);
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) llRedbagS2b.getBackground();
        mAnimationDrawable.start();
        floatIv.setImageResource(R.drawable.red_bag_little);
        mAnimationDrawable = (AnimationDrawable) floatIv.getDrawable();
        mAnimationDrawable.stop();
        handler.postDelayed(() -> {
            showUnOpen();
        }, 1400);

    }

    /**
     * The animated path relies on the shadow already being up from showS2b or from the opening
     * stage; the still path shows the shadow and hides the icon itself.
     */
    private void showUnOpen() {
        if (showAnimate) {
            llRedbagUnopen.setVisibility(View.VISIBLE);
            llRedbagS2b.setVisibility(View.GONE);
            llRedbagUnopen.setBackgroundResource(R.drawable.red_bag_un_open);
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) llRedbagUnopen.getBackground();
            mAnimationDrawable.start();
            llRedbagS2b.setBackgroundResource(R.drawable.red_bag_little);
            mAnimationDrawable = (AnimationDrawable) llRedbagS2b.getBackground();
            mAnimationDrawable.stop();
        } else {
            shadow.setVisibility(View.VISIBLE);
            llRedbagUnopen.setVisibility(View.VISIBLE);
            floatIv.setVisibility(View.GONE);
            llRedbagUnopen.setBackgroundResource(R.drawable.red_bag_un_open1);
        }
    }

    /**
     * Records currentTime before sending the request so dealDataRed can hold the opening animation
     * for at least 1200 ms.
     */
    private void opening() {
        llRedbagOpening.setVisibility(View.VISIBLE);
        llRedbagUnopen.setVisibility(View.GONE);
        llRedbagOpening.setBackgroundResource(R.drawable.red_bag_opening);
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) llRedbagOpening.getBackground();
        mAnimationDrawable.start();
        llRedbagUnopen.setBackgroundResource(R.drawable.red_bag_little);
        mAnimationDrawable = (AnimationDrawable) llRedbagUnopen.getBackground();
        mAnimationDrawable.stop();
        currentTime = System.currentTimeMillis();
        openHttp();
    }

    @OnClick(R.id.redbag_opening_close_hot)
    void onClickOpening() {

    }

    /**
     * Acts only on animated devices while the opening stage is shown, putting the unopened card
     * back so the user can try again; on still devices the unopened card never left the screen.
     */
    private void restoreUnOpen() {
        if (showAnimate && llRedbagOpening.getVisibility() == View.VISIBLE) {
            llRedbagOpening.setVisibility(View.GONE);
            llRedbagOpening.setBackgroundResource(R.drawable.red_bag_little);
            ((AnimationDrawable) llRedbagOpening.getBackground()).stop();
            showUnOpen();
        }
    }

    private void openHttp() {
        Map<String, String> map = new HashMap<>();
        map.put("studentCode", Variables.getGsStudentInfo().getCode());
        // Opens every pending gift bag for the student in one request; failures and unparsable
        // replies both lead to restoreUnOpen.
        GSOkHttpUtil.INSTANCE.requestPOST(true, context, Constants.GSNewHttpString + "api/GoldCoin/OpenAllGiftBag", map, new GSOkHttpUtil.GSCallback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                dealDataRed(result);
            }

            @Override
            public void onFailed() {
                handler.post(GoldCoinDetailActivity.this::restoreUnOpen);
            }
        });
    }

    private void dealDataRed(String result) {
        try {
            GSResultData resultData = GSRemoteDataUtil.parse(result, JSONObject.class);
            if (resultData == null) {
                handler.post(this::restoreUnOpen);
                return;
            }
            handler.post(() -> {
                JSONObject gsData = (JSONObject) resultData.getGSData();
                if (gsData != null) {
                    String giftBagNum = gsData.getString("GiftBagNum");
                    // Amount is unboxed into the int field that the close handler and moneyHandler
                    // read later.
                    amount = gsData.getInteger("Amount");
                    openedPackageNum.setText("拆开了" + giftBagNum + "个学币礼包");
                    openedCoinNum.setText("+" + amount + "个学币");
                    // Time since the opening animation began: a reply within 1200 ms delays
                    // showOpened by the remainder, so a 500 ms reply waits 700 ms more; slower
                    // replies and still devices show the result at once.
                    long d = System.currentTimeMillis() - currentTime;
                    if (d <= 1200 && showAnimate) {
                        if (showAnimate) {
                            handler.postDelayed(() -> {
                                showOpened();
                            }, 1200 - d);
                        }
                    } else {
                        showOpened();
                    }
                } else {
                    restoreUnOpen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(this::restoreUnOpen);
        }
    }

    /**
     * Replaces the opening stage (animated) or the unopened card (still) with the opened card that
     * shows the counts set in dealDataRed.
     */
    private void showOpened() {
        if (showAnimate) {
            llRedbagOpened.setVisibility(View.VISIBLE);
            llRedbagOpening.setVisibility(View.GONE);
            llRedbagOpened.setBackgroundResource(R.drawable.red_bag_opened);
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) llRedbagOpened.getBackground();
            mAnimationDrawable.start();
            llRedbagOpening.setBackgroundResource(R.drawable.red_bag_little);
            mAnimationDrawable = (AnimationDrawable) llRedbagOpening.getBackground();
            mAnimationDrawable.stop();
        } else {
            llRedbagUnopen.setVisibility(View.GONE);
            llRedbagOpened.setVisibility(View.VISIBLE);
            llRedbagOpened.setBackgroundResource(R.drawable.red_bag_opened01);
        }
    }

    private void setGSB(double goldCoin) {
        // Formats to at most two decimals with no grouping and no trailing zeros, so 12.50 shows
        // 12.5 and 100.0 shows 100.
        DecimalFormat df = new DecimalFormat("##########.##");
        String amountStr = df.format(goldCoin);
        goldCoinTv.setText(amountStr);
    }
}
