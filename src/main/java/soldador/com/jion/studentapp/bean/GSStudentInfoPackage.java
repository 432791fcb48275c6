/*
 * Bundles an account lookup result: two status flags, an id, a passport switch, two token strings
 * and the list of students. Each accessor reads or writes one field, and toString prints them all.
 * Defaults matter here: OpenPassport starts true and both tokens start as empty strings rather
 * than null, while the flags start false and GsId and Students start null. It is Serializable;
 * writing it with Java serialization also requires every GSStudentInfo in the list to be
 * serializable, or the write fails with NotSerializableException.
 */
package soldador.com.jion.studentapp.bean;

import com.soldador.base.entity.GSStudentInfo;

import java.io.Serializable;
import java.util.List;

public class GSStudentInfoPackage implements Serializable {

	private boolean ExistDifferentPwd;

	private boolean AiXueXiSuccess;

	/**
	 * The boolean getters here use the get prefix rather than is; they still just return the
	 * field.
	 */
	public boolean getAiXueXiSuccess() {
		return AiXueXiSuccess;
	}

	public void setAiXueXiSuccess(boolean AiXueXiSuccess) {
		this.AiXueXiSuccess = AiXueXiSuccess;
	}
	
	public boolean getExistDifferentPwd() {
		return ExistDifferentPwd;
	}

	public void setExistDifferentPwd(boolean ExistDifferentPwd) {
		this.ExistDifferentPwd = ExistDifferentPwd;
	}

	private String GsId;

	/**
	 * Starts true, so a new package reports the passport as open until setOpenPassport(false).
	 */
	private boolean OpenPassport = true;

	/**
	 * Both tokens start non-null, so reading them before any set gives a string; a setter can
	 * still store null.
	 */
	private String PRefreshToken = "";

	private String PToken = "";

	public String getGsId() {
		return GsId;
	}

	public void setGsId(String gsId) {
		GsId = gsId;
	}

	public boolean isOpenPassport() {
		return OpenPassport;
	}

	public void setOpenPassport(boolean openPassport) {
		OpenPassport = openPassport;
	}

	public String getPRefreshToken() {
		return PRefreshToken;
	}

	public void setPRefreshToken(String pRefreshToken) {
		PRefreshToken = pRefreshToken;
	}

	public String getPToken() {
		return PToken;
	}

	public void setPToken(String pToken) {
		PToken = pToken;
	}

	/**
	 * Null until setStudents runs; the getter returns the stored list itself.
	 */
	private List<GSStudentInfo> Students;

	public List<GSStudentInfo> getStudents() {
		return Students;
	}

	public void setStudents(List<GSStudentInfo> students) {
		Students = students;
	}

	@Override
	public String toString() {
		// Students is printed through the list's own toString, which calls toString on each
		// GSStudentInfo, so the output depends on that class.
		return "GSStudentInfoPackage{" +
				"AiXueXiSuccess=" + AiXueXiSuccess +
				", ExistDifferentPwd=" + ExistDifferentPwd +
				", GsId='" + GsId + '\'' +
				", OpenPassport=" + OpenPassport +
				", PRefreshToken='" + PRefreshToken + '\'' +
				", PToken='" + PToken + '\'' +
				", Students=" + Students +
				'}';
	}
}
