package contactlist;

/** The header row a contact list puts before the contacts that can only be invited: to the app or to a group. */
public enum SectionHeader {
    INVITE,
    GROUP_INVITE
}
