/*
 * Payload of the themes endpoint: one page of theme items.
 */
package com.bralerix.plugin.request.model;

import java.util.List;

public class ThemeList {
    private List<Item> resource_list;

    public List<Item> getResource_list() {
        return resource_list;
    }
}
