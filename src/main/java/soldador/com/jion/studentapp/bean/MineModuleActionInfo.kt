package soldador.com.jion.studentapp.bean

/**
 * PointCount defaults to -1 when omitted but also accepts null, so readers must handle both.
 */
data class MineModuleActionInfo(val ActionName: String?,
                                val ActionIcon: Int?,
                                var showPoint: Boolean, var PointCount: Int? = -1,
                                val EventId: Int = 0,
                                var RoutePath: String?, var param: HashMap<String, Any?>?,
                                var customLogic: Boolean = false)
