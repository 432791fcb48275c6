/*
 * Shows a ranking's students as plain text rows, one TextView per row. The figure shown in each
 * row depends on the ranking's tag.
 */
package com.velnevio.a91edu.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.a91edu.entities.player.Student;

import java.util.List;

/** A ranking's places from the fourth on: place, name and the ranking's figure (as LiveRoomAdapter shows the top three). */
public class LiveRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<?> students;
    private final String tag;

    public LiveRoomListAdapter(Context context, List<?> students, String tag) {
        this.context = context;
        this.students = students;
        this.tag = tag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items must be Student objects. The list is typed loosely, so any other type fails here
        // with a ClassCastException. Position 0 is labelled place 4 in the row text.
        Student s = (Student) students.get(position);
        // averageConsumeList shows seconds ("12s") and advanceRatioList shows the raw value. Any
        // other tag, rightRatioList included, shows a percent ("85%").
        String figure = "averageConsumeList".equals(tag) ? s.getAverageConsume() + "s"
                : "advanceRatioList".equals(tag) ? String.valueOf(s.getAdvanceRatio()) : s.getRightRatio() + "%";
        ((TextView) holder.itemView).setText((position + 4) + "  " + s.getNickName() + "  " + figure);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }
}
