/*
 * Checks that bytes 0 and 0xff encode as expected, that a CRLF inside the text is ignored when
 * decoding, and that non-Base64 input yields null.
 */
package br.com.galbelio.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class UtilBase64Test {

    @Test
    public void codificaEDecodificaBytes() {
        byte[] bytes = {0, (byte) 0xff, 'a', 'b'};
        assertEquals("AP9hYg==", UtilBase64.gerarBase64(bytes));
        assertArrayEquals(bytes, UtilBase64.decodificarBase64("AP9h\r\nYg=="));
        assertNull(UtilBase64.decodificarBase64("não é base64"));
    }
}
