package com.obnerex.community.filepreview

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.io.IOException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow

/**
 * Stands in for the device's PDF renderer, which Robolectric leaves without its native part: the
 * page count and page sizes are read from the PDF file given; pages render as blank bitmaps of the
 * page size. A file that is not a PDF throws IOException, as the device's renderer does.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject private lateinit var real: PdfRenderer
    private lateinit var input: ParcelFileDescriptor
    private lateinit var pageSizes: List<Pair<Int, Int>>

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        val count = Regex("/Type\\s*/Pages\\b[^>]*/Count\\s+(\\d+)").find(text)
        if (!text.startsWith("%PDF") || count == null) throw IOException("file not in PDF format or corrupted")
        val boxes = Regex("/Type\\s*/Page\\b[^>]*/MediaBox\\s*\\[\\s*(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s*]").findAll(text)
            .map { m -> m.groupValues.drop(1).map { it.toFloat().toInt() }.let { (x0, y0, x1, y1) -> (x1 - x0) to (y1 - y0) } }
        this.input = input
        pageSizes = boxes.take(count.groupValues[1].toInt()).toList()
    }

    @Implementation
    fun getPageCount(): Int = pageSizes.size

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page = PdfRenderer.Page::class.java.getDeclaredConstructor(PdfRenderer::class.java, Int::class.java)
        .apply { isAccessible = true }.newInstance(real, index) as PdfRenderer.Page

    @Implementation
    fun close() = input.close()

    @Implements(PdfRenderer.Page::class)
    class ShadowPage {
        private var size = 0 to 0

        @Implementation
        fun __constructor__(renderer: PdfRenderer, index: Int) {
            size = Shadow.extract<ShadowPdfRenderer>(renderer).pageSizes[index]
        }

        @Implementation
        fun getWidth(): Int = size.first

        @Implementation
        fun getHeight(): Int = size.second

        @Implementation
        fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) = Unit

        @Implementation
        fun close() = Unit
    }
}
