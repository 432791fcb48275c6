/*
 * Holds the tracking setup supplied by the host app, plus values the tool fills in, and turns an
 * assets JSON file into page and click lists used for page logging. apply() reads the screen size
 * and build display, sets up the SLS database, optionally registers activity lifecycle callbacks,
 * publishes this instance as GSConstants.p, then parses "dataTrack.json". On each resumed
 * activity, the callback maps either the activity's mUrl field (through pageMap) or its simple
 * class name (through dataTrack.page) to a pageId. managePageIdAndSend then sends a page change to
 * GSLogUtil along with the previous page id. currPad and previousRefer are the shared state
 * holding the current and previous page.
 */
package com.dalnora.builder

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.aliyun.sls.android.sdk.SLSDatabaseManager
import com.dalnora.log.GSLogUtil
import com.dalnora.util.Util
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Field
import java.nio.charset.Charset

class LogParams : Serializable {
    //IProjectName 用户提供
    var projectName: IProjectName? = null
    //IAnalysisDataTrack 用户可提供
    var analysisDataTrack: IAnalysisDataTrack? = null
    //IUserId 用户提供
    var userId: IUserId? = null
    //IPhoneNum 用户可提供
    var phoneNum: IPhoneNum? =null
    //context 用户提供
    var context: Context?=null

    //由工具提供--------------------------------Start

    //pad,previousRefer
    var previousRefer:String?= ""
        private set
    //currRefer
    private var currPad: String? = ""
    /**
     * The current page. Read and written by other classes as a property; writing it is
     * setCurrRefer (it becomes the previous page too).
     */
    var currRefer: String?
        @JvmName("currRefer") get() = currPad
        @JvmName("currRefer") set(value) = setCurrRefer(value)
    //appVersion
    var appVersion: String? = null
    //deviceId
    var deviceId: String? = ""
    //systemVersion
    var systemVersionDisplay= ""
        private set
    //阿里云keyId
    var accessKeyId:String?=""
        private set
    var secretKeyId:String?=""
        private set
    //TRACK文件配置内容
    var dataTrack: DataTrackBean ?=null
        private set
    //页面获取的宽和高
    var screenWidth : Int ?  = null
        private set
    var screenHeight :Int?= null
        private set

    var debug :Boolean?=false


    /**
     * Off by default; only setOpenHookBi changes it, and apply reads it, so the setter must run
     * before apply.
     */
    private var  openHookBi :Boolean ?=false
    //由工具提供--------------------------------end


    //收集ActivityPage 数据
    var pageMap: HashMap<String, String> = HashMap()

    /**
     * context and projectName must already be set. GSConstants.p is assigned before
     * analysisTrackData because that method parses only while GSConstants.p is non-null.
     */
    fun apply(){
        screenWidth=Util.getScreenWidth(context)
        screenHeight=Util.getScreenHeight(context)
        systemVersionDisplay=Build.DISPLAY
        SLSDatabaseManager.getInstance().setupDB(context)
        openHookBi()
        GSConstants.p=this
        analysisTrackData("dataTrack.json")
    }


