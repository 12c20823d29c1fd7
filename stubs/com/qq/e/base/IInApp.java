// Stand-in for the Tencent ad SDK's marker interface of in-app pages.
package com.qq.e.base;

public interface IInApp extends IBase {
}
