package photoview

/** Taps seen by a PhotoViewAttacher: on the photo, held on the photo, or on the view outside it. */
interface PhotoViewTapListener {
    fun onPhotoTap()

    fun onPhotoLongTap()

    fun onViewTap()
}
