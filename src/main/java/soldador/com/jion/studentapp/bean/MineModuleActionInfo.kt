package soldador.com.jion.studentapp.bean

/**
 * pointCount defaults to -1 when omitted but also accepts null, so readers must handle both.
 */
data class MineModuleActionInfo(val actionName: String?,
                                val actionIcon: Int?,
                                var showPoint: Boolean, var pointCount: Int? = -1,
                                val eventId: Int = 0,
                                var routePath: String?, var param: HashMap<String, out Any?>?,
                                var customLogic: Boolean = false)
