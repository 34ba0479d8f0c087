package com.brarano.app.logic.upload;

/**
 * a form-upload policy could not be built
 */
public class PolicyException extends Exception {

    private static final long serialVersionUID = -2934826049120518822L;

    public PolicyException(String message) {
        super(message);
    }
}
