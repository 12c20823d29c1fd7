/*
 * Null-checks the incoming address list, then passes it with the shared AddressSelector instance
 * to PlatformHolder.filterAddresses and returns that result unchanged.
 */
package com.heytap.ipswitcher.filter;

import java.net.InetAddress;
import java.util.List;

import runtime.internal.checks.ParamChecks;
import runtime.collections.PlatformHolder;

/**
 * Orders or filters the resolved addresses with {@link AddressSelector}.
 */
public final class AddressFilter implements AddressListFilter {

    @Override
    public List<InetAddress> filter(List<? extends InetAddress> inetAddresses) {
        // The null check runs first, so a null list is rejected here instead of reaching
        // filterAddresses.
        ParamChecks.checkNotNullParameter(inetAddresses, "inetAddresses");
        return PlatformHolder.filterAddresses(inetAddresses, AddressSelector.INSTANCE);
    }
}
