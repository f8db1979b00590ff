/*
 * Resolves a hostname for OkHttp and returns every resolved address with IPv4 ones moved ahead of
 * IPv6, so connections try IPv4 first; a null hostname or a NullPointerException from the system
 * resolver surfaces as UnknownHostException.
 */
package com.minedex.dmportal.main.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class ForceDnsToIpv4 implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        } else {
            try {
                List<InetAddress> addrs = new ArrayList<>();
                InetAddress[] addresses = InetAddress.getAllByName(hostname);
                // IPv4 addresses go to the front of the list
                for (InetAddress address : addresses) {
                    if (address instanceof Inet4Address) {
                        // Inserting at index 0 reverses the IPv4 order: resolver output [v6a, v4a,
                        // v4b] becomes [v4b, v4a, v6a].
                        addrs.add(0, address);
                    } else {
                        addrs.add(address);
                    }
                }
                return addrs;
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException =
                        new UnknownHostException("Broken system behavior for parse Ip Address");
                // Keeps the NullPointerException as the cause so the underlying failure stays
                // visible.
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
    }

}
