/*
 * Binds homework answer image URLs into list items, where the item string "camera" stands for an
 * add-photo tile. homeworkStatus decides what each item shows, so setHomeworkStatus must be called
 * before binding. In status "2" or "5", images get delete buttons, the first "camera" item becomes
 * the camera tile, and the status label is hidden. Statuses "3" and "4" set the label text. Delete
 * and item clicks are reported by adapter position to optional listeners.
 */
package com.soldador.study.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldador.study.R;

import java.util.List;

public class HomeworkAnswerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private OnDelListener listener;
    private OnItemClickListener onItemClickListener;
    private String homeworkStatus;

    public void setHomeworkStatus(String homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public HomeworkAnswerAdapter(List<String> data) {
        super(R.layout.item_homework_answer, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        // The camera tile needs all three conditions. A "camera" item at another position, or in
        // another status, falls to the else branch and Glide loads the string itself.
        if ((homeworkStatus.equals("2") || homeworkStatus.equals("5")) && holder.getLayoutPosition() == 0 && s.equals("camera")) {
            holder.getView(R.id.iv_camera).setVisibility(View.VISIBLE);
            holder.getView(R.id.rcl_answer).setVisibility(View.GONE);
            holder.getView(R.id.cl_delAction).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_camera).setVisibility(View.GONE);
            holder.getView(R.id.rcl_answer).setVisibility(View.VISIBLE);
            ImageView imageView = holder.getView(R.id.iv_answerImage);
            Glide.with(mContext).load(s).into(imageView);
        }

        // Only real images in an editable status ("2" or "5") get the delete button. The camera
        // tile never does.
        if ((homeworkStatus.equals("2") || homeworkStatus.equals("5")) && !s.equals("camera")) {
            holder.getView(R.id.cl_delAction).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.cl_delAction).setVisibility(View.GONE);
        }

        if (homeworkStatus.equals("2") || homeworkStatus.equals("5")) {
            holder.getView(R.id.stv_answerStatus).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.stv_answerStatus).setVisibility(View.VISIBLE);
        }
        // Statuses other than "2" through "5" show the label with whatever text the layout already
        // holds.
        if (homeworkStatus.equals("3")) {
            holder.setText(R.id.stv_answerStatus, R.string.correcting);
        }
        if (homeworkStatus.equals("4")) {
            holder.setText(R.id.stv_answerStatus, R.string.look_over);
        }

        // getLayoutPosition is read at click time, so the position stays right after items move.
        // When the camera tile is present it occupies position 0.
        holder.getView(R.id.cl_delAction).setOnClickListener(v -> {
            if (listener != null) {
                listener.OnDel(holder.getLayoutPosition());
            }
        });

        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    public void setOnDelListener(OnDelListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnDelListener {
        void OnDel(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
