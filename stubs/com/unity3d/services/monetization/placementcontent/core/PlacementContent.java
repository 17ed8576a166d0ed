package com.unity3d.services.monetization.placementcontent.core;

/**
 * Stand-in for the Unity Ads SDK's placement content (an ad SDK): the content of one placement.
 */
public class PlacementContent {
}
