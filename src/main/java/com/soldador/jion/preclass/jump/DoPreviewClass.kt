package com.soldador.jion.preclass.jump

/**
 * What PreviewClassOptions hands the preview-class page (set through JumpDoPreviewClassBuilder).
 */
class DoPreviewClass {
    var studentCode: String? = null
    var classCode: String? = null
    var lessonId: Int? = null
    var lessonNo: Int? = null
    var lessonName: String? = null
    var taskDetails: String? = null
}
