package utils

import android.content.Context
import android.net.Uri
import java.io.File

/** A uri the app itself can read the local file at [path] through (a file uri). */
@Suppress("UNUSED_PARAMETER")
fun getUriForPath(context: Context, path: String): Uri = Uri.fromFile(File(path))
