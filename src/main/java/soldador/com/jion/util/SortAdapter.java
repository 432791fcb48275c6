/*
 * List adapter for SortModel rows. It shows a letter header above the first row of each letter
 * group and, during a search, highlights the query inside each name. updateListView replaces the
 * list, query and type together and then redraws. getView relies on getSectionForPosition and
 * getPositionForSection to decide whether a row starts a group.
 */
package soldador.com.jion.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * The list is held by reference and read directly by every row, so it must not be null, and
	 * each item needs a non-empty sort letter string.
	 */
	private List<SortModel> list = null;
	private Context mContext;
	private String content;
	/**
	 * A type of 3 hides all letter headers; other values, including the default -1, keep them.
	 */
	private int type = -1;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 *
	 * @param list
	 */
	public void updateListView(List<SortModel> list, String content, int type) {
		this.list = list;
		this.content = content;
		this.type = type;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder;
		final SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			LayoutInflater _inflater = LayoutInflater.from(mContext);
			if (!(_inflater instanceof LayoutInflater)) {
				view = _inflater.inflate(R.layout.item, null);
			} else {
				view = XMLParseInstrumentation.inflate(_inflater,
						R.layout.item, null);
			}

			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			// Storing the holder in the tag lets recycled rows skip the view lookups.
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (content != null && !content.isEmpty()) {
			viewHolder.tvLetter.setVisibility(View.GONE);
		} else if (type == 3) {
			viewHolder.tvLetter.setVisibility(View.GONE);
		} else if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		if (content != null && !content.isEmpty()) {
			viewHolder.tvTitle.setText(setTextViewContentOne(list.get(position).getName(), content));
		} else
		viewHolder.tvTitle.setText(this.list.get(position).getName());

		return view;

	}

	final static class ViewHolder {
		/**
		 * 首字母
		 */
		TextView tvLetter;
		/**
		 * 标题
		 */
		TextView tvTitle;
	}

	public static SpannableString setTextViewContentOne(String content, String queryString) {
		// Only the first occurrence is highlighted. queryString must occur in content, because a
		// start of -1 is rejected by setSpan. For "banana" and "an", start is 1 and end is 3.
		int start = content.indexOf(queryString);// 开始建立字体改变颜色的索引
		int end = start + queryString.length();// 结束后面字体的索引
		SpannableString ssb = new SpannableString(content);
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#14CC61")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section number is the first letter's char code; for example, 'B' gives 66.
		return list.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// This is a linear scan per call, comparing uppercased first letters with the section; it
		// returns -1 when no row matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public Object[] getSections() {
		// No section labels are supplied; sections exist only as char codes.
		return null;
	}

	/**
	 * Returns the uppercase first non-blank character if it is a letter A-Z, otherwise "#". For
	 * example, " apple" gives "A" and "3x" gives "#". Empty or blank input throws.
	 */
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}
}
