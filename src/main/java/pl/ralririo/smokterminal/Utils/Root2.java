/*
 * Wraps the Halo2 list from Parser.parseToRoot2, one entry per halo element in document order.
 */
package pl.ralririo.smokterminal.Utils;

import java.util.List;

public class Root2 {
	private List<Halo2> halo2;

	public List<Halo2> getHalo2() {
		return halo2;
	}

	public void setHalo2(List<Halo2> halo2) {
		this.halo2 = halo2;
	}
	
}
