/*
 * Wraps the activity's dealChangeBuyType in a lambda usable as a callback.
 */
package soldador.com.jion.studentapp.shopping

/**
 * 返回调用dealChangeBuyType的回调
 */
fun CourseSheet1Activity.changeBuyTypeReference(): (Any?) -> Unit {
    return { res: Any? -> dealChangeBuyType(res) }
}
