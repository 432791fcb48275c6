/*
 * Turns the activity's dealData into a (GSCourseFilter) -> Unit value, so filter results can reach
 * the activity as a callback.
 */
package soldador.com.jion.studentapp.service.transclass

import soldador.com.jion.studentapp.bean.GSCourseFilter

class TransClassChooseListFilterDataHandler(private val receiver: TransClassChooseListActivity): (GSCourseFilter) -> Unit {

    override fun invoke(par: GSCourseFilter) {
        receiver.dealData(par)
    }
}
