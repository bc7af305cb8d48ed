/*
 * Payload of the resources endpoint, carrying the banner items.
 */
package com.bralerix.plugin.request.model;

import java.util.List;

public class ResourceList {
    public List<Item> banner_resource_list;
}
