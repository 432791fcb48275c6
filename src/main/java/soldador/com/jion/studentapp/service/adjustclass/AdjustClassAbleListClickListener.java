package soldador.com.jion.studentapp.service.adjustclass;

import soldador.com.jion.studentapp.bean.GSCourse;

/**
 * Callback that receives the course whose confirm button was tapped in the able list.
 */
public interface AdjustClassAbleListClickListener {
    void onAdjustClass(GSCourse course);
}
