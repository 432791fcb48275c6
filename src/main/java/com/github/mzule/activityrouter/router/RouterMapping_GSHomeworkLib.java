/*
 * Registers five homework route names with Routers, each with a fresh ExtraTypes whose transfer is
 * null and a null third argument. Keys and class names differ, for example doHomework opens
 * HomeWorkActivity and correctHomework opens HomeWorkCorrectActivity.
 */
package com.github.mzule.activityrouter.router;

import com.soldador.homework.activity.correct.HomeWorkCorrectActivity;
import com.soldador.homework.activity.homework.HomeWorkActivity;
import com.soldador.homework.activity.parsing.HomeWorkParsingActivity;
import com.soldador.homework.activity.parsing.HomeWorkParsingSingleActivity;
import com.soldador.homework.activity.result.HomeWorkResultActivity;

public final class RouterMapping_GSHomeworkLib {
  public static final void map() {
    ExtraTypes correctHomeworkTypes = new ExtraTypes();
    correctHomeworkTypes.setTransfer(null);
    Routers.map("correctHomework", HomeWorkCorrectActivity.class,null,correctHomeworkTypes);

    ExtraTypes doHomeworkTypes = new ExtraTypes();
    doHomeworkTypes.setTransfer(null);
    Routers.map("doHomework", HomeWorkActivity.class,null,doHomeworkTypes);

    ExtraTypes parsingHomeworkTypes = new ExtraTypes();
    parsingHomeworkTypes.setTransfer(null);
    Routers.map("parsingHomework", HomeWorkParsingActivity.class,null,parsingHomeworkTypes);

    // parsingHomework and parsingSingleHomework are separate keys bound to two different
    // activities, so the single-item parsing screen has its own route here.
    ExtraTypes parsingSingleHomeworkTypes = new ExtraTypes();
    parsingSingleHomeworkTypes.setTransfer(null);
    Routers.map("parsingSingleHomework", HomeWorkParsingSingleActivity.class,null,parsingSingleHomeworkTypes);

    ExtraTypes homeworkResultTypes = new ExtraTypes();
    homeworkResultTypes.setTransfer(null);
    Routers.map("homeworkResult", HomeWorkResultActivity.class,null,homeworkResultTypes);

  }
}
