/*
 * Holds a Root and a WifiClient together, passed through the two-argument constructor or set one
 * by one. It only stores the references and calls no methods on either.
 */
package pl.ralririo.smokterminal.entity;

import pl.ralririo.smokterminal.Utils.Root;
import pl.ralririo.smokterminal.Utils.WifiClient;

public class Rows {
    private Root root;

    private WifiClient wifiClient;

    public Rows(){

    }
    public Rows(Root root, WifiClient wifiClient) {
        this.root = root;
        this.wifiClient = wifiClient;
    }

    public Root getRoot() {
        return root;
    }

    public void setRoot(Root root) {
        this.root = root;
    }

    public WifiClient getWifiClient() {
        return wifiClient;
    }

    public void setWifiClient(WifiClient wifiClient) {
        this.wifiClient = wifiClient;
    }
}
