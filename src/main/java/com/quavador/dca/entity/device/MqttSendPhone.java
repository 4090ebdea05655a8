/*
 * Message body made of a header and a data part that carries one phone number. Both parts are
 * static nested classes, so each can be built without an MqttSendPhone instance. The outer
 * toString calls the nested ones, giving a single readable line for logging.
 */
package com.quavador.dca.entity.device;

public class MqttSendPhone {

    private HeaderBean header;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public HeaderBean getHeader() {
        return header;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    @Override
    public String toString() {
        return "MqttSendPhone{" +
                "header=" + header +
                ", data=" + data +
                '}';
    }

    public static class HeaderBean {

        private int protocol;
        private String message;
        private String type;
        private String apiKey;
        private String id;

        /**
         * Declaring the five-argument constructor removes Java's implicit default one, so this
         * empty constructor is what keeps new HeaderBean() and setter-based construction
         * available.
         */
        public HeaderBean() {
        }

        /**
         * Four String parameters follow protocol, in the order message, type, apiKey, id. Swapping
         * any two still compiles, so callers must keep that order, e.g. new HeaderBean(1, msg,
         * type, key, id).
         */
        public HeaderBean(int protocol, String message, String type, String apiKey, String id) {
            this.protocol = protocol;
            this.message = message;
            this.type = type;
            this.apiKey = apiKey;
            this.id = id;
        }

        public String getApiKey() {
            return apiKey;
        }

        public String getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public int getProtocol() {
            return protocol;
        }

        public String getType() {
            return type;
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setProtocol(int protocol) {
            this.protocol = protocol;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "HeaderBean{" +
                    "protocol=" + protocol +
                    ", message='" + message + '\'' +
                    ", type='" + type + '\'' +
                    ", apiKey='" + apiKey + '\'' +
                    ", id='" + id + '\'' +
                    '}';
        }
    }

    public static class DataBean {

        private String phone;

        /**
         * Kept explicit for the same reason as HeaderBean's empty constructor, since otherwise the
         * one-argument form below would be the only constructor.
         */
        public DataBean() {
        }

        public DataBean(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        @Override
        public String toString() {
            // Output is labelled HifiDataBean, so log lines show that name rather than DataBean.
            return "HifiDataBean{" +
                    "phone='" + phone + '\'' +
                    '}';
        }
    }
}
