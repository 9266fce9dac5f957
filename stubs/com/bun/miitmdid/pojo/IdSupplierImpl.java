package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

/** Stand-in for the MSA OAID library (a device identifier service, not rebuilt here). */
public class IdSupplierImpl implements IdSupplier {
    private final String oaid;

    public IdSupplierImpl(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public String getOAID() {
        return oaid;
    }
}
