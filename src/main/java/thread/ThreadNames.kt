package thread

/**
 * Builds and parses SDK thread names. Parsing splits on "-", so instance ids and tags must not
 * contain it or the parts shift.
 */
object ThreadNames {

    /**
     * Extracts the instance id from an instance thread name.
     *
     * @param threadName Thread name from which values to be extracted.
     * @return The part stored at name index 2, or null if it is not an instance thread.
     */
    fun extractTag(threadName: String): String? = if (isInstanceThread(threadName)) {
        // MoEngage-Instance-<instanceId>-<tag>
        // 0-moe,1-Instance,2-instanceId,3-tag
        threadName.split("-")[2]
    } else null

    /**
     * Build valid thread name from given parameters.
     *
     * @param tag          A name of individual thread like `Queue` or `Url Processor`.
     * @param instanceKey An instance id for a specify application.
     * @return `MoEngage-Instance-<instanceId>-<tag>`
     */
    fun buildTag(tag: String?, instanceKey: String?): String = if (instanceKey == null) {
        // MoEngage-<tag>
        if (tag != null) "MoEngage-$tag" else "MoEngage"
    } else {
        // MoEngage-Instance-<instanceId>-<tag>
        if (tag != null) "MoEngage-Instance-$instanceKey-$tag" else "MoEngage-Instance-$instanceKey"
    }

    /**
     * Builds the thread name followed by number of threads.
     *
     * @param tag     This value should not be having "-" in it, it will affect the final formatted
     * name.
     * @param threadNumber Number of threads created.
     */
    fun buildThreadName(tag: String, threadNumber: Int): String = "$tag-$threadNumber"

    /**
     * Matches anywhere in the name, not only after the prefix, so any name containing "Instance"
     * counts.
     */
    fun isInstanceThread(threadName: String): Boolean {
        return threadName.contains("Instance");
    }

    /**
     * Case-sensitive prefix check, true for names built by buildTag with or without an instance
     * id.
     */
    fun isSdkThread(threadName: String): Boolean{
        return threadName.startsWith("MoEngage");
    }
}
