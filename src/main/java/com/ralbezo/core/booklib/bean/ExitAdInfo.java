package com.ralbezo.core.booklib.bean;

/**
 * 退出弹窗的广告
 */
public class ExitAdInfo {
}
