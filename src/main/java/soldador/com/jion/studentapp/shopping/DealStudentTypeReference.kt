/*
 * A function object that passes a list of student types on to the activity's dealStudentType.
 */
package soldador.com.jion.studentapp.shopping

import com.soldador.main.bean.StudentTypesItemData

class DealStudentTypeReference(private val activity: CourseSheet1Activity): (List<StudentTypesItemData>)->Unit {
    override fun invoke(studentTypesItemData: List<StudentTypesItemData>) {
        activity.dealStudentType(studentTypesItemData)
    }
}
