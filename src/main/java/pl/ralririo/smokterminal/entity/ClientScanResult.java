/*
 * Value holder for one network client: an IP address, a hardware address, device text and a
 * reachability flag. All four are given at construction and can be changed later through the
 * setters.
 */
package pl.ralririo.smokterminal.entity;

public class ClientScanResult {

    private String IpAddr;
    private String HWAddr;
    private String Device;
    private boolean isReachable;

    /**
     * Arguments are stored without checks, so null strings are kept as null.
     */
    public ClientScanResult(String ipAddr, String hWAddr, String device, boolean isReachable) {
        this.IpAddr = ipAddr;
        this.HWAddr = hWAddr;
        this.Device = device;
        this.isReachable = isReachable;

    }

    public String getIpAddr() {
        return IpAddr;
    }

    public void setIpAddr(String ipAddr) {
        IpAddr = ipAddr;
    }

    public String getHWAddr() {
        return HWAddr;
    }

    public void setHWAddr(String hWAddr) {
        HWAddr = hWAddr;
    }

    public String getDevice() {
        return Device;
    }

    public void setDevice(String device) {
        Device = device;
    }

    public boolean isReachable() {
        return isReachable;
    }

    public void setReachable(boolean isReachable) {
        this.isReachable = isReachable;
    }
}
