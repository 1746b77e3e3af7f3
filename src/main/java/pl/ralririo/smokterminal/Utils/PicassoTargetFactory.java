/*
 * Lazily created single instance that maps file names to PicassoTarget objects, so a target made
 * by putTarget can be looked up later; the target removes its own entry when loading ends.
 */
package pl.ralririo.smokterminal.Utils;

import android.os.Handler;

import java.io.File;
import java.util.HashMap;

public class PicassoTargetFactory {
	
	private HashMap<String, PicassoTarget> targets = new HashMap<>();
	private static PicassoTargetFactory instance;
	
	private PicassoTargetFactory() {
		
	}
	
	public static PicassoTargetFactory getInstance() {
		if (instance == null) {
			instance = new PicassoTargetFactory();
		}
		return instance;
	}
	
	public void putTarget(File file, Handler handler) {
		// Keyed by getName() alone, so files with the same name in different directories share one
		// entry, the later put replacing the earlier.
		targets.put(file.getName(), new PicassoTarget(file, handler));
	}
	
	public PicassoTarget getTarget(File file) {
		return targets.get(file.getName());
	}
	
	public void removeTarget(File file) {
		targets.remove(file.getName());
	}
}
