/*
 * Holds process-wide static routing caches: group classes by name, route metadata in two maps,
 * provider instances by class, interceptor classes by priority and interceptor instances in a
 * list; clearAll empties all six.
 */
package unnamed;

import com.alibaba.android.arouter.base.UniqueKeyTreeMap;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouterRegistry {

    // Cache route and metas
    static Map<String, Class<? extends IRouteGroup>> routeGroups = new HashMap<>();
    static Map<String, RouteMeta> routes = new HashMap<>();
    static Map<Class, IProvider> providers = new HashMap<>();
    static Map<String, RouteMeta> routesByName = new HashMap<>();

    /**
     * Sorted by priority key; the format string is the error text used when two interceptors share
     * one priority.
     */
    public static Map<Integer, Class<? extends IInterceptor>> interceptors = new UniqueKeyTreeMap<>("More than one interceptors use same priority [%s]");
    public static List<IInterceptor> interceptorList = new ArrayList<>();

    static void clearAll() {
        routes.clear();
        routeGroups.clear();
        providers.clear();
        routesByName.clear();
        interceptorList.clear();
        interceptors.clear();
    }


}
