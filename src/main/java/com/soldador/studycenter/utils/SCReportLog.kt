package com.soldador.studycenter.utils

/** The study centre's log reporter: the online modules' ReportLog under the name this module uses. */
typealias SCReportLog = com.soldador.axxolcomm.utils.ReportLog
