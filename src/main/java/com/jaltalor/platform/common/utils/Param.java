/*
 * value() holds the parameter's name; CLASS retention keeps it in class files but not visible to
 * runtime reflection.
 */
package com.jaltalor.platform.common.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.annotation.ElementType;

/**
 * 对外接口参数名
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
public @interface Param {
    String value();
}
