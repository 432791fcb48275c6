/*
 * Models one evaluation of a student: the writer's name and icon, a star rating, tags, creation
 * time, a header and the opinion text. An advice can hold two further GSAdvice objects, Evaluation
 * and AdditionalEvaluation, so entries nest and the data decides how deep they go.
 */
package soldador.com.jion.studentapp.bean;

import com.soldador.base.utils.StringUtils;

import java.util.List;

public class GSAdvice {
	private List<String> Tags;
	private String Name;  //帐号名：备注名或者教学助理姓名、主讲老师姓名
	private GSAdvice AdditionalEvaluation;
	/**
	 * Stars is a String, so a rating such as 3 must be parsed before it can be compared with the
	 * levels listed in the field comment.
	 */
	private String Stars; // 评级：不理想（1级）、满意（2-3级）、超出预期（4级）
	private String Icon; //头像：家长或教学助理或主讲老师的头像
	private GSAdvice Evaluation;
	/**
	 * CreatedOn is kept as text here, not as a Date like the class-change types use.
	 */
	private String CreatedOn;
	private String Header;  // 不同评价时间的标题： 1: 试听课程之后、 2-4: “第xx课次评价”，取第5课次给出“结课评价”、 5-50：取第17、18、19、20课次给出“学期评价”、 Org无值
	private String Opinion;

	public String getIcon() {
	return this.Icon;
}

	public void setIcon(String Icon) {
	this.Icon = Icon;
}

	public String getName() {
	return this.Name;
}

	public void setName(String Name) {
	this.Name = Name;
}

	public String getHeader() {
	return this.Header;
}

	public void setHeader(String Header) {
	this.Header = Header;
}

	public String getCreatedOn() {
	return this.CreatedOn;
}

	public void setCreatedOn(String CreatedOn) {
	this.CreatedOn = CreatedOn;
}

	public String getStars() {
	return this.Stars;
}

	public void setStars(String Stars) {
	this.Stars = Stars;
}

	public String getOpinion() {
	return this.Opinion;
}

	public void setOpinion(String Opinion) {
	// setOpinion is the only setter that transforms its input. The text passes through
	// StringUtils.INSTANCE.replaceBlank before it is stored, so getOpinion returns the processed
	// text, not the raw value.
	this.Opinion = StringUtils.INSTANCE.replaceBlank(Opinion); // 起到把 /n, /t 等去掉的作用
}

	public List<String> getTags() {
	return this.Tags;
}

	public void setTags(List<String> Tags) {
	this.Tags = Tags;
}

	public GSAdvice getEvaluation() {
	return this.Evaluation;
}

	public void setEvaluation(GSAdvice Evaluation) {
	this.Evaluation = Evaluation;
}

	public GSAdvice getAdditionalEvaluation() {
	return this.AdditionalEvaluation;
}

	public void setAdditionalEvaluation(GSAdvice AdditionalEvaluation) {
	this.AdditionalEvaluation = AdditionalEvaluation;
}


}