    /**
     * 加载JSON文件
     */
    @Suppress("DEPRECATION")
    private fun analysisTrackData(fileName:String) {
            context?.let {
                try {
                //读取文本到内存
                val input = it.assets.open(fileName)
                val size = input.available()
                val buffer = ByteArray(size)
                input.read(buffer)
                input.close()

                val text = String(buffer, Charset.forName("utf-8"))
                    // If GSConstants.p is null, nothing is parsed and dataTrack keeps its previous
                    // value. Parsing goes through the analysisDataTrack of the instance held
                    // there.
                    if (GSConstants.p != null){
                        dataTrack =GSConstants.p?.analysisDataTrack?.jsonToObject(text, DataTrackBean::class.java)
                        if(dataTrack==null){
                            throw RuntimeException("LogParams dataTrack == null")
                        }
                        if (dataTrack?.list==null||dataTrack?.list?.isEmpty()==true){
                            throw RuntimeException("LogParams dataTrack?.list == null || dataTrack?.list?.size == 0")
                        }
                        Util.d("LogParams --> versionCode ${dataTrack?.versionCode}")
                        Util.d("LogParams --> pd ${dataTrack?.pd}")
                        Util.d("LogParams --> size ${dataTrack?.list?.size}")
                        Util.d("LogParams --> text $text")

                        // The file's pd must equal projectName.projectName(). For example, pd
                        // "shop" with project "shop" passes; any other value throws, including a
                        // non-null pd when projectName is null.
                        if (dataTrack?.pd!=projectName?.projectName()){
                            throw RuntimeException("LogParams pd != projectName 请检查文件与project")
                        }
                        //组装pageType、clickType 方便使用 --Start
                        val pageList=ArrayList<DataTrackList>()
                        val clickList=ArrayList<DataTrackList>()
                        pageMap.clear()
                        // Each entry is copied into a new DataTrackList and sorted by type. "page"
                        // entries go to pageList and pageMap, "click" entries go to clickList, and
                        // entries of any other type are dropped.
                        for(i in 0 until dataTrack?.list!!.size){
                            val dataTrackList =dataTrack?.list!![i]
                            val trackList=DataTrackList()
                            trackList.codeTag=dataTrackList.codeTag
                            trackList.common=dataTrackList.common
                            trackList.extension=dataTrackList.extension
                            trackList.keyId=dataTrackList.keyId
                            trackList.keyName=dataTrackList.keyName
                            trackList.pageId=dataTrackList.pageId
                            trackList.pageName=dataTrackList.pageName
                            trackList.type=dataTrackList.type
                            if (dataTrackList.type=="page"){
                                pageList.add(trackList)
                                // Maps codeTag to pageId for the mUrl lookup; a later entry with
                                // the same codeTag overwrites an earlier one. pageMap is cleared
                                // before each load, so only entries of the current config stay.
                                pageMap[dataTrackList.codeTag]=dataTrackList.pageId
                            }
                            if (dataTrackList.type=="click"){
                                clickList.add(trackList)
                            }
                        }
                        dataTrack?.let{ dataTrack->
                            dataTrack.page = pageList
                        }
                        dataTrack?.let { dataTrack->
                            dataTrack.click = clickList
                        }
                        // After the split, the raw list is emptied and nulled, so later code must
                        // read dataTrack.page and dataTrack.click. Loading again re-reads the
                        // file.
                        dataTrack?.list!!.clear()
                        dataTrack?.list = null//释放不再使用的内存
                        //组装pageType、clickType 方便使用 --end
                    }
            }catch (e:IOException){
                Util.d("LogParams --> Exception $e")
                throw RuntimeException("LogParams 读取dataTrack.json文件出错，请检查App assets下面是否存在dataTrack.json ,如若不存在请前往amc平台进行下载")
            }
        }
    }

    /**
     * Runs a named asset through the same checks, replacing dataTrack and rebuilding pageMap.
     */
    fun reLoadTrackData(fileName: String){
        analysisTrackData(fileName)
    }


