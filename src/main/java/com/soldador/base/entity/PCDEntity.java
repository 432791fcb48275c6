package com.soldador.base.entity;

import java.util.List;

/**
 * A province, city or district of the address picker: its name and number, with the cities of a
 * province and the districts of a city.
 */
public class PCDEntity {
    private String name;
    private String num;
    private List<PCDEntity> cityList;
    private List<PCDEntity> districtList;

    public PCDEntity() {
    }

    public PCDEntity(String name, String num) {
        this.name = name;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<PCDEntity> getCityList() {
        return cityList;
    }

    public void setCityList(List<PCDEntity> cityList) {
        this.cityList = cityList;
    }

    public List<PCDEntity> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<PCDEntity> districtList) {
        this.districtList = districtList;
    }
}
