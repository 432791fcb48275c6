/*
 * Declares the contract for the delivery pipeline. A posted Deliverable goes either straight to
 * the Worker or into the Collector pool. Items in the pool are later peeked in batches of at most
 * a given size, and the pool is trimmed according to the threshold, interval and size values
 * declared here. Deliverable supplies the JSON string that a Worker sends. Collector owns storing,
 * removing and trimming items. Worker decides whether it can send, then sends a batch and returns
 * false when the batch has to be resent.
 */
package com.callerex.gsl.common.express.express

/**
 * 快递工人，从外部设置数据的添加方式，收集者，判断是否可进行后续操作的逻辑
 *
 * 在调用[post]之前，需要先初始化无论是[Collector]还是[Worker]，否则都无法进行有效操作
 */
internal interface GslExpress {

    /**
     * 收集者处理的数据临界数量，意为GSL至少需要处理这么多数据后才会考虑进行释放空闲的收集者，即[releaseIdle]
     */
    val handleThreshold:Int


    /**
     * 空闲态收集者的自我清理周期间隔时间，[GslExpress]决定着什么时候清理，[Collector]决定了清理多少，是一个多态
     */
    val releaseIdle : Long

    /**
     * 收集者工作周期时间间隔，意为一个周期内可最多收集数据对象，不管容量有多大，每个收集者在每个周期中只能添加一个指定数量的数据对象
     */
    val collectCycle : Long

    /**
     * 释放空闲的收集者时，最多保留的数据处理空间数量
     */
    val freeToSize: Int

    /**
     * 将对象添加至快递员中，添加时会先做存在废弃状态的元素的清理，因此，不排除添加行为被阻塞
     *
     * 添加时会根据是否有工人，若无，则缓存起来，下次若有时，会一起将元素处理完毕，若有工人，则会进行是否忙碌判断，若不忙碌，直接执行，若
     * 忙碌，则缓存
     *
     * @param data  需要快递的元素
     */

    fun post(data: GslExpress.Deliverable)

    /**
     * 参考[post]函数，若传入[isImmediately]，表示不管快递员是否忙碌，都会直接进行执行操作，该种操作一般有很多缺陷，谨慎使用
     *
     * @param data
     * @param isImmediately
     */
    fun post(data: GslExpress.Deliverable, isImmediately : Boolean)

    /**
     * 提供自定义的收集者，可以通过该函数用自定义方式指定收集者，可以不设置，会有默认的[GslExpress.Collector]类，这里什么都不做
     *
     * @param collector
     */
    fun setCollector(collector:GslExpress.Collector):GslExpress

    /**
     * 提供自定义的工人，可以通过该函数用自定义方式指定工人，自定义工人需要实现[GslExpress.Worker]，默认无该类实现
     *
     * @param worker
     */
    fun setWorker(worker:GslExpress.Worker):GslExpress

    /**
     *
     * 该类为将被递送的包裹类型，一个包裹类型可依据不同的[GslExpress.Worker]内容进行不同的递送
     *
     */
    interface Deliverable{

        /**
         * @return JSON串，类似于toString方法，但最好是JSON串，目前设计原因，需要JSON串
         */
        fun serialize() : String
    }
    /**
     * 收集者，收集数据，并提供优化数据状态，定时清理不活跃的缓存空间，对收集者的内存消耗有最大限度上的有效控制
     */
    interface Collector {

        /**
         * 将一个对象放置在数据池中保存，作为一个多路的收集者，它需要做一些优化行为，比如动态移除不活跃的数据池等等
         *
         * @param deliverable
         */
        fun put(deliverable:GslExpress.Deliverable)

        /**
         * 从指定合集中移除一些符合指定类型的对象，在这里是做了非强等于的判断，即判断的是内容
         * 尤其该函数在[GslAliLogExpress]中被使用到时，需要保证使用的[GslExpress]的[GslExpress.Deliverable]
         * 时重写了[equals]方法
         *
         * @param deliverable 指定需要移除的集合
         */
        fun remove(deliverable: List<GslExpress.Deliverable>)

        /**
         * 释放空闲的收集者，并最多保留[size]指定数量的数据处理空间
         *
         * @param size
         */
        fun freeToSize(size: Int)

        /**
         * 取出池中的元素，不会进行池子中元素的移除，只会提取，该种提取的状态被认为是一种活跃状态。
         *
         * 该函数很重要，不仅要及时响应所提供的数量[max]，实现数量不一致的提供，而且，还需要能及时
         * 提供一个元素，而不能一直在等带某一个条件来滞缓函数的执行
         *
         * @param max
         * @return [max]:若池中还有大于[max]个元素，则返回[max]个，若小于，则可根据情况返回，
         * 但一定不能[max]大于返回的元素数量
         */
        fun peek(max:Int):List<GslExpress.Deliverable>

    }

    /**
     * 发送对象，该类是实际干活的类，在调用[handling]时，会被调用一次[deliverable]的判断，
     * 它会判断是否具有投递的能力，若判断可以执行，再执行[deliver]
     *
     */
    interface Worker {
        /**
         * 该方法需要依据自身的状态
         *
         * @return [Boolean] true:有递送能力，false：没有递送能力，其中，这个递送能力是由自身所决定的，他需要
         * 能否做到具体相互关联影响，自身如呈现可递送能力，则[deliver]始终应做到一次只能递送一个
         */
        fun deliverable():Boolean

        /**
         * 递送消息，递送当前的元素，需要保证每次能确保安全
         *
         * 该函数返回[Boolean]类型，true表示递送成功，false表示递送失败，失败将重新发送
         *
         * @param data
         */
        fun deliver(data: List<GslExpress.Deliverable>):Boolean
    }


    /**
     * The companion delegates every member to GslExpressImpl, so calls such as
     * GslExpress.post(...) or GslExpress.setWorker(...) go to that one shared object. A worker or
     * collector set from any caller is therefore seen by all callers, and the setters return
     * GslExpress so calls can be chained.
     */
    companion object : GslExpress by GslExpressImpl
}
