package com.tbruyelle.rxpermissions;

/** Stands in for RxPermissions' Permission (RxJava 1 line): one permission and whether it is granted. */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
