package com.glossomads.common;

/**
 * An ad response that cannot be used: empty, or missing what an ad needs.
 */
public class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }
}
