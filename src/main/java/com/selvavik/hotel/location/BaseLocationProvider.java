/*
 * Base for location providers that gives both locating-run hooks empty bodies, so subclasses
 * override only the hooks they need.
 */
package com.selvavik.hotel.location;

/**
 * A provider that does nothing at the start and end of a locating run.
 */
abstract class BaseLocationProvider implements LocationProvider {
    @Override
    public void onLocatingStart() {
    }

    @Override
    public void onLocatingEnd() {
    }
}
