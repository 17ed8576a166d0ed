package com.unity3d.services.monetization.placementcontent.core;

/**
 * Stand-in for the 6001 ad network SDK's placement content (an ad SDK): the content of one
 * placement.
 */
public class PlacementContent {
}
