package com.bun.miitmdid.supplier;

/** Stand-in for the MSA OAID library (a device identifier service, not rebuilt here). */
public interface IdSupplier {
    String getOAID();
}
