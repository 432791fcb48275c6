/*
 * Bundles an id, a token, a refresh token and a list of GSStudentInfoEntity users; unlike most of
 * the types beside it, it does not implement Serializable.
 */
package com.soldador.study.entity;

import java.util.List;

public class GSStudentInfoParEntity {

    private String GsId;
    private String Token;
    private String RefreshToken;
    /**
     * getUsers returns this list itself, so changes made through it affect this object.
     */
    private List<GSStudentInfoEntity> Users;

    public String getGsId() {
        return GsId;
    }

    public void setGsId(String value) {
        this.GsId = value;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String value) {
        this.Token = value;
    }

    public String getRefreshToken() {
        return RefreshToken;
    }

    public void setRefreshToken(String value) {
        this.RefreshToken = value;
    }

    public List<GSStudentInfoEntity> getUsers() {
        return Users;
    }

    public void setUsers(List<GSStudentInfoEntity> value) {
        this.Users = value;
    }
}
