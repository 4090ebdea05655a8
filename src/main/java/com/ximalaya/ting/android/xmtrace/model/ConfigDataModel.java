/*
 * Holds the parsed tracking configuration and derives per-page lookup data from it. initLogicPages
 * first builds the scroll containers of each page into the static pageScrollModels map, resolving
 * every numeric scroll path id through pathMap, then has each ConfigModel collect its logic-page
 * keys. Because pageScrollModels is static, what one instance builds is seen by all, and a later
 * build for the same pageId replaces the earlier entry.
 */
package com.ximalaya.ting.android.xmtrace.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigDataModel extends BaseModel {
	public String version;
	public String platform;
	public String appVersion;

	@SerializedName("configs")
	public List<ConfigModel> configModels;

	public List<ConfigModel.DialogView> dialogs;

	public Map<String, String> pathMap;

	public static Map<String, PageScrollModel> pageScrollModels = new HashMap<String, PageScrollModel>();

	public static class PageScrollModel {

		public String pageId;
		public String pageName;
		public List<String> scrollPaths;
		public Map<String, List<ConfigModel.Scroll>> scrIncludeTrace;

		public PageScrollModel(String pageId, String pageName) {
			this.pageId = pageId;
			this.pageName = pageName;
			scrollPaths = new ArrayList<String>();
			scrIncludeTrace = new HashMap<String, List<ConfigModel.Scroll>>();
		}

		/**
		 * Linear scan using equals; a null path never matches, because each entry is checked with
		 * str.equals(path) and null entries are skipped.
		 */
		public boolean existScrollview(String path) {
			if (scrollPaths == null || scrollPaths.size() == 0) {
				return false;
			}

			for (String str : scrollPaths) {
				if (str != null && str.equals(path)) {
					return true;
				}
			}

			return false;
		}
	}

	public ConfigDataModel initLogicPages() {
		initScrollPages();
		if (configModels != null) {
			for (ConfigModel model : configModels) {
				model.findLogicPages();
			}
		}
		return this;
	}

	public void initScrollPages() {
		// Both configs and pathMap are needed; without pathMap no numeric path can be resolved, so
		// nothing is built.
		if (configModels == null || configModels.size() <= 0 || pathMap == null || pathMap.size() <= 0) {
			return;
		}

		for (ConfigModel model : configModels) {
			if (model.scrolls == null || model.scrolls.size() == 0) {
				continue;
			}

			PageScrollModel scrollModels = new PageScrollModel(model.pageId, model.pageName);
			for (ConfigModel.Scroll scr : model.scrolls) {
				if (scr.scrollPaths == null) {
					continue;
				}

				for (Integer path : scr.scrollPaths) {
					// pathMap keys are strings, so path id 3 is looked up as "3"; ids that map to
					// nothing or to an empty string are skipped.
					String targetPath = pathMap.get(path + "");
					if (TextUtils.isEmpty(targetPath)) {
						continue;
					}
					if (!TextUtils.isEmpty(targetPath) && !scrollModels.scrollPaths.contains(targetPath)) {
						scrollModels.scrollPaths.add(targetPath);
					}

					// Groups scroll entries by resolved path; if a Scroll lists the same path id
					// twice, it is added to that path's list twice.
					List<ConfigModel.Scroll> tmpTraceList = scrollModels.scrIncludeTrace.get(targetPath);
					if (tmpTraceList == null) {
						tmpTraceList = new ArrayList<ConfigModel.Scroll>();
					}

					tmpTraceList.add(scr);
					scrollModels.scrIncludeTrace.put(targetPath, tmpTraceList);
				}

			}
			// A page whose scrolls resolve no path still gets an empty entry, replacing any
			// earlier one for the same pageId.
			pageScrollModels.put(model.pageId, scrollModels);
		}
	}

}
