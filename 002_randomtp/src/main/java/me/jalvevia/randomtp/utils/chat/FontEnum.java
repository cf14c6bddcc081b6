package me.jalvevia.randomtp.utils.chat;

/**
 * Pixel widths of Minecraft's default chat font, for centring messages.
 */
public class FontEnum {

    /**
     * Characters grouped by width; any other character is 5 pixels wide. Bold adds a pixel, except
     * to a space.
     */
    public enum DefaultFontInfo {
        SPACE(" ", 3),
        TINY("!',.:;i|", 1),
        SMALL("`l", 2),
        NARROW("\"It[]", 3),
        MEDIUM("()*<>fk{}", 4),
        WIDE("@~", 6),
        DEFAULT("", 5);

        private final String characters;
        private final int length;

        DefaultFontInfo(String characters, int length) {
            this.characters = characters;
            this.length = length;
        }

        public int getLength() {
            return length;
        }

        public int getBoldLength() {
            return this == SPACE ? length : length + 1;
        }

        public static DefaultFontInfo getDefaultFontInfo(char c) {
            for (DefaultFontInfo info : values()) {
                if (info.characters.indexOf(c) >= 0) {
                    return info;
                }
            }
            return DEFAULT;
        }
    }
}
