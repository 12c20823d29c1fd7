package com.heytap.ipswitcher.filter;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Comparator;

/** Puts IPv4 addresses before the others; the sort is stable, so each family keeps its order. */
public final class AddressSelector implements Comparator<InetAddress> {
    public static final AddressSelector INSTANCE = new AddressSelector();

    @Override
    public int compare(InetAddress first, InetAddress second) {
        return Boolean.compare(!(first instanceof Inet4Address), !(second instanceof Inet4Address));
    }
}
