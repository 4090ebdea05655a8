/*
 * Carries a page of home modules, reached as getResult().getPage().getList(); each step returns
 * null when its field was not filled, so callers check before walking down.
 */
package com.jaltalor.platform.home.model;

import com.jaltalor.platform.http.bean.BaseResponse;

import java.util.List;

public class ModuleResponse extends BaseResponse {

    private ModuleResult result;

    public ModuleResult getResult() {
        return result;
    }

    public class ModuleResult {
        private ModulePage page;

        public ModulePage getPage() {
            return page;
        }
    }

    public class ModulePage {
        private List<HomeModule> list;

        public List<HomeModule> getList() {
            return list;
        }
    }
}
