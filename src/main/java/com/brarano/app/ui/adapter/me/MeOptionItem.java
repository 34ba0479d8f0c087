package com.brarano.app.ui.adapter.me;

/**
 * Switch row (e.g. host online state): a click toggles it.
 */
public class MeOptionItem extends MeItem {
}
