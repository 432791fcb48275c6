/*
 * Drives a search screen where typed text fetches suggestions from a keyword endpoint. Picking a
 * suggestion, tapping a history chip or pressing the keyboard's search key all run beginSearch,
 * which merges the item into the saved history, stores at most ten entries as JSON under the
 * "history" preference and opens NewSearchCourseActivity. historyList and tipsList feed two
 * recycler adapters, and searchSize decides how much of each suggestion is colored. Network
 * callbacks post their view changes through handler. onCreate binds views before initView,
 * initListener and initData use them.
 */
package soldador.com.jion.studentapp.service.resubmit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.zalnotra.R;
import com.soldador.base.dialog.CustomDialogZX;
import com.soldador.base.entity.GSResultDataList;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.AppUtils;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.ScreenUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.SearchHistoryItems;
import soldador.com.jion.studentapp.search.NewSearchCourseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class KuaBaoSearchActivity extends BaseActivity {
    @BindView(2131362735)
    EditText etSearch;
    @BindView(R.id.rl_title)
    ConstraintLayout rlTitle;
    @BindView(2131364881)
    RecyclerView rvSearch;
    @BindView(2131364883)
    RecyclerView rvSearchTips;
    @BindView(com.soldador.map.R.id.tv1)
    TextView tv1;
    @BindView(2131363361)
    ImageView ivDelete;
    @BindView(2131362480)
    ImageView clearEdit;


    CommonRecyclerAdapter<SearchHistoryItems> historyAdapter;
    CommonRecyclerAdapter<SearchHistoryItems> tipsAdapter;
    List<SearchHistoryItems> tipsList = new ArrayList<>();
    List<SearchHistoryItems> historyList = new ArrayList<>();
    /**
     * Length of the trimmed keyword whose tips response arrived last. It is written only through
     * handler and read by the tips adapter to size the highlight span.
     */
    int searchSize = 0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(com.soldador.student.R.layout.activity_kua_bao_search);
        ButterKnife.bind(this);
        ScreenUtils.setBarPadding(context, rlTitle);
        initView();
        initListener();
        initData();


        // An optional "data" extra pre-fills the box. The TextWatcher is already attached by this
        // point, so setText also requests tips for any non-blank value. The cursor is then moved
        // to the end of the text.
        String s = getIntent().getStringExtra("data");
        if (s != null && etSearch != null) {
            etSearch.setText(s);
            etSearch.setSelection(s.length());
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The 500 ms delay runs each time the window regains focus, so the keyboard is
            // requested again when the user returns from the results page.
            handler.postDelayed(() -> {
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch, 0);
            }, 500);
        }
    }

    @Override
    protected void initView() {
        // History chips flow left to right and wrap onto new rows as space runs out.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvSearch.setLayoutManager(flexboxLayoutManager);
        historyAdapter = new CommonRecyclerAdapter<SearchHistoryItems>(context, com.soldador.student.R.layout.item_seraching, historyList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, SearchHistoryItems item, int position) {

                String text = item.getDisplay();
                // Labels longer than 11 characters keep their first 11 characters plus "...". For
                // example, a 15-character display shows 11 characters and three dots.
                String string = text.length() > 11 ? text.substring(0, 11) + "..." : text;
                helper.setText(com.soldador.student.R.id.tv_item_name, string);
                helper.setOnClickListener(com.soldador.student.R.id.ll_con, v -> {
                    // The fresh timestamp is copied onto the matching stored entry in beginSearch
                    // before the history is sorted.
                    item.setTime(System.currentTimeMillis());
                    beginSearch(item);
                });
            }
        };
        rvSearch.setAdapter(historyAdapter);

        rvSearchTips.setLayoutManager(new LinearLayoutManager(context));
        tipsAdapter = new CommonRecyclerAdapter<SearchHistoryItems>(context, com.soldador.student.R.layout.item_seraching_tips, tipsList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, SearchHistoryItems item, int position) {
                TextView textView = helper.getView(com.soldador.student.R.id.tv_item_name);
                ConstraintLayout layout = helper.getView(com.soldador.student.R.id.ll_con);

                SpannableString str = new SpannableString(item.getDisplay());
                // The span covers 0..searchSize, the typed length, limited to the display text's
                // length, because setSpan rejects a span that runs past the text.
                str.setSpan(new ForegroundColorSpan(getResources().getColor(com.soldador.map.R.color.main_color)), 0, Math.min(searchSize, str.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(str);
                layout.setOnClickListener(v -> {
                    item.setTime(System.currentTimeMillis());
                    beginSearch(item);
                });
            }
        };
        rvSearchTips.setAdapter(tipsAdapter);

    }

    private void initListener() {
        // Both the search and next IME actions start a search with the trimmed text. Returning
        // true consumes the action so the keyboard does not handle it again.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT) {
                String keyword = etSearch.getText().toString().trim();
                SearchHistoryItems item = new SearchHistoryItems(keyword, System.currentTimeMillis());
                beginSearch(item);
                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = String.valueOf(s);

                // The clear icon follows the raw text, so whitespace-only input still shows it.
                // Tips, however, need text that is non-empty after trimming.
                if (TextUtils.isEmpty(keyword)) {
                    clearEdit.setVisibility(View.GONE);
                } else {
                    clearEdit.setVisibility(View.VISIBLE);
                }
                keyword = keyword.trim();
                if (!TextUtils.isEmpty(keyword)) {
                    // Every change that leaves non-blank text sends its own tips request.
                    requestTips(keyword);
                } else {
                    rvSearchTips.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * An empty stored value, meaning nothing was saved or the history was cleared, hides the
     * heading, the delete icon and the chip list. Otherwise the JSON is parsed into a new
     * historyList, and the adapter is refilled from it.
     */
    private void initData() {
        String histories = userInfo.getString("history", "");
        if (TextUtils.isEmpty(histories)) {
            tv1.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
            rvSearch.setVisibility(View.GONE);
        } else {
            historyList = JSON.parseArray(histories, SearchHistoryItems.class);
            if (historyList.size() > 0) {
                tv1.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
                rvSearch.setVisibility(View.VISIBLE);
            } else {
                tv1.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
                rvSearch.setVisibility(View.GONE);
            }
            historyAdapter.clear();
            historyAdapter.addAll(historyList);
        }
    }

    /**
     * Entries are matched on display text. The first match takes the new time, keyword and type,
     * and a new item is appended only if its trimmed display is non-empty. After sorting, the
     * first ten are saved, so with 12 entries only positions 0 to 9 are stored while historyList
     * keeps all 12.
     */
    private void beginSearch(SearchHistoryItems item) {
        AppUtils.hideKeyBoard(this);
        int index = 0;
        for (; index < historyList.size(); index++) {
            if (historyList.get(index).getDisplay().equals(item.getDisplay())) {
                historyList.get(index).setTime(item.getTime());
                historyList.get(index).setKeyword(item.getKeyword());
                historyList.get(index).setType(item.getType());
                break;
            }
        }
        // An index equal to the list size means the loop found no matching display.
        if (index >= historyList.size() && !TextUtils.isEmpty(item.getDisplay().trim())) {
            historyList.add(item);
        }
        Collections.sort(historyList);
        int length = historyList.size() <= 10 ? historyList.size() : 10;
        List<SearchHistoryItems> temp = historyList.subList(0, length);
        // commit writes the preference synchronously on this thread before the results page opens.
        userInfo.edit().putString("history", FastJsonInstrumentation.toJSONString(temp)).commit();

        Intent intent = new Intent(context, NewSearchCourseActivity.class);
        Bundle bundle = new Bundle();
        // The clicked item itself is passed to the next screen, not the merged history entry,
        // together with the fixed "kb" type.
        bundle.putSerializable("data", item);
        intent.putExtras(bundle);
        intent.putExtra("type", "kb");
        startActivity(intent);
    }

    /**
     * 获取联想关键字
     */
    private void requestTips(String keyword) {
        // Sends a GET request with the keyword as a query parameter. The body is read in the
        // callback, and all UI work is posted to handler.
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/V4/Class/KeywordEntries", map, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // The length comes from the keyword this request was sent for, not from the text
                // in the box when the response arrives.
                final int size = keyword.length();
                // This post is queued before the one in dealTipsHttpData, so handler applies the
                // new size before the adapter is refilled and rebinds its rows.
                handler.post(() -> searchSize = size);
                dealTipsHttpData(result);
            }

            @Override
            public void onFailed() {
                handler.post(() -> rvSearchTips.setVisibility(View.GONE));
            }
        });
    }

    private void dealTipsHttpData(String s) {
        try {
            // Parse errors and a null result hide the tips list, so no earlier tips stay shown.
            GSResultDataList dataList = GSRemoteDataUtil.parseList(s, SearchHistoryItems.class);
            if (dataList != null) {
                handler.post(() -> {
                    // If the box was emptied before the response landed, the result is dropped so
                    // tips do not reappear after clearing.
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        return;
                    }
                    ArrayList<SearchHistoryItems> entities = (ArrayList<SearchHistoryItems>) dataList.getListData();
                    // Old tips are removed first. A null list or an empty list leaves the tips
                    // view hidden.
                    tipsAdapter.clear();
                    if (entities != null) {
                        tipsAdapter.addAll(entities);
                        rvSearchTips.setVisibility(entities.size() > 0 ? View.VISIBLE : View.GONE);
                    } else {
                        rvSearchTips.setVisibility(View.GONE);
                    }
                });
            } else {
                handler.post(() -> rvSearchTips.setVisibility(View.GONE));
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(() -> rvSearchTips.setVisibility(View.GONE));
        }
    }

    /**
     * The ids are, in order, the delete-history icon, a view that closes the page and the
     * clear-input icon. The bindings class wires their clicks here.
     */
    @OnClick({2131363361, 2131365703, 2131362480})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // delete history
            case 2131363361:
                CustomDialogZX dialog = new CustomDialogZX(context, "", "是否要清空搜索记录？",
                        "取消", "确认");
                TextView contentTv = dialog.getContentTv();
                contentTv.setTextColor(Color.parseColor("#323A43"));
                contentTv.getPaint().setStrokeWidth(2);
                dialog.dialogShow();
                dialog.setOnBtnClickListener(new CustomDialogZX.OnBtnClickListener() {

                    @Override
                    public void onRightClick() {
                        // An empty string is exactly what initData treats as no history, so
                        // calling it next hides the history section.
                        userInfo.edit().putString("history", "").commit();
                        historyList.clear();
                        initData();
                        dialog.dialogDismiss();
                    }

                    @Override
                    public void onLeftClick() {
                        dialog.dialogDismiss();
                    }
                });
                break;
            // close the page
            case 2131365703:
                finish();
                // finish only schedules the close, so the activity is still usable for hiding the
                // keyboard here.
                AppUtils.hideKeyBoard(this);
                break;
            // clear the input
            case 2131362480:
                // Setting empty text fires the TextWatcher, which hides both the clear icon and
                // the tips list.
                etSearch.setText("");
                break;
        }
    }

    @Override
    public String pageName() {
        return "历史搜索";
    }
}
