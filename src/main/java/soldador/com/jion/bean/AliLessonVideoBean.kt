package soldador.com.jion.bean

//回放数据
data class AliLessonVideoBean(
    var duration: Double? = 0.0,  //视频时长
    val path: String? = "", //内部课回放路径
    val mp4: String? = "", //阿里视频路径
)
