package com.glossomads.exception;

/**
 * A video that could not be downloaded into the cache.
 */
public class CacheException extends Exception {
    public CacheException(String message) {
        super(message);
    }
}
