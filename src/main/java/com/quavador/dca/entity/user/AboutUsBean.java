/*
 * Groups nine entries typed as Object with a single shopLink string. Because those nine are
 * Object, callers must check or cast the runtime type before using one; the class itself does no
 * conversion. toString relies on each value's own toString.
 */
package com.quavador.dca.entity.user;

public class AboutUsBean {

    /**
     * Each Object field accepts any value, including null. What type actually arrives depends on
     * whoever fills the bean, and this class does not constrain it.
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
     * shopLink is the only field typed as String, and in toString it is the only one wrapped in
     * single quotes.
     */
    private String shopLink;

    public Object getAdCooperation() {
        return adCooperation;
    }

    public Object getCommonProblem() {
        return commonProblem;
    }

    public Object getCompanyProcurement() {
        return companyProcurement;
    }

    public Object getContactUs() {
        return contactUs;
    }

    public Object getHardwareInformation() {
        return hardwareInformation;
    }

    public Object getSecrecyProtocol() {
        return secrecyProtocol;
    }

    public Object getServiceProtocol() {
        return serviceProtocol;
    }

    public String getShopLink() {
        return shopLink;
    }

    public Object getUseGuide() {
        return useGuide;
    }

    public Object getUserProtocol() {
        return userProtocol;
    }

    public void setAdCooperation(Object adCooperation) {
        this.adCooperation = adCooperation;
    }

    public void setCommonProblem(Object commonProblem) {
        this.commonProblem = commonProblem;
    }

    public void setCompanyProcurement(Object companyProcurement) {
        this.companyProcurement = companyProcurement;
    }

    public void setContactUs(Object contactUs) {
        this.contactUs = contactUs;
    }

    public void setHardwareInformation(Object hardwareInformation) {
        this.hardwareInformation = hardwareInformation;
    }

    public void setSecrecyProtocol(Object secrecyProtocol) {
        this.secrecyProtocol = secrecyProtocol;
    }

    public void setServiceProtocol(Object serviceProtocol) {
        this.serviceProtocol = serviceProtocol;
    }

    public void setShopLink(String shopLink) {
        this.shopLink = shopLink;
    }

    public void setUseGuide(Object useGuide) {
        this.useGuide = useGuide;
    }

    public void setUserProtocol(Object userProtocol) {
        this.userProtocol = userProtocol;
    }

    /**
     * Object fields are joined with string concatenation, so a null prints as the word null and a
     * nested object prints with its own toString. For example, a List holding two strings appears
     * as [x, y].
     */
    @Override
    public String toString() {
        return "AboutUsBean{" +
                "hardwareInformation=" + hardwareInformation +
                ", useGuide=" + useGuide +
                ", secrecyProtocol=" + secrecyProtocol +
                ", userProtocol=" + userProtocol +
                ", commonProblem=" + commonProblem +
                ", contactUs=" + contactUs +
                ", serviceProtocol=" + serviceProtocol +
                ", companyProcurement=" + companyProcurement +
                ", adCooperation=" + adCooperation +
                ", shopLink='" + shopLink + '\'' +
                '}';
    }
}
