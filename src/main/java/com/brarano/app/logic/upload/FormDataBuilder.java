package com.brarano.app.logic.upload;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * the parts of a multipart/form-data body and the boundary that separates them
 */
public class FormDataBuilder {

    private final String boundary = "----FormBoundary" + UUID.randomUUID().toString().replace("-", "");
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public void addFile(String name, File file) {
        files.put(name, file);
    }

    public String getBoundary() {
        return boundary;
    }
}
