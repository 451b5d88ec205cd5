// Stand-in for the legacy AdMob SDK's AdRequest (ad services are not rebuilt): an empty request.
package com.google.ads;

public class AdRequest {
}
