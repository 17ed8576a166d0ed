package jp.fluct.fluctsdk;

/**
 * Stand-in for the video ad SDK's error, under the scrambled name the code uses. The code only
 * receives it.
 */
public class e_2 {
}
