/*
 * Serializable teacher record with four strings: a code, a name, a head picture and a role, each
 * copied in and out by plain accessors.
 */
package com.soldador.study.entity;

import java.io.Serializable;

public class TeacherEntity implements Serializable{
    private String Code;
    private String Name;
    private String HeadPic;
    /**
     * Role is a free string; the class places no limit on which values it may hold.
     */
    private String Role;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    @Override
    public String toString() {
        return "TeacherEntity{" +
                "Code='" + Code + '\'' +
                ", Name='" + Name + '\'' +
                ", HeadPic='" + HeadPic + '\'' +
                ", Role='" + Role + '\'' +
                '}';
    }
}
