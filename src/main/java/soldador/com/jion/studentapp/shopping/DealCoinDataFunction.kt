/*
 * Wraps the activity in a function object so it fits wherever a (MyAccountInfo) -> Unit callback
 * is expected.
 */
package soldador.com.jion.studentapp.shopping

import soldador.com.jion.studentapp.bean.MyAccountInfo

/**
 * Forwards the loaded account info to [CourseOrder2Activity.dealCoinData].
 */
internal class DealCoinDataFunction(
    private val activity: CourseOrder2Activity
) : (MyAccountInfo) -> Unit {
    override fun invoke(info: MyAccountInfo) {
        activity.dealCoinData(info)
    }
}
