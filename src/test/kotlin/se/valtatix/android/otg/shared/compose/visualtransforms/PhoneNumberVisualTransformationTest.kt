package se.valtatix.android.otg.shared.compose.visualtransforms

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test

class PhoneNumberVisualTransformationTest {

    @Test
    fun formatsAsTypedAndMapsCursorAcrossSeparators() {
        val transformed = PhoneNumberVisualTransformation("SE").filter(AnnotatedString("0701234567"))
        assertEquals("070-123 45 67", transformed.text.text)
        val mapping = transformed.offsetMapping
        // A cursor before a digit stays before that digit, past any separator in front of it.
        assertEquals(4, mapping.originalToTransformed(3))
        assertEquals(5, mapping.originalToTransformed(4))
        assertEquals(13, mapping.originalToTransformed(10))
        // A cursor before a separator maps back to the digit after it.
        assertEquals(3, mapping.transformedToOriginal(3))
        assertEquals(3, mapping.transformedToOriginal(4))
        assertEquals(4, mapping.transformedToOriginal(5))
        assertEquals(10, mapping.transformedToOriginal(13))
    }
}
