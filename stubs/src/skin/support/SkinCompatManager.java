/*
 * Stand-in for skin-support's SkinCompatManager (skin.support, not served). A skin is
 * "built in": loadSkin(name, SKIN_LOADER_STRATEGY_BUILD_IN) makes the skinned views use, for each of
 * their resources, the one named <resource>_<skin> where the app has it; restoreDefaultTheme() goes
 * back to the plain resources.
 */
package skin.support;

import android.content.Context;
import android.content.res.Resources;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import skin.support.widget.SkinCompatLinearLayout;

public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    private static final SkinCompatManager INSTANCE = new SkinCompatManager();
    private final Set<SkinCompatLinearLayout> views = Collections.newSetFromMap(new WeakHashMap<SkinCompatLinearLayout, Boolean>());
    private String skinName = "";

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    public void loadSkin(String name, int strategy) {
        skinName = name;
        notifyViews();
    }

    public void restoreDefaultTheme() {
        loadSkin("", SKIN_LOADER_STRATEGY_BUILD_IN);
    }

    public void addObserver(SkinCompatLinearLayout view) {
        views.add(view);
    }

    private void notifyViews() {
        for (SkinCompatLinearLayout view : views.toArray(new SkinCompatLinearLayout[0])) {
            view.applySkin();
        }
    }

    /** The resource of the loaded skin that stands for resId, or resId itself. */
    public int getSkinResId(Context context, int resId) {
        if (skinName.isEmpty() || resId == 0) {
            return resId;
        }
        Resources res = context.getResources();
        int skinned = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skinName,
                res.getResourceTypeName(resId), res.getResourcePackageName(resId));
        return skinned != 0 ? skinned : resId;
    }
}
