/*
 * Shows home message categories: a title, the latest message's date and text, an icon and an
 * unread badge. Tapping a row opens a screen chosen by the category kind. Unread counts come from
 * the shared Variables.INSTANCE counters, and icons come from an optional IconEntity with built-in
 * drawables as the fallback. The list passed to the constructor is held as is, so the caller's
 * changes appear after notifyDataSetChanged.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldador.base.global.Variables;
import com.soldador.base.utils.DateUtils;
import com.soldador.base.utils.qiyu.QiYvUtil;
import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import de.hdodenhof.circleimageview.CircleImageView;

import soldador.com.jion.studentapp.bean.GSHomeMsg;
import soldador.com.jion.studentapp.bean.IconEntity;
import soldador.com.jion.studentapp.message.HomeClassNotifyActivity;
import soldador.com.jion.studentapp.message.HomeMsgListActivity;
import soldador.com.jion.util.Utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class HomeMsgAdapter extends BaseAdapter {

    private List<GSHomeMsg> data;
    Context context;
    Handler handler;
    IconEntity iconEntity;

    /**
     * Refreshes at once so rows reload their icons from the new URLs.
     */
    public void setIconEntity(IconEntity iconEntity) {
        this.iconEntity = iconEntity;
        notifyDataSetChanged();
    }

    public HomeMsgAdapter(Context data,List<GSHomeMsg> list, Handler handler) {
        this.data = list;
        context = data;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        final GSHomeMsg msg = data.get(i);
        if (view == null) {
            holder = new Holder();
            // The parent's context replaces the stored one on the first inflate. Later Glide loads
            // and startActivity calls use it.
            context = viewGroup.getContext();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = XMLParseInstrumentation.inflate(layoutInflater, R.layout.item_msg_home, viewGroup, false);
            holder.stCircleIcon = view.findViewById(R.id.st_circle_icon);
            holder.stTvTitle = view.findViewById(R.id.st_tv_title);
            holder.stTvDate = view.findViewById(R.id.st_tv_date);
            holder.stTvContent = (TextView) view.findViewById(R.id.st_tv_content);
            holder.stTvContentMark = (TextView) view.findViewById(R.id.st_tv_content_mark);
            holder.llCon = view.findViewById(R.id.ll_con);
            // The badge is bound once for each inflated row and kept in the holder, so a recycled
            // row only has its number updated.
            holder.badge = new QBadgeView(context).bindTarget(holder.stTvContentMark);
            holder.badge.setBadgeTextSize(12, true)
                    .setGravityOffset(0, 3, true)
                    .setShowShadow(false);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.stTvTitle.setText(msg.getKindName());
        // The date and content are shown only when the latest message has non-empty content.
        // Otherwise both are hidden, so a recycled row shows no old text.
        if (msg != null && msg.getLatestMsg() != null && !TextUtils.isEmpty(msg.getLatestMsg().getContent())) {
            holder.stTvDate.setText(formatDate(msg.getLatestMsg().getCreatedOn()));
            holder.stTvContent.setText(msg.getLatestMsg().getContent());
            holder.stTvContent.setVisibility(View.VISIBLE);
            holder.stTvDate.setVisibility(View.VISIBLE);
        } else {
            holder.stTvDate.setVisibility(View.GONE);
            holder.stTvContent.setVisibility(View.GONE);
        }
        int res = R.drawable.custom_notify;
        int kind = msg.getKind();
        int count = 0;
        // Kind 0 uses the notify drawable and the system count, kind 1 uses the alarm drawable and
        // the class count, and any other kind uses the service drawable and the service count.
        if (kind == 0) {
            res = R.drawable.custom_notify;
            count = Variables.INSTANCE.getSysMsg();
        } else if (kind == 1) {
            res = R.drawable.custom_alarm;
            count = Variables.INSTANCE.getClassMsg();
        } else {
            res = R.drawable.custom_service;
            count = Variables.INSTANCE.getSerMsg();
        }
        // The URL lookup tells kind 2 apart from all higher kinds, which use the exclusive-service
        // icon. The drawable fallback does not make that split. An empty URL or a missing
        // IconEntity falls back to res.
        String iconUrl="";
        if(iconEntity!=null){
            if (kind == 0) {
                iconUrl= iconEntity.getPlatformNotify() ;
            } else if (kind == 1) {
                iconUrl= iconEntity.getClassRemind() ;
            } else if (kind == 2) {
                iconUrl= iconEntity.getCusService() ;
            }else{
                iconUrl= iconEntity.getExclusiveService() ;
            }

        }
        if(!TextUtils.isEmpty(iconUrl)){
            Glide.with(context).load(iconUrl).into(holder.stCircleIcon);
        }else {
            holder.stCircleIcon.setImageResource(res);
        }

        holder.badge.setBadgeNumber(count);
        //点击事件：平台通知、班级提醒或客服对话
        holder.llCon.setOnClickListener(v -> {
            // Kinds 0 and 1 open their own screens and pass the kind as "data" and the title as
            // "name". Every other kind sends a tracking event and then opens the chat.
            if (kind == 0) {
                Intent intent = new Intent(context, HomeMsgListActivity.class);
                intent.putExtra("data", kind);
                intent.putExtra("name", msg.getKindName());
                context.startActivity(intent);
            } else if (kind == 1) {
                Intent intent = new Intent(context, HomeClassNotifyActivity.class);
                intent.putExtra("data", kind);
                intent.putExtra("name", msg.getKindName());
                context.startActivity(intent);
            } else {
                HashMap<String,String> mapBp = new HashMap<>();
                mapBp.put("event", "客服对话");
                Utils.sendBP("消息主页", mapBp);
                QiYvUtil.openChat("messageList");
            }
        });
        return view;
    }

    /**
     * Characters 0 to 3, 5 and 6, and 8 and 9 of the converted string are read as the year, month
     * and day. If they equal today's date, only the part after the first space is returned. The
     * string must be at least ten characters long with digits in those spots, or this throws.
     */
    private String formatDate(String date) {
        String formattedDate = DateUtils.string2Data(date);
        String[] data = formattedDate.split(" ");
        Calendar calendar = Calendar.getInstance();
        int currentDate = calendar.get(Calendar.DATE);
        String timeDate = formattedDate.substring(8, 10);
        int time = Integer.parseInt(timeDate);
        // The day is compared first. Calendar.MONTH counts from zero, so 1 is added before
        // comparing it with the month digits.
        if (currentDate == time
                && calendar.get(Calendar.YEAR) == Integer.parseInt(formattedDate.substring(0, 4))
                && calendar.get(Calendar.MONTH) + 1 == Integer.parseInt(formattedDate.substring(5, 7))) {
            // The second space-separated piece is the time part. A converted string with no space
            // would throw here when its date is today.
            formattedDate = data[1];
        }
        return formattedDate;
    }

    /**
     * The views and badge are looked up once for each inflated row and kept as the view's tag.
     */
    class Holder {
        CircleImageView stCircleIcon;
        TextView stTvTitle;
        TextView stTvDate;
        TextView stTvContent;
        LinearLayout llCon;
        TextView stTvContentMark;
        Badge badge;
    }


}
