/*
 * Shows a list of dialog lines as chat bubbles, each item's isLeft flag choosing its side.
 * getItemViewType maps that flag to a view type. onCreateViewHolder inflates the matching layout,
 * and the holder looks up only that layout's views. onBindViewHolder then fills them from the item
 * and from the RoomModel singleton: the opponent's avatar and name on the left, the student's
 * avatar and a fixed "me" label on the right. Avatars load through the shared loadCircleImage
 * helper.
 */
package com.soldador.newgrouplive.ui.interaction.englishdialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.entity.InteractTopicDetailEntity
import java.util.ArrayList

class RecycleAdapter(
    private val mContext: Context,
    private val mList: ArrayList<InteractTopicDetailEntity.VoiceTopicOptionsBean>
) : RecyclerView.Adapter<RecycleAdapter.FollowReadViewHolder>(){

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): FollowReadViewHolder {
        // viewType comes from getItemViewType, so only Left (2) inflates the left layout and any
        // other value, including right (1), inflates the right one.
        val view: View =
            if (viewType == Left) {
                LayoutInflater.from(mContext).inflate(R.layout.newlive_item_recycle_left, viewGroup, false)
            } else {
                LayoutInflater.from(mContext).inflate(R.layout.newlive_item_recycle_right, viewGroup, false)
            }
        // The holder gets viewType so it looks up only the views that exist in this layout, and
        // the other side's fields stay null.
        return FollowReadViewHolder(view, viewType,mContext)
    }

    override fun onBindViewHolder(followReadViewHolder: FollowReadViewHolder, position: Int) {
        val bean = mList[position]

        // This re-derives the side from the item at this position rather than from the holder,
        // which relies on RecyclerView handing over a holder created for the same view type.
        if (getItemViewType(position) == Left){
            loadCircleImage(mContext, RoomModel.getInstance().opponentAxgStudentUrl, followReadViewHolder.iv_user_eda)
            var userName = RoomModel.getInstance().opponentAxgStudentName

            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // default name string.
            if (TextUtils.isEmpty(RoomModel.getInstance().opponentAxgStudentName)) {
                userName = mContext.resources.getString(R.string.newlive_english_dialog_default_name)
            }
            followReadViewHolder.tv_name_eda?.text = userName
            followReadViewHolder.rl_content_bg_eda?.setContent(bean.textContent)
            followReadViewHolder.rl_content_bg_eda?.isReadIng(bean.isRead)
            // The score is hidden only when aiScore is null, so an empty string still shows an
            // empty visible score view.
            followReadViewHolder.tv_score_eda?.visibility =
                if (bean.aiScore != null) View.VISIBLE else View.GONE


            followReadViewHolder.tv_score_eda?.text = bean.aiScore

            // Holders are recycled, so the unread branch resets progress to 0 and cancels the
            // animation. Without that, a holder reused from a read item would keep animating.
            if(bean.isRead){
                followReadViewHolder.voice_eda?.playAnimation()
                followReadViewHolder.voice_eda?.visibility = View.VISIBLE
            }else{
                followReadViewHolder.voice_eda?.visibility = View.GONE
                followReadViewHolder.voice_eda?.progress = 0f
                followReadViewHolder.voice_eda?.cancelAnimation()
            }
        }else{
            // The right layout has no voice animation view, so isRead reaches only the content
            // view on this side.
            loadCircleImage( mContext,RoomModel.getInstance().studentAvatar,followReadViewHolder.iv_user_eda_right)
            followReadViewHolder.tv_name_eda_right?.text = mContext.resources.getString(R.string.newlive_english_dialog_me)
            followReadViewHolder.rl_content_bg_eda_right?.setContent(bean.textContent)
            followReadViewHolder.rl_content_bg_eda_right?.isReadIng(bean.isRead)
            followReadViewHolder.tv_score_eda_right?.visibility =
                if (bean.aiScore != null) View.VISIBLE else View.GONE
            followReadViewHolder.tv_score_eda_right?.text = bean.aiScore
        }

    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        // An item with isLeft true maps to Left (2), and every other item maps to right (1).
        return if (mList[position].isLeft) Left else right
    }


    class FollowReadViewHolder(view: View,viewtype:Int, mContext:Context) :
        RecyclerView.ViewHolder(view) {


        //左边
        var iv_user_eda: ImageView? = null

        var tv_name_eda: TextView? = null

        var tv_score_eda: TextView? = null

        var voice_eda: LottieAnimationView? = null

        var rl_content_bg_eda: EnglishDialogTextView? = null

        //右边
        var iv_user_eda_right: ImageView? = null

        var tv_name_eda_right: TextView? = null

        var tv_score_eda_right: TextView? = null

        var rl_content_bg_eda_right: EnglishDialogTextView? = null

        /**
         * Only one side's fields are assigned. Binding must use the same side, or its safe calls
         * silently skip null views.
         */
        init {
            if (viewtype == Left) {
                iv_user_eda = view.findViewById(R.id.iv_user_eda)//左侧头像
                tv_name_eda = view.findViewById(R.id.tv_name_eda)//左侧名字
                tv_score_eda = view.findViewById(R.id.tv_score_eda)//得分
                voice_eda = view.findViewById(R.id.voice_eda)//声音
                rl_content_bg_eda = view.findViewById(R.id.rl_content_bg_eda)//内容
            } else {
                iv_user_eda_right = view.findViewById(R.id.iv_user_eda_right)//头像
                tv_name_eda_right = view.findViewById(R.id.tv_name_eda_right)//名字
                tv_score_eda_right = view.findViewById(R.id.tv_score_eda_right)//分数
                rl_content_bg_eda_right = view.findViewById(R.id.rl_content_bg_eda_right)//内容
            }
        }
    }

    companion object {
        private const val right = 1
        private const val Left = 2

        fun loadCircleImage(
                context: Context?,
                imageUrl: String?,
                view: ImageView?
        ) {
            // CircleCrop is applied after the other options, so the loaded image is cropped to a
            // circle.
            val option = RequestOptions.bitmapTransform(CircleCrop())
            // skipMemoryCache makes each bind fetch from the disk cache or the network. The same
            // drawable is shown while loading, and again for a null URL or a failed load.
            val requestOption = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true)
                    .error(R.drawable.new_live_empty_small)
                    .placeholder(R.drawable.new_live_empty_small)
                    .fitCenter()
            // Both context and view must be non-null, or the !! operators throw
            // NullPointerException.
            Glide.with(context!!)
                    .load(imageUrl)
                    .apply(requestOption)
                    .apply(option).into(view!!)
        }
    }

}
