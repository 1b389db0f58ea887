/*
 * Substituto do sun.misc.BASE64Decoder do JDK 8, que o JDK deixou de ter depois do Java 8.
 * Só o membro que UtilBase64 chama; o trabalho é repassado a java.util.Base64.
 */
package sun.misc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    /**
     * Decodifica o texto em Base64; quebras de linha são ignoradas.
     *
     * @param texto texto em Base64
     * @return bytes decodificados
     * @throws IOException se o texto não for Base64 válido
     */
    public byte[] decodeBuffer(String texto) throws IOException {
        try {
            return Base64.getDecoder().decode(texto.replaceAll("[\r\n]", ""));
        } catch (IllegalArgumentException ex) {
            throw new IOException(ex);
        }
    }
}
