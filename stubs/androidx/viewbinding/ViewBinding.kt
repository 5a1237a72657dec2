// Stand-in for androidx.databinding:viewbinding (no registry here serves its AAR): the one
// interface that the image cropper's generated view bindings implement.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
