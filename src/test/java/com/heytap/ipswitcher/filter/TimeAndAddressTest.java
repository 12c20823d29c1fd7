/*
 * Checks that TimeProvider returns wall-clock milliseconds that do not go backwards across two
 * calls. It also checks that AddressFilter moves IPv4 addresses ahead of IPv6 while keeping each
 * family's input order, leaves the input list as it was, and throws NullPointerException for a
 * null list.
 */
package com.heytap.ipswitcher.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.common.time.TimeProvider;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeAndAddressTest {

    @Test
    public void timeProviderGivesTheClockTimeBeforeAndAfterTheClockExists() {
        long before = System.currentTimeMillis();
        long first = TimeProvider.INSTANCE.currentMillis();
        long second = TimeProvider.INSTANCE.currentMillis();
        long after = System.currentTimeMillis();
        assertTrue(before <= first && first <= second && second <= after);
    }

    @Test
    public void addressFilterPutsIpv4FirstAndKeepsEachFamilysOrder() throws Exception {
        InetAddress v6a = InetAddress.getByName("::1");
        InetAddress v4a = InetAddress.getByName("127.0.0.2");
        InetAddress v6b = InetAddress.getByName("fe80::1");
        InetAddress v4b = InetAddress.getByName("127.0.0.1");
        List<InetAddress> input = Arrays.asList(v6a, v4a, v6b, v4b);

        assertEquals(Arrays.asList(v4a, v4b, v6a, v6b), new AddressFilter().filter(input));
        // The input is unchanged, so the filter returns a reordered list instead of sorting in
        // place.
        assertEquals(Arrays.asList(v6a, v4a, v6b, v4b), input);
    }

    @Test(expected = NullPointerException.class)
    public void nullListIsRejected() {
        new AddressFilter().filter(null);
    }
}
