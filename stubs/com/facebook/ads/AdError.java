/*
 * Stand-in for Facebook's ad service (com.facebook.ads), which is not rebuilt here: the error
 * that every load reports, since there is no ad server.
 */
package com.facebook.ads;

/**
 * Unlike the library's AdError, this one carries no code or message.
 */
public class AdError {
}
