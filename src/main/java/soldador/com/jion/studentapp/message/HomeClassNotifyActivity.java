/*
 * Shows a paged, pull-to-refresh list of notification messages of one kind for the current
 * student, marks fetched unread messages as read on the server, and supports deleting messages one
 * at a time by long press or in batch through a manage mode. initData reads the kind and title
 * from the intent and calls requestSysMsg, whose response goes to dealPlateNote; that method
 * merges the page into plateNoteList without duplicates, starts readList and refills the adapter
 * on the handler. plateNoteList, deleteList, isDelete and plateIndex are shared by the row
 * binding, the click handlers and the network callbacks, and the select-all box and delete button
 * are recomputed from the two lists after each change. A long-press delete removes the row locally
 * before calling Remove, while a batch delete removes rows locally only after BatchRemove reports
 * success; either may start a refetch when six or zero rows remain.
 */
package soldador.com.jion.studentapp.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.soldador.base.dialog.CustomDialogZX;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.global.Variables;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.ClassNatureUtil;
import com.soldador.base.utils.DateUtils;
import com.soldador.base.utils.EmptyViewUtils;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.ToastUtil;
import com.soldador.ui.R;
import com.soldador.ui.refresh.PullToRefreshBase;
import com.soldador.ui.refresh.PullToRefreshScrollView;
import com.soldador.ui.widget.ListViewForScrollView;
import com.rennoria.sdk.agent.engine.external.MethodInfo;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSMessage;
import soldador.com.jion.studentapp.bean.GSMsgExtral;
import soldador.com.jion.studentapp.bean.MessageEvent;
import soldador.com.jion.studentapp.bean.MessageListInfo;
import soldador.com.jion.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 课堂通知列表
 */
public class HomeClassNotifyActivity extends BaseActivity {

    @BindView(R.id.tv_title_text)
    TextView tv_title_text;

    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    @BindView(R.id.con_no_data)
    ConstraintLayout conNoData;

    @BindView(com.soldador.student.R.id.ll_delete)
    LinearLayout llDelete;

    @BindView(com.soldador.student.R.id.btn_delete_bg)
    Button btnDeleteBg;

    @BindView(com.soldador.student.R.id.cb_delete_all)
    CheckBox cbDeleteAll;

    @BindView(com.soldador.student.R.id.lv_msg)
    ListViewForScrollView lvMsg;

    @BindView(com.soldador.student.R.id.scroll)
    PullToRefreshScrollView scroll;

