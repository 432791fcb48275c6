/*
 * RecyclerView adapter that mixes header rows and selectable grade rows in one flat list of
 * GSGrade. getItemViewType turns each item whose value equals "A" into a header,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it
 * according to the holder type. The single highlighted row is tracked by index in selectPos, which
 * callers set and read. The adapter never changes that index itself, so a click only reports its
 * position to the listener, and the caller must update selectPos and refresh the list to move the
 * highlight.
 */
package soldador.com.jion.studentapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.GSGrade;

import java.util.List;

public class PerfectGradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Value that marks a GSGrade as a section header rather than a choosable grade.
     */
    private static final String GRADE_TITLE = "A";
    /**
     * View type for headers. Every other row uses the default type from super.getItemViewType,
     * which is 0 in RecyclerView.Adapter.
     */
    private static final int ITEM_TITLE = 1;
    private final List<GSGrade> gradeList;
    /**
     * Index of the highlighted grade row. The value -1 highlights nothing, because no adapter
     * position is negative.
     */
    private int selectPos = -1;

    private OnItemClickListener listener;

    public PerfectGradeAdapter(List<GSGrade> gradeList) {
        this.gradeList = gradeList;
    }

    /**
     * Only stores the index and calls no notify method, so the list must be refreshed for the
     * change to show.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public int getSelectPos() {
        return selectPos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers and grade rows use different layouts, and the holder type created here decides
        // which branch onBindViewHolder takes.
        if (viewType == ITEM_TITLE) {
            View view;
            if (!(LayoutInflater.from(parent.getContext()) instanceof LayoutInflater)) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_grade_title, parent, false);
            } else {
                view = XMLParseInstrumentation.inflate((LayoutInflater) LayoutInflater.from(parent.getContext()), R.layout.item_choose_grade_title, parent, false);
            }
            return new TitleViewHolder(view);
        }
        View view;
        if (!(LayoutInflater.from(parent.getContext()) instanceof LayoutInflater)) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_grade, parent, false);
        } else {
            view = XMLParseInstrumentation.inflate((LayoutInflater) LayoutInflater.from(parent.getContext()), R.layout.item_choose_grade, parent, false);
        }
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).tv_title.setText(gradeList.get(position).getName());
        } else if (holder instanceof ChildViewHolder) {
            // Divider visibility is set in both branches, so a recycled holder does not keep the
            // previous row's divider.
            if (gradeList.get(position).isShowDivider()) {
                ((ChildViewHolder) holder).line.setVisibility(View.VISIBLE);
            } else {
                ((ChildViewHolder) holder).line.setVisibility(View.GONE);
            }
            ChildViewHolder child = (ChildViewHolder) holder;
            child.tv_name.setText(gradeList.get(position).getName());
            // The selected state is set on every bind and is true only at selectPos, which clears
            // it on recycled holders. With selectPos 3, only the row at position 3 is selected.
            child.tv_name.setSelected(selectPos == position);
            // A new listener is attached on each bind and captures the bound position. The click
            // is forwarded only when a listener is registered, and the MethodInfo calls bracket
            // the handler.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, PerfectGradeAdapter.class);
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                    MethodInfo.onClickEventEnd();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An item is a header exactly when its value equals "A". All other items bind as grade
        // rows.
        if (gradeList.get(position).getValue().equals(GRADE_TITLE)) {
            return ITEM_TITLE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return gradeList.size();
    }

    /**
     * Receives the adapter position of a tapped grade row. Header rows never get a click listener,
     * so they never report clicks.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_gradeTitle);
        }
    }

    static class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        View line;

        public ChildViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_perfectGrade);
            line = itemView.findViewById(R.id.view_gradeLine);
        }
    }

}
