package unnamed;

public class ThemeConstants {
    /** The theme colour used while the current device names none of its own. */
    public static final String DEFAULT_THEME_COLOR = "#2C68FF";
}
