/*
 * Null-checks the incoming address list, then passes it with the shared AddressSelector instance
 * to CollectionsKt.sortedWith and returns that result unchanged.
 */
package com.heytap.ipswitcher.filter;

import java.net.InetAddress;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Orders or filters the resolved addresses with {@link AddressSelector}.
 */
public final class AddressFilter implements AddressListFilter {

    @Override
    public List<InetAddress> filter(List<? extends InetAddress> inetAddresses) {
        // The null check runs first, so a null list is rejected here instead of reaching
        // sortedWith.
        Intrinsics.checkNotNullParameter(inetAddresses, "inetAddresses");
        return CollectionsKt.sortedWith(inetAddresses, AddressSelector.INSTANCE);
    }
}
