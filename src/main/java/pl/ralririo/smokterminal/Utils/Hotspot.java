package pl.ralririo.smokterminal.Utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import pl.ralririo.smokterminal.entity.ClientScanResult;

public class Hotspot {

	private static final String TAG = "WiFi";
	
	/**
	 * Shared across calls: getClients2 clears it, and its background threads append to it, so it
	 * is a synchronized list.
	 */
	static List<WifiClient> result = Collections.synchronizedList(new ArrayList<>());

    /**
     * Get the list of clients found in the ARP table
     *
     * @param onlyReachables {@code false} if the list should contain unreachable (down) hosts too
     * @param reachableTimeout Reachable Timout in miliseconds
     * @return ArrayList of scanned clients
     */
    public static ArrayList<ClientScanResult> getClientList(boolean onlyReachables, int reachableTimeout) {
        // Each ARP line splits on runs of spaces into IP, HW type, flags, MAC, mask and device.
        BufferedReader br = null;
        ArrayList<ClientScanResult> result = null;

        try {
            result = new ArrayList<ClientScanResult>();
            br = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = br.readLine()) != null) {
                String[] splitted = line.split(" +");

                if ((splitted != null) && (splitted.length >= 4)) {
                    // Basic sanity check
                    String mac = splitted[3];
                    
                    // The header line splits "HW type" in two, so field 3 is "type"; it fails this
                    // pattern and is skipped.
                    if (mac.matches("..:..:..:..:..:..")) {
                        // Hosts are probed one after another, so the call can take up to
                        // reachableTimeout per matching line.
                        boolean isReachable = InetAddress.getByName(splitted[0]).isReachable(reachableTimeout);

                        if (!onlyReachables || isReachable) {
                            result.add(new ClientScanResult(splitted[0], splitted[3], splitted[5], isReachable));
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Return whatever was collected before the failure
        }
        finally {
            try {
                if (br != null) {
                    br.close();
                }
            }
            catch (IOException e) {
                // Empty on purpose
            }
        }

        // Never null, because the list is created before anything that can throw.
        return result;
    }


/**
 * Probes run on their own threads, so the returned list can still be filling after this method
 * returns. synchronized covers only the clearing and the file read.
 */
synchronized public static List<WifiClient> getClients2() {
		result.clear();
		Pattern macPattern = Pattern.compile("..:..:..:..:..:..");
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"));
			String inputLine;
			// loop through the arp file to find any interesting ip and mac
			// address
			while ((inputLine = bufferedReader.readLine()) != null) {
				String linebits[] = inputLine.split(" +");
			
				if (linebits.length < 6) { // Ignore lines that look too short.
					continue;
				}
				String ipAddress = linebits[0];
				final String macAddress = linebits[3];

				// Skips the header line, whose first column is "IP".
				if (!ipAddress.equalsIgnoreCase("IP")) {
					new Thread() {
						@Override
						public void run() {
							boolean ok = false;
							try {
								Log.e("ip", ipAddress);
								// 5000 ms timeout per address.
								ok = InetAddress.getByName(ipAddress).isReachable(5000);
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (ok) {
								result.add(new WifiClient(ipAddress, macAddress));
							}
						}
					}.start();
				}

			}
		} catch (IOException e) {
			Log.e(TAG, "", e);
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "", e);
			}
		}
		return result;
	}


}
