/*
 * Holds EventParams, a string map that keeps its keys sorted, so its printed form always lists
 * them in the same order.
 */
package com.bralerix.analytics;

import java.util.TreeMap;

public class Analytics {

    public static class EventParams extends TreeMap<String, String> {
    }
}
