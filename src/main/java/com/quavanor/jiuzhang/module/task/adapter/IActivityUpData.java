/*
 * Callback the task adapters fire after a successful share.
 */
package com.quavanor.jiuzhang.module.task.adapter;

public interface IActivityUpData {

    void upDataUi();
}
