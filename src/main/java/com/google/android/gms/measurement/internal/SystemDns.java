package com.google.android.gms.measurement.internal;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * The name lookup of the app's API clients (ApiClientInterface builds it with type 21): the
 * system resolver.
 */
public final class SystemDns implements Dns {
    public final int type;

    public SystemDns(int type) {
        this.type = type;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
