/*
 * Callable that hands each shopping list result to the activity's handler, usable wherever a
 * function of one argument is expected.
 */
package soldador.com.jion.studentapp.shopping

import soldador.com.jion.studentapp.bean.GSShoppingDANew

internal class ShoppingListCallback(
    private val activity: CourseSheet1Activity
) : Function1<GSShoppingDANew, Unit> {
    override fun invoke(p1: GSShoppingDANew) {
        activity.dealrequestShoppingListData(p1)
    }
}
