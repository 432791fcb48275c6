package soldador.com.jion.studentapp.bean

/**
 * rowItemCount defaults to 4 when not passed; listItem may be null.
 */
data class MineModuleInfo(val moduleName: String?,
                          val showMore: Boolean,
                          val moreActionPath: String?,
                          var param: HashMap<String, out Any?>?,
                          var rowItemCount: Int = 4,
                          val listItem: ArrayList<MineModuleActionInfo>?)
