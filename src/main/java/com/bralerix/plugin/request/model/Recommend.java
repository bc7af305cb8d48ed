/*
 * Gson model of one recommended entry; only its package name is read.
 */
package com.bralerix.plugin.request.model;

public class Recommend {
    private String pkg_name;

    public String getPkg_name() {
        return pkg_name;
    }
}
