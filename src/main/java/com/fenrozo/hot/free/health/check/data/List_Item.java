package com.fenrozo.hot.free.health.check.data;

/**
 * One row of the answer list; chosen is 1 for the marked answer, 0 otherwise.
 */
public class List_Item {
    private String text;
    private int chosen;

    public List_Item(String text, int chosen) {
        super();
        this.text = text;
        this.chosen = chosen;
    }
    public String getText() {
        return text;
    }
    public int getChosen() {
        return chosen;
    }
    public void setChosen(int chosen) {
        this.chosen = chosen;
    }
}
