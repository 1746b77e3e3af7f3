/*
 * Wraps the one Halo filled by Parser.parseToRoot1; the field is also public.
 */
package pl.ralririo.smokterminal.Utils;

public class Root {
	public Halo halo;

	public Halo getHalo() {
		return halo;
	}

	public void setHalo(Halo halo) {
		this.halo = halo;
	}
	
}
