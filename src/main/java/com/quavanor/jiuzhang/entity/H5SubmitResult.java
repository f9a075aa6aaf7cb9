package com.quavanor.jiuzhang.entity;

/**
 * Result of a submit in an H5 page. The pages hold it but read nothing from it.
 */
public class H5SubmitResult {
}
