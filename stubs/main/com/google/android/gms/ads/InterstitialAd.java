// Stand-in for the ads library's InterstitialAd: only used as a field type.
package com.google.android.gms.ads;

/**
 * The class is empty, unlike the ads library's InterstitialAd, which loads and shows full-screen
 * ads.
 */
public class InterstitialAd
{
}
