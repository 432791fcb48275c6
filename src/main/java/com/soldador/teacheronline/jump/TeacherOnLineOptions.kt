package com.soldador.teacheronline.jump

import android.app.Activity
import android.net.Uri
import com.callerex.feibo.VCHelper
import com.dalnora.builder.GSConstants
import com.brararel.util.SchemeDispatcher
import org.json.JSONException
import org.json.JSONObject

/**
 * 老师类跳转相关配置
 */
class TeacherOnLineOptions {
    internal var pad: String? = ""
    internal var activity:Activity?=null
    internal var vcHelper:VCHelper?=null

    companion object{
        /**
         * Created on first getInstance() call. The JvmName keeps the property's generated getter
         * from clashing with getInstance() on the JVM.
         */
        @get:JvmName("instanceOf") private val instance:TeacherOnLineOptions by lazy {
            TeacherOnLineOptions()
        }
        fun getInstance()=instance
    }

    fun with(activity: Activity?):TeacherOnLineOptions{
        this.activity = activity
        // Each with() call replaces the helper with a new one tied to that activity.
        vcHelper = VCHelper(activity)
        return this
    }
    fun pad(pad:String?):TeacherOnLineOptions{
        this.pad = pad
        // The refer value reaches GSConstants only when p is non-null; otherwise it is only stored
        // here.
        GSConstants.p?.setCurrRefer(pad)
        return this
    }
    @Throws(JSONException::class)
    fun start(jumpDoMainActivityBuilder: JumpDoMainActivityBuilder?) {
        val param = JSONObject()
        // A null builder or options yields a null value, which org.json treats as removing the
        // key, so userId is left out of param.
        param.put("userId", jumpDoMainActivityBuilder?.options?.userId)
        SchemeDispatcher.jumpPage(activity,String.format("axx://rnPage?url=%s&param=%s", "teacherIndex", param.toString()))
    }

    @Throws(JSONException::class)
    fun start(jumpDoMainActivityBuilder: JumpDoAppointClassBuilder?) {
        val param = JSONObject()
        param.put("studentId", jumpDoMainActivityBuilder?.options?.userId)
        param.put("classId", jumpDoMainActivityBuilder?.options?.classId)
        param.put("appointType", jumpDoMainActivityBuilder?.options?.appointType)
        param.put("appointTimeStamp", jumpDoMainActivityBuilder?.options?.appointTimeStamp)
        SchemeDispatcher.jumpPage(activity,String.format("axx://rnPage?url=%s&param=%s", "TeacherAppointTeacher", param.toString()))
    }


    fun start(jumpDoShowPPTBuilder: JumpDoShowPPTBuilder) {
        // Only the web url is Uri-encoded. gold is formatted with %d, which needs an integer
        // value.
        SchemeDispatcher.jumpPage(activity,String.format("axx://showPPT?webUrl=%s&classId=%s&lessonId=%s&gold=%d",
            Uri.encode(jumpDoShowPPTBuilder.options.url),
            jumpDoShowPPTBuilder.options.classId,
            jumpDoShowPPTBuilder.options.lessonId,
            jumpDoShowPPTBuilder.options.gold))
    }


    fun start(jumpDoEnterRoomBuilder: JumpDoEnterRoomBuilder) {
          // Explicit params go to enterRoom; without them, joinRoom is called with the stored
          // activity.
          if(jumpDoEnterRoomBuilder.options.params!=null){
              vcHelper?.enterRoom(jumpDoEnterRoomBuilder.options.params)
          }else{
              vcHelper?.joinRoom(activity)
          }
    }

    fun start(jumpDoPlayBackBuilder: JumpDoPlayBackBuilder) {
        // lessonId is passed under the jcId query key; a replay without a play type leaves playType out.
        // The url comes encoded by its caller (teacherOnlinePlayback); the title is encoded here.
        SchemeDispatcher.jumpPage(activity,String.format("axx://playBack?vUrl=%s&title=%s&classId=%s&jcId=%s",
            jumpDoPlayBackBuilder.options.url,
            Uri.encode(jumpDoPlayBackBuilder.options.title),
            jumpDoPlayBackBuilder.options.classId,
            jumpDoPlayBackBuilder.options.lessonId) +
            (jumpDoPlayBackBuilder.options.playType?.let { "&playType=$it" } ?: ""))
    }
}
