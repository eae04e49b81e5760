package titlebar;

/** How a title bar shows its title text. */
public enum TitleStyle {
    /** The plain title text. */
    NORMAL
}
