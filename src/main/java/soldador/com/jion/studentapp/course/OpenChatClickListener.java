/*
 * On click, opens a chat tagged "classList" with the list activity's current grade and title
 * texts.
 */
package soldador.com.jion.studentapp.course;

import android.view.View;

import com.soldador.base.utils.qiyu.QiYvUtil;
import com.rennoria.sdk.agent.engine.external.MethodInfo;

import kotlin.Pair;

class OpenChatClickListener implements View.OnClickListener {

    private final NewCourseListActivity activity;

    OpenChatClickListener(NewCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        MethodInfo.onClickEventEnter(v, NewCourseListActivity.class);

        // Reads both texts on each click, so later title changes are picked up. The activity's
        // views must still be bound, because unbind() sets them to null.
        QiYvUtil.openChat("classList",
                new Pair<>("browseGrade", activity.tvGradeTitle.getText().toString()),
                new Pair<>("title", activity.titleTv.getText().toString()));

        MethodInfo.onClickEventEnd();

    }
}
