/*
 * An empty subclass of OffersWebView that inherits all its behavior unchanged.
 */
package com.fentalix.da.wrapper.bobo;

import com.dorlalin.OffersWebView;

public class MyMobiView extends OffersWebView {

}
