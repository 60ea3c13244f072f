package com.alnotra.intellilamp.common;

/**
 * 防止混淆
 * 实现此接口的类不会混淆
 */

public interface NoObfuscateInterface {
}
