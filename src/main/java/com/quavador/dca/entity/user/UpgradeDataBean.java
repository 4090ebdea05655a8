/*
 * Carries one upgrade record: ids, name, company, version, download URL, salt, change notes,
 * creator, creation time and product type, with compulsory, system and status held as ints. Every
 * field is a plain value set and read through its accessor, with no parsing or checks. toString
 * prints all fifteen fields.
 */
package com.quavador.dca.entity.user;

public class UpgradeDataBean {
    /**
     * created_time is kept as raw text. Nothing here parses it or checks its format, so any date
     * handling belongs to the caller.
     */
    private String created_time;
    private String app_url;
    /**
     * salt is stored and returned as given, and toString includes it along with every other field.
     */
    private String salt;
    /**
     * version is a String, so String.compareTo orders versions lexically. For example,
     * "1.10".compareTo("1.9") is negative because '1' sorts before '9', which ranks 1.10 below
     * 1.9.
     */
    private String version;
    private String created_by;
    private String product_type_code;
    /**
     * compulsory, system and status are ints with no meaning fixed in this class. Any reading of
     * particular values, such as 0 against 1, is left to callers.
     */
    private int compulsory;
    private int system;
    private String product_type;
    private String change_notes;
    private String name;
    private String company;
    /**
     * id is an int and app_id is a separate String. They are independent fields, and nothing keeps
     * them in step.
     */
    private int id;
    private String app_id;
    private int status;

    public String getApp_id() {
        return app_id;
    }

    public String getApp_url() {
        return app_url;
    }

    public String getChange_notes() {
        return change_notes;
    }

    public String getCompany() {
        return company;
    }

    public int getCompulsory() {
        return compulsory;
    }

    public String getCreated_by() {
        return created_by;
    }

    public String getCreated_time() {
        return created_time;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getProduct_type_code() {
        return product_type_code;
    }

    public String getSalt() {
        return salt;
    }

    public int getStatus() {
        return status;
    }

    public int getSystem() {
        return system;
    }

    public String getVersion() {
        return version;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setChange_notes(String change_notes) {
        this.change_notes = change_notes;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompulsory(int compulsory) {
        this.compulsory = compulsory;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setProduct_type_code(String product_type_code) {
        this.product_type_code = product_type_code;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "UpgradeDataBean{" +
                "created_time='" + created_time + '\'' +
                ", app_url='" + app_url + '\'' +
                ", salt='" + salt + '\'' +
                ", version='" + version + '\'' +
                ", created_by='" + created_by + '\'' +
                ", product_type_code='" + product_type_code + '\'' +
                ", compulsory=" + compulsory +
                ", system=" + system +
                ", product_type='" + product_type + '\'' +
                ", change_notes='" + change_notes + '\'' +
                ", name='" + name + '\'' +
                ", company='" + company + '\'' +
                ", id=" + id +
                ", app_id='" + app_id + '\'' +
                ", status=" + status +
                '}';
    }
}
