/*
 * Wraps one audio path. equals and hashCode look only at that path, so two Mp3 objects made from
 * the same path match in lists and as map keys.
 */
package com.mivaro.beusoft.audio.player;

import java.io.Serializable;

/**
 * A track to play, by the path or URL of its audio; two tracks with the same path are the same
 * track.
 */
public class Mp3 implements Serializable {

    private final String path;

    public Mp3(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // A null path equals only another null path. getClass keeps a subclass from ever equalling
        // a plain Mp3.
        return path == null ? ((Mp3) o).path == null : path.equals(((Mp3) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
