package app.core2

internal object RequestBodyUtils {

    // Cached TextFields icon.
    var _textFields: e1.f_2? = null

    // Returns the child of paramValue named paramName.
    internal fun wrapWithFormData(
        paramName: String,
        paramValue: jk.c_2,
    ): jk.c_2 {
        return paramValue.a(jk.e_2.f(paramName))
    }

    /**
     * Creates a form-data multipart part.
     *
     * @param name used for the Content-Disposition header using format: "form-data; name=<name>"
     * @param filename added to Content-Disposition as filename if not null
     * @param body used for the body of this multi-part
     *
     * @return a multi-part form-data
     */
    fun createFormDataPart(name: String, filename: String?, body: am.h0): am.y_2 {
        val disposition = StringBuilder()
            .append("form-data; name=")
        // The name is passed through HeaderQuoting rather than appended raw, and the filename is
        // handled the same way.
        HeaderQuoting.appendQuoted(name, disposition)
        // With a null filename the header holds only the name parameter.
        if (filename != null) {
            disposition.append("; filename=")
            HeaderQuoting.appendQuoted(filename, disposition)
        }
        val headersBuilder = am.s_2(0)
        headersBuilder.b("Content-Disposition", disposition.toString())
        val headers = headersBuilder.c()
        // A part may not carry its own Content-Type or Content-Length. Either header here is
        // rejected with IllegalArgumentException before the part is built.
        if (headers.d("Content-Type") != null) {
            throw IllegalArgumentException("Unexpected header: Content-Type")
        }
        if (headers.d("Content-Length") != null) {
            throw IllegalArgumentException("Unexpected header: Content-Length")
        }
        return am.y_2(headers, body)
    }

    val TextFields: e1.f_2
        get() {
            // Built on the first read and stored in _textFields. Later reads return that same
            // instance.
            val cached = _textFields
            if (cached != null) return cached
            val builder = e1.e_2("Filled.TextFields", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
            val fill = y0.u0_2(y0.w_2.b)
            val path = am.s_2(2)
            path.l(2.5f, 4f)
            path.u(3f)
            path.i(5f)
            path.u(12f)
            path.i(3f)
            path.t(7f)
            path.i(5f)
            path.t(4f)
            path.h(2.5f)
            path.d()
            path.l(21.5f, 9f)
            path.i(-9f)
            path.u(3f)
            path.i(3f)
            path.u(7f)
            path.i(3f)
            path.u(-7f)
            path.i(3f)
            path.t(9f)
            path.d()
            e1.e_2.a(builder, path.a, fill)
            return builder.b().also { _textFields = it }
        }

}
