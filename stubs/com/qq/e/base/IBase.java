// Stand-in for the Tencent ad SDK's marker interface.
package com.qq.e.base;

public interface IBase {
}
