package com.bun.miitmdid.interfaces;

/** Part of the MSA OAID SDK stand-in (see com.bun.miitmdid.core.MdidSdkHelper). */
public interface IdSupplier {
    String getOAID();
}
