/*
 * Holds a fixed id, title and impression URL, each set once in the constructor.
 */
package com.smartcross.app.model;

import java.io.Serializable;

/**
 * Stand-in for the cross-promotion service's push message: its id, title and image URL.
 */
public class PushMsgContentSmartCrossList implements Serializable {
    private final int smart_cross_id;
    private final String title;
    private final String impression_url;

    public PushMsgContentSmartCrossList(int smartCrossId, String title, String impressionUrl) {
        this.smart_cross_id = smartCrossId;
        this.title = title;
        this.impression_url = impressionUrl;
    }

    public int getSmart_cross_id() {
        return smart_cross_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImpression_url() {
        return impression_url;
    }
}
