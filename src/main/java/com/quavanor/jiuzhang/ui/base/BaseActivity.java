package com.quavanor.jiuzhang.ui.base;

/**
 * 界面基类：标题栏、提示、跳转、权限、进度框等都在 SuperActivity 中，这里沿用它。
 */
public abstract class BaseActivity extends SuperActivity {
}
