package com.jaltalor.platform.player.audio.core.datasource;

/**
 * Maps a String to another String (e.g. url to url)
 */
public interface StringMapper {
    /**
     * Transforms the raw and returns it
     *
     * @param raw to transform
     * @return the transformed value
     */
    String map(String raw);

    class IdentityStringMapper implements StringMapper {
        @Override
        public String map(String raw) {
            return raw;
        }
    }
}
