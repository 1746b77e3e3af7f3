/*
 * Holds a client's IP address and MAC address as plain strings with getters and setters. Neither
 * value is parsed or checked.
 */
package pl.ralririo.smokterminal.Utils;

public class WifiClient {

    private String ipAddr;
    private String MACAddr;

    public WifiClient() {
    }

    public WifiClient(String ipAddr, String MACAddr) {
        this.ipAddr = ipAddr;
        this.MACAddr = MACAddr;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getMACAddr() {
        return MACAddr;
    }

    public void setMACAddr(String MACAddr) {
        this.MACAddr = MACAddr;
    }
}
