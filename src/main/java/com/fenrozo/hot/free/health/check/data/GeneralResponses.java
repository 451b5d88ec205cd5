package com.fenrozo.hot.free.health.check.data;

/**
 * One row of the GeneralResponses table: the verdict shown for a band of the stress total.
 */
public class GeneralResponses {
    private int id;
    private String responseText;
    private String detailPrefix;

    public GeneralResponses(int id, String responseText, String detailPrefix) {
        super();
        this.id = id;
        this.responseText = responseText;
        this.detailPrefix = detailPrefix;
    }
    public String getResponseText() {
        return responseText;
    }
}
