/*
 * Stand-in for the ad SDK's request, which no registry here serves: it carries nothing, as the
 * stand-in AdView fetches no ad.
 */
package com.google.ads;

public class AdRequest {
}
