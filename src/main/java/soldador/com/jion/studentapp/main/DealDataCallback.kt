/*
 * Wraps SubjectFragment.dealData as a (GSCourseFilter) -> Unit value that can be passed as an
 * onsuccess callback.
 */
package soldador.com.jion.studentapp.main

import soldador.com.jion.studentapp.bean.GSCourseFilter

class DealDataCallback(private val fragment: SubjectFragment) :
    Function1<GSCourseFilter, Unit> {
    override fun invoke(filter: GSCourseFilter) {
        fragment.dealData(filter)
    }
}
