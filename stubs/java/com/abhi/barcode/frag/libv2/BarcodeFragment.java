/*
 * Type-only stand-in (not the real library) for com.abhi.barcode.frag.libv2.BarcodeFragment, a
 * barcode-scanner fragment. No package registry reachable here serves it; CheckinFragment only
 * declares a field of this type (never assigned) and calls the Fragment lifecycle methods on it.
 */
package com.abhi.barcode.frag.libv2;

public class BarcodeFragment extends android.support.v4.app.Fragment {
}
