package com.jaltalor.platform.common.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标记不混淆的类、方法和字段
 */
@Retention(RetentionPolicy.CLASS)
public @interface NotProguard {
}
