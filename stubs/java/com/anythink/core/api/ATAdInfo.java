// Stand-in for the ad SDK (an ad service, not rebuilt here): the info of a shown ad; never made,
// since the stand-in never has an ad.
package com.anythink.core.api;

public class ATAdInfo {
}
