package com.quavador.dca.entity.child;

/**
 * 边看边读（绘本）一级页面/故事｜国学｜英语  返回的每个大类
 */
public class ChildCategory {
}
