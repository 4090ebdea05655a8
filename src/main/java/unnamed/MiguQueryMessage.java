/*
 * Gson-serialized payload for the Migu info query published over MQTT. It holds a header with
 * protocol 1, message and type strings, an apiKey and a per-message id, plus a data block that
 * names the query. The field initializers are what is sent unless a setter changes them;
 * MiguManager sets only apiKey and id on a fresh header.
 */
package unnamed;

public class MiguQueryMessage {
    private MessageHeader header;
    private QueryData data;

    public MiguQueryMessage() {
        header = new MessageHeader();
        data = new QueryData();
    }

    public MessageHeader getHeader() {
        return header;
    }

    public void setHeader(MessageHeader header) {
        this.header = header;
    }

    public QueryData getData() {
        return data;
    }

    public void setData(QueryData data) {
        this.data = data;
    }

    /**
     * Under Gson the field names become JSON keys, so renaming a field changes the message format.
     */
    public static class MessageHeader {
        private int protocol = 1;
        private String message = "queryMiguInfo";
        private String type = "Dui.Pdca.Custom.Content";
        /**
         * Null until set; Gson omits null fields by default, so an unset apiKey or id does not
         * appear in the JSON.
         */
        private String apiKey;
        private String id ;

        public int getProtocol() {
            return protocol;
        }

        public void setProtocol(int protocol) {
            this.protocol = protocol;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getApiKey() {
            return apiKey;
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Serializes as {"type":"queryMiguInfo"} under the data key.
     */
    public static class QueryData{
        private String type = "queryMiguInfo";

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
