package soldador.com.jion.studentapp.bean

/**
 * 筛选条件项（名称、取值、是否选中）
 */
class FilterEntity {
    var name: String? = null
    var value: String? = null
    var isSelected: Boolean = false
}
