/*
 * Turns the activity's dealClassListHttpData into a (GSCourseListPar) -> Unit value that can be
 * passed as a callback.
 */
package soldador.com.jion.studentapp.service.transclass

import soldador.com.jion.studentapp.bean.GSCourseListPar

class TransClassChooseListClassListHandler(private val receiver: TransClassChooseListActivity): (GSCourseListPar) -> Unit {

    override fun invoke(par: GSCourseListPar) {
        receiver.dealClassListHttpData(par)
    }
}
