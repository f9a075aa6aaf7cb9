package com.quavanor.jiuzhang.http.bean.entity;

/**
 * Row of the follow list reply. No screen reads its fields.
 */
public class FocusItem {
}
