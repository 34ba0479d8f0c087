package com.brarano.app.ui.adapter.me;

/**
 * Section title row (icon and title).
 */
public class MeTitleItem extends MeItem {
}
