/*
 * Base class for recommendation fragments hosted in SearchFragment: subclasses implement
 * loadRecommendList, and startLoadRecommendList passes a chosen keyword to the parent's
 * searchKeyword; without a parent it only logs an error.
 */
package com.jaltalor.platform.ui.search;

import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.util.Logger;

public abstract class BaseRecommendFragment<SV extends LayoutBinding> extends BindingFragment<SV> {




    //进行搜索推荐,子类实现
    public abstract void loadRecommendList(String hotKey);

    //通知父fragment搜索关键词
    public void startLoadRecommendList(String hotKey){
        if(getParentFragment()!=null){
            ((SearchFragment)getParentFragment()).searchKeyword(hotKey);
        }
        else{
            Logger.error("startLoadRecommendList getParentFragment is null");
        }
    }

}
