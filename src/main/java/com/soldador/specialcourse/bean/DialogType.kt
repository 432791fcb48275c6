package com.soldador.specialcourse.bean

/**
 * The dialogs of the answer page (zhuantike.html): first the dialog's name, second the type the
 * page's showDialog is called with.
 */
object DialogType {
    val blank = Pair("空白", "blank")
    val dati = Pair("答题", "dati")
    val confirm = Pair("确认退出", "confirm")
    val result_over = Pair("学完报告", "result_over")
    val result_not_over = Pair("未学完报告", "result_not_over")
    val result_report = Pair("个人报告", "result_report")
}
