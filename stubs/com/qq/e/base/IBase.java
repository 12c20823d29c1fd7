// Stand-in for Tencent's ad SDK marker interface of its own activities.
package com.qq.e.base;

public interface IBase {
}
