/*
 * Gson model of one listed resource, filled from the JSON fields image and key.
 */
package com.bralerix.plugin.request.model;

public class Item {
    public String image;
    public String key;
}
