package com.quavador.dca.resource.source;

import com.quavador.dca.Callback;
import com.quavador.dca.resource.bean.source.SourceInfo;

import retrofit2.Call;

public interface SourceManager {

    /**
     * 根据音源id信息查询音源详细信息
     *
     * @param id       音源id
     * @param callback 回调
     * @return call
     */
    Call getSourceInfo(String id, Callback<SourceInfo> callback);

}
