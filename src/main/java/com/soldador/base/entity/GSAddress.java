/*
 * Holds one address as plain serializable fields: province, city and area names, each with a
 * separate id, plus the detail line, contact name and number, the address id, a default flag and a
 * selection flag. No setter validates or derives anything, so callers must keep each name in step
 * with its id.
 */
package com.soldador.base.entity;

import java.io.Serializable;

/**
 * 文件描述：地址信息
 */

public class GSAddress implements Serializable {
    private String Address; // 地址详情
    private String Area; // 城镇
    private String City; // 城市
    private String ContactNumber; //联系号码
    private String Contacts; //联系人
    private String Id; //地址Id
    /**
     * Starts true, so a newly built address counts as the default until setDefault or setIsDefault
     * passes false.
     */
    private boolean IsDefault = true; //是否为默认地址
    private String AreaId; //Area ID 区
    private String CityId; // 市
    private String Province; //省
    /**
     * Province id, paired with the Province name above but set separately through setProvinceId.
     */
    private String ProvinceId; //省
    /**
     * Starts false; isChoose reads it and only setChoose writes it.
     */
    private boolean isChoose = false;




    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }


    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getContacts() {
        return Contacts;
    }

    public void setContacts(String contacts) {
        Contacts = contacts;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public boolean isDefault() {
        return IsDefault;
    }

    /**
     * setDefault and setIsDefault both write IsDefault, so either setter works and whichever runs
     * last wins.
     */
    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public void setIsDefault(boolean isDefault) {
        IsDefault = isDefault;
    }



    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }
}
