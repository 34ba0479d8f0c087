package com.brarano.app.ui.adapter.me;

/**
 * Clickable option row with a value, a red dot and an arrow.
 */
public class MeTaskItem extends MeItem {
}
