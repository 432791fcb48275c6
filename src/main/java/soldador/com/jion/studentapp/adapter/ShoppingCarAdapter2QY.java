/*
 * Feeds an expandable list in which each group is an area from webList and each child is a course
 * with its class sessions listed inside it. Group rows show the area name, and child rows show
 * course tag, status, time, an optional reservation deadline, teachers and one sub-row per class
 * item. Each child row has a checkbox, and chooseNum counts how many courses were checked through
 * these boxes, capped at three. After every accepted toggle the listener receives the new count.
 * webList is shared with callers through its getter and setter.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldador.base.utils.AmountUtils;
import com.soldador.base.utils.ClassNatureUtil;
import com.soldador.base.utils.DateUtils;
import com.soldador.base.utils.ToastUtil;
import com.soldador.student.R;
import com.soldador.ui.widget.TagTextView;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.GSShoppingDiv;
import soldador.com.jion.studentapp.bean.GSShoppingDivClass;
import soldador.com.jion.studentapp.bean.GSShoppingDivClassItem;
import soldador.com.jion.util.Utils;

import java.util.List;

public class ShoppingCarAdapter2QY extends BaseExpandableListAdapter {
	
	/**
	 * Group list, where each group's getItems() supplies its children; the count methods treat
	 * null as empty, but getGroup and getChild expect it to be set.
	 */
	List<GSShoppingDiv> webList;
	Context context;
	/**
	 * Count of courses checked through the child checkboxes; only the click handler in
	 * getChildView changes it.
	 */
	int chooseNum = 0;
	/**
	 * Receives chooseNum after each toggle that is accepted.
	 */
	ShoppingItemChooseListener shoppingItemListeren;
	
	public ShoppingCarAdapter2QY(Context context, List<GSShoppingDiv> shoppingList, ShoppingItemChooseListener shoppingItemListeren) {
		this.context = context;
		this.shoppingItemListeren = shoppingItemListeren;
		this.webList = shoppingList;
	}

	public List<GSShoppingDiv> getWebList() {
		return webList;
	}

	@Override
	public int getGroupCount() {
		return webList == null ? 0 : webList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return webList != null ? webList.get(groupPosition).getItems().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return webList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return webList.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Packs the group and child positions into one id; because hasStableIds is false, ids
		// follow positions rather than the data.
		return getCombinedChildId(groupPosition, childPosition);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder groupVM;
		if (convertView == null){
			LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The inflater is cast to LayoutInflater, so the instanceof test holds for any
			// non-null inflater and the instrumented inflate call is the one used.
			convertView = !(mInflater instanceof LayoutInflater)
					? mInflater.inflate(R.layout.item_shopping_list_qy, null)
					: XMLParseInstrumentation.inflate(mInflater, R.layout.item_shopping_list_qy, null);
			groupVM = new GroupViewHolder();
			groupVM.group_tv = (TextView) convertView.findViewById(R.id.shopping_list_tv);
			// The holder is kept in the tag so a recycled row skips the findViewById lookup.
			convertView.setTag(groupVM);
		}else {
			groupVM = (GroupViewHolder) convertView.getTag();
		}
		groupVM.group_tv.setText(ClassNatureUtil.changeAddress(webList.get(groupPosition).getAreaName()));
		return convertView;
		
	}

	static class GroupViewHolder {
		TextView group_tv;
	}
	
	public interface ShoppingItemChooseListener {
		void OnItemClickListener(int flag);
	}
	
	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setWebList(List<GSShoppingDiv> webList) {
		this.webList = webList;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Fetched on every call, even for a recycled row, because the class sub-rows below are
		// inflated each time.
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ChildViewHolder holder ;
		if (convertView == null){
			if (!(mInflater instanceof LayoutInflater)) {
				convertView = mInflater.inflate(R.layout.item_shopping_list_child2_qy, null);
			} else {
				convertView = XMLParseInstrumentation.inflate(mInflater, R.layout.item_shopping_list_child2_qy, null);
			}
			holder = new ChildViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		final GSShoppingDivClass child = (GSShoppingDivClass) getChild(groupPosition, childPosition);
		Utils.setClassTag(holder.tvName,child.getSemester(),child.getWayOfTeaching(), child.getName());
		ClassNatureUtil.setClassStatus(holder.tvTag, child.getClassStatus());
		holder.tvTime.setText(ClassNatureUtil.getClassTime(child.getClassTime()));
		// Hidden first so a recycled row taken from a course with a deadline does not keep showing
		// it; the literal string "null" is treated as no deadline.
		holder.tvDeadline.setVisibility(View.GONE);
		if (child.getReservedExpiredOn() != null && !"null".equals(child.getReservedExpiredOn())) {
			holder.tvDeadline.setText("名额预留截止时间：  " + DateUtils.INSTANCE.formateDateHm(child.getReservedExpiredOn()));
			holder.tvDeadline.setVisibility(View.VISIBLE);
		}
		
		// The state is restored from the data before the listener is attached; a click listener,
		// unlike a change listener, does not fire on this programmatic setChecked, so binding
		// never alters chooseNum.
		holder.cbFollow.setChecked(child.isChecked());
		holder.cbFollow.setOnClickListener(v -> {
            // By now the tap has already flipped the box. If it turned on while three are chosen,
            // it is turned back off and count and data stay as they were. For example, with
            // chooseNum 3, checking a fourth course is undone, while unchecking one drops the
            // count to 2.
            if (chooseNum >= 3 && holder.cbFollow.isChecked()) {
                holder.cbFollow.setChecked(false);
                ToastUtil.show(context,"每次最多可发送三个课程");
                return;
            }
            // Copying the state into the child keeps it across row recycling, which the setChecked
            // above depends on.
            child.setChecked(holder.cbFollow.isChecked());
            if (holder.cbFollow.isChecked()) {
                chooseNum ++;
            } else {
                chooseNum --;
            }
            shoppingItemListeren.OnItemClickListener(chooseNum);
        });
		
		if (child.getTeachers() == null || child.getTeachers().size() == 0) {
			holder.tvTeachers.setVisibility(View.GONE);
		}else {
			holder.tvTeachers.setVisibility(View.VISIBLE);
			String tStr = "";
			for (int i = 0; i < child.getTeachers().size(); i++) {
				// Each name gets three trailing spaces, so teachers A and B give "A   B   ".
				tStr += child.getTeachers().get(i).getName() + "   ";
			}
			holder.tvTeachers.setText("授课教师：" + tStr);
		}
		// Clears the sub-rows added the last time this holder was bound; without it a recycled row
		// would pile up classes.
		holder.llClasses.removeAllViews();
		for (int i = 0; i < child.getItems().size(); i++) {
			View view;
			if (mInflater instanceof LayoutInflater) {
				view = XMLParseInstrumentation.inflate(mInflater, R.layout.item_shopping_list_child2_class_qy, null);
			} else {
				view = mInflater.inflate(R.layout.item_shopping_list_child2_class_qy, null);
			}
			CheckBox cb = view.findViewById(R.id.cb_class);
			TextView tvName = view.findViewById(R.id.tv_class_name);
			TextView tvTime = view.findViewById(R.id.tv_class_time);
			TextView tvPrice = view.findViewById(R.id.tv_price);
			GSShoppingDivClassItem classItem = child.getItems().get(i);
			ClassNatureUtil.setSpTitle(tvName,child.getSemester(),classItem.getSection());
			tvTime.setText(ClassNatureUtil.formatClassTime(classItem.getStartLessonNo(),classItem.getEndLessonNo()));
			tvPrice.setText("¥" + AmountUtils.Companion.convert(classItem.getPrice()));
			// The per-class checkbox is hidden; this list selects at course level only.
			cb.setVisibility(View.GONE);
			
			holder.llClasses.addView(view);
		}
		
		return convertView;
	}

	/**
	 * Its fields are filled by the generated binding class when the constructor calls
	 * ButterKnife.bind.
	 */
	static class ChildViewHolder {
		@BindView(R.id.cb_follow)
		CheckBox cbFollow;
		@BindView(R.id.tv_tag)
		TextView tvTag;
		@BindView(com.soldador.web.R.id.tv_name)
		TagTextView tvName;
		@BindView(com.zalnotra.R.id.tv_time)
		TextView tvTime;
		@BindView(R.id.tv_teachers)
		TextView tvTeachers;
		@BindView(R.id.tv_deadline)
		TextView tvDeadline;
		@BindView(R.id.ll_classes)
		LinearLayout llClasses;

		ChildViewHolder(View view){
			ButterKnife.bind(this,view);
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
