/*
 * Two-level expandable list of feedback types: each GSFeedBack is a group, and its
 * getChildTypeList() entries are the children. Group rows show the type name, with an arrow and
 * background that switch with the expanded state. Child rows show the child type name, a top
 * spacer only on the first child, and a highlight for names containing checkName. Data and
 * checkName come from plain setters, so callers refresh the view themselves.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.GSFeedBack;

import java.util.ArrayList;

public class FeedBackExpListAdapter extends BaseExpandableListAdapter {

	private final Context myContext;

	/**
	 * Must be set through setData before the list asks for counts, since getGroupCount reads it
	 * directly.
	 */
	private ArrayList<GSFeedBack> gData;
	private String checkName;

	public FeedBackExpListAdapter(Context myContext) {
		this.myContext = myContext;
	}

	public void setCheckName(String checkName) {
		this.checkName = checkName;
	}

	public void setData(ArrayList<GSFeedBack> gData) {
		// Keeps the caller's list without copying and sends no change notification.
		this.gData = gData;
	}

	@Override
	public int getGroupCount() {
		return gData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return gData.get(groupPosition).getChildTypeList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return gData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return gData.get(groupPosition).getChildTypeList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolderGroup holderGroup;
		if (convertView == null) {
			LayoutInflater inflater= LayoutInflater.from(myContext);
			if (inflater instanceof LayoutInflater){
				convertView = XMLParseInstrumentation.inflate(inflater, R.layout.item_feedback_group, parent, false);
			}else {
				convertView = inflater .inflate(R.layout.item_feedback_group, parent, false);
			}

			holderGroup = new ViewHolderGroup();
			holderGroup.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
			holderGroup.exp_arrow = (ImageView) convertView.findViewById(R.id.exp_arrow);
			holderGroup.bg_view = (LinearLayout) convertView.findViewById(R.id.bg_view);

			convertView.setTag(holderGroup);
		} else {
			holderGroup = (ViewHolderGroup) convertView.getTag();
		}
		holderGroup.tv_group_name.setText(gData.get(groupPosition).getTypeName());
		// Both states set the arrow and the background, so a recycled group row doesn't keep the
		// other state's look.
		if (isExpanded) {
			holderGroup.exp_arrow.setBackgroundResource(R.drawable.exp_arrow_true);
			holderGroup.bg_view.setBackgroundColor(Color.parseColor("#B1B9C1"));
		} else {
			holderGroup.exp_arrow.setBackgroundResource(R.drawable.exp_arrow_false);
			holderGroup.bg_view.setBackgroundColor(Color.parseColor("#F3F3F3"));
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderItem holderItem;
		if (convertView == null) {
			LayoutInflater inflater=LayoutInflater.from(myContext);
			if (inflater instanceof LayoutInflater){
				convertView =XMLParseInstrumentation.inflate( inflater, R.layout.item_feedback_child, parent, false);
			}else {
				convertView =inflater .inflate(R.layout.item_feedback_child, parent, false);
			}
			holderItem = new ViewHolderItem();
			holderItem.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holderItem.top_white = convertView.findViewById(R.id.top_white);

			convertView.setTag(holderItem);
		} else {
			holderItem = (ViewHolderItem) convertView.getTag();
		}
		
		holderItem.tv_name.setText(gData.get(groupPosition).getChildTypeList().get(childPosition).getTypeName());
		// Only the first child of each group shows the top_white view.
		if (childPosition == 0){
			holderItem.top_white.setVisibility(View.VISIBLE);
		}else {
			holderItem.top_white.setVisibility(View.GONE);
		}

		// Matching is by substring, so several children can be highlighted at once; for example,
		// checkName "Pay" highlights both "Payment" and "Pay later". An empty or null checkName
		// highlights none.
		if (!TextUtils.isEmpty(checkName) && gData.get(groupPosition).getChildTypeList().get(childPosition).getTypeName().contains(checkName)) {
			holderItem.tv_name.setBackgroundResource(R.drawable.solid_four_e8f4e2);
			holderItem.tv_name.setTextColor(myContext.getResources().getColor(R.color.main_color));
		}else {
			holderItem.tv_name.setBackgroundResource(R.drawable.stroke_four_e5e5e5);
			holderItem.tv_name.setTextColor(Color.parseColor("#99000000"));
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the expandable list treat every child row as clickable.
		return true;
	}

	/**
	 * Holders cache the looked-up views and are stored as each row's tag for reuse.
	 */
	private static class ViewHolderGroup {
		private TextView tv_group_name;
		private ImageView exp_arrow;
		private LinearLayout bg_view;
	}

	private static class ViewHolderItem {
		private TextView tv_name;
		private View top_white;
	}

}
