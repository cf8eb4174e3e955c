/*
 * Mutable holder for three dialog margin values (top, left-and-right, and bottom), with plain
 * accessors and no validation or unit conversion.
 */
package com.caldalia.easeim.ui;

class DialogMargins {

    private int topMargin;//顶部边距
    private int sideMargin;//左右边距
    private int bottomMargin;//底部边距

    /**
     * Values are stored exactly as given; zero and negatives are accepted.
     */
    public DialogMargins(int topMargin, int sideMargin, int bottomMargin) {
        this.topMargin = topMargin;
        this.sideMargin = sideMargin;
        this.bottomMargin = bottomMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public int getSideMargin() {
        return sideMargin;
    }

    public void setSideMargin(int sideMargin) {
        this.sideMargin = sideMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
}
