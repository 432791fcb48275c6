/*
 * Holds one external account linked to a student as three strings (Type, UnionId and NickName)
 * with plain unchecked accessors; GSStudentInfo keeps a list of these in ExternalAccounts.
 */
package com.soldador.base.entity;

import java.io.Serializable;

public class GSStudentExternal implements Serializable{

    private String Type;
    private String UnionId;
    private String NickName;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getUnionId() {
        return UnionId;
    }

    public void setUnionId(String unionId) {
        UnionId = unionId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }
}
