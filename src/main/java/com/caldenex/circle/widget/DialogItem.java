/*
 * Immutable title and layout id for one bottom-dialog row; onClick does nothing here.
 */
package com.caldenex.circle.widget;

/**
 * 底部对话框中的一项：文字和它的布局，点击时调用 onClick
 */
public class DialogItem {

    private final String title;
    private final int viewId;

    public DialogItem(String title, int viewId) {
        this.title = title;
        this.viewId = viewId;
    }

    public String getTitle() {
        return title;
    }

    public int getViewId() {
        return viewId;
    }

    /**
     * Empty, so a plain DialogItem reacts to nothing; subclasses override it to act on a tap.
     */
    public void onClick() {
    }
}
