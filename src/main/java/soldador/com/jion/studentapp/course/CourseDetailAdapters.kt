/*
 * Four adapters back the course detail page. AdviceListAdapter binds each evaluation row and, for
 * each row, builds a nested tag list whose layout manager and adapter come from
 * CourseDetailActivity. AdviceAdapter binds those tags. DiscountListAdapter joins each sale rule's
 * tag and title, and CoursePublicity loads one full-width image per row.
 */
package soldador.com.jion.studentapp.course

import android.content.Context
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.student.R
import soldador.com.jion.studentapp.bean.GSAdvice
import soldador.com.jion.studentapp.bean.GSNormal
import soldador.com.jion.studentapp.bean.SaleRulerEntity
import soldador.com.jion.util.StringUtils
import soldador.com.jion.util.Utils

/** The evaluations on the course detail page, bound as the evaluation list page binds its rows. */
class AdviceListAdapter(private val activity: CourseDetailActivity, list: List<GSAdvice>) :
    CommonAdapter<GSAdvice>(activity, R.layout.item_course_advice, list) {
    override fun onUpdate(helper: BaseAdapterHelper, item: GSAdvice, position: Int) {
        Utils.setAvatar(activity, item.icon, helper.getView<ImageView>(R.id.avator_iv), "")
        helper.setText(R.id.name_tv, item.name)
        // When the evaluation is null, only the avatar and name are set. The date, stars, text and
        // tag views are not touched for that row.
        item.evaluation?.apply {
            // Keeps only the part before the 'T', with dashes turned into dots, so a value shaped
            // yyyy-MM-ddThh:mm shows as yyyy.MM.dd. Without a 'T', the date view is not set.
            if (!createdOn.isNullOrEmpty() && createdOn!!.contains("T")) {
                helper.setText(R.id.pj_time, createdOn.substring(0, createdOn.indexOf("T")).replace("-", "."))
            }
            // A null star value becomes "0". Otherwise the string is parsed as a number, so "4.5"
            // gives four and a half stars.
            helper.getView<RatingBar>(R.id.rb_speak).rating = (stars ?: "0").toFloat()
            helper.getView<TextView>(R.id.pj_content).text = StringUtils.fromHtml(opinion ?: "")
            val tagRecyclerView = helper.getView<RecyclerView>(R.id.pj_tag)
            // A new layout manager and adapter are made on every bind, so each row's tag list
            // shows only that evaluation's tags.
            tagRecyclerView.layoutManager = activity.createFlexboxLayoutManager()
            tagRecyclerView.adapter = activity.createAdviceAdapter(tags ?: mutableListOf())
        }
    }
}

/** The tags of one evaluation. */
class AdviceAdapter(context: Context, tags: MutableList<String>) :
    CommonRecyclerAdapter<String>(context, R.layout.item_advice_tag, tags) {
    override fun onUpdate(helper: BaseAdapterHelper, item: String, position: Int) {
        helper.setText(R.id.tag_tv, item)
    }
}

/** The discount lines ("优惠活动") of a class: tag and title of each sale rule. */
class DiscountListAdapter(list: List<SaleRulerEntity>, context: Context) :
    CommonAdapter<SaleRulerEntity>(context, R.layout.item_advice_tag, list) {
    override fun onUpdate(helper: BaseAdapterHelper, item: SaleRulerEntity, position: Int) {
        // A null tag or title becomes an empty string. For example, a rule with only a tag shows
        // the tag followed by a space.
        helper.setText(R.id.tag_tv, (item.tag ?: "") + " " + (item.title ?: ""))
    }
}

/** The feature images ("课程特色") of a class, one image a row. */
class CoursePublicity(private val context: Context, private val images: MutableList<out GSNormal>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val iv = ImageView(context)
        // adjustViewBounds together with a wrap-content height lets each image take the height its
        // aspect ratio needs at full width.
        iv.adjustViewBounds = true
        iv.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(iv) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Glide.with(context).load(images[position].url).into(holder.itemView as ImageView)
    }

    override fun getItemCount(): Int = images.size
}
