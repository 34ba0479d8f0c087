package com.brarano.app.ui.widget;

import android.graphics.drawable.Drawable;

/**
 * One entry of an {@link ActionMenuPopup}: an id, a title and an icon (a drawable or an image url).
 */
public class ActionItem {
    private int actionId;
    private String title;
    private Drawable icon;
    private String iconUrl;
    private boolean selected;
    private boolean sticky;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** A sticky item keeps the menu's state when clicked. */
    public boolean isSticky() {
        return sticky;
    }
}
