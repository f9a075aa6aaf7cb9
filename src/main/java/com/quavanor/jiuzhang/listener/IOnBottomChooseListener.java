/*
 * Lets an edit-mode bottom bar hand select-all, delete and publish taps to its host.
 */
package com.quavanor.jiuzhang.listener;

/**
 * 编辑模式底部栏（ChooseFragment）：全选、删除、发布。
 */
public interface IOnBottomChooseListener {
    void ChooseBottom(boolean isChecked);

    void deleteBottom();

    void publishBottom();
}
