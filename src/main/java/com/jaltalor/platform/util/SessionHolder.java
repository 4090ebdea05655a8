package com.jaltalor.platform.util;

/**
 * 进程内会话的持有者，目前没有内容
 */
public class SessionHolder {
}
