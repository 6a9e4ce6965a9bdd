package com.valvolia.ad;

/**
 * Marks an ad tip holder in the facade.
 */
public interface AdMarker {
}
