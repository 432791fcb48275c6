package com.callerex.gsl.saas.bean

/** Body of a recorded interaction signal (1010201): which kind of interaction it was. */
class InteractBean {
    var interactType: Long = 0
}
