package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID library (a device identifier service, not rebuilt here). Versions
 * 1.0.25 (OnSupport) and 2.4.0 (onSupport) share this name, so it holds both; a caller overrides
 * the one of its version.
 */
public interface IIdentifierListener {
    default void OnSupport(boolean isSupport, IdSupplier supplier) {
    }

    default void onSupport(IdSupplier supplier) {
    }
}
