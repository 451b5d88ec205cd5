// Stand-in for the legacy AdMob SDK's AdSize (ad services are not rebuilt): only the banner size.
package com.google.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
