/*
 * Declares page-view and click collection as an ARouter provider, so implementations can be looked
 * up through that router. Each event type has overloads keyed by a String or Int point key,
 * optionally with an extra map, plus a form that takes only a map.
 */
package com.soldador.base.inter

import com.alibaba.android.arouter.facade.template.IProvider
import java.util.HashMap

interface BIService : IProvider {

    fun collectPage(pad:String,pointKey: String)


    fun collectPage(pad:String,pointKey: Int)

    fun collectPage(pad:String,pointKey: String ,expand:HashMap<String, out Any?>?)
    fun collectPage(pad:String,pointKey: Int,expand:HashMap<String, out Any?>?)

    fun collectPage(extra:HashMap<String,String>?)
    fun collectClick(pad: String,pointKey: String)

    fun collectClick(pad: String, pointKey :Int)
    fun collectClick(pad: String,pointKey: String,expand:HashMap<String, out Any?>?)
    fun collectClick(pad: String,pointKey: Int, expand:HashMap<String, out Any?>?)
    fun collectClick(extra:HashMap<String,String>?)


}
