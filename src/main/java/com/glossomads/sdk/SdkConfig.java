package com.glossomads.sdk;

/**
 * The SDK's configuration, held by AdSdkManager. It carries no values yet.
 */
public class SdkConfig {
}
