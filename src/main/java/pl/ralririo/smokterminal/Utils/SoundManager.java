/*
 * Plays short sound resources through one SoundPool that is created on first use. The constructor
 * only stores the resource ids. load builds the pool and maps each positive resource id to the
 * sound id SoundPool assigns, and playSound calls load before looking up that map. unload frees
 * every sound and releases the pool, so a later load or playSound rebuilds it.
 */
package pl.ralririo.smokterminal.Utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
    private Context context;
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundsIds;
    private int[] soundsResIds;

    public SoundManager(Context context, int... soundsResIds) {
        this.context = context;
        this.soundsResIds = soundsResIds;
    }

    public void load() {
        if (!isLoaded()) {
            // At most one stream plays at a time, on the system audio stream.
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
            soundsIds = new HashMap<>();
            if (soundsResIds != null) {
                for (Integer resId : soundsResIds) {
                    // Zero and negative ids are skipped here, as they are in playSound.
                    if (resId > 0) {
                        soundsIds.put(resId, soundPool.load(context, resId, 1));
                    }
                }
            }
        }
    }

    public boolean isLoaded() {
        return soundPool != null;
    }

    public void playSound(int resId) {
        if (resId > 0) {
            load();
            // Ids that were not passed to the constructor are not in the map, so they play
            // nothing.
            Integer soundId = soundsIds.get(resId);
            if (soundId != null) {
                soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
            }
        }
    }

    public void unload() {
        if (isLoaded()) {
            for (Integer id : soundsIds.values()) {
                soundPool.unload(id);
            }
            soundsIds.clear();
            // Nulling the map and the pool makes isLoaded false, so the next playSound loads
            // everything again.
            soundsIds = null;
            soundPool.release();
            soundPool = null;
        }
    }
}
