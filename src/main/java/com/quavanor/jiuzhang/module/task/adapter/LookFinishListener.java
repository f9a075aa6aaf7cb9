/*
 * Callback the task adapters fire when a reward video succeeds.
 */
package com.quavanor.jiuzhang.module.task.adapter;

public interface LookFinishListener {

    void lookFinish();
}
