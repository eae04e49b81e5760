package gallery;

/**
 * A medium of a round gallery: a gallery item that belongs to a hole of the round.
 */
public interface GalleryItem extends media.GalleryItem {

    /** The id of the medium (its local id). */
    String getId();

    /** The index of the round's hole the medium was taken on. */
    int getHoleIndex();
}
