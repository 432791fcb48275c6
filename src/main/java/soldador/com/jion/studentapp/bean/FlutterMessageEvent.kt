package soldador.com.jion.studentapp.bean

/**
 * Flutter 页面（滑块验证）完成后发出的事件
 */
class FlutterMessageEvent
