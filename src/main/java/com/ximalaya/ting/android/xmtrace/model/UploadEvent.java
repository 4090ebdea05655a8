/*
 * Carries one tracking event to be uploaded: service id, client timestamp, data and meta ids,
 * string properties, session, sequence number, cid and optional resource entries. The constructor
 * fills most fields, while bundle, bundleVersion and uid are set only through setters.
 * uploadAtOnce is transient, so Gson leaves it out of the serialized event.
 */
package com.ximalaya.ting.android.xmtrace.model;

import java.util.List;
import java.util.Map;

public class UploadEvent extends BaseModel {

    public String serviceId;
    public long clientTime;
    public int dataId;
    public Map<String, String> props;
    public String bundle;
    public String bundleVersion;
    public int metaId;
    public boolean isManual;
    public long sessionId;
    public static final String MANUAL_TRACE_SERVICE_ID= "manualTrace";
    public long uid; // 用户的唯一id
    public List<ConfigModel.GRes> gres;

    /**
     * seq and sessionId come from the caller; nothing here assigns or increments them.
     */
    public long seq;
    public int cid;

    public transient boolean uploadAtOnce;

    /**
     * props and gres are stored as references, so later changes made by the caller to those
     * collections show in this event.
     */
    public UploadEvent(String serviceId, long clientTime, int dataId, int metaId,
                       Map<String, String> props, boolean isManual, long sid,List<ConfigModel.GRes> gres,long seq, int cid) {
        this.serviceId = serviceId;
        this.clientTime = clientTime;
        this.dataId = dataId;
        this.metaId = metaId;
        this.props = props;
        this.isManual = isManual;
        this.sessionId = sid;
        this.gres = gres;
        this.seq = seq;
        this.cid = cid;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getDataId() {
        return dataId;
    }

    public void setProps(Map<String, String> props) {
        this.props = props;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public void setMetaId(int metaId) {
        this.metaId = metaId;
    }

    public void setSessionId(long seesionId) {
        this.sessionId = seesionId;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    /**
     * Accepts an int, which is widened into the long uid field.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public boolean isManual() {
        return isManual;
    }

    public void setUploadAtOnce(boolean uploadAtOnce) {
        this.uploadAtOnce = uploadAtOnce;
    }

    public boolean isUploadAtOnce() {
        return uploadAtOnce;
    }
}
