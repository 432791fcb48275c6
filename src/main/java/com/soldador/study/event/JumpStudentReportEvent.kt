package com.soldador.study.event

/**
 * 跳转教务端学生报告
 */
class JumpStudentReportEvent(val classCode: String)
