/*
 * Holds profile values: location strings, nickname, head image URL, the OpenId and UnionId
 * strings, sex, a privilege list, a separate avatarUrl and a nested GSStudentInfoPackage. Every
 * accessor reads or writes one field directly, with no checks. Because the class is Serializable,
 * writing it with Java serialization also needs GSStudentInfoPackage to be serializable. The
 * ArrayList and the strings already are.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GSWXLogin implements Serializable {

    private String City;
    private String Country;
    /**
     * HeadImgUrl and avatarUrl are separate fields with their own accessors, so setting one never
     * updates the other.
     */
    private String HeadImgUrl;
    private String NickName;
    private String OpenId;
    private String Province;
    private String Sex;
    private String UnionId;

    private GSStudentInfoPackage LoginInfo;
    private String avatarUrl;  //头像地址
    /**
     * getPrivilege returns the stored list itself, so a caller adding to it changes this object.
     * It stays null until setPrivilege is called.
     */
    private ArrayList<String> Privilege;

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = openId;
    }

    public ArrayList<String> getPrivilege() {
        return Privilege;
    }

    public void setPrivilege(ArrayList<String> privilege) {
        Privilege = privilege;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getUnionId() {
        return UnionId;
    }

    public void setUnionId(String unionId) {
        UnionId = unionId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }


    public GSStudentInfoPackage getLoginInfo() {
        return LoginInfo;
    }

    public void setLoginInfo(GSStudentInfoPackage loginInfo) {
        LoginInfo = loginInfo;
    }
}