    CommonAdapter<GSMessage> plateAdapter;
    /**
     * Message kind sent to the server and taken from the "data" intent extra; 0 and 1 also select
     * which unread counter in Variables is lowered on deletion.
     */
    int kind = 0;
    String name = "";
    /**
     * True while manage mode is on; the adapter reads it to show the per-row checkboxes.
     */
    boolean isDelete = false;
    /**
     * Page number for the next request, starting at 1; pull-down resets it and pull-up derives it
     * from the loaded count.
     */
    int plateIndex = 1;
    int plateTotalPage = 1;
    /**
     * All messages loaded so far in display order; dealPlateNote replaces this reference with the
     * merged list after each page.
     */
    List<GSMessage> plateNoteList = new ArrayList<>();
    /**
     * Messages ticked for batch deletion, kept in step with the row checkboxes and the select-all
     * box.
     */
    List<GSMessage> deleteList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.soldador.student.R.layout.activity_home_msg_list);
        // Views must be bound here, before initView touches them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("管理");
        scroll.setMode(PullToRefreshBase.Mode.BOTH);
        scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Refresh restarts from page 1 and drops the loaded rows so the first page
                // replaces them.
                plateIndex = 1;
                plateNoteList.clear();
                requestSysMsg();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Next page is derived from the loaded count at 20 per page; with 40 rows loaded,
                // 40 / 20 + 1 = 3, so page 3 is requested.
                plateIndex = plateNoteList.size() / 20 + 1;
                requestSysMsg();
            }
        });
        plateAdapter = new CommonAdapter<GSMessage>(context, com.soldador.student.R.layout.item_msg_notify_list_home, plateNoteList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, GSMessage item, int position) {
                // Each message must carry at least one extended-info entry, because the first one
                // supplies the course name, topic, lesson number, date, time and area for the row.
                GSMsgExtral msgExtral = item.getExtendInfos().get(0);
                helper.setText(com.zalnotra.R.id.tv_title, item.getTitle());
                helper.setText(com.soldador.student.R.id.tv_date, formatDate(item.getDate()));
                helper.setText(com.soldador.student.R.id.tv_title_second, msgExtral.getName());
                String topicName = msgExtral.getTopic();
                // The lesson line is hidden only when both topic and lesson number are empty; with
                // lesson number "3" and topic "Fractions" it reads "第3讲 Fractions", and with only
                // the topic it shows the topic alone.
                if (TextUtils.isEmpty(topicName) && TextUtils.isEmpty(msgExtral.getLessonNo())) {
                    helper.setVisible(com.soldador.student.R.id.tv_lesson, false);
                } else {
                    String topic = "";
                    if (!TextUtils.isEmpty(msgExtral.getLessonNo())) {
                        topic = "第" + msgExtral.getLessonNo() + "讲 ";
                    }
                    if(!TextUtils.isEmpty(topicName)){
                        topic +=topicName;
                    }
                    helper.setVisible(com.soldador.student.R.id.tv_lesson, true);
                    helper.setText(com.soldador.student.R.id.tv_lesson, topic);
                }
                // The time line joins the formatted lesson date with the result of getClassTime
                // for the course name and print time.
                helper.setText(com.zalnotra.R.id.tv_time, DateUtils.formateDate(msgExtral.getDate()) + " " + getClassTime(msgExtral.getName(), msgExtral.getPrintTime()));
                helper.setText(com.soldador.student.R.id.tv_area, msgExtral.getAreaName());
                String btnText = item.getParameterList().getBtnText();
                // Rows whose parameters carry no button text hide both the divider and the action
                // button.
                if (TextUtils.isEmpty(btnText)) {
                    helper.setVisible(R.id.line, false);
                    helper.setVisible(com.soldador.student.R.id.btn_go, false);
                } else {
                    helper.setVisible(R.id.line, true);
                    helper.setVisible(com.soldador.student.R.id.btn_go, true);
                    helper.setText(com.soldador.student.R.id.btn_go, btnText);
                }
                helper.setVisible(com.soldador.student.R.id.cb_class, isDelete);
                // The checkbox state comes from deleteList, so recycled row views show the right
                // tick after each notifyDataSetChanged.
                helper.setChecked(com.soldador.student.R.id.cb_class, deleteList.contains(item));
                helper.setOnClickListener(com.soldador.student.R.id.cb_class, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, HomeClassNotifyActivity.class);
                        boolean isChecked = ((CheckBox) v).isChecked();
                        if (isChecked) {
                            deleteList.add(item);
                        } else {
                            deleteList.remove(item);
                        }
                        // The delete button is enabled only while at least one message is
                        // selected, and select-all is ticked only when every loaded message is
                        // selected and the list is not empty.
                        btnDeleteBg.setEnabled(deleteList.size() > 0);
                        cbDeleteAll.setChecked(deleteList.size() == plateNoteList.size() && plateNoteList.size() != 0);
                        MethodInfo.onClickEventEnd();
                    }
                });
                helper.setOnClickListener(com.soldador.student.R.id.btn_go, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, HomeClassNotifyActivity.class);
                        String pageName = item.getParameterList().getPageName();
                        // Native targets open the course-schedule route; other targets open the
                        // web route with the page name as its "url" and "0" as its "type".
                        if (item.getParameterList().getIsNative()) {
                            ARouter.getInstance().build("/app/studyCourseSchedule").navigation();
                        } else {
                            ARouter.getInstance().build("/web/GSWeb").withString("url", pageName).withString("type", "0").navigation();
                        }
                        MethodInfo.onClickEventEnd();
                    }
                });
                // A long press asks for confirmation and returns true so the long press is
                // consumed.
                helper.setOnLongClickListener(com.soldador.student.R.id.item_con, view -> {
                    CustomDialogZX customDialogZX = new CustomDialogZX(context, "提示", "确认要删除当前消息吗？", "取消", "确定");
                    customDialogZX.setOnBtnClickListener(new CustomDialogZX.OnBtnClickListener() {
                        @Override
                        public void onRightClick() {
                            // The row is removed from the adapter, the loaded list and the
                            // selection before the server call, so it disappears whether or not
                            // Remove succeeds.
                            GSMessage plateNote = plateAdapter.getItem(position);
                            plateAdapter.remove(plateNote);
                            plateNoteList.remove(plateNote);
                            deleteList.remove(plateNote);
                            EmptyViewUtils.dealNoDataNet(context, conNoData, plateAdapter.getCount(), null);
                            cbDeleteAll.setChecked(deleteList.size() == plateNoteList.size() && plateNoteList.size() != 0);
                            btnDeleteBg.setEnabled(deleteList.size() > 0);
                            tv_title_right.setVisibility(plateAdapter.getCount() < 1 ? View.INVISIBLE : View.VISIBLE);
                            customDialogZX.dialogDismiss();
                            // Only deleting an unread message lowers an unread counter, and only
                            // while that counter is above zero, so it cannot go negative; the
                            // "update" event is posted so listeners can refresh their counts.
                            if(!plateNote.isRead()){
                                if (kind == 0 && Variables.INSTANCE.getSysMsg() > 0) {
                                    int sysMsg = Variables.INSTANCE.getSysMsg();
                                    Variables.INSTANCE.setSysMsg(sysMsg - 1);
                                } else if (kind == 1 && Variables.INSTANCE.getClassMsg() > 0) {
                                    int classMsg = Variables.INSTANCE.getClassMsg();
                                    Variables.INSTANCE.setClassMsg(classMsg - 1);
                                }
                                EventBus.getDefault().post(new MessageEvent("update"));
                            }
                            requestMoveItem(plateNote.getId());
                            HashMap<String, String> map = new HashMap<>();
                            map.put("event", "删除消息");
                            Utils.sendBP("消息主页", map);
                        }

                        @Override
                        public void onLeftClick() {
                            customDialogZX.dialogDismiss();
                        }
                    });
                    customDialogZX.dialogShow();
                    return true;
                });
            }
        };
        lvMsg.setAdapter(plateAdapter);
    }

    /**
     * Returns the display time for a lesson. Empty print time gives "". When
     * ClassNatureUtil.isPrecision(name) is true the part from the last "-" on is dropped, so
     * "08:00-10:00" becomes "08:00"; when there is no "-" after the first character, or the check
     * is false, the print time is returned unchanged.
     */
    public static String getClassTime(String name, String printTime){
        if(TextUtils.isEmpty(printTime)){
            return "";
        }
        if (ClassNatureUtil.isPrecision(name)) {
            int index = printTime.lastIndexOf("-");
            if (index > 0) {
                return printTime.substring(0, index);
            }
        }
        return printTime;
    }

    /**
     * Runs from onCreate and again from onResume, so each time the screen comes back it reloads
     * the kind and title and requests the page at the current plateIndex.
     */
    private void initData() {
        kind = getIntent().getIntExtra("data", 0);
        // The title comes from the "name" extra; if that extra is absent the title view is given
        // null.
        name = getIntent().getStringExtra("name");
        tv_title_text.setText(name);
        requestSysMsg();
    }

    /**
     * Fetches page plateIndex of messages of the current kind for the logged-in student, with the
     * page size taken from Constants.PAGE_MAX_COUNT.
     */
    public void requestSysMsg() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(plateIndex));
        params.put("pageSize", Constants.PAGE_MAX_COUNT + "");
        params.put("kind", String.valueOf(kind));
        params.put("studentCode", Variables.INSTANCE.getGsStudentInfo().getCode());
        GSOkHttpUtil.INSTANCE.requestGET(Constants.GSNewHttpString + "api/V4/SelfService/GetSystemMessageList", params, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here and parsing happens in dealPlateNote; UI changes go
                // through handler.post, and the progress dialog and refresh spinner are closed
                // even when parsing yields nothing.
                dealPlateNote(response.body().string());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        scroll.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onFailed() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        scroll.onRefreshComplete();
                        // On failure the empty or network view is shown with a retry that calls
                        // requestSysMsg again, and the delete bar and manage button are hidden.
                        EmptyViewUtils.dealNoDataNet(context, conNoData, plateAdapter.getCount(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, HomeClassNotifyActivity.class);
                                requestSysMsg();
                                MethodInfo.onClickEventEnd();
                            }
                        });
                        llDelete.setVisibility(View.GONE);
                        tv_title_right.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
    }

    /**
     * 处理消息列表
     *
     * @param response 响应数据
     */
    private void dealPlateNote(String response) {
        // Parses the list response and applies it on the handler; any parse error is printed and
        // leaves the list as it was.
        try {
            GSResultData<MessageListInfo> resultData = GSRemoteDataUtil.parse(response, MessageListInfo.class);
            // A null parse result ends here without touching the list.
            if (null == resultData) return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MessageListInfo messageListInfo = resultData.getGSData();
                    plateTotalPage = messageListInfo.getTotalPageCount();
                    // For page 1 the loaded list is emptied first, so a refresh shows only fresh
                    // data.
                    if (plateIndex == 1) {
                        plateNoteList.clear();
                    }
                    // The adapter is always cleared and refilled from plateNoteList, so it ends up
                    // matching that list.
                    plateAdapter.clear();
                    // A page past the server's total page count adds nothing, and the existing
                    // rows are shown again.
                    if(plateIndex <= plateTotalPage){
                        // The merge keeps loaded rows first and appends new ones, dropping items
                        // equal to one already present by GSMessage's equals and hashCode;
                        // readList then receives the whole merged list.
                        List<GSMessage> tempNoteList = removeDuplicate(plateNoteList, messageListInfo.getItems());
                        readList(tempNoteList);
                        plateNoteList = tempNoteList;
                    }
                    plateAdapter.addAll(plateNoteList);
                    plateAdapter.notifyDataSetChanged();
                    EmptyViewUtils.dealNoDataNet(context, conNoData, plateAdapter.getCount(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, HomeClassNotifyActivity.class);
                            requestSysMsg();
                            MethodInfo.onClickEventEnd();
                        }
                    });
                    tv_title_right.setVisibility(plateAdapter.getCount() < 1 ? View.INVISIBLE : View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the ids of every unread message in the given list to BatchRead in one POST; when none
     * are unread no request is made. The response is only parsed and nothing local changes.
     */
    private void readList(List<GSMessage> messageList) {
        Map<String, Object> params = new HashMap<>();
        List<String> keys = new ArrayList<>();
        for(int i = 0; i < messageList.size(); i++){
            if(!messageList.get(i).isRead()){
                keys.add(messageList.get(i).getId());
            }
        }
        if(keys.size() < 1){
            return;
        }
        params.put("MsgIds", keys);
        GSOkHttpUtil.INSTANCE.requestPOST(true, context, Constants.GSNewHttpString + "api/V4/SelfService/BatchRead", params, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                dealReadList(json);
            }
            @Override
            public void onFailed() {

            }
        });
    }

    private void dealReadList(String json){
        try{
            GSRemoteDataUtil.parse(json, Object.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list holding list1 then list2 in order, with later duplicates dropped through
     * a LinkedHashSet; neither input is modified. For [A, B] and [B, C] the result is [A, B, C].
     */
    public static List<GSMessage> removeDuplicate(List<GSMessage> list1, List<GSMessage> list2) {
        Set<GSMessage> set = new LinkedHashSet<>();
        set.addAll(list1);
        set.addAll(list2);
        list2 = new ArrayList<>();
        list2.addAll(set);
        return list2;
    }

    /**
     * 移出当前
     */
    final void requestMoveItem(String mId) {
        // Asks the server to remove a single message by id; the row has already been removed
        // locally by the caller.
        Map<String, String> params = new HashMap<>();
        params.put("MsgId", mId);
        GSOkHttpUtil.INSTANCE.requestPOST(false, context, Constants.GSNewHttpString + "api/V4/SelfService/Remove", params, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String json = response.body().string();
                    GSRemoteDataUtil.parse(json, Object.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 200 ms after the response, a refetch runs only when exactly six rows remain;
                // with six rows loaded, 6 / 20 + 1 = 1, so page 1 is requested again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (plateAdapter.getCount() == 6) {
                            plateIndex = plateNoteList.size() / 20 + 1;
                            requestSysMsg();
                        }
                    }
                }, 200);
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public String pageName() {
        return "管理";
    }

    @OnClick({R.id.iv_title_left, R.id.tv_title_right, com.soldador.student.R.id.cb_delete_all, com.soldador.student.R.id.btn_delete})
    public void onViewClicked(View view) {
        // Handles the back arrow, the manage toggle, select-all and the batch-delete button.
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                // Text and delete-bar visibility are chosen from the old isDelete before it flips:
                // entering manage mode shows "完成" and the bar, and leaving shows "管理" and hides
                // the bar.
                tv_title_right.setText(isDelete ? "管理" : "完成");
                llDelete.setVisibility(isDelete ? View.GONE : View.VISIBLE);
                cbDeleteAll.setChecked(deleteList.size() == plateNoteList.size() && plateNoteList.size() != 0);
                isDelete = !isDelete;
                plateAdapter.notifyDataSetChanged();
                break;
            case com.soldador.student.R.id.cb_delete_all:
                // Select-all rebuilds the selection: it is cleared, then filled with every loaded
                // message if the box is now ticked.
                boolean isAllChecked = ((CheckBox) view).isChecked();
                deleteList.clear();
                if (isAllChecked) {
                    deleteList.addAll(plateNoteList);
                }
                btnDeleteBg.setEnabled(deleteList.size() > 0);
                plateAdapter.notifyDataSetChanged();
                break;
            case com.soldador.student.R.id.btn_delete:
                // With nothing selected, a toast asks the user to choose notifications first and
                // no request is made.
                if (deleteList.size() < 1) {
                    ToastUtil.show(context, "请先选择要删除的通知");
                    return;
                }
                deleteSubjects();
                break;
        }
    }

    /**
     * 删除通知
     */
    private void deleteSubjects() {
        // Posts the ids of all selected messages to BatchRemove as a single MsgIds list; rows stay
        // on screen until dealDeleteList sees success.
        Map<String, Object> params = new HashMap<>();
        List<String> keys = new ArrayList<>();
        for(int i = 0; i < deleteList.size(); i++){
            keys.add(deleteList.get(i).getId());
        }
        params.put("MsgIds", keys);
        GSOkHttpUtil.INSTANCE.requestPOST(true, context, Constants.GSNewHttpString + "api/V4/SelfService/BatchRemove", params, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                dealDeleteList(json);
            }
            @Override
            public void onFailed() {

            }
        });
    }

    private void dealDeleteList(String json){
        try{
            GSResultData gsResultData = GSRemoteDataUtil.parse(json, Object.class);
            // Only a result type of "0" removes the selected rows locally; any other result, or a
            // parse error, leaves the list and selection unchanged.
            if ("0".equals(gsResultData.getResultType()) ){
                handler.post(()->{
                    // Selected messages are dropped from the loaded list and the adapter is
                    // refilled from it before the selection is cleared.
                    plateNoteList.removeAll(deleteList);
                    plateAdapter.clear();
                    plateAdapter.addAll(plateNoteList);
                    deleteList.clear();
                    // When no rows remain the loaded list is empty, so plateIndex becomes 0 / 20 +
                    // 1 = 1 and page 1 is refetched after one second.
                    if(plateAdapter.getCount() == 0){
                        plateIndex = plateNoteList.size() / 20 + 1;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestSysMsg();
                            }
                        }, 1000);
                    }
                    EmptyViewUtils.dealNoDataNet(context, conNoData, plateAdapter.getCount(), null);
                    // Select-all, the delete button and the manage button are recomputed from the
                    // now-empty selection and the remaining rows.
                    cbDeleteAll.setChecked(deleteList.size() == plateNoteList.size() && plateNoteList.size() != 0);
                    btnDeleteBg.setEnabled(deleteList.size() > 0);
                    tv_title_right.setVisibility(plateAdapter.getCount() < 1 ? View.INVISIBLE : View.VISIBLE);
                    plateAdapter.notifyDataSetChanged();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dateStr is expected to convert to "yyyy-MM-dd HH:mm"-style text. The year, month and day
     * come from characters 0–3, 5–6 and 8–9, and the part after the first space is returned when
     * they equal today's date.
     */
    final String formatDate(String dateStr) {
        // The conversion must give at least ten characters; a shorter string makes substring
        // throw.
        String date = DateUtils.INSTANCE.string2Data(dateStr);
        String[] currDate = date.split(" ");
        Calendar instance = Calendar.getInstance();
        int day = instance.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from zero, hence the + 1 when comparing with the month digits.
        int intDay = Integer.parseInt(date.substring(8, 10));
        if (day == intDay
                && instance.get(Calendar.YEAR) == Integer.parseInt(date.substring(0, 4))
                && instance.get(Calendar.MONTH) + 1 == Integer.parseInt(date.substring(5, 7))) {
            // Relies on the converted text containing a space; the part after the first space is
            // what gets shown for today's messages.
            return currDate[1];
        } else {
            return date;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list whenever the activity resumes, including right after onCreate.
        initData();
    }
}
