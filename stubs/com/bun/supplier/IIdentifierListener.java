package com.bun.supplier;

/** Stand-in for the MSA OAID library (a device identifier service, not rebuilt here). */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
