/*
 * Carries the values that pick a class segment: subject, class type code, class code, starting
 * lesson number and lesson count. Every method only reads or writes its field; the strings are
 * null and LessonNum is 0 until set.
 */
package soldador.com.jion.studentapp.bean;

public class GSShoppingDivClassUP {
	private String Subject;
	private String ClassTypeCode;
	private String ClassCode;
	private String StartLessonNo;
	private int LessonNum;

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	/**
	 * Returns null as stored, unlike GSShoppingDivClass.getClassTypeCode, which turns null into an
	 * empty string.
	 */
	public String getClassTypeCode() {
		return ClassTypeCode;
	}

	public void setClassTypeCode(String classTypeCode) {
		ClassTypeCode = classTypeCode;
	}

	public String getClassCode() {
		return ClassCode;
	}

	public void setClassCode(String classCode) {
		ClassCode = classCode;
	}

	public String getStartLessonNo() {
		return StartLessonNo;
	}

	public void setStartLessonNo(String startLessonNo) {
		StartLessonNo = startLessonNo;
	}

	public int getLessonNum() {
		return LessonNum;
	}

	public void setLessonNum(int lessonNum) {
		LessonNum = lessonNum;
	}

}
