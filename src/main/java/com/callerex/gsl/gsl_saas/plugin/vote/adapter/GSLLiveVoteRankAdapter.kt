/*
 * Shows a vote ranking list in a RecyclerView, with one row per RankInfo in list order. setData
 * swaps in a new list and refreshes every row. onBindViewHolder then colors each row by whether
 * its userId matches the globally configured current user, shows a medal image for the first three
 * positions and a plain number for the rest, and fills in the name and duration. Each holder looks
 * up its row views once, and they are reused across binds.
 */
package com.callerex.gsl.gsl_saas.plugin.vote.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.plugin.vote.bean.VoteResult

import java.util.ArrayList

class GSLLiveVoteRankAdapter(val context: Context) :
    RecyclerView.Adapter<GSLLiveVoteRankAdapter.GSLLiveVoteRankItemViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setData is first called.
     */
    private var data: List<VoteResult.RankInfo> = ArrayList()

    fun setData(data: List<VoteResult.RankInfo>?) {
        // A null list is replaced by an empty one, so binding never reads null data.
        this.data = data ?: ArrayList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GSLLiveVoteRankItemViewHolder {
        return GSLLiveVoteRankItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.gsl_saas_dialog_vote_rank_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: GSLLiveVoteRankItemViewHolder, position: Int) {
        val item = data[position]
        // mutate gives this row its own drawable state, so setting its color does not also recolor
        // other rows that share the same background resource.
        val bgDrawable: GradientDrawable = holder.itemView.background.mutate() as GradientDrawable
        if(item.userId == GslGlobalConfigurator.getInstance().globalInfo.userId){
            // The current user's own row gets the darker highlight color; every other row gets the
            // normal one.
            bgDrawable.setColor(Color.parseColor(myselfBgColor))
        } else {
            bgDrawable.setColor(Color.parseColor(normalBgColor))
        }

        // Positions 0 to 2 index straight into rankTopImages, which holds exactly three medal
        // images.
        if (position in 0..2) {
            holder.imageViewRankNum.visibility = View.VISIBLE
            holder.tvRankNum.visibility = View.GONE
            holder.imageViewRankNum.setImageResource(rankTopImages[position])
        } else {
            holder.imageViewRankNum.visibility = View.GONE
            holder.tvRankNum.visibility = View.VISIBLE
            // The shown rank is one-based, e.g. position 3 shows "4".
            holder.tvRankNum.text = "${position + 1}"
        }
        holder.tvRankUsername.text = item.userName
        holder.tvRankTime.text = item.duration
    }


    class GSLLiveVoteRankItemViewHolder(item: View) :
        RecyclerView.ViewHolder(item) {
        var imageViewRankNum = item.findViewById<ImageView>(com.callerex.gsl.gsl_saas.R.id.imageview_rank_num)
        var tvRankNum = item.findViewById<TextView>(com.callerex.gsl.gsl_saas.R.id.tv_rank_num)
        var tvRankUsername = item.findViewById<TextView>(com.callerex.gsl.gsl_saas.R.id.tv_rank_username)
        var tvRankTime = item.findViewById<TextView>(com.callerex.gsl.gsl_saas.R.id.tv_rank_time)
    }

    companion object {
        val rankTopImages = arrayOf(
            R.mipmap.gsl_saas_rank_first,
            R.mipmap.gsl_saas_rank_second,
            R.mipmap.gsl_saas_rank_third
        )
        /**
         * Both hex strings are parsed with Color.parseColor on every bind.
         */
        val normalBgColor= "#FFF4E7"
        val myselfBgColor = "#FFDCB2"
    }

}
