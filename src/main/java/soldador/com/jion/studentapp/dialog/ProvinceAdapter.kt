/*
 * Lists a fixed set of province-level region names in a RecyclerView and hands the tapped name to
 * the param callback. Each row is inflated from province_item and bound by its position, and its
 * click handler reports that row's name.
 */
package soldador.com.jion.studentapp.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldador.student.R
import com.solvadex.utils.upload.click

internal class ProvinceAdapter (val param: (String) -> Unit) : RecyclerView.Adapter<ProvinceAdapter.ViewHolder>() {

    /**
     * The array order is the display order. Position indexes it directly, and the item count is
     * its size.
     */
    private val provinces = arrayOf(
        "北京市",
        "上海市",
        "天津市",
        "重庆市",
        "河北省",
        "山西省",
        "辽宁省",
        "吉林省",
        "黑龙江省",
        "江苏省",
        "浙江省",
        "安徽省",
        "福建省",
        "江西省",
        "山东省",
        "河南省",
        "湖北省",
        "湖南省",
        "广东省",
        "海南省",
        "四川省",
        "贵州省",
        "云南省",
        "陕西省",
        "甘肃省",
        "青海省",
        "台湾省",
        "内蒙古自治区",
        "广西壮族自治区",
        "西藏自治区",
        "宁夏回族自治区",
        "新疆维吾尔自治区",
        "香港特别行政区",
        "澳门特别行政区"
    );

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.province_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val province = provinces[position]
        holder.provinceTextView.text = province
        // The listener is set again on every bind, so a recycled row always reports the name it
        // currently shows.
        holder.itemView.click {
            param(province)
        }
    }

    override fun getItemCount(): Int {
        return provinces.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var provinceTextView: TextView = itemView.findViewById(R.id.province_text)
    }
}
