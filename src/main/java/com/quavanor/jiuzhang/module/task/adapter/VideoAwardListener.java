/*
 * Callback interface that receives a gold amount as a string through award.
 */
package com.quavanor.jiuzhang.module.task.adapter;

public interface VideoAwardListener {

    void award(String gold);

}
