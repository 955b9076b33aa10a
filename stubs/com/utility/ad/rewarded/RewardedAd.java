/*
 * Stand-in for the com.utility.ad ad library, which no registry here serves: only the members this
 * app calls. The reward ad never loads by itself; a test's own call finishes it.
 */
package com.utility.ad.rewarded;

public class RewardedAd {
}
