/*
 * Finds and configures printers on the local network over UDP broadcast, and reports results
 * through the NetworkSearchV2P.XView callbacks on v. The constructor opens one non-blocking
 * datagram channel, which short-lived sender threads share with a single receive thread. Any
 * public request starts that receive thread if needed, and the thread ends after 20 seconds
 * without traffic. Incoming datagrams are split into protocol headers and dispatched by
 * handleReceive, on the UI thread when v is an Activity. The configWaiting flag ties a
 * configuration send to either its RESET acknowledgement or the receive timeout, and detachView
 * closes the channel and selector.
 */
package com.gallero.xlabel.worker.networkSearch;

import android.app.Activity;
import android.util.Log;

import com.gallero.xlabel.bean.NetworkPrinter;
import com.gallero.xlabel.util.NetworkProtocol;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UdpSearchWorker extends NetworkSearchV2P.Presenter {

    private final String TAG = "UdpSearchWorker";

    /**
     * Lets the receive thread wait up to 20 seconds for datagrams on the non-blocking channel
     * below.
     */
    private Selector mSelector;
    private DatagramChannel mDatagramChannel;
    //返回mac地址
    private byte[] mac;
    //接收线程
    private Thread readThread;

    //等待配置结果
    private boolean configWaiting = false;

    /**
     * Opens a broadcast-enabled UDP channel on an ephemeral port (port 0 lets the system choose)
     * and registers it for reads; an IOException is only printed, so later sends and reads rely on
     * these fields having been set.
     */
    public UdpSearchWorker() {
        try {
            mSelector = Selector.open();
            mDatagramChannel = DatagramChannel.open();
            mDatagramChannel.socket().setBroadcast(true);
            mDatagramChannel.socket().bind(new InetSocketAddress(0));
            mDatagramChannel.configureBlocking(false);
            mDatagramChannel.register(mSelector, SelectionKey.OP_READ);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // With no name filter, this keeps the hardware address of the first interface that has a
        // usable IPv4 address.
        mac = getMac(null);
    }

    /**
     * A non-null compareName returns the result for the first interface with exactly that name,
     * even if that result is null; a null name walks interfaces in enumeration order and stops at
     * the first non-null MAC. A SocketException returns whatever was found before it, usually
     * null.
     */
    private byte[] getMac(String compareName) {
        byte[] ret = null;
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface networkInterface = enumeration.nextElement();
                if (compareName != null) {
                    if (networkInterface.getName().equals(compareName)) {
                        ret = getMacBytes(networkInterface);
                        break;
                    }
                } else {
                    //仅支持ipv4
                    ret = getMacBytes(networkInterface);
                    if (ret != null) {
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return ret;
    }

    private byte[] getMacBytes(final NetworkInterface networkInterface) {
        byte[] macByte = null;
        try {
            Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses();
            while (inetAddressEnumeration.hasMoreElements()) {
                final InetAddress inetAddress = inetAddressEnumeration.nextElement();
                if (inetAddress.isAnyLocalAddress()) {
                    //本地地址不要
                } else if (!(inetAddress instanceof Inet4Address)) {
                    //仅处理IPV4
                } else if (inetAddress.isLoopbackAddress()) {
                    //不做loopback
                } else if (inetAddress.isSiteLocalAddress()) {
                    macByte = networkInterface.getHardwareAddress();
                } else if (inetAddress.isLinkLocalAddress()) {
                    //linked address 暂时不处理
                } else {
                    return networkInterface.getHardwareAddress();
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return macByte;
    }

    @Override
    public void startSearch() {
        // readThread goes back to null when the receive thread exits, so a request made after a
        // timeout starts a fresh listener before it sends and can still catch the replies.
        if (readThread == null) {
            startReceiveThread();
        }
        sendDiscover();
    }

    @Override
    public void sendConfig(byte[] mac, boolean isDHCP, String ip, String mask, String gw) {
        if (readThread == null) {
            startReceiveThread();
        }
        sendConfigInner(mac, isDHCP, ip, mask, gw);
    }

    @Override
    public void sendInform(byte[] mac) {
        if (readThread == null) {
            startReceiveThread();
        }
        sendInformInner(mac);
    }

    @Override
    public void stop() {
        // When no datagram is ready, the interrupt makes the pending select return 0, so the loop
        // takes the timeout branch: it reports a pending configuration as failed and exits.
        if (readThread != null) {
            readThread.interrupt();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        try {
            // The null check turns a second call into a no-op, because the channel field is
            // cleared after closing.
            if (mDatagramChannel != null) {
                mSelector.close();
                mDatagramChannel.close();
                mDatagramChannel = null;
                Log.i(TAG, "udp socket closed");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendDiscover() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "send thread start");

                try {
                    ByteBuffer buffer = ByteBuffer.wrap(NetworkProtocol.searchPackage());
                    mDatagramChannel.send(buffer, new InetSocketAddress(NetworkProtocol.BROADCAST_IP, NetworkProtocol.BROADCAST_PORT));
                    // send drains the buffer up to its limit, so rewind resets the position;
                    // without it the second broadcast of the search package would carry zero
                    // bytes.
                    buffer.rewind();
                    mDatagramChannel.send(buffer, new InetSocketAddress(NetworkProtocol.BROADCAST_IP, NetworkProtocol.BROADCAST_PORT));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "send thread end");
            }
        });
        thread.start();
    }

    private void sendConfigInner(final byte[] mac, final boolean isDHCP, final String ip, final String mask, final String gw) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "config thread start");

                try {
                    // The three steps go out one second apart in a fixed order, all tagged with
                    // the target mac: the DHCP flag, then address, mask and gateway, then RESET.
                    ByteBuffer buffer = ByteBuffer.wrap(new NetworkProtocol.ConfigPackage(NetworkProtocol.InformType.DHCP,
                            mac, null, null, null, isDHCP).toByteArray());
                    mDatagramChannel.send(buffer, new InetSocketAddress(NetworkProtocol.BROADCAST_IP, NetworkProtocol.BROADCAST_PORT));

                    Thread.sleep(1000);

                    buffer = ByteBuffer.wrap(new NetworkProtocol.ConfigPackage(NetworkProtocol.InformType.IPADDR,
                            mac, ip, mask, gw, isDHCP).toByteArray());
                    mDatagramChannel.send(buffer, new InetSocketAddress(NetworkProtocol.BROADCAST_IP, NetworkProtocol.BROADCAST_PORT));

                    Thread.sleep(1000);

                    buffer = ByteBuffer.wrap(new NetworkProtocol.ConfigPackage(NetworkProtocol.InformType.RESET,
                            mac, null, null, null, isDHCP).toByteArray());
                    mDatagramChannel.send(buffer, new InetSocketAddress(NetworkProtocol.BROADCAST_IP, NetworkProtocol.BROADCAST_PORT));

                    // This is set only after all three sends succeed; an IOException or interrupt
                    // before that leaves it false, so neither success nor a timeout failure is
                    // reported.
                    configWaiting = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "config thread end");
            }
        });
        thread.start();
    }

    private void sendInformInner(final byte[] mac) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "inform thread start");

                try {
                    // Two queries go out, and their replies come back separately as INFORM
                    // packets: the address fields reach onDeviceInform1 and the DHCP flag reaches
                    // onDeviceInform2.
                    ByteBuffer buffer = ByteBuffer.wrap(new NetworkProtocol.InformPackage(NetworkProtocol.InformType.IPADDR,
                            mac).toByteArray());
                    mDatagramChannel.send(buffer, new InetSocketAddress(NetworkProtocol.BROADCAST_IP, NetworkProtocol.BROADCAST_PORT));

                    buffer = ByteBuffer.wrap(new NetworkProtocol.InformPackage(NetworkProtocol.InformType.DHCP,
                            mac).toByteArray());
                    mDatagramChannel.send(buffer, new InetSocketAddress(NetworkProtocol.BROADCAST_IP, NetworkProtocol.BROADCAST_PORT));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "inform thread end");
            }
        });
        thread.start();
    }

    /**
     * Runs once per parsed header and chooses by package type and opcode; a header that matches
     * none of the three pairs is ignored.
     */
    private void handleReceive(NetworkProtocol.ProtocolHeader ph) {
        if (ph.type == NetworkProtocol.PackageType.REQUEST && ph.opcode == NetworkProtocol.PackageOperator.DISCOVER) {
            final NetworkProtocol.DiscoverPackage dp = NetworkProtocol.DiscoverPackage.fromProtocolHeader(ph);
            // A discovery reply becomes a NetworkPrinter built from the IP and MAC carried in the
            // packet.
            NetworkPrinter device = new NetworkPrinter(dp.getIP(), dp.getMac());
            v.onDeviceFound(device);

        } else if (ph.type == NetworkProtocol.PackageType.CONFIGURATION && ph.opcode == NetworkProtocol.PackageOperator.SETUP) {
            if (ph.data_len == 2) {
                // The two data bytes form a big-endian value; bytes 0x00 and 0x03 give (0 << 8) |
                // 3 = 3. Masking each byte with 0xff stops negative bytes from sign-extending.
                short type = (short) (((ph.data[0] & 0xff) << 8) | (ph.data[1] & 0xff));
                // Only a RESET acknowledgement that arrives while a configuration is pending
                // counts, and clearing the flag stops the timeout branch from reporting failure
                // later.
                if (configWaiting && type == NetworkProtocol.InformType.RESET.getValue()) {
                    v.onConfigResult(true);
                    configWaiting = false;
                }
            }
        } else if (ph.type == NetworkProtocol.PackageType.CONFIGURATION && ph.opcode == NetworkProtocol.PackageOperator.INFORM) {
            NetworkProtocol.ConfigPackage cp = NetworkProtocol.ConfigPackage.fromProtocolHeader(ph);
            if (cp.type == NetworkProtocol.InformType.IPADDR) {
                v.onDeviceInform1(cp.getIpString(), cp.getMaskString(), cp.getGWString());
            } else if (cp.type == NetworkProtocol.InformType.DHCP) {
                v.onDeviceInform2(cp.getDhcp());
            }
        }
    }

    private void startReceiveThread() {
        //启动接收线程
        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d(TAG, "receive thread start");

                    // One 2048-byte buffer is reused for every datagram; receive writes after any
                    // leftover bytes kept by compact, and a datagram larger than the remaining
                    // space is cut off.
                    ByteBuffer buffer = ByteBuffer.wrap(new byte[2048]);
                    receiveLoop:
                    while (true) {
                        // Returns 0 when nothing arrives within 20 seconds, which ends the thread
                        // in the else branch.
                        int cnts = mSelector.select(20000);

                        if (cnts > 0) {
                            Set<SelectionKey> keys = mSelector.selectedKeys();
                            Iterator<SelectionKey> iterator = keys.iterator();

                            while (iterator.hasNext()) {
                                SelectionKey key = iterator.next();
                                if (key.isValid()) {
                                    if (key.isReadable()) {
                                        final SocketAddress socketAddress = mDatagramChannel.receive(buffer);
                                        // No datagram was ready even though the key was readable;
                                        // this ends the whole receive loop, not just this key.
                                        if (socketAddress == null) {
                                            break receiveLoop;
                                        }

                                        final String strIp = socketAddress.toString().split(":")[0].substring(1);
                                        Log.i(TAG, "receive remote " + socketAddress.toString());

                                        buffer.flip();
                                        List<NetworkProtocol.ProtocolHeader> headers = NetworkProtocol.parsePackage(buffer);

                                        for (final NetworkProtocol.ProtocolHeader ph : headers) {
                                            // When v is an Activity, each header is handled later
                                            // on its UI thread while this loop moves on; otherwise
                                            // it is handled here on the receive thread.
                                            if (v instanceof Activity) {
                                                ((Activity) v).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        handleReceive(ph);
                                                    }
                                                });
                                            } else {
                                                handleReceive(ph);
                                            }
                                        }

                                        // compact moves any unparsed bytes to the start. If they
                                        // do not begin with the header length, they are dropped so
                                        // the next datagram starts in an empty buffer.
                                        buffer.compact();

                                        // An absolute read in the buffer's default big-endian
                                        // order, so the position left by compact does not move.
                                        short headerLen = buffer.getShort(0);
                                        if(headerLen != NetworkProtocol.HEADER_LEN) {
                                            buffer.clear();
                                        }
                                    }
                                }

                                // The selector never removes keys from its selected set itself;
                                // removing this one lets the next select report the channel as
                                // readable again.
                                iterator.remove();
                            }
                        } else {
                            Log.e(TAG, "receive response timeout!");

                            // A configuration still waiting after 20 quiet seconds is reported as
                            // failed, and clearing the flag keeps that report to one.
                            if (configWaiting) {
                                if (v instanceof Activity) {
                                    ((Activity)v).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            v.onConfigResult(false);
                                        }
                                    });
                                } else {
                                    v.onConfigResult(false);
                                }
                                configWaiting = false;
                            }

                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Log.d(TAG, "receive thread end");
                // Clearing this lets startSearch, sendConfig and sendInform start a new receive
                // thread after this one ends.
                readThread = null;
            }
        });
        readThread.start();
    }
}
