/*
 * Wraps SubjectFragment.displayCourseList as a (GSCourseTypeListPar) -> Unit value, which matches
 * the onsuccess parameter of requestClassList.
 */
package soldador.com.jion.studentapp.main

import soldador.com.jion.studentapp.bean.GSCourseTypeListPar

class DisplayCourseListCallback(private val fragment: SubjectFragment) :
    Function1<GSCourseTypeListPar, Unit> {
    override fun invoke(par: GSCourseTypeListPar) {
        fragment.displayCourseList(par)
    }

}
