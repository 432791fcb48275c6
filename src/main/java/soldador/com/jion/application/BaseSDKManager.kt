/*
 * Gives the base library a BIManager that forwards click events to BIServiceImpl, turning a null
 * key or value into an empty string.
 */
package soldador.com.jion.application

import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.inter.BIManager
import com.soldador.base.inter.BaseManager

class BaseSDKManager : BaseManager {
    override fun getBIManager(): BIManager {
        return object : BIManager {
            override fun collectClick(tag: String, key: String?, value: String?) {
                BIServiceImpl.getInstance().collectClick(tag,key?:"",value?:"")
            }
        }
    }
}
