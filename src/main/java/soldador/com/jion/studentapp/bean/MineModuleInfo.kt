package soldador.com.jion.studentapp.bean

/**
 * RowItemCount defaults to 4 when not passed; ListItem may be null.
 */
data class MineModuleInfo(val ModuleName: String?,
                          val ShowMore: Boolean,
                          val MoreActionPath: String?,
                          var Param: HashMap<String, Any?>?,
                          var RowItemCount: Int = 4,
                          val ListItem: ArrayList<MineModuleActionInfo>?)
