/*
 * Handles one post. When isImmediately is set and the worker is ready, the single item is sent and
 * is put into the collector only if sending fails. In every other case the item is put into the
 * collector.
 */
package com.callerex.gsl.common.express.express

import com.callerex.gsl.common.util.GslCommonLog

/**
 * 发送或记录函数，用于处理数据的发送或数据的记录
 */
internal class PostRunCatchingAction(private val impl: GslExpressImpl, private val isImmediately : Boolean, private val data:GslExpress.Deliverable) :() -> Unit{

    /**
     * 该函数功能为处理数据的发送或数据的记录
     */
    override fun invoke() {

        if (isImmediately) {
            // A missing worker makes this false, so the item falls through to caching.
            if (impl.worker?.deliverable() == true) {
                //记录当前发送状态
                val sendStatus = impl.worker?.deliver(mutableListOf(data)) == true
                if(sendStatus){
                    GslCommonLog.d{"GSL数据快递|数据处理成功(立即):$data"}
                }else{
                    //异常则需要重新缓存
                    impl.collector?.put(data)
                    GslCommonLog.d{"GSL数据快递|数据处理失败(立即):$data"}
                }

                return
            }
        }

        //直接缓存数据
        impl.collector?.put(data)
        GslCommonLog.d{"GSL数据快递|数据缓存成功: $data"}
    }
}
