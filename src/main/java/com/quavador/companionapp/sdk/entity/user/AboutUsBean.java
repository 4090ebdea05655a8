/*
 * Carries a set of entries, nine typed as Object and one shopLink string, each stored and returned
 * unchanged by its own getter and setter. Nothing validates, converts or copies the values, and
 * every field stays null until its setter is called.
 */
package com.quavador.companionapp.sdk.entity.user;

public class AboutUsBean {

    /**
     * The nine Object-typed fields enforce no type, so any reader must check and cast whatever
     * value was stored before using it.
     */
    private Object hardwareInformation;
    private Object useGuide;
    private Object secrecyProtocol;
    private Object userProtocol;
    private Object commonProblem;
    private Object contactUs;
    private Object serviceProtocol;
    private Object companyProcurement;
    private Object adCooperation;
    /**
     * The only entry with a concrete type; like the rest it is null until set.
     */
    private String shopLink;

    /**
     * Getters hand back the stored reference itself, so a mutable object kept here is shared with
     * every caller that reads it.
     */
    public Object getHardwareInformation() {
        return hardwareInformation;
    }

    public void setHardwareInformation(Object hardwareInformation) {
        this.hardwareInformation = hardwareInformation;
    }

    public Object getUseGuide() {
        return useGuide;
    }

    public void setUseGuide(Object useGuide) {
        this.useGuide = useGuide;
    }

    public Object getSecrecyProtocol() {
        return secrecyProtocol;
    }

    public void setSecrecyProtocol(Object secrecyProtocol) {
        this.secrecyProtocol = secrecyProtocol;
    }

    public Object getUserProtocol() {
        return userProtocol;
    }

    public void setUserProtocol(Object userProtocol) {
        this.userProtocol = userProtocol;
    }

    public Object getCommonProblem() {
        return commonProblem;
    }

    public void setCommonProblem(Object commonProblem) {
        this.commonProblem = commonProblem;
    }

    public Object getContactUs() {
        return contactUs;
    }

    public void setContactUs(Object contactUs) {
        this.contactUs = contactUs;
    }

    public Object getServiceProtocol() {
        return serviceProtocol;
    }

    public void setServiceProtocol(Object serviceProtocol) {
        this.serviceProtocol = serviceProtocol;
    }

    public Object getCompanyProcurement() {
        return companyProcurement;
    }

    public void setCompanyProcurement(Object companyProcurement) {
        this.companyProcurement = companyProcurement;
    }

    public Object getAdCooperation() {
        return adCooperation;
    }

    public void setAdCooperation(Object adCooperation) {
        this.adCooperation = adCooperation;
    }

    public String getShopLink() {
        return shopLink;
    }

    public void setShopLink(String shopLink) {
        this.shopLink = shopLink;
    }

}
