/*
 * Takes a list of addresses and returns a list of InetAddress. Which addresses are kept, and in
 * what order, is left to implementations.
 */
package com.heytap.ipswitcher.filter;

import java.net.InetAddress;
import java.util.List;

public interface AddressListFilter {
    List<InetAddress> filter(List<? extends InetAddress> inetAddresses);
}
