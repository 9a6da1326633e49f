/*
 * Stand-in for Facebook's ad service (com.facebook.ads), which is not rebuilt here: an ad.
 */
package com.facebook.ads;

public interface Ad {
}
