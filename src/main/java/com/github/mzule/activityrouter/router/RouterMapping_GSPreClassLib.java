/*
 * Registers one route, preExercise, opening H5PreExerciseActivity with a fresh ExtraTypes whose
 * transfer is null.
 */
package com.github.mzule.activityrouter.router;

import com.soldador.preclass.activity.H5PreExerciseActivity;

public final class RouterMapping_GSPreClassLib {
  public static final void map() {
    ExtraTypes preExerciseTypes = new ExtraTypes();
    preExerciseTypes.setTransfer(null);
    Routers.map("preExercise", H5PreExerciseActivity.class,null,preExerciseTypes);

  }
}
