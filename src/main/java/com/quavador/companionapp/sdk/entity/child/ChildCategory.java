/*
 * Empty class with no fields or methods, so it holds no data.
 */
package com.quavador.companionapp.sdk.entity.child;

public class ChildCategory { // 儿童资源分类
}