    /**
     * 绑定Activity生命周期，在onActivityResumed时收集页面日志
     */
    private fun openHookBi() {
        // Registration needs the flag to be true and context to be an Application; otherwise no
        // page logs are collected on resume.
        if (openHookBi==true){
            context?.let {
                if (it is Application){
                    Util.d("LogParams-->hook绑定成功")
                    it.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                        override fun onActivityStarted(activity: Activity) {}
                        override fun onActivityResumed(activity: Activity) {
                            // Read by reflection from the activity's class or any superclass; it
                            // is null when no class declares mUrl.
                            val mUrl=getFieldObject(activity,"mUrl");
                            if (mUrl is String){
                                Util.d("LogParams ==${activity.javaClass?.simpleName}mUrl${mUrl}")
                                // Keeps the text after the last '/': "app/pages/home" gives
                                // "home". With no '/', lastIndexOf returns -1 and the whole string
                                // is kept.
                                val mUrlV=mUrl.substring(mUrl.lastIndexOf('/')+1)
                                // When mUrl is a String, logging happens only for IMarkedmUrl
                                // activities whose key is in pageMap. The class-name lookup is not
                                // tried in that case.
                                if (activity is IMarkedmUrl){
                                    if (pageMap.containsKey(mUrlV)){
                                        managePageIdAndSend(pageMap[mUrlV] ?:"")
                                        Util.d("LogParams onActivityResumed=containsKey=mUrl:$mUrlV+pad:${pageMap[mUrlV]}")
                                    }
                                }
                            }else{
                                // Runs when mUrl is absent or not a String; the simple class name
                                // is matched against the codeTag of page entries.
                                collectPageLog(activity.javaClass?.simpleName ?:"")
                                Util.d("LogParams onActivityResumed=containsKey=javaClass:$activity?.javaClass?.simpleName+mUrl:${mUrl}")
                            }
                        }
                        override fun onActivityPaused(activity: Activity) {}
                        override fun onActivityStopped(activity: Activity) {}
                        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                        override fun onActivityDestroyed(activity: Activity) {}
                    })
                }
            }
        }
    }
    /**
     * 收集页面日志
     */
    private fun collectPageLog(codeTag : String){
        if (GSConstants.p !=null){
            dataTrack?.let { dataTrack->
                for (i in dataTrack.page?.indices!!){
                    // The first page entry with a matching codeTag wins, and the search stops
                    // there.
                    if (codeTag == dataTrack.page!![i].codeTag){
                        managePageIdAndSend(dataTrack.page!![i].pageId)
                        return
                    }
                }
            }
        }
    }

    /**
     * currPad is set before the comparison. It returns true, without logging, when the page is
     * unchanged, and false after a log. Example: previous "p1", resume "p2" logs (p2, p1) and
     * previousRefer becomes "p2"; resuming "p2" again returns true.
     */
    private fun managePageIdAndSend(pageId: String):Boolean {
        currPad=pageId
        //如果请求的是同一个页面
        if (currPad==previousRefer){
            return true
        }
        Util.d("LogParams pad  = $currPad :mRefer = $previousRefer");
        //收集页面日志
        GSLogUtil.collectPageLog(currPad,previousRefer)
        //记录上一个页面Id
        previousRefer=currPad
        return false
    }


    //设置当前页面，同时作为上一个页面
     fun setCurrRefer(currRefer: String?) {
         // Setting both to the same value means the next managePageIdAndSend with this id counts
         // as the same page. A different id logs this value as the referrer.
         this.currPad=currRefer;
         previousRefer=this.currPad;
    }

    fun getCurrRefer(): String? = currPad

    fun setOpenHookBi(openHookBi: Boolean?){
        this.openHookBi=openHookBi
    }

    fun setKeyId(accessKeyId: String?,secretKeyId:String?){
        this.accessKeyId=accessKeyId
        this.secretKeyId=secretKeyId
    }

    fun  getDeviceLanguage()= Util.getDeviceLanguage(context)

    fun getDeviceNetWorkStatus()= Util.getDeviceNetWorkStatus(context)

    /**
     * A null object gives null; otherwise the lookup uses the object's runtime class.
     */
    fun getFieldObject(`object`: Any?, fieldName: String): Any? {
        return if (`object` == null) {
            null
        } else getFieldObject(`object`.javaClass, `object`, fieldName)
    }
    /**
     * 获取该类的字段，会通过递归，获取父类里有相同字段
     * 如果一直没获取到就返回null
     *
     * @param object
     * @param fieldName   字段名
     */
    fun getDeclaredField(`object`: Any?, fieldName: String): Field? {
        if (`object` == null) {
            return null
        }
        var clazz: Class<*>? = `object`.javaClass
        // Each class's own declared fields, of any visibility, are tried before its superclass.
        // The walk stops at Any (java.lang.Object) and then returns null.
        while (clazz != Any::class.java) {
            try {
                return clazz!!.getDeclaredField(fieldName)
            } catch (ignore: Exception) {
            }
            clazz = clazz!!.superclass
        }
        return null
    }

    /**
     * Makes the field accessible and reads it. Any reflection failure is printed and yields null,
     * so a missing field and a null value look the same to callers.
     */
    fun getFieldObject(clazz: Class<*>, `object`: Any?, fieldName: String): Any? {
        try {
            val field: Field? = getDeclaredField(`object`, fieldName)
            field?.setAccessible(true)
            return field?.get(`object`)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
