package soldador.com.jion.studentapp.study_report

import com.soldador.study.entity.Item

import soldador.com.jion.util.adapter.BaseAdapter

/**
 * The binder type is fixed here, and the activity depends on this when it uses getBinder() as an
 * AddressVerticalViewBinder.
 */
class StudentReportAdapter(items: MutableList<Item>) :
    BaseAdapter<Item, AddressVerticalViewBinder>(items)
