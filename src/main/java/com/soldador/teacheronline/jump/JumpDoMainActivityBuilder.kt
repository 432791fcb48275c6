package com.soldador.teacheronline.jump

/**
 * What TeacherOnLineOptions needs to open 老师在线首页 (DoMainActivity); each setter returns this builder, so calls chain.
 */
class JumpDoMainActivityBuilder(val options: DoMainActivity = DoMainActivity()) {

    fun setUserId(userId: String?) = apply {
        options.userId = userId
    }
}

class DoMainActivity {
    var userId: String? = null
}
