/*
 * Stand-in for com.zomato.photofilters.SampleFilters of the photo filter library, which no
 * registry serves: five colour-matrix filters, each with a visibly different result.
 */
package com.zomato.photofilters;

import com.zomato.photofilters.imageprocessors.Filter;

public class SampleFilters {

    /** Grey scale. */
    public static Filter a() {
        return new Filter(0.299F, 0.587F, 0.114F, 0, 0,
                0.299F, 0.587F, 0.114F, 0, 0,
                0.299F, 0.587F, 0.114F, 0, 0,
                0, 0, 0, 1, 0);
    }

    /** Sepia. */
    public static Filter b() {
        return new Filter(0.393F, 0.769F, 0.189F, 0, 0,
                0.349F, 0.686F, 0.168F, 0, 0,
                0.272F, 0.534F, 0.131F, 0, 0,
                0, 0, 0, 1, 0);
    }

    /** Negative. */
    public static Filter c() {
        return new Filter(-1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0);
    }

    /** Dimmed. */
    public static Filter d() {
        return new Filter(0.6F, 0, 0, 0, 0,
                0, 0.6F, 0, 0, 0,
                0, 0, 0.6F, 0, 0,
                0, 0, 0, 1, 0);
    }

    /** Cool: less red, more blue. */
    public static Filter e() {
        return new Filter(0.6F, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 90,
                0, 0, 0, 1, 0);
    }
}
