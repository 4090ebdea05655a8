/*
 * One section of the device picker: a title and its device types, both fixed at construction, plus
 * an adapter attached later.
 */
package com.quavador.companionapp.module.device.entity;

import com.quavador.companionapp.module.device.adapter.SelectDeviceListItemAdapter;
import com.quavador.dca.entity.device.DeviceTypeBean;

import java.util.List;

/**
 * 选择设备列表的一组：标题和该组的设备类型
 */
public class SelectDeviceResult {
    private String titleName;
    private List<DeviceTypeBean> data;
    /**
     * The constructor does not set it, so getAdapter returns null until setAdapter is called.
     * getData returns the list that was passed in, not a copy.
     */
    private SelectDeviceListItemAdapter adapter;

    public SelectDeviceResult(String titleName, List<DeviceTypeBean> data) {
        this.titleName = titleName;
        this.data = data;
    }

    public String getTitleName() {
        return titleName;
    }

    public List<DeviceTypeBean> getData() {
        return data;
    }

    public SelectDeviceListItemAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(SelectDeviceListItemAdapter adapter) {
        this.adapter = adapter;
    }
}
