package com.callerex.gsl.gsl_saas.live.bean

/** Body of the student's camera/microphone signal to the teacher (1012111 video, 1012112 audio): 0 = may open, 1 = closed. */
class UserControlSignal(var state: Int)
