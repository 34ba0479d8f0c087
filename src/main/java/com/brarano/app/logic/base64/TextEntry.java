/*
 * Plain holder for a text item's name, value, label and status, with fields left package-visible
 * so code in this package can read them directly; status has a setter here but no getter.
 */
package com.brarano.app.logic.base64;

public class TextEntry {
    String name;
    String value;
    String label;
    int status;

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
