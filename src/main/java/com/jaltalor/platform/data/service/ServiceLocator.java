/*
 * Keeps one shared locator that owns a single ServiceClient set up with the default ServiceConfig,
 * and caches one API proxy per interface class name. getService returns the cached proxy when
 * there is one, and otherwise builds a proxy from the client with the given base URL and stores
 * it.
 */
package com.jaltalor.platform.data.service;

import android.app.Application;

import com.jaltalor.net.client.ServiceClient;
import com.jaltalor.net.client.ServiceConfig;
import com.jaltalor.platform.util.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 服务提供者
 */
public final class ServiceLocator {

    /**
     * Created on the first getInstance call, not when the class loads.
     */
    private static ServiceLocator instance;

    /**
     * Keyed by the fully qualified name of the interface class; values are the proxies that
     * client.create returned.
     */
    private Map<String, Object> services = new HashMap<>();

    private ServiceClient client;

    private ServiceLocator(){
        Application context = AppContext.getApplication();
        client = new ServiceClient(context, false);
        //设置默认配置
        client.setConfig(new ServiceConfig.Default());
    }

    public static ServiceLocator getInstance(){
        // The null check is the only guard, so the first call builds the locator and each later
        // call returns that same object.
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    public <T> T getService(Class<T> cls, String baseUrl){
        // The cache key leaves out baseUrl, so a later call for the same class gets the proxy
        // built with the first base URL.
        Object apiService = services.get(cls.getName());
        if (apiService != null) {
            //noinspection unchecked
            return (T) apiService;
        }
        apiService = client.baseUrl(baseUrl).build().create(cls);
        services.put(cls.getName(), apiService);
        //noinspection unchecked
        return (T) apiService;
    }
}
